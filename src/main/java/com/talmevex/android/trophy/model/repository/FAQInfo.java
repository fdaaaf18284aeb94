/*
 * Holds an FAQ item's numeric id and name as a plain serializable value.
 */
package com.talmevex.android.trophy.model.repository;

import java.io.Serializable;

public class FAQInfo implements Serializable {

    public int id;
    public String name;

}
