/*
 * Paged knowledge-base search result where each row groups one Category with its Kbs entries,
 * while RepositoryDetail pairs one Category with a single Kbs. Category, Kbs and RepositoryDetail
 * ignore unknown JSON keys.
 */
package com.talmevex.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation sits before the Javadoc but still applies to the class, so unknown top-level keys
 * are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * 搜索知识库结果
 */
public class SearchRepositoryResult {
    public int pageIndex;
    public int total;
    public List<RepositoryRow> rows;

    /**
     * Carries no ignoreUnknown annotation, so unknown keys directly inside a row follow the
     * mapper's own setting.
     */
    public static class RepositoryRow {
        public Category category;
        public List<Kbs> kbs;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RepositoryDetail implements Serializable {
        public Category category;
        public Kbs kbs;
    }
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category implements Serializable {
        public int id;
        public String name;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Kbs implements Serializable {
        public int id;
        public String name;
        public String fileUrl;
        public long filesize;
        public int file_type;  // 说明是doc还是视频
        public int attend_number;
        public int praise_number;
        public String hasFavorite; // 0：不是收藏，1：是收藏
        public int hasFriend; // 是否是好友，0：不是，1：是
        public int favorite_id;
    }
}
