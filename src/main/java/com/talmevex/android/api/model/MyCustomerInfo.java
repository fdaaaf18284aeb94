/*
 * Plain holder of a customer's profile fields; birthday is kept as a long, not a Date.
 */
package com.talmevex.android.api.model;

public class MyCustomerInfo {
    public String mobile;

    public String nickname;

    public long birthday;

    public String name;

    public String gender;

    public String location;
}
