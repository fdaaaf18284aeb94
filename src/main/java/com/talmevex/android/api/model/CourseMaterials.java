/*
 * Pairs a CourseDetail read from the JSON key "class" with its materials list, through private
 * fields and bean accessors.
 */
package com.talmevex.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseMaterials {

    @JsonProperty("class")
    private CourseDetail courseDetail;

    /**
     * Material here has no import, so it is the Material in this model package, not the
     * base.Material that Chapter holds.
     */
    @JsonProperty("materials")
    private List<Material> material_list;

    public List<Material> getMaterial_list() {
        return material_list;
    }

    public void setMaterial_list(List<Material> material_list) {
        this.material_list = material_list;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
