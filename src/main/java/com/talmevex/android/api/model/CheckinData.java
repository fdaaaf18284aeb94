/*
 * Serializable id and name pair.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

/**
 * 控制员工客户打卡次数，请求参数的使用
 * 
 */

public class CheckinData implements Serializable {

    public int id;
    public String name;
}
