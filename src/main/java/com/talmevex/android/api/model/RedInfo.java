/*
 * Serializable holder of int values plus a nested Task.
 */
package com.talmevex.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RedInfo implements Serializable {

    @JsonProperty(value = "class")
    public int classes;

    public int bb;

    public Task task;

    public static class Task implements Serializable {

        public int checklist;

        public int test;
    }
}
