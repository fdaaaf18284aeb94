/*
 * Serializable pair of a key string and its display text.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class Radius implements Serializable{
    public String key;

    public String text;
}
