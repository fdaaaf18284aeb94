/*
 * Builds one Retrofit proxy per backend service and keeps each in a public static field.
 * init(Context) has to run before any of them is used, because every service field is null until
 * it does. Each proxy comes from its own RestAdapter sharing one RestRequestInterceptor, with
 * logging turned off and either FastJsonConverter or FastJsonConverterNew as the JSON converter.
 * Most point at API_HOST plus API_PATH_V1; the server-test service and the WeChat service use
 * other bases. Calling init again keeps every proxy already built.
 */
package com.talmevex.android.trophy.request;

import android.content.Context;

import com.talmevex.android.trophy.request.services.CheckListService;
import com.talmevex.android.trophy.request.services.CheckinService;
import com.talmevex.android.trophy.request.services.ClassResultService;
import com.talmevex.android.trophy.request.services.ClassesService;
import com.talmevex.android.trophy.request.services.ConnectService;
import com.talmevex.android.trophy.request.services.CourseService;
import com.talmevex.android.trophy.request.services.LoginService;
import com.talmevex.android.trophy.request.services.MyTestListService;
import com.talmevex.android.trophy.request.services.NotiRedService;
import com.talmevex.android.trophy.request.services.NoticeService;
import com.talmevex.android.trophy.request.services.RepositoryService;
import com.talmevex.android.trophy.request.services.ServerTestService;
import com.talmevex.android.trophy.request.services.ShopInspectService;
import com.talmevex.android.trophy.request.services.TargetService;
import com.talmevex.android.trophy.request.services.TaskService;
import com.talmevex.android.trophy.request.services.UserService;
import com.talmevex.android.trophy.request.utils.FastJsonConverter;
import com.talmevex.android.trophy.request.utils.FastJsonConverterNew;
import com.talmevex.android.trophy.request.utils.RestRequestInterceptor;

import retrofit.RestAdapter;

public class ApiClient {

    /**
     * Shared by every proxy built during one init call; it is constructed from the Context passed
     * to init and replaced on each call.
     */
    public static RestRequestInterceptor interceptor;

    // the backend's address; the system property "trophy.api.host" points the app at another server
    public static final String API_HOST = System.getProperty("trophy.api.host", "https://api.server.example:6699");
    /**
     * Version path placed between the host and each method's path: with the default host,
     * LoginService.login requests API_HOST + /api/dgy/v2_2 + /app/login. Changing it moves every
     * service except ServerTestService and ConnectService.
     */
    public static final String API_PATH_V1 = "/api/dgy/v2_2";
    /**
     * Base URL for ConnectService only, so its /sns and /cgi-bin paths go to WeChat rather than
     * API_HOST.
     */
    public static final String WECHAT_URL = "https://api.weixin.qq.com";

    /**
     * Service proxies, all null until init creates them; init skips any field that is already set,
     * so a proxy is never replaced once built.
     */
    public static UserService userService;
    public static CourseService courseService;

    public static TaskService taskService;
    public static CheckinService checkinService;
    public static CheckListService checkListService;
    public static NoticeService noticeService;
    public static RepositoryService repositoryService;
    public static ServerTestService serverTestService;
    public static ShopInspectService shopInspectService;


    public static ClassesService classesService;
    public static ClassResultService classResultService;
    public static MyTestListService myTestListService;
    public static TargetService targetService;
    public static NotiRedService notiRedService;

    public static LoginService loginService;
    public static ConnectService connectService;


    /**
     * Creates every service field that is still null, each with its own RestAdapter. It has no
     * synchronization, so it expects to be called from one thread before the first request is
     * made.
     */
    public static void init(Context context) {
        // Assigned on every call, but only the proxies created further down in this same call
        // receive this instance; proxies built by an earlier call keep the interceptor they were
        // created with, so a new Context does not reach them.
        interceptor = new RestRequestInterceptor(context);

        // Every block below has the same shape: skip if already built, otherwise set the base URL,
        // the converter and the shared interceptor, build the adapter and create the proxy from
        // the interface's annotations. Adding a service means adding a static field and one such
        // block; without the block the field stays null.
        if (classResultService == null) {
            classResultService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(ClassResultService.class);
        }
        if (loginService == null) {
            // passwords and verification codes travel in these requests, so they are not logged
            loginService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(LoginService.class);
        }
        if (userService == null) {
            userService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(UserService.class);
        }
        if (courseService == null) {
            courseService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(CourseService.class);
        }

        if (taskService == null) {
            taskService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(TaskService.class);
        }

        if (checkinService == null) {
            checkinService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(CheckinService.class);
        }

        if (noticeService == null) {
            noticeService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(NoticeService.class);
        }

        if (repositoryService == null) {
            repositoryService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(RepositoryService.class);
        }

        if (checkListService == null) {
            checkListService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(CheckListService.class);
        }

        // ClassesService declares no methods, so this proxy is created but offers nothing to call.
        if (classesService == null) {
            classesService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(ClassesService.class);
        }
        if (myTestListService == null) {
            myTestListService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverter())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(MyTestListService.class);
        }
        // This and the four services after it use FastJsonConverterNew rather than
        // FastJsonConverter, so their responses go through that converter; moving a service to the
        // other converter changes how its JSON is read and written.
        if (targetService == null) {
            targetService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverterNew())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(TargetService.class);
        }

        // The only service built on API_HOST without API_PATH_V1: its method paths resolve under
        // API_HOST + /api/server_test, so changing API_PATH_V1 does not affect it.
        if (serverTestService == null) {
            serverTestService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + "/api/server_test")
                    .setConverter(new FastJsonConverterNew())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(ServerTestService.class);
        }

        if (notiRedService == null) {
            notiRedService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverterNew())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(NotiRedService.class);

        }

        if (shopInspectService == null) {
            shopInspectService = new RestAdapter.Builder()
                    .setEndpoint(API_HOST + API_PATH_V1)
                    .setConverter(new FastJsonConverterNew())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(ShopInspectService.class);

        }

        // Gets the same interceptor as the backend services, so anything it adds to requests is
        // also sent to the WeChat host.
        if (connectService == null) {
            // app secrets and access tokens travel in these requests, so they are not logged
            connectService = new RestAdapter.Builder()
                    .setEndpoint(WECHAT_URL)
                    .setConverter(new FastJsonConverterNew())
                    .setRequestInterceptor(interceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(ConnectService.class);

        }

    }
}
