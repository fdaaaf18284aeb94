/*
 * Serializable question with its number, type, text, id and answer list; unlike Material, the
 * numeric fields here are primitives and default to 0, not null.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;
import java.util.List;

public class QuestionDetail implements Serializable
{

    private static final long serialVersionUID = 1L;

    // qa_no
    public int qa_no;

    // qa_type
    public int qa_type;

    // 问题
    public String question;

    // 问题的id
    public int question_id;

    // 答案
    public List<Answer> answers;

}
