/*
 * Retrofit endpoints for notices: one GET lists them, and one POST marks a single notice as read.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Notice;
import com.talmevex.android.api.model.base.NoticeResult;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * markNoticeHasRead sends no body. The notice id travels only in the {bb_id} path segment.
 */
public interface NoticeService {

    // 消息
    @GET("/app/bb_list")
    void getNotices(HttpRequestCallback<List<Notice>> callback);

    // 标记为已读
    @POST("/app/bb/{bb_id}")
    void markNoticeHasRead(@Path("bb_id") int noticeId, HttpRequestCallback<NoticeResult> callback);

}
