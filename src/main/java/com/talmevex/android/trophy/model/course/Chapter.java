/*
 * One chapter of a course: a title string, its materials, an int finish value and a study time,
 * all public and Java-serializable.
 */
package com.talmevex.android.trophy.model.course;

import java.io.Serializable;
import java.util.List;

public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String chapter;

    /**
     * Uses the Material type from the base package, not the Material class in this package.
     */
    public List<com.talmevex.android.trophy.model.base.Material> materials;

    public int finish;

    /**
     * A boxed Long, so it can be null, unlike the int finish.
     */
    public Long study_time;

}
