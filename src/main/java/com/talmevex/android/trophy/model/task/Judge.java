/*
 * Describes one question with its id, its question text and its question_group and question_type
 * codes.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class Judge implements Serializable {

    public int id;
    public int question_group;
    public String question;
    public int question_type;

}
