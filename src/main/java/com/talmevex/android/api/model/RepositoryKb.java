/*
 * Plain public-field record; hasFavorite is a String while hasFriend is an int, so the two flags
 * need different comparisons.
 */
package com.talmevex.android.api.model;

/**
 * 知识库中单个kb的model
 */

public class RepositoryKb {

    public int id;
    public String name;
    public String fileUrl;
    public String file; // 是文档的地址
    public int favorite_id;
    public int hasFriend; // 是否是好友，0：不是，1：是
    public String hasFavorite; // 0：不是收藏，1：是收藏
    public int kb_category_id; // 分类ID
    public String kb_category_name; // 分类名称
}
