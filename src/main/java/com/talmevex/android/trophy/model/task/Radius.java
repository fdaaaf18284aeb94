/*
 * Holds a text string alongside a key string.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class Radius implements Serializable {

    public String text;
    public String key;

}
