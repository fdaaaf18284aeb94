/*
 * One question with an id, text, group and a type code.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class Judge  implements Serializable {
    public int id;
    public String question;
    public int question_group;
    public int question_type;//0 判断题    1 单选题  2  多选题 3 文本题
}
