/*
 * Pairs one class with its list of chapters, as a Java-serializable object.
 */
package com.talmevex.android.trophy.model.course;

import com.talmevex.android.trophy.model.base.StudyClass;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * class is a Java keyword, so the JSON key class is mapped onto the field studyClass.
     */
    @JsonProperty("class")
    public StudyClass studyClass;

    public List<Chapter> chapters;

}
