/*
 * Two-level menu tree: each top entry has an id, name, url, allow flag and seq, plus a list of
 * child MenuItem entries with the same fields but no further children.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class RoleMenu implements Serializable {
    public int id;
    public String name;
    public String url;
    public boolean allow;
    public int seq;
    public List<MenuItem> childs;

    public static class MenuItem implements Serializable{

        public int id;
        public String name;
        public String url;
        public boolean allow;
        public int seq;

    }
}
