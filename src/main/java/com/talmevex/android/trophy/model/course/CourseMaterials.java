/*
 * Groups the materials and the class detail from one JSON response, mapping the key materials to
 * material_list and the key class to a CourseDetail.
 */
package com.talmevex.android.trophy.model.course;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseMaterials {

    /**
     * Holds this package's Material type, while Chapter holds the base package's Material.
     */
    @JsonProperty("materials")
    private List<Material> material_list;
    /**
     * class cannot be a Java field name, so the annotation supplies the key.
     */
    @JsonProperty("class")
    private CourseDetail courseDetail;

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
