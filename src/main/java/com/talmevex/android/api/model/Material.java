/*
 * Jackson-mapped, Java-serializable bean for one course material entry, holding image, file and
 * video links plus integer flags and ordering values. Several private fields carry a @JsonProperty
 * that renames the JSON key. Each field is reached only through its plain getter and setter pair,
 * with no logic in between.
 */
package com.talmevex.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 班级课程的资料
 * imageUrl=图片地址
 * imageUrl2=二维码地址
 * material_type=课件类型
 * <p>
 * 1文档，2视频
 * url=视频连接、文档用不上
 */
public class Material implements Serializable {

    /**
     * Fixed so that Java serialization accepts earlier serialized instances while the field layout
     * stays compatible; change it only when that compatibility is meant to break.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key imageUrl is bound to this field, so getImage and setImage serialize and read
     * under imageUrl rather than image.
     */
    @JsonProperty(value = "imageUrl")
    private String image;

    /**
     * Same renaming here: the JSON key fileUrl maps to file and its getter and setter.
     */
    @JsonProperty(value = "fileUrl")
    private String file;

    /**
     * 文档是否跳转到问卷
     */
    @JsonProperty(value = "doc_page_jump")
    private int doc_page_jump;

    /**
     * The JSON key imageUrl2 maps to image2.
     */
    @JsonProperty(value = "imageUrl2")
    private String image2;

    /**
     * An annotation whose value equals the field name, as here, keeps the key pinned to that name
     * even if the field is later renamed.
     */
    @JsonProperty(value = "url")
    private String url;

    /**
     * 资料的顺序
     */
    @JsonProperty(value = "seq")
    private int seq;

    @JsonProperty(value = "qa_jump")
    private int qa_jump;

    @JsonProperty(value = "ba_group")
    private int ba_group;

    /**
     * 巨作ID
     */
    @JsonProperty(value = "id")
    private int id;

    /**
     * 课件类别，1文档，2视频，3在线问答（知识库拓展）
     */
    @JsonProperty(value = "material_type")
    private int material_type;
    /**
     * 是否暂停视频
     */
    @JsonProperty(value = "video_pause")
    private int video_pause;     //  否暂停视频(1是, 0否)
    /**
     * 视频是否回放
     */
    @JsonProperty(value = "video_playback")
    private int video_playback;

    /**
     * 课程节点关联ID，ba_group为课程时需要配合使用
     */
    @JsonProperty(value = "node_recv_class_link_id")
    private int node_recv_class_link_id;
    /**
     * 巨作必传
     */
    @JsonProperty(value = "ongoing_seq")
    private int ongoing_seq;

    /**
     * 是否是体验课的资料
     */
    @JsonProperty(value = "is_trial")
    private int is_trial;

    /**
     * Int flags such as this one stay at 0 when the key is absent from the JSON.
     */
    @JsonProperty(value = "qa_category")
    private int qa_category;

    @JsonProperty(value = "is_learn")
    private int is_learn;

    /**
     * Returns the value read from the imageUrl key, or null when that key was missing.
     */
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

    /**
     * Returns the raw material_type integer; no mapping to named constants is done here.
     */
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

    public int getQa_jump() {
        return qa_jump;
    }

    public void setQa_jump(int qa_jump) {
        this.qa_jump = qa_jump;
    }

    public int getQa_category() {
        return qa_category;
    }

    public void setQa_category(int qa_category) {
        this.qa_category = qa_category;
    }

    public int getIs_learn() {
        return is_learn;
    }

    public void setIs_learn(int is_learn) {
        this.is_learn = is_learn;
    }
}
