/*
 * Serializable FAQ entry holding one question, its answer and an id.
 */
package com.talmevex.android.api.model.repository;

import java.io.Serializable;

public class FAQDetailInfo implements Serializable
{
    public String question;

    public int id;

    public String answer;
}
