/*
 * Serializable named node holding a list of Shop children, each with an id, a name and a selection
 * flag.
 */
package com.talmevex.android.trophy.model.task.xundian;

import java.io.Serializable;
import java.util.List;

public class ShopResult implements Serializable{
    public int id;
    public String name;
    public List<Shop> childs;

    public static class Shop implements Serializable{
        public int id;
        public String name;
        public boolean isChecked;
    }

}
