/*
 * Builds a scoring submission for one class: a class id and a list of answers, each with a
 * question config id, a question type, a score and a comment.
 */
package com.talmevex.android.trophy.model.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JudgeParams implements Serializable {

    public int class_id;

    /**
     * Starts as an empty list, so callers can add answers without first creating it.
     */
    public List<JudgeAnswer> answers = new ArrayList<>();

    public static class JudgeAnswer implements Serializable {

        public int question_config_id;

        public int question_type;

        /**
         * Stays 0 until a score is assigned.
         */
        public int score = 0;

        public String comment;
    }
}
