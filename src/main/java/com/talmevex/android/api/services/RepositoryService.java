/*
 * Retrofit endpoints for the FAQ and knowledge-base screens: FAQ categories and the FAQs of one
 * category, knowledge-base lists, a detail record, a file, and bookmarks. getRepository and
 * getV2Repository call the same GET path with the same query map; they differ only in the model
 * the response is parsed into. collect and cancelCollect share /app/bookmarks. Adding sends a JSON
 * body, while cancelling sends a form with the bookmark id and an operate value.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.RepositoryKb;
import com.talmevex.android.api.model.SearchRepositoryResult;
import com.talmevex.android.api.model.base.BookMark;
import com.talmevex.android.api.model.repository.FAQDetailInfo;
import com.talmevex.android.api.model.repository.FAQInfo;
import com.talmevex.android.api.model.repository.RepositoryDetail;
import com.talmevex.android.api.model.repository.RepositoryInfo;
import com.talmevex.android.api.model.request.CollectRequest;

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

public interface RepositoryService {

    @GET("/app/faqcategory_list")
    void getFQAInfo(HttpRequestCallback<List<FAQInfo>> callback);

    /**
     * The int category id is sent as the faq_category_id query value, so only that category's
     * entries come back.
     */
    @GET("/app/faqlist")
    void getFQAList(@Query("faq_category_id") int faq_category_id, HttpRequestCallback<List<FAQDetailInfo>> callback);

    // 获取知识库列表(旧)
    @GET("/app/kb/buyer_kb")
    void getRepository(@QueryMap Map<String, String> params, HttpRequestCallback<SearchRepositoryResult> callback);

    // 获取知识库列表(新)
    @GET("/app/kb/buyer_kb")
    void getV2Repository(@QueryMap Map<String, String> params, HttpRequestCallback<RepositoryInfo> callback);

    // 获取知识库详情
    @GET("/app/kb")
    void getRepositoryDetail(@Query("id")int id,HttpRequestCallback<RepositoryDetail> callback);

    // 获取知识库文件
    @GET("/app/kb/{id}")
    void getRepositoryById(@Path("id") String id, HttpRequestCallback<RepositoryKb> callback);

    // 收藏
    @POST("/app/bookmarks")
    void collect(@Body CollectRequest collect, HttpRequestCallback<BookMark> callback);

    // 取消收藏
    @FormUrlEncoded
    @POST("/app/bookmarks")
    void cancelCollect(@Field("id") int bookmarkId, @Field("operate") String operate, HttpRequestCallback<Map> callback);

}
