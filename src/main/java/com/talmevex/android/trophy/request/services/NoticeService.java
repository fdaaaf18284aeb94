/*
 * Retrofit service that lists notices and marks one as read, with each reply delivered
 * asynchronously to its callback.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.notice.Notice;
import com.talmevex.android.trophy.model.notice.NoticeResult;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface NoticeService {
    @GET("/app/bb_list")
    void getNotices(HttpRequestCallback<List<Notice>> callback);

    /**
     * The int id fills the {bb_id} path segment, and the method declares no body parameter.
     */
    @POST("/app/bb/{bb_id}")
    void markNoticeHasRead(@Path("bb_id") int id, HttpRequestCallback<NoticeResult> callback);
}
