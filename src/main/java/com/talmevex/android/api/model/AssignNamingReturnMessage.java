/*
 * Reply that holds only the remaining count, remain_num.
 */
package com.talmevex.android.api.model;

/**
 * 分配课程
 */
public class AssignNamingReturnMessage {

    public int remain_num;
}
