/*
 * Holds one class id plus a list of per-question judging answers, each with a score, comment and
 * question type.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JudgeParams implements Serializable {

    public int class_id;

    /**
     * Starts as an empty list, so answers can be appended without a null check.
     */
    public List<JudgeAnswer> answers = new ArrayList<>();


    public static class JudgeAnswer implements Serializable {
        public int question_config_id;
        public int score = 0;
        public String comment;
        public int question_type;


    }


}
