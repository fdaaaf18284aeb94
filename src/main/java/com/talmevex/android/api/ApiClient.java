/*
 * Builds and holds, as public static fields, one Retrofit 1 service proxy per backend area, and
 * all of them share a single request interceptor made from an Android Context. Callers must run
 * init before reading any service field, since every field stays null until then. init builds each
 * proxy only while its field is null, so repeated calls keep the existing proxies and add none.
 * Thirteen services use the host plus the versioned API path as their endpoint, while the server
 * test service uses the host plus its own fixed path. Three services decode with
 * FastJsonConverterNew and the other eleven with FastJsonConverter.
 */
package com.talmevex.android.api;

import android.content.Context;

import com.talmevex.android.api.services.CheckListService;
import com.talmevex.android.api.services.CheckinService;
import com.talmevex.android.api.services.ClassResultService;
import com.talmevex.android.api.services.ClassesService;
import com.talmevex.android.api.services.CourseService;
import com.talmevex.android.api.services.LoginService;
import com.talmevex.android.api.services.MyTestListService;
import com.talmevex.android.api.services.NotiRedService;
import com.talmevex.android.api.services.NoticeService;
import com.talmevex.android.api.services.RepositoryService;
import com.talmevex.android.api.services.ServerTestService;
import com.talmevex.android.api.services.TargetService;
import com.talmevex.android.api.services.TaskService;
import com.talmevex.android.api.services.UserService;
import com.talmevex.android.api.utils.FastJsonConverter;
import com.talmevex.android.api.utils.FastJsonConverterNew;
import com.talmevex.android.api.utils.RestRequestInterceptor;

import retrofit.RestAdapter;

public class ApiClient {

    /**
     * Base address shared by every service. Each endpoint is this host with a path appended, and
     * the relative paths declared in the service interfaces resolve against that endpoint.
     */
    public static final String API_HOST = "https://www.api-host.example:8899";
    /**
     * Versioned path joined to API_HOST for every service except serverTestService.
     */
    public static final String API_PATH_V1 = "/api/dgy/v2_2";

    //登录
    public static LoginService loginService;
    //注册
    public static UserService userService;
    //我的课程
    public static CourseService courseService;
    //作业
    public static TaskService taskService;
    //打卡
    public static CheckinService checkinService;
    //通知
    public static NoticeService noticeService;
    //仓库
    public static RepositoryService repositoryService;

    public static ClassResultService classResultService;
    //我的考试
    public static CheckListService checkListService;
    //课堂
    public static ClassesService classesService;

    /**
     * Shared by every service built in init, and replaced with a new instance on each init call.
     */
    public static RestRequestInterceptor interceptor;
    //我的考试列表
    public static MyTestListService myTestListService;

    public static TargetService targetService;
    //试卷调用接口
    public static ServerTestService serverTestService;
    //消除未读消息接口
    public static NotiRedService notiRedService;

    /**
     * Must run before any service field is read. Every block is guarded by a null check, so a
     * second call rebuilds nothing. Services built earlier keep the interceptor from the call that
     * first built them, even though the interceptor field now holds one made from the newest
     * context.
     */
    public static void init(Context context) {
        interceptor = new RestRequestInterceptor(context);

        // Each block builds its own RestAdapter with the same interceptor and LogLevel.NONE, so no
        // request or response is logged. Only the converter differs between blocks, and for
        // serverTestService the endpoint differs as well.
        if (classResultService == null) {
            classResultService = new RestAdapter.Builder().setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(ClassResultService.class);
        }

        if (loginService == null) {
            loginService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(LoginService.class);
        }

        if (userService == null) {
            userService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(UserService.class);
        }

        if (courseService == null) {
            courseService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(CourseService.class);
        }

        if (taskService == null) {
            taskService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(TaskService.class);
        }

        if (checkinService == null) {
            checkinService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(CheckinService.class);
        }

        if (noticeService == null) {
            noticeService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(NoticeService.class);
        }

        if (repositoryService == null) {
            repositoryService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(RepositoryService.class);
        }

        if (checkListService == null) {
            checkListService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(CheckListService.class);
        }
        if (classesService == null) {
            classesService = new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(ClassesService.class);
        }
        if(myTestListService==null){
            myTestListService= new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverter()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(MyTestListService.class);
        }
        if(targetService==null){
            // From here on the converter is FastJsonConverterNew instead of FastJsonConverter, so
            // replies for these three services are decoded by that class.
            targetService= new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverterNew()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(TargetService.class);
        }
        if(serverTestService==null){
            // This is the only endpoint that skips API_PATH_V1, so its interface paths resolve
            // under the host plus this fixed path.
            serverTestService=new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + "/api/server_test")
                    .setConverter(new FastJsonConverterNew()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(ServerTestService.class);
        }
        if(notiRedService==null){
            notiRedService=new RestAdapter.Builder().setEndpoint(ApiClient.API_HOST + ApiClient.API_PATH_V1)
                    .setConverter(new FastJsonConverterNew()).setRequestInterceptor(interceptor).setLogLevel(RestAdapter.LogLevel.NONE).build()
                    .create(NotiRedService.class);
        }
    }

}
