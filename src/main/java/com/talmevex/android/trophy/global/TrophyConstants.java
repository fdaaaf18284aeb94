/*
 * Holds the app-wide fixed values: storage paths and cache prefixes, server URLs, page sizes,
 * activity request and result codes, and integer codes for course, question, recommendation, staff
 * and frequency kinds. Nothing here is computed; callers compare server fields or intent codes
 * against these numbers. Several groups reuse the same small integers, so a value means something
 * only within the group it is read in.
 */
package com.talmevex.android.trophy.global;

public final class TrophyConstants {
	// 广告轮询时间
	public static final int AD_PLAY_INTERVAL = 5000;
	// app 版本
	public static final String APP_VERSION = "2.2";
	// umeng 的包名，用于第三方登录
	public static final String UMENG_PACKAGE = "com.umeng.login";

	// 外部存储卡目录
	public static String SHARED_PATH = "app_share";
	/**
	 * No trailing slash, so a file name needs a separator before it is appended, unlike
	 * CACHE_PATH.
	 */
	public static final String TMP_PATH = "/trophy/tmp";
	/**
	 * Ends in a slash, so a name can be appended directly, e.g. CACHE_PATH + CACHE_VIDEO_PREFIX +
	 * an id.
	 */
	public static final String CACHE_PATH = "/trophy/cache/";
	// 缓存中缓存文件文件前缀
	public static final String CACHE_VIDEO_PREFIX = "video_";
	/**
	 * With CACHE_VIDEO_PREFIX, tells video and PDF cache files apart by the start of their names.
	 */
	public static final String CACHE_PDF_PREFIX = "pdf_";
	// 极光推送alias设置前缀
	public static final String JPUSH_ALIAS_PREFIX = "jpush_prefix";
	/**
	 * Base host; the three URLs below add a port and a path to this same host.
	 */
	public static final String HOST_URL = "http://www.company.example";
	public static final String API_NODEV_HOST = "http://www.company.example:6699/nodev";
	public static final String USE_PROTOCOL_URL = "http://www.company.example:6699/useprotocal";
	public static final String ABOUT_US_URL = "http://www.company.example:6699/about";

	//标记已上报的url
	public static final String API_REPORT_HOST = "http://www.company.example/app/report";

	public static final int IS_NOT_SEQ = 0;

	// 默认每页的条目数
	public static final int DEFAULT_PAGE_SIZE = 100;
	// 常量页面大小
	public static final int NORMAL_PAGE_SIZE = 20;
	// 默认页数
	public static final int DEFAULT_PAGE = 1;
	// 最大页面数量(最大条目数)
	public static final int MAX_PAGE_SIZE = 0x7FFFFFFF;

	/**
	 * 添加一张图片
	 */
	public static final int MEDIA_TYPE_IMAGE = 0x0000;
	/**
	 * 添加一个视频
	 */
	public static final int MEDIA_TYPE_VIDEO = 0x0001;

	/**
	 * 最大允许存放图片的数量
	 */
	public static final int MAX_IMAGE_COUNT = 5;
	/**
	 * 最大允许的视频数量目前为1个
	 */
	public static final int MAX_VIDEO_COUNT = 1;

	/**
	 * 外层tab课程页码
	 */
	public static final int TAB_COURSES = 0;
	/**
	 * 外层tab通告页码
	 */
	public static final int TAB_NOTICE = 3;
	/**
	 * 外层tab知识库页码
	 */
	public static final int TAB_REPOSITORY = 1;
	/**
	 * 外层tab任务页码
	 */
	public static final int TAB_TASK = 2;
	/**
	 * 外层tab个人页码
	 */
	public static final int TAB_ME = 4;
	/**
	 * 通过首页进入选课的requestCode
	 */
	public static final int REQUEST_CODE_MYCOURSE_2_STUDY = 1;
	/**
	 * 选课中两种课程，完成课程的resultCode
	 */
	public static final int RESULT_CODE_DONE_COURSE = 1;
	/**
	 * 选课中正在进行的课程
	 */
	public static final int RESULT_CODE_DOING_COURSE = 2;
	/**
	 * 选课中待选课程
	 */
	public static final int RESULT_CODE_UNDO_COURSE = 3;
	/**
	 * 选课中本部下属成员请求码
	 */
	public static final int REQUEST_CODE_STAFF_INFO = 2;
	/**
	 * 选课中搜索请求码
	 */
	public static final int REQUEST_CODE_STAFF_SEARCH = 3;
	/** 选课进行中课程 全部课程 */
	public static final int MY_COURSE_TYPE_DOING = 2;
	/**
	 * Same numbers as RESULT_CODE_DONE_COURSE (1), RESULT_CODE_DOING_COURSE (2) and
	 * RESULT_CODE_UNDO_COURSE (3), so result codes and course types line up one to one.
	 */
	public static final int MY_COURSE_TYPE_DONE = 1;
	public static final int MY_COURSE_TYPE_UNDO = 3;

	/**
	 * 选课中搜索本部成员
	 */
	public static final int RESULT_CODE_STAFF_DEPT = 4;
	/**
	 * 选课中搜索全部成员
	 */
	public static final int RESULT_CODE_STAFF_ALL = 5;
	/**
	 * 选课中本部下属成员请求发送通告
	 */
	public static final int REQUEST_CODE_STAFF_INSERT = 4;
	/**
	 * 只搜索本部成员类型
	 */
	public static final int CONTACT_TYPE_MANAGE = 1;
	/**
	 * 可以搜索所有成员
	 */
	public static final int CONTACT_TYPE_RECOMMEND = 0;

