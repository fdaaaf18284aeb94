/*
 * Serializable result of one test with its finish time, score, pass value and id.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class MyTestResult implements Serializable {

    public long finish_time;

    public int score;

    public int pass;

    public int id;
}
