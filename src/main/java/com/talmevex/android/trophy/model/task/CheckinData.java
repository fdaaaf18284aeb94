/*
 * Pairs a check-in point id with its name as a plain serializable value.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class CheckinData implements Serializable {

    public int id;
    public String name; // 签到点名称

}
