/*
 * Course detail model that Jackson fills from JSON through @JsonProperty names, and that Android
 * can pass between components as a Parcelable. Several JSON keys differ from the field names, so
 * the annotations, not the names, decide which key fills which field. writeToParcel and the Parcel
 * constructor must handle the same fifteen fields in the same order. CREATOR rebuilds instances
 * through that constructor.
 */
package com.talmevex.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 课程详细
 */
@SuppressWarnings("ALL")
public class CourseDetail implements Parcelable {
    /**
     * class_id is read into a String, while the other ids in this class are ints.
     */
    @JsonProperty("class_id")
    private String id;// 课程id

    @JsonProperty("class_name")
    private String name;// 课程名称

    @JsonProperty("class_description")
    private String description;// 课程描述

    @JsonProperty("target_type")
    private int target_type;

    /**
     * JSON seq_learn fills isSeq. Its getter is isSeq() and its setter is setIsSeq.
     */
    @JsonProperty("seq_learn")
    private boolean isSeq;

    @JsonProperty("study_notes")
    private String notes;//课程描述内容

    @JsonProperty("buyer_id")
    private int buyer_id; // 课程提供商id

    @JsonProperty("class_imageUrl")
    private String image; // 课程头图（含路径）

    /**
     * Filled from praise_number. Below it, attend_number fills join_number.
     */
    @JsonProperty("praise_number")
    private int like_percentage; // 课程点赞数

    @JsonProperty("attend_number")
    private int join_number; // 课程参与数

    /**
     * Keys hasFavorite and hasFriend are camel case, unlike the other keys.
     */
    @JsonProperty("hasFavorite")
    private boolean has_favorite; //是否自我收藏

    @JsonProperty("hasFriend")
    private boolean has_friend; //是否朋友收藏

    /**
     * Kept as an int and written to the parcel as an int.
     */
    @JsonProperty("publish_time")
    private int publish_time; // 课程发布时间

    @JsonProperty("favorite_id")
    private int favorite_id;

    public boolean isHas_favorite() {
        return has_favorite;
    }

    public void setHas_favorite(boolean has_favorite) {
        this.has_favorite = has_favorite;
    }

    public boolean isHas_friend() {
        return has_friend;
    }

    public void setHas_friend(boolean has_friend) {
        this.has_friend = has_friend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both getNotes and isNotes return notes.
     */
    public String getNotes() {
        return notes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public boolean isSeq() {
        return isSeq;
    }

    public void setIsSeq(boolean isSeq) {
        this.isSeq = isSeq;
    }

    public String isNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLike_percentage() {
        return like_percentage;
    }

    public void setLike_percentage(int like_percentage) {
        this.like_percentage = like_percentage;
    }

    public int getJoin_number() {
        return join_number;
    }

    public void setJoin_number(int join_number) {
        this.join_number = join_number;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    /**
     * Declared after the accessors, but still written and read last in the parcel, after
     * favorite_id.
     */
    @JsonProperty("class_imageUrl2")
    private String image2;



    @Override
    public int describeContents() {
        // Returns 0 to show that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must equal the read order in the Parcel constructor. Adding or
        // moving a field in only one place makes every later field read the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.target_type);
        // Each boolean is stored as a byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.isSeq ? (byte) 1 : (byte) 0);
        dest.writeString(this.notes);
        dest.writeInt(this.buyer_id);
        dest.writeString(this.image);
        dest.writeInt(this.like_percentage);
        dest.writeInt(this.join_number);

        dest.writeByte(this.has_favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_friend ? (byte) 1 : (byte) 0);

        dest.writeInt(this.publish_time);
        dest.writeInt(this.favorite_id);
        dest.writeString(this.image2);

    }

    /**
     * Lets a JSON mapper or a caller create an empty instance.
     */
    public CourseDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A string that was written as
     * null comes back as null.
     */
    protected CourseDetail(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.target_type = in.readInt();
        this.isSeq = in.readByte() != 0;
        this.notes = in.readString();
        this.buyer_id = in.readInt();
        this.image = in.readString();
        this.like_percentage = in.readInt();
        this.join_number = in.readInt();

        this.has_favorite = in.readByte() != 0;
        this.has_friend = in.readByte() != 0;

        this.publish_time = in.readInt();
        this.favorite_id = in.readInt();
        this.image2 = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays. newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

}
