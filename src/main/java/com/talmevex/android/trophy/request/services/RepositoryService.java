/*
 * Retrofit service for repository lists and search, FAQ categories and entries, detail lookups and
 * bookmarking. Each method returns void and hands its converted reply to the trailing callback
 * asynchronously. The callback's type argument decides which model the reply is converted into.
 * Several methods share a path and differ only in that type or in how the request is encoded.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.base.BookMark;
import com.talmevex.android.trophy.model.course.CollectRequest;
import com.talmevex.android.trophy.model.repository.FAQDetailInfo;
import com.talmevex.android.trophy.model.repository.FAQInfo;
import com.talmevex.android.trophy.model.repository.RepositoryDetail;
import com.talmevex.android.trophy.model.repository.RepositoryInfo;
import com.talmevex.android.trophy.model.repository.RepositoryKb;
import com.talmevex.android.trophy.model.repository.SearchRepositoryResult;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * The three buyer_kb methods send the caller's query map to the same URL and differ only in
 * callback type, so a model that does not match the reply shows up only when the reply is
 * converted, not at compile time. collect and cancelCollect both post to /app/bookmarks: the first
 * as a serialized CollectRequest body, the second as form fields id and operate.
 */
public interface RepositoryService {

    // 获得首页经验库数据
    @GET("/app/kb/buyer_kb")
    void getRepository(@QueryMap Map<String, String> params,
                       HttpRequestCallback<SearchRepositoryResult> callback);

    // 获得搜索经验库结果
    @GET("/app/kb/buyer_kb")
    void getSearchRepository(@QueryMap Map<String, String> params,
                             HttpRequestCallback<List<RepositoryInfo.RepositoryRow>> callback);

    // 获得首页经验库数据
    @GET("/app/kb/buyer_kb")
    void getV2Repository(@QueryMap Map<String, String> params,
                         HttpRequestCallback<RepositoryInfo> callback);

    // 获得常见问题数据
    @GET("/app/faqlist")
    void getFQAList(@Query("faq_category_id") int categoryId,
                    HttpRequestCallback<List<FAQDetailInfo>> callback);

    // 获得经验库常见问题分类数据
    @GET("/app/faqcategory_list")
    void getFQAInfo(HttpRequestCallback<List<FAQInfo>> callback);

    // 获取经验库详情
    @GET("/app/kb/{id}")
    void getRepositoryById(@Path("id") String id, HttpRequestCallback<RepositoryKb> callback);

    /**
     * 经验库数据
     *
     * @param id 经验库id
     */
    @GET("/app/kb")
    void getRepositoryDetail(@Query("id") int id, HttpRequestCallback<RepositoryDetail> callback);


    /**
     * 收藏停止收藏操作
     */
    @POST("/app/bookmarks")
    void collect(@Body CollectRequest request, HttpRequestCallback<BookMark> callback);

    /**
     * 取消收藏操作
     */
    @FormUrlEncoded
    @POST("/app/bookmarks")
    void cancelCollect(@Field("id") int id,@Field("operate") String operation, HttpRequestCallback<Map> callback);



}
