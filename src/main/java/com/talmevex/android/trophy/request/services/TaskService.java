/*
 * Retrofit service for the task area: assigning courses, tests and accounts, managing staff and
 * contacts, recording course study and ratings, feedback reports, contracts and role menus. Every
 * method returns void and hands its converted reply to the trailing HttpRequestCallback, whose
 * type argument picks the model. Many paths carry several methods. /app/task/subordinate takes
 * either a serialized map or form-field variants told apart by the fields they send.
 * /app/task/feedback takes either a multipart upload or a map body. Paged lists pass pageIndex and
 * pageSize straight through as query parameters, with no bounds checked on the client.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.LabelRequest;
import com.talmevex.android.trophy.model.RecommendRequest;
import com.talmevex.android.trophy.model.base.Contact;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.MyCourseInfo;
import com.talmevex.android.trophy.model.course.VideoFinish;
import com.talmevex.android.trophy.model.task.AssignAccountInfo;
import com.talmevex.android.trophy.model.task.AssignInfo;
import com.talmevex.android.trophy.model.task.ContactDetailInfo;
import com.talmevex.android.trophy.model.task.ContactInfo;
import com.talmevex.android.trophy.model.task.ContractInfo;
import com.talmevex.android.trophy.model.task.Judge;
import com.talmevex.android.trophy.model.task.NodeJobList;
import com.talmevex.android.trophy.model.task.ReportFeedback;
import com.talmevex.android.trophy.model.task.ReportType;
import com.talmevex.android.trophy.model.task.RoleMenu;
import com.talmevex.android.trophy.model.task.assign.AssignPersonResult;
import com.talmevex.android.trophy.model.task.assign.AssignTestResult;
import com.talmevex.android.trophy.model.task.report.ReportDetailResult;
import com.talmevex.android.trophy.model.task.report.ReportListResult;
import com.talmevex.android.trophy.model.task.staff.StaffDetail;
import com.talmevex.android.trophy.model.task.staff.StaffList;
import com.talmevex.android.trophy.model.task.staff.StaffQueryList;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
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
import retrofit.mime.MultipartTypedOutput;

/**
 * cancelCollect sends the same /app/bookmarks form call as RepositoryService, but converts the
 * reply to Object instead of Map. getContactInfo builds its whole URL from four int path segments.
 * updateContact and insertContact put cur_customer_id in the URL while sending customer_id as a
 * separate form field, so the two values can differ. editLabel posts a LabelRequest body without
 * form encoding and expects a list of strings back. The raw Map bodies and query maps carry
 * whatever keys the caller puts in, with nothing checked here.
 */
public interface TaskService {

    // 获取我待分配的客户列表
    @GET("/app/task/dispatch/class_list")
    void getAssignClass(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                        HttpRequestCallback<AssignInfo> callback);

    /**
     * Takes the same parameters and reply model as getAssignClass, but its path is classlist
     * without the underscore, so the two reach different server routes. Page values are sent
     * exactly as given.
     */
    @GET("/app/task/dispatch/classlist")
    void getAssignCourses(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                        HttpRequestCallback<AssignInfo> callback);

    // 获取可分配人员列表
    @GET("/app/task/dispatch/findperson")
    void getAssignPerson(@Query("search_text") String search_text,
                         @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                         HttpRequestCallback<AssignPersonResult> callback);

    // 我代分配试卷列表
    @GET("/app/task/dispatch/test_list")
    void getAssignTest(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                       HttpRequestCallback<AssignTestResult> callback);

    // 获取今日计划列表
    @GET("/app/node_job_list")
    void getNodeInfo(@Query("is_all") int is_all,
                     HttpRequestCallback<List<NodeJobList>> callback);

    // 取消收藏操作
    @FormUrlEncoded
    @POST("/app/bookmarks")
    void cancelCollect(@Field("id") int id, @Field("operate") String operation,
                       HttpRequestCallback<Object> callback);

    // 执行分配操作
    @POST("/app/task/dispatch/number")
    void submitAssign(@Body Map map, HttpRequestCallback<Object> callback);

    // 指派课程
    @POST("/app/task/dispatch/class")
    void setAssignCourse(@Body Map map, HttpRequestCallback<Object> callback);

    // 指派试卷
    @POST("/app/task/dispatch/test")
    void setAssignTest(@Body Map map, HttpRequestCallback<Object> callback);

    // 课程评价试题
    @GET("/app/class/estimate_question")
    void getJudgeContents(@Query("question_group") int question_group,
                          HttpRequestCallback<List<Judge>> callback);

