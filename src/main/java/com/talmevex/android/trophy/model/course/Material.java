/*
 * One course material as read from JSON. Jackson maps each annotated key onto a private field that
 * has its own getter and setter, with no checks and no derived values. There are thirteen int
 * fields and four String fields; the strings come from the keys imageUrl, url, fileUrl and
 * imageUrl2. The class is Java-serializable with a fixed serialVersionUID.
 */
package com.talmevex.android.trophy.model.course;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Material implements Serializable {

    /**
     * Fixed at 1. Changing it makes instances serialized under the old value fail to read back,
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private int id;
    @JsonProperty("material_type")
    private int material_type;
    /**
     * is_trial, like is_learn and the other flag-like values, is an int rather than a boolean, so
     * callers compare numbers, and a key missing from the JSON leaves 0.
     */
    @JsonProperty("is_trial")
    private int is_trial;
    /**
     * ongoing_seq and seq come from separate keys, and nothing in this class relates one to the
     * other.
     */
    @JsonProperty("ongoing_seq")
    private int ongoing_seq;
    @JsonProperty("video_pause")
    private int video_pause;
    @JsonProperty("seq")
    private int seq;
    @JsonProperty("doc_page_jump")
    private int doc_page_jump;
    @JsonProperty("ba_group")
    private int ba_group;
    /**
     * VideoFinish and MyCourseInfo.CourseInfo carry a field with this same name.
     */
    @JsonProperty("node_recv_class_link_id")
    private int node_recv_class_link_id; // 节点班级id
    @JsonProperty("video_playback")
    private int video_playback;
    /**
     * The key imageUrl fills image. Further down, fileUrl fills file and imageUrl2 fills image2.
     */
    @JsonProperty("imageUrl")
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDoc_page_jump() {
        return doc_page_jump;
    }

    public void setDoc_page_jump(int doc_page_jump) {
        this.doc_page_jump = doc_page_jump;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getVideo_pause() {
        return video_pause;
    }

    public void setVideo_pause(int video_pause) {
        this.video_pause = video_pause;
    }

    public int getOngoing_seq() {
        return ongoing_seq;
    }

    public void setOngoing_seq(int ongoing_seq) {
        this.ongoing_seq = ongoing_seq;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public int getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(int material_type) {
        this.material_type = material_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_playback() {
        return video_playback;
    }

    public void setVideo_playback(int video_playback) {
        this.video_playback = video_playback;
    }

    public int getNode_recv_class_link_id() {
        return node_recv_class_link_id;
    }

    public void setNode_recv_class_link_id(int node_recv_class_link_id) {
        this.node_recv_class_link_id = node_recv_class_link_id;
    }

    public int getBa_group() {
        return ba_group;
    }

    public void setBa_group(int ba_group) {
        this.ba_group = ba_group;
    }

    /**
     * These fields are declared after the accessors above. Declaration order does not change the
     * key names, which come only from the annotations.
     */
    @JsonProperty("url")
    private String url;
    @JsonProperty("fileUrl")
    private String file;
    @JsonProperty("imageUrl2")
    private String image2;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The JSON key qa_jump fills this int, which is read and written only through the accessors
     * below.
     */
    @JsonProperty("qa_jump")
    private int qa_jump;

    public int getQa_jump() {
        return qa_jump;
    }

    public void setQa_jump(int qa_jump) {
        this.qa_jump = qa_jump;
    }
    @JsonProperty("qa_category")
    private int qa_category;

    public int getQa_category() {
        return qa_category;
    }

    public void setQa_category(int qa_category) {
        this.qa_category = qa_category;
    }

    /**
     * A missing is_learn key leaves 0, the same as any other absent int here.
     */
    @JsonProperty("is_learn")
    private int is_learn;

    public int getIs_learn() {
        return is_learn;
    }

    public void setIs_learn(int is_learn) {
        this.is_learn = is_learn;
    }
}
