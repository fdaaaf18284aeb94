/*
 * Holds the detail of a class as read from JSON: Jackson annotations map the service's keys onto
 * differently named fields. As a Parcelable it can also be passed between Android components. A
 * Parcel carries no field names, so writeToParcel and the protected Parcel constructor must handle
 * the fields in the same order. CREATOR is the hook the platform uses to rebuild an instance
 * through that constructor. Booleans travel as single bytes, 1 for true and 0 for false.
 * Everything else is plain getters and setters with no validation.
 */
package com.talmevex.android.trophy.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseDetail implements Parcelable {

    /**
     * The JSON key class_id fills this field, which stays a String here even though
     * ClassDetailList, JudgeParams and MyCourseInfo.CourseInfo keep class_id as an int.
     */
    @JsonProperty("class_id")
    private String id;
    @JsonProperty("class_name")
    private String name;

    @JsonProperty("class_description")
    private String description;
    @JsonProperty("target_type")
    private int target_type;
    /**
     * The JSON key seq_learn fills isSeq, which is read through isSeq() and set through
     * setIsSeq().
     */
    @JsonProperty("seq_learn")
    private boolean isSeq;
    @JsonProperty("study_notes")
    private String notes;
    @JsonProperty("buyer_id")
    private int buyer_id;

    /**
     * class_imageUrl fills image and class_imageUrl2 fills image2, so the two are kept apart.
     */
    @JsonProperty("class_imageUrl")
    private String image;
    @JsonProperty("class_imageUrl2")
    private String image2;

    @JsonProperty("favorite_id")
    private int favorite_id;
    @JsonProperty("hasFavorite")
    private boolean has_favorite;
    @JsonProperty("hasFriend")
    private boolean has_friend;

    /**
     * The JSON key praise_number fills this field, and getLike_percentage returns it unchanged.
     */
    @JsonProperty("praise_number")
    private int like_percentage;
    @JsonProperty("attend_number")
    private int join_number;
    @JsonProperty("publish_time")
    private int publish_time;


    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged for this
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. A
     * field added here must be read at the same position there, or every later value is read from
     * the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.target_type);
        // true becomes byte 1 and false becomes 0, and the reader turns any non-zero byte back
        // into true.
        dest.writeByte(this.isSeq ? (byte) 1 : (byte) 0);
        dest.writeString(this.notes);
        dest.writeInt(this.buyer_id);
        dest.writeString(this.image);
        dest.writeInt(this.like_percentage);
        dest.writeInt(this.join_number);
        dest.writeByte(this.has_favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_friend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.publish_time);
        // favorite_id follows publish_time and image2 comes last; the reader keeps that order.
        dest.writeInt(this.favorite_id);
        dest.writeString(this.image2);
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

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

    /**
     * Returns the same notes field as getNotes, so the two accessors always agree.
     */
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
     * Leaves every field at its Java default: null strings, zero ints and false booleans.
     */
    public CourseDetail() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. For example, the first
     * readString gives id, the byte after target_type becomes isSeq, and image2 is read last.
     * Being protected, it is reached from outside only through CREATOR.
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
}
