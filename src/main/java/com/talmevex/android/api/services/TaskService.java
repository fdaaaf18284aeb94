/*
 * Retrofit endpoints behind the task features. They cover the role menu, staff search and
 * subordinate management, courses and study records, course evaluation and sharing, dispatching by
 * name or by number, feedback reports and the contact namelist. Reads are GETs and writes are
 * POSTs, often on the same path. Where several writes share a path, such as /app/task/subordinate
 * or the contact jobinfo path, their fields, operate value or body shape tell them apart.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.AssignInfo;
import com.talmevex.android.api.model.ContactDetailInfo;
import com.talmevex.android.api.model.ContactInfo;
import com.talmevex.android.api.model.ContractInfo;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.Judge;
import com.talmevex.android.api.model.MyCourseInfo;
import com.talmevex.android.api.model.NodeJobList;
import com.talmevex.android.api.model.ReportFeedback;
import com.talmevex.android.api.model.ReportType;
import com.talmevex.android.api.model.RoleMenu;
import com.talmevex.android.api.model.StaffDetail;
import com.talmevex.android.api.model.StaffList;
import com.talmevex.android.api.model.StaffQueryList;
import com.talmevex.android.api.model.VideoFinish;
import com.talmevex.android.api.model.base.Contact;
import com.talmevex.android.api.model.request.LabelRequest;
import com.talmevex.android.api.model.request.RecommendRequest;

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
import retrofit.mime.MultipartTypedOutput;

public interface TaskService {

    @GET("/app/purview")
    void getRoleMenu(HttpRequestCallback<List<RoleMenu>> callback);

    /**
     * pageIndex comes before pageSize here, the reverse of TargetService, so callers must follow
     * each signature's own order.
     */
    @GET("/app/task/customer_search")
    void queryStaffList(
            @Query("search_text") String searchText,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            HttpRequestCallback<StaffQueryList> callback
    );

    @GET("/app/task/subordinate_list")
    void getStaffList(
            @Query("is_all") int isAll,
            @Query("search_text") String searchText,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            HttpRequestCallback<StaffList> callback
    );

    /**
     * The first argument, named myPageIndex, is sent as myClass_type; the page number is
     * pageIndex.
     */
    @GET("/app/task/myclass")
    void getMyCourse(@Query("myClass_type") int myPageIndex, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, HttpRequestCallback<MyCourseInfo> callback);

    @GET("/app/task/myclass/study_record")
    void getCourseInfo(@Query("node_recv_class_link_id") int nodeRecvClassLinkId,  HttpRequestCallback<CourseInfo> callback);

    @GET("/app/noregular_orderitem_list")
    void getContractInfo(HttpRequestCallback<List<ContractInfo>>callback);

    @GET("/app/class/estimate_question")
    void getJudgeContents(@Query("question_group") int question_group, HttpRequestCallback<List<Judge>> callback);

    /**
     * The answers are sent as a map in the body, whereas getJudgeContents passes its
     * question_group as a query value.
     */
    @POST("/app/class/estimate")
    void judgeCourse(@Body Map data, HttpRequestCallback<Object> callback);

    /**
     * Uses the same path and fields as the bookmark cancel in RepositoryService, but reads the
     * response as a plain Object instead of a Map.
     */
    @FormUrlEncoded
    @POST("/app/bookmarks")
    void cancelCollect(@Field("id") int id, @Field("operate") String operate, HttpRequestCallback<Object> callback);

    @POST("/app/class/share")
    void recommend(@Body RecommendRequest recommendRequest, HttpRequestCallback<Object> callback);

    @GET("/app/node_job_list")
    void getNodeInfo(@Query("is_all") int is_all, HttpRequestCallback<List<NodeJobList>> callback);

    /**
     * By-name dispatch search for one class_id. findAssignAccount runs the same search for
     * by-number dispatch on a sibling path.
     */
    @GET("/app/task/dispatch/name/findperson")
    void dispatchName(@Query("class_id") int class_id, @Query("search_text") String search_text, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, HttpRequestCallback<AssignAccountInfo> callback);

    @GET("/app/task/dispatch/classlist")
    void getAssignCourses(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, HttpRequestCallback<AssignInfo> callback);

    @GET("/app/task/dispatch/number/findperson")
    void findAssignAccount(@Query("class_id") int class_id, @Query("search_text") String search_text, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, HttpRequestCallback<AssignAccountInfo> callback);

    /**
     * Posts the by-name dispatch as a map body; submitAssign does the same for by-number dispatch
     * on its own path.
     */
    @POST("/app/task/dispatch/name")
    void submitDispatchName(@Body Map data, HttpRequestCallback<Object> callback);

    @POST("/app/task/dispatch/number")
    void submitAssign(@Body Map data, HttpRequestCallback<Object> callback);

    @GET("/app/task/feedback_category")
    void getReportType(HttpRequestCallback<List<ReportType>> callback);

    /**
     * sumbitReport and uploadFile post to the same feedback path: this one sends a map, the other
     * a multipart body. Both parse a ReportFeedback.
     */
    @POST("/app/task/feedback")
    void sumbitReport(@Body Map data, HttpRequestCallback<ReportFeedback> callback);

    @POST("/app/task/feedback")
    void uploadFile(@Body MultipartTypedOutput body, HttpRequestCallback<ReportFeedback> callback);

    // 学习记录, 表单字段提交
    @FormUrlEncoded
    @POST("/app/task/myclass/study_record")
    void recordMaterialStudy(@Field("node_recv_class_link_id") int node_recv_class_link_id, @Field("seq") int seq, @Field("material_id") int material_id, @Field("begin_time") long begin_time, @Field("end_time") long end_time, @Field("is_lastMaterialBoolean") boolean is_lastMaterialBoolean, @Field("qa_id") int qa_id, @Field("qa_answer") String qa_answer, HttpRequestCallback<Object> callback);

    // 学习记录, Body提交
    @POST("/app/task/myclass/study_record")
    void recordMaterialStudy(@Body Map studyRecord, HttpRequestCallback<Object> callback);

    /**
     * Both batchsync calls put the list in the URL as the records query parameter even though the
     * method is POST. Each element is sent in its string form.
     */
    @POST("/app/task/myclass/batchsync")
    void recordMaterialStudyList(@Query("records") ArrayList<VideoFinish> strings, HttpRequestCallback<Object> callback);

    @POST("/app/task/myclass/batchsync")
    void recordMaterialStudyLists(@Query("records") ArrayList<String> strings, HttpRequestCallback<Object> callback);


    @GET("/app/task/contact/customer_namelist")
    void getContacts(@Query("search_text") String search_text,HttpRequestCallback<ContactInfo> callback);

    /**
     * Each of the four int arguments fills its named segment of the URL template; none can be left
     * out, since an int is never null.
     */
    @GET("/app/task/contact/{op_type}/{node_id}/{job_id}/{customer_id}/namelist")
    void getContactInfo(@Path("op_type") int op_type,@Path("node_id") int node_id,@Path("job_id") int job_id,@Path("customer_id") int customer_id, HttpRequestCallback<ContactDetailInfo> callback);

    /**
     * The customer id goes in the path and the LabelRequest is the body. The reply is parsed as a
     * list of strings.
     */
    @POST("/app/task/contact/edite/{customer_id}/namelist/friendgroup")
    void editLabel(@Path("customer_id") int customer_id, @Body LabelRequest label, HttpRequestCallback<List<String>> callback);

    @GET("/app/task/contact/add/select_namelist")
    void getInsertableContacts(@Query("search_text") String search_text,HttpRequestCallback<List<Contact>> callback);

    /**
     * customer_id_id fills the URL segment, while customer_id is sent again as a form field, so
     * callers pass the id twice. insertContact and updateContact share this path and differ in
     * their fields.
     */
    @FormUrlEncoded
    @POST("/app/task/contact/edite/{customer_id}/namelist/jobinfo")
    void insertContact(@Path("customer_id") int customer_id_id,@Field("customer_id") int customer_id, @Field("operate") String operate, @Field("node_id") int node_id, @Field("job_id") int job_id, @Field("begin_time") long begin_time, HttpRequestCallback<Map<String,Object>> callback);

    /**
     * Sends both the old and new node and job ids together with begin_time. The reply is read as a
     * list of integers.
     */
    @FormUrlEncoded
    @POST("/app/task/contact/edite/{customer_id}/namelist/jobinfo")
    void updateContact(@Path("customer_id") int customer_id_id,@Field("customer_id") int customer_id, @Field("operate") String operate, @Field("old_node_id") int old_node_id, @Field("new_node_id") int new_node_id,@Field("begin_time") long begin_time, @Field("old_job_id") int old_job_id, @Field("new_job_id") int new_job_id, HttpRequestCallback<List<Integer>> callback);

    @GET("/app/task/subordinate")
    void getStaffInfo(@Query("node_job_customer_link_id") int node_job_customer_link_id, HttpRequestCallback<StaffDetail> callback);

    /**
     * This form variant of insertStaff has no operate field; the map overload at the end posts to
     * the same path instead.
     */
    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void insertStaff(@Field("node_job_link_id") int node_job_link_id, @Field("customer_id") int customer_id, @Field("enable_time") long enable_time, @Field("order_item_id") int order_item_id, HttpRequestCallback<Object> callback);

    /**
     * Identifies the existing link by node_job_customer_link_id and adds an operate value.
     * deleteStaff uses the same path with only those two fields.
     */
    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void editStaffNew(@Field("node_job_customer_link_id") int node_job_customer_link_id, @Field("customer_id") int customer_id, @Field("enable_time") long enable_time, @Field("node_job_link_id") int node_job_link_id, @Field("operate") String operate, HttpRequestCallback<Object> callback);

    @FormUrlEncoded
    @POST("/app/task/subordinate")
    void deleteStaff(@Field("node_job_customer_link_id") int node_job_customer_link_id, @Field("operate") String operate, HttpRequestCallback<Object> callback);

    @POST("/app/task/subordinate")
    void insertStaff(@Body Map data, HttpRequestCallback<Object> callback);

}
