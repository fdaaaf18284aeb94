/*
 * One scored check item for a member: type code, name, standard, checked time, score and comment.
 */
package com.talmevex.android.api.model;

public class CheckMemberResult {

    public int id;
    public int item_type;//0：文本，1：照片，2：音频，3：视频'
    public String name;//对应DB中checklist_item_name
    public String check_standard;
    public long checked_time;// 考试时间
    public int score;// 考试评分
    public String comment;// 评论

}
