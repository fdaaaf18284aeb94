/*
 * Describes one top-level menu entry with an icon, seq, url and allow flag, plus childs holding
 * MenuItem entries of the same shape. MenuItem has no childs list, so menus nest at most two
 * levels deep.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;
import java.util.List;

public class RoleMenu implements Serializable {
    public int id;
    public String name;
    public String icon;
    public int seq;
    public String url;
    public boolean allow;
    public List<MenuItem> childs;

    public static class MenuItem implements Serializable {
        public int id;
        public String name;
        public String icon;
        public int seq;
        public String url;
        public boolean allow;
    }
}
