/*
 * Base class that gives list entries a name_firstchar field, which stays "a" until it is set.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class ComparableModel implements Serializable {
    public String name_firstchar = "a"; // 存储汉字的拼音首字符

}