	/**
	 * 课程推荐
	 */
	public static final int RECOMMEND_TYPE_COURSE = 0;
	/**
	 * 知识库推荐
	 */
	public static final int RECOMMEND_TYPE_KNOWLEDGE = 3;
	/**
	 * 课程集推荐
	 */
	public static final int RECOMMEND_TYPE_SET = 1;

	/** 课程集就是单课 */
	public static final int RECOMMEND_TYPE_SINGLE_COURSE = 2;
	/**
	 * 最大视频播放异常阈值
	 */
	public static final float VIDEO_THRESHOLD = 0.9f;

	/**
	 * String operation names; LabelRequest's operate field is a string of this kind.
	 */
	public static final String OPERATE_INSERT = "insert";
	public static final String OPERATE_UPDATE = "update";
	public static final String OPERATE_DELETE = "delete";

	/** 答题 课程阶段 类型 */
	public static final int QUESTION_TYPE_SINGLE = 0;
	/**
	 * The numbering 0 single, 1 multiple, 2 content matches the qa_type note on Material; 3 marks
	 * a result step.
	 */
	public static final int QUESTION_TYPE_MULTIPLE = 1;
	public static final int QUESTION_TYPE_CONTENT = 2;
	public static final int QUESTION_TYPE_RESULT = 3;

	/**
	 * Course step kinds. Values 0 to 3 share their numbers with the QUESTION_TYPE_* group, and 4
	 * has no question counterpart.
	 */
	public static final int COURSE_TYPE_DOC = 0;
	public static final int COURSE_TYPE_VIDEO = 1;
	public static final int COURSE_TYPE_QUESTION = 2;
	public static final int COURSE_TYPE_RESULT = 3;
	public static final int COURSE_TYPE_JUDGE = 4;// 专门用于赛课的评价课程


	public static final int JUDGE_TYPE_COURSE = 0;

	// 中层管理
	// 按人员安排
	public static final int ASSIGN_DISPATCH_NUMBER = 1;
	// 按培训模板安排
	public static final int ASSIGN_DISPATCH_NAME = 2;

	public static final int OP_TYPE_ADD = 0;
	public static final int OP_TYPE_EDIT = 1;

	/**
	 * 0 and 1 split department staff from all staff, the same split as TASK_RESULT_CLASS_BUMEN and
	 * TASK_RESULT_CLASS_ALLBUMEN.
	 */
	public static final int STAFF_MANAGEMENT_DEPT = 0;
	public static final int STAFF_MANAGEMENT_ALL = 1;
	/**
	 * Same value as STAFF_MANAGEMENT_ALL, so a comparison against either one also matches the
	 * other.
	 */
	public static final int STAFF_MANAGEMENT_SCAN = 1;
	public static final int STAFF_MANAGEMENT_INSERT = 2;
	public static final int STAFF_MANAGEMENT_EDIT = 3;

	public static final int TASK_RESULT_CLASS_BUMEN = 0;
	public static final int TASK_RESULT_CLASS_ALLBUMEN = 1;

	/**
	 * Numbered from 1, so 0 equals none of the three login kinds.
	 */
	public final static int THIRD_LOGIN_SINA = 1;
	public final static int THIRD_LOGIN_WEIXIN = 2;
	public final static int THIRD_LOGIN_QQ = 3;

	/**
	 * 课程集-按推荐排序
	 */
	public static final int COLLECT_TYPE_COURSE = 0;

	/**
	 * 课程集-按课程集
	 */
	public static final int COLLECT_TYPE_SET = 1;

	/**
	 * Fills 2 between SET and KNOWLEDGE. This gives the same 0 to 3 layout as the RECOMMEND_TYPE_*
	 * group: course, set, single course, knowledge.
	 */
	public static final int COLLECT_TYPE_N = 2;
	/**
	 * 课程集-知识库
	 */
	public static final int COLLECT_TYPE_KNOWLEDGE = 3;

	/**
	 * 封面类型 :
	 * 云图
	 * 传统风格
	 */
	public static final int REPOSITORY_TYPE_DOC = 0;
	public static final int REPOSITORY_TYPE_STANDARD = 1;

	/**
	 * 封面类型：
	 * 云图|标准
	 * 传统
	 */
	public static final int REPOSITORY_TYPE_VIDEO = 1;
	/**
	 * FAQ and VIDEO reuse 0 and 1 from REPOSITORY_TYPE_DOC and REPOSITORY_TYPE_STANDARD, so the
	 * two pairs cannot be told apart by value.
	 */
	public static final int REPOSITORY_TYPE_FAQ = 0;

	/**
	 * 课程是否顺序执行:
	 * 0：顺序执行
	 * 1：任意顺序
	 */
	public static final int COURSE_IS_SEQ = 0;
	public static final int COURSE_IS_NOT_SEQ = 1;

	public static final int LARGE_PAGE_SIZE = 100;


	/**
	 * 是否试看
	 */
	public static final int VIDEO_TRIAL_NO = 0;
	/**
	 * 0 and 1 match the is_trial note on Material, where 1 means trial viewing.
	 */
	public static final int VIDEO_TRIAL_YES = 1;

	/**
	 * 进行的频次
	 */
	public static final int FREQ_DAY = 0;
	public static final int FREQ_WEEK = 1;
	public static final int FREQ_MONTH = 2;


}
