package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.task.CheckDetail;
import com.talmevex.android.trophy.model.task.CheckList;
import com.talmevex.android.trophy.model.task.CheckListPage;
import com.talmevex.android.trophy.model.task.CheckMember;
import com.talmevex.android.trophy.model.task.CheckMemberResult;
import com.talmevex.android.trophy.model.task.result.CheckCycle;
import com.talmevex.android.trophy.model.task.result.CheckResult;
import com.talmevex.android.trophy.model.task.result.MyCheckUser;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 检核服务接口
 */
public interface CheckListService {
	
    /**
     * 获取我的检核列表
     *
     * @param callback
     */
	@GET("/app/task/mychecklist")
	void getMyCheckList(@QueryMap Map<String, String> params,
			HttpRequestCallback<CheckListPage> callback);
	
	/**
	 * 获取激活的例行检核列表
	 * @param callback
	 */
	@GET("/app/task/mychecklist/routinechecklist")
	void getAllValidCheckList(HttpRequestCallback<List<CheckList>> callback);

	/**
	 * 获取已执行检核结果
	 */
	@GET("/app/task/mychecklist/processchecklist")
	void getDoneCheckList(@QueryMap Map<String, String> params,
						  HttpRequestCallback<CheckListPage> callback);
	/**
	 * 获取我的未开始检核列表
	 * @param callback
	 */
	@GET("/app/task/mychecklist/not_start_checklist")
	void getUndoCheckList(HttpRequestCallback<List<CheckList>> callback);

	/**
	 * 获取检核详情
	 * @param node_recv_checklist_id
	 * @param callback
	 */
    @GET("/app/task/mycheck")
    void getCheckDetail(@Query("node_recv_checklist_id") int node_recv_checklist_id,
						HttpRequestCallback<CheckDetail> callback);

	/**
	 * 获取检核详情人员名单列表
	 * @param recv_id
	 * @param callback
     */
	@GET("/app/task/mychecklist/{recv_id}/pickuprecv_namelist")
	void getMyCheckListUser(@Path("recv_id") String recv_id, HttpRequestCallback<List<MyCheckUser>> callback);

	/**
	 * 提交检核
	 * @param order
	 * @param updata
     */
	@POST("/app/task/mycheck")
	void submmitCheck(@Body Map updata, HttpRequestCallback<Map> order);

	/**
	 * 检核执行结果
	 * @param callback
	 */
	@GET("/app/result_checklist")
	void getCheckResult(HttpRequestCallback<List<CheckResult>> callback);

	/**
	 * 检核执行结果详情
	 * @param checklist_id 检核id
	 * @param recv_time 检核日期
	 * @param callback
	 */
	@GET("/app/result_checklist_customerlist")
	void getCheckMembers(@Query("checklist_id") int checklist_id, @Query("recv_time") long recv_time,
						 HttpRequestCallback<List<CheckMember>> callback);

	/**
	 * 检核执行结果详情
	 * @param checklist_id
	 * @param callback
	 */
	@GET("/app/result_checklist_recvlist")
	void getCheckCycleInfo(@Query("checklist_id") int checklist_id, HttpRequestCallback<List<CheckCycle>> callback);

	/**
	 * 检核执行结果详情人员答题情况
	 * @param node_recv_checlist_customer_id
	 * @param callback
     */
	@GET("/app/result_checklist_result")
	void getCheckResultBuMember(@Query("node_recv_checklist_customer_id") int node_recv_checlist_customer_id,
								HttpRequestCallback<List<CheckMemberResult>> callback);
}
