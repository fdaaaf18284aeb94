/*
 * Course content: the base StudyClass under the JSON key "class", plus its list of chapters.
 */
package com.talmevex.android.api.model;

import com.talmevex.android.api.model.base.StudyClass;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 */
public class CourseInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * class is a Java keyword, so the annotation maps that key onto studyClass.
     */
    @JsonProperty("class")
    public StudyClass studyClass; // 课程基本内容
    public List<Chapter> chapters; // 课程章节
}
