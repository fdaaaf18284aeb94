/*
 * Holds app-wide constants as static final fields. They cover server base addresses, operation
 * names and tab positions. They also cover type and mode codes for courses, questions, media,
 * recommendations and staff screens, request and result codes for activity calls, paging sizes,
 * cache and temporary paths, and third-party login kinds. The class only declares values and
 * callers compare against these numbers, so changing one changes the meaning of any stored or
 * exchanged code that used the old value.
 */
package com.talmevex.android.trophy;

/**
 * Constants of Trophy
 */
public final class TrophyConstants {
    public static final float VIDEO_THRESHOLD = (float) 0.90;

    public static final String OPERATE_INSERT = "insert";

    public static final String OPERATE_UPDATE = "update";

    public static final String OPERATE_DELETE = "delete";

    /**
     * API Host
     */
    public static final String HOST_URL = "http://devserver.example";

    /**
     * 常规API HOST
     */
    public static final String API_REPORT_HOST = "http://devserver.example:80/app/report";

    /**
     * 登录专用API HOST
     */
    public static final String API_NODEV_HOST = "http://devserver.example:8002/nodev";

    /**
     * 使用协议
     */
    public static final String USE_PROTOCOL_URL = "http://devserver.example:8888/useprotocal";

    /**
     * 关于我们
     */
    public static final String ABOUT_US_URL = "http://devserver.example:8888/about";

    /**
     * Tab positions run from 0 to 4 without gaps, so they can serve as indexes into a five-item
     * list.
     */
    public static final int TAB_COURSES = 0;
    public static final int TAB_REPOSITORY = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_NOTICE = 3;
    public static final int TAB_ME = 4;

    /**
     * Collect types run from 0 to 3; the recommend types below use the same 0 to 3 range for
     * parallel kinds.
     */
    public static final int COLLECT_TYPE_COURSE = 0;
    public static final int COLLECT_TYPE_SET = 1;
    public static final int COLLECT_TYPE_N = 2;
    public static final int COLLECT_TYPE_KNOWLEDGE = 3;

    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * Caps of six for images and one for video.
     */
    public static final int MAX_IMAGE_COUNT = 6;
    public static final int MAX_VIDEO_COUNT = 1;

    public static final int RECOMMEND_TYPE_COURSE = 0;
    public static final int RECOMMEND_TYPE_SET = 1;
    public static final int RECOMMEND_TYPE_SINGLE_COURSE = 2;
    public static final int RECOMMEND_TYPE_KNOWLEDGE = 3;

    public static final int ASSIGN_DISPATCH_NUMBER = 1;
    public static final int ASSIGN_DISPATCH_NAME = 2;

    /**
     * 用于发布课程或者问卷时，课程有点类似选择课程和问卷
     */
    public static final int COURSE_TYPE_DOC = 0;
    /**
     * Course types continue from COURSE_TYPE_DOC at 0 through 4 with no gaps.
     */
    public static final int COURSE_TYPE_VIDEO = 1;
    public static final int COURSE_TYPE_QUESTION = 2;
    public static final int COURSE_TYPE_RESULT = 3;
    public static final int COURSE_TYPE_JUDGE = 4;

    public static final int QUESTION_TYPE_SINGLE = 0;
    public static final int QUESTION_TYPE_MULTIPLE = 1;
    public static final int QUESTION_TYPE_CONTENT = 2;
    public static final int QUESTION_TYPE_RESULT = 3;

    public static final int OP_TYPE_ADD = 0;
    public static final int OP_TYPE_EDIT = 1;

    //课程设置
    public static final int COURSE_IS_SEQ = 0;
    public static final int COURSE_IS_NOT_SEQ = 1;

    //证书学习规则
    public static final int FREQ_DAY = 0;
    public static final int FREQ_WEEK = 1;
    public static final int FREQ_MONTH = 2;

    /**
     * 在我的课程中
     */
    public static final int MY_COURSE_TYPE_DONE = 1;
    public static final int MY_COURSE_TYPE_DOING = 2;
    public static final int MY_COURSE_TYPE_UNDO = 3;
    /**
     * Uses 1 while the staff request codes use 2 to 4, so one activity can start both kinds and
     * still tell the results apart.
     */
    public static final int REQUEST_CODE_MYCOURSE_2_STUDY = 1;

    // 缓存相关
    public static final String CACHE_PATH = "/trophy/cache/";
    /**
     * CACHE_PATH ends with a slash, so a prefix and a name can be appended directly: CACHE_PATH +
     * CACHE_VIDEO_PREFIX + x gives /trophy/cache/video_x.
     */
    public static final String CACHE_VIDEO_PREFIX = "video_";
    public static final String CACHE_PDF_PREFIX = "pdf_";

    public static final String UMENG_PACKAGE = "com.umeng.login";

    /**
     * APP的版本
     */
    public static final String APP_VERSION = "2.2";
    /**
     * 广告页播放广告的间隔
     */
    public static final int AD_PLAY_INTERVAL = 5000;

    /**
     * 可以删除编辑等操作
     */
    public static final int STAFF_MANAGEMENT_DEPT = 0;
    /**
     * 扫码
     */
    public static final int STAFF_MANAGEMENT_SCAN = 1;
    /**
     * 添加新员工
     */
    public static final int STAFF_MANAGEMENT_INSERT = 2;
    /**
     * 编辑新员工
     */
    public static final int STAFF_MANAGEMENT_EDIT = 3;
    /**
     * 可以查看详情职责，不能删除编辑等操作
     */
    public static final int STAFF_MANAGEMENT_ALL = 1;
    /**
     * 请求打开人员详攻成功的是啊后去删除人员的code
     */
    public static final int RESULT_CODE_DONE_COURSE = 1;
    public static final int RESULT_CODE_DOING_COURSE = 2;
    public static final int RESULT_CODE_UNDO_COURSE = 3;
    public static final int RESULT_CODE_STAFF_DEPT = 4;
    public static final int RESULT_CODE_STAFF_ALL = 5;

    /**
     * 系统联系人的请求和回复状态
     */
    public static final int CONTACT_TYPE_RECOMMEND = 0;
    public static final int CONTACT_TYPE_MANAGE = 1;

    /**
     * 启动员工选择页面，因为多处使用，区分不同的返回信息
     */
    public static final int REQUEST_CODE_STAFF_INFO = 2;
    public static final int REQUEST_CODE_STAFF_SEARCH = 3;
    public static final int REQUEST_CODE_STAFF_INSERT = 4;

    public static final int IS_NOT_SEQ = 0;

    public static final int VIDEO_TRIAL_YES = 1;

    public static final int VIDEO_TRIAL_NO = 0;

    /**
     * JPush Alias key prefix
     */
    public static final String JPUSH_ALIAS_PREFIX = "jpush_prefix";

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final int DEFAULT_PAGE = 1;

    /**
     * Integer.MAX_VALUE as a page size asks for everything at once; any product with a factor
     * above 1, such as 2 * MAX_PAGE_SIZE, overflows int.
     */
    public static final int MAX_PAGE_SIZE = Integer.MAX_VALUE;

    public static final int LARGE_PAGE_SIZE = 100;

    public static final int NORMAL_PAGE_SIZE = 20;

    /**
     * Unlike CACHE_PATH this has no trailing slash, so a separator must be added before a file
     * name.
     */
    public static final String TMP_PATH = "/trophy/tmp";

    /**
     * 第三方登录的类型
     */
    public static final int THIRD_LOGIN_SINA = 1;
    public static final int THIRD_LOGIN_WEIXIN = 2;
    public static final int THIRD_LOGIN_QQ = 3;
}
