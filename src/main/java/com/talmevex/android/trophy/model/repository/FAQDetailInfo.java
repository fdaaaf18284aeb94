/*
 * Holds one FAQ entry: a numeric id with its question and answer text.
 */
package com.talmevex.android.trophy.model.repository;

import java.io.Serializable;

public class FAQDetailInfo implements Serializable {

    public int id;
    public String question;
    public String answer;

}