    // 提交课程评价
    @POST("/app/class/estimate")
    void judgeCourse(@Body Map map, HttpRequestCallback<Object> callback);

    //获取全部员工
    @GET("/app/task/subordinate_list")
    void getStaffList(@Query("is_all") int is_all, @Query("search_text") String search_text,
                      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                      HttpRequestCallback<StaffList> callback);

    //获取员工详情
    @GET("/app/task/subordinate")
    void getStaffInfo(@Query("node_job_customer_link_id") int id,
                      HttpRequestCallback<StaffDetail> callback);

    //保存员工
    @POST("/app/task/subordinate")
    void insertStaff(@Body Map map, HttpRequestCallback<Object> callback);

    //保存员工
    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void insertStaff(@Field("node_job_link_id") int node_job_link_id,
                     @Field("customer_id") int customer_id,
                     @Field("enable_time") long enable_time,
                     @Field("order_item_id") int order_item_id,
                     HttpRequestCallback<Object> callback);

    //批量编辑员工
    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void editStaffNew(@Field("node_job_customer_link_id") int node_job_customer_link_id,
                   @Field("customer_id") int customer_id,
                   @Field("enable_time") long enable_time,
                   @Field("node_job_link_id") int node_job_link_id,
                      @Field("operate") String operate,
                   HttpRequestCallback<Object> callback);

    //删除员工
    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void deleteStaff(@Field("node_job_customer_link_id") int node_job_customer_link_id,
                     @Field("operate") String operate,
                     HttpRequestCallback<Object> callback);

    //查询员工
    @GET("/app/task/customer_search")
    void queryStaffList(@Query("search_text") String search_text,
                        @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                        HttpRequestCallback<StaffQueryList> callback);


    //获取我的课程列表, myClass_type: 3 未学习, 2 学习中, 1 已完成
    @GET("/app/task/myclass")
    void getMyCourse(@Query("myClass_type") int myClass_type, @Query("pageIndex") int pageIndex,
                     @Query("pageSize") int pageSize, HttpRequestCallback<MyCourseInfo> callback);

    //获取课程详情
    @GET("/app/task/myclass/study_record")
    void getCourseInfo(@Query("node_recv_class_link_id") int node_recv_class_link_id,
                       HttpRequestCallback<CourseInfo> callback);

    //获取客户通讯录
    @GET("/app/task/contact/customer_namelist")
    void getContacts(@Query("search_text") String search_text,
                     HttpRequestCallback<ContactInfo> callback);

    //获取联系人详情信息
    @GET("/app/task/contact/{op_type}/{node_id}/{job_id}/{customer_id}/namelist")
    void getContactInfo(@Path("op_type") int op_type,
                        @Path("node_id") int node_id,
                        @Path("job_id") int job_id,
                        @Path("customer_id") int customer_id,
                        HttpRequestCallback<ContactDetailInfo> callback);

    //编辑联系人
    @FormUrlEncoded
    @POST("/app/task/contact/edite/{customer_id}/namelist/jobinfo")
    void updateContact(@Path("customer_id") int cur_customer_id,
                       @Field("customer_id") int customer_id,
                       @Field("operate") String operate,
                       @Field("old_node_id") int old_node_id,
                       @Field("new_node_id") int new_node_id,
                       @Field("begin_time") long begin_time,
                       @Field("old_job_id") int old_job_id,
                       @Field("new_job_id") int new_job_id,
                       HttpRequestCallback<List<Integer>> callback);

    //插入新联系人
    @FormUrlEncoded
    @POST("/app/task/contact/edite/{customer_id}/namelist/jobinfo")
    void insertContact(@Path("customer_id") int cur_customer_id,
                       @Field("customer_id") int customer_id,
                       @Field("operate") String operate,
                       @Field("node_id") int node_id,
                       @Field("job_id") int job_id,
                       @Field("begin_time") long begin_time,
                       HttpRequestCallback<Map<String,Object>> callback);

    //通讯录可添加联系人
    @GET("/app/task/contact/add/select_namelist")
    void getInsertableContacts(@Query("search_text") String search_text,
                               HttpRequestCallback<List<Contact>> callback);

    //通讯录添加的联系人可添加标签
    @POST("/app/task/contact/edite/{customer_id}/namelist/friendgroup")
    void editLabel(@Path("customer_id") int customer_id,
                   @Body LabelRequest labels,
                   HttpRequestCallback<List<String>> callback);

    //提交课程分享
    @POST("/app/class/share")
    void recommend(@Body RecommendRequest recommendRequest,
                   HttpRequestCallback<Object> callback);

