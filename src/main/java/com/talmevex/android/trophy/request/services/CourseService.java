/*
 * Declares course calls: recommended keywords, the catalogue list, packages per catalogue, one
 * course's materials, and bookmark and share requests. Path placeholders are filled from the
 * annotated argument, so getPackageList(7, cb) requests /app/class/catalog_combo/7 under
 * API_PATH_V1, the base ApiClient gives this service.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.course.CatalogInfo;
import com.talmevex.android.trophy.model.course.CourseMaterials;
import com.talmevex.android.trophy.model.course.TrophyPackage;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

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
 * 课程服务接口
 */
public interface CourseService {

	/**
	 * 获取推荐关键字
	 * 
	 * @param callback
	 */
	@GET("/app/class/recommend_keywords")
	void getRecommendKeywords(HttpRequestCallback<ArrayList<String>> callback);

	/**
	 * 获取所有课程目录
	 * 
	 * @param callback
	 */
	@GET("/app/class/cataloglist")
	void getAllCatalog(HttpRequestCallback<List<CatalogInfo>> callback);

	/**
	 * 给定课件目录id，获取包
	 * 
	 * @param callback
	 */
	@GET("/app/class/catalog_combo/{catalogid}")
	void getPackageList(@Path("catalogid") int catalogid,
			HttpRequestCallback<List<TrophyPackage>> callback);

	/**
	 * 获取课程
	 * 
	 * @param classid
	 * @param callback
	 */
	@GET("/app/class/classinfo/{classid}")
	void getCourseInfo(@Path("classid") int classid, HttpRequestCallback<CourseMaterials> callback);

	/**
	 * 收藏
	 */
	@FormUrlEncoded
	@POST("/app/bookmarks")
	void collect(@Field("customer_id") int customer_id, @Field("bookmark_type") int type,
			@Field("book_name") String book_name, @Field("list") String list,
			HttpRequestCallback<String> callback);

	/**
	 * Sends a GET, not a DELETE or POST, to the bookmark path with objId placed in it as a String.
	 */
	@GET("/app/bookmarks/{id}")
	void cancalCollect(@Path("id") String objId, HttpRequestCallback<String> callback);

	/**
	 * Every map entry becomes one form field, with the key as the field name.
	 */
	@FormUrlEncoded
	@POST("/app/class/share")
	void share(@FieldMap HashMap<String, String> map, HttpRequestCallback<String> callback);

}
