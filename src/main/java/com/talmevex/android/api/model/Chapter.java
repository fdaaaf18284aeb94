/*
 * One chapter of a course, holding its title, finish flag, study time and the base.Material items
 * it contains.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情页右上角更多，可学课程界面获取章节
 * 
 */
public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it is null when absent rather than 0.
     */
    public Long study_time;
    public int finish;
    public String chapter;
    public List<com.talmevex.android.api.model.base.Material> materials;

}
