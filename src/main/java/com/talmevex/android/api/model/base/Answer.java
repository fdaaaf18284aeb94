/*
 * Serializable answer option with a boxed id, its text and a correctness flag; the boxed fields
 * may be null.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;

public class Answer implements Serializable
{

    private static final long serialVersionUID = 1L;

    public Integer answer_id;

    public String answer;

    // 是否是正确答案 0：不正确 1：正确
    public Integer is_correct;

}