    //    课程学习
    @FormUrlEncoded
    @POST("/app/task/myclass/study_record")
    public void recordMaterialStudy(@Field("node_recv_class_link_id") int node_recv_class_link_id,
                                    @Field("seq") int seq,
                                    @Field("material_id") int material_id,
                                    @Field("begin_time") long begin_time,
                                    @Field("end_time") long end_time,
                                    @Field("is_lastMaterialBoolean") boolean is_lastMaterialBoolean,
                                    @Field("qa_id") int qa_id,
                                    @Field("qa_answer") String qa_answer,
                                    HttpRequestCallback<Object> callback);

    /**
     * Map overload of recordMaterialStudy. It posts to the same path as the form-field version but
     * serializes the map as the request body, so the key names are up to the caller. The form
     * version sends is_lastMaterialBoolean as a boolean field and begin_time and end_time as
     * longs.
     */
    @POST("/app/task/myclass/study_record")
    public void recordMaterialStudy(@Body Map map,
                                    HttpRequestCallback<Object> callback);

    /**
     * Sends records as query parameters on a POST that declares no body. Retrofit repeats the
     * records name once for each list element, using that element's string form, so a long list
     * lengthens the URL.
     */
    @POST("/app/task/myclass/batchsync")
    public void recordMaterialStudyList(@Query("records") ArrayList<VideoFinish> records, HttpRequestCallback<Object> callback);

    /**
     * String variant of recordMaterialStudyList for the same batchsync path. Each string becomes
     * its own records query parameter, so callers can format the entries beforehand.
     */
    @POST("/app/task/myclass/batchsync")
    public void recordMaterialStudyLists(@Query("records") ArrayList<String> records,
                                     HttpRequestCallback<Object> callback);

    //得到所有反馈类型
    @GET("/app/task/feedback_category")
    void getReportType(HttpRequestCallback<List<ReportType>> callback);

    //根据反馈类型
    @GET("/app/task/feedback_submit_customer_list")
    void getToReporter(@QueryMap Map map,
                       HttpRequestCallback<List<ReportDetailResult.ToReporter>> callback);

    /**
     * Multipart variant of the feedback post: the caller assembles the parts in a
     * MultipartTypedOutput. sumbitReport posts a serialized map to the same path, and both convert
     * the reply to ReportFeedback.
     */
    @POST("/app/task/feedback")
    void uploadFile(@Body MultipartTypedOutput multipartTypedOutput,
                    HttpRequestCallback<ReportFeedback> callback);

    //提交反馈
    @POST("/app/task/feedback")
    void sumbitReport(@Body Map map, HttpRequestCallback<ReportFeedback> callback);

    //获取反馈列表
    @GET("/app/task/myfeedback_list")
    void getReportList(@QueryMap Map map, HttpRequestCallback<ReportListResult> callback);

    //获取反馈详情
    @GET("/app/task/myfeedback")
    void getReportDetail(@QueryMap Map map, HttpRequestCallback<ReportDetailResult> callback);


    //执行分配号码操作
    @POST("/app/task/dispatch/name")
    void submitDispatchName(@Body Map map, HttpRequestCallback<Object> callback);


    /**
     * Looks up accounts for one class_id, with search text and paging, and converts the reply to
     * AssignAccountInfo. dispatchName below sends an identical request.
     */
    @GET("/app/task/dispatch/number/findperson")
    void findAssignAccount(@Query("class_id") int class_id, @Query("search_text") String search_text,
                           @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                           HttpRequestCallback<AssignAccountInfo> callback);

    /**
     * Has the same path, parameters and reply type as findAssignAccount, so both methods issue the
     * same GET.
     */
    @GET("/app/task/dispatch/number/findperson")
    void dispatchName(@Query("class_id") int class_id, @Query("search_text") String search_text,
                           @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                           HttpRequestCallback<AssignAccountInfo> callback);

    /**
     * Sends no parameters, and the reply converts to a list of ContractInfo.
     */
    @GET("/app/noregular_orderitem_list")
    void getContractInfo(HttpRequestCallback<List<ContractInfo>> callback);

    /**
     * 得到角色权限菜单
     */

    @GET("/app/purview")
    void getRoleMenu(@QueryMap Map<Object, Object> params,
                     HttpRequestCallback<List<RoleMenu>> callback);

    /**
     * Sends the same /app/purview query as getRoleMenu, but leaves the reply as a generic Object.
     * The caller therefore gets whatever untyped structure the converter builds instead of
     * RoleMenu models.
     */
    @GET("/app/purview")
    void getRoleMenuS(@QueryMap Map<Object, Object> params,
                     HttpRequestCallback<Object> callback);
}
