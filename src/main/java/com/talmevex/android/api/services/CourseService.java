package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CatalogInfo;
import com.talmevex.android.api.model.CourseMaterials;
import com.talmevex.android.api.model.TrophyPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * COURSE 课程资源接口.主要业务：
 * <ul>
 * <li>获得课程推荐关键字</li>
 * <li>获取分类catalog</li>
 * <li>获取某个分类下的套餐list</li>
 * <li>获取课程详细信息</li>
 * <li>分享</li>
 * <li>取消收藏</li>
 * <li>收藏</li>
 * </ul>
 */
public interface CourseService {

	/** 获得所有的分类Type */
	@GET("/app/class/cataloglist")
	public abstract void getAllCatalog(
			HttpRequestCallback<List<CatalogInfo>> callback);

	/** 获得推荐的关键字 */
	@GET("/app/class/recommend_keywords")
	public abstract void getRecommendKeywords(
			HttpRequestCallback<ArrayList<String>> callback);

	/** 获得分类下的所有套餐 */
	@GET("/app/class/catalog_combo/{catalogid}")
	public abstract void getPackageList(@Path("catalogid") int catalogid,
			HttpRequestCallback<List<TrophyPackage>> callback);

	/** 获得课程的详细信息 */
	@GET("/app/class/classinfo/{classid}")
	public abstract void getCourseInfo(@Path("classid") int classid,
			HttpRequestCallback<CourseMaterials> callback);

	/** 收藏 */
	@FormUrlEncoded
	@POST("/app/bookmarks")
	public abstract void collect(@Field("customer_id") int customer_id,
			@Field("bookmark_type") int bookmark_type,
			@Field("book_name") String customer_name,
			@Field("list") String favoriteIds, HttpRequestCallback<String> callback);

	/** 取消收藏 */
	@GET("/app/bookmarks/{id}")
	public abstract void cancalCollect(@Path("id") String bookmark_id,
			HttpRequestCallback<String> callback);

    /**
     * 分享</br> </br>自定义参数：</br>@Field("customer_id") int customer_id,
     * </br>@Field("object_type") int object_type,</br>@Field("journal_type")
     * int journal_type,</br>@Field("object_id") int object_id</br>
     *
     * @param options
     */
    @FormUrlEncoded
    @POST("/app/class/share")
    public abstract void share(@FieldMap HashMap<String, String> options, HttpRequestCallback<String> callback);

}
