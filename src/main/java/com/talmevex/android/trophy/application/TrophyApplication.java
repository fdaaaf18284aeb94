/*
 * Runs once at process start to set up the map, image, HTTP, database and push services, and
 * exposes the running Application through a static instance. It keeps the signed-in user's session
 * fields (token, push prefix, customer, device and the node/job/buyer role) in one Config object,
 * with copies in a private account SharedPreferences file. Each field getter reads Config first
 * and, when that value is empty, reads the stored preference and copies it into Config.
 * setLoginInfo and setRoleInfo fill Config in memory, while the save methods write preferences.
 * Role values already stored take priority over those from the first login authorization. A static
 * helper returns an MD5 digest as lowercase hex.
 */
package com.talmevex.android.trophy.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.model.user.Account;
import com.talmevex.android.trophy.model.user.LoginInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.utils.Config;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class TrophyApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the Application has been created.
	 */
	private static TrophyApplication trophyApplicationInstance;
	public static boolean logined = false;
	private SharedPreferences mPreferences;// 数据
	private SharedPreferences mShared = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Handlers registered by string key; getHandlers recreates the map if it has been set to null.
	 */
	private Map<String, Handler> handlers = new HashMap<String, Handler>();

	/**
	 * The session holder shared with the HTTP layer: onCreate hands this same instance to
	 * ApiClient.interceptor, so setters called here act on the object the interceptor was given.
	 */
	private Config config = new Config();

	// 最外面检查数据获取
	public static final String KEY_GONGGAO = "bb";
	public static final String KEY_KONLEDGE = "kb";
	public static final String KEY_CLASS = "classes";
	public static final String KEY_TEST = "test";
	public static final String KEY_CHECKLIST = "checklist";
	public static final String KEY_TARGET_PROGRESS = "target_progress";
	public static final String KEY_TARGET_RESOLVE = "target_resolve";
	// 保存轮播图的红点数据
	public static final String SHARED_RED = "redInfo";
	/**
	 * Evaluates to "redInfo.xml", the file name of the red-dot preference file opened by
	 * getmShared.
	 */
	public static final String SHARED_RED_XML = SHARED_RED + ".xml";
	public static final String DATA_URL = "/data/data/";

	public static final String ACCESS_DEVICE_TYPE = "access_device_type";
	public static final String BUYER_ID = "buyer_id";
	public static final String BUYER_NAME = "buyer_name";
	public static final String CUSTOMER_ID = "customer_id";
	public static final String CUSTOMER_NAME = "customer_name";
	public static final String DEVICE_ID = "device_id";
	public static final String JOB_ID = "job_id";
	public static final String JOB_NAME = "job_name";
	public static final String JPUSH_PREFIX = "jpush_prefix";
	public static final String NODE_ID = "node_id";
	public static final String NODE_NAME = "node_name";
	/**
	 * File name of the account preferences; every session and role key below is stored in this one
	 * file.
	 */
	public static final String PREFERENCES_NAME = "com.talmevex.android.trophy.preferences_name.account";

	private LoginInfo loginInfo;

	private TelephonyManager tm;

	public static final String TOKEN = "token";

	public static TrophyApplication getInstance() {
		return trophyApplicationInstance;
	}

	// 账户存储
	public SharedPreferences getPreferences() {
		// Uses the static instance rather than this; both refer to the same object once onCreate
		// has run.
		if (mPreferences == null) {
			mPreferences = getInstance().getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_PRIVATE);
		}
		return mPreferences;
	}

	// 打开和关闭红点
	public SharedPreferences getmShared() {
		if (mShared == null) {
			mShared = getInstance().getSharedPreferences(SHARED_RED,
					Context.MODE_PRIVATE);
		}
		return mShared;
	}

	public Map<String, Handler> getHandlers() {
		if (handlers == null) {
			handlers = new HashMap<String, Handler>();
		}
		return handlers;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		// Assigned before ApiClient and DatabaseHelper are initialised. SDKInitializer.initialize
		// runs earlier, while getInstance still returns null.
		trophyApplicationInstance = this;
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// 初始化Http网络访问模块
		ApiClient.init(this);
		// Hands the interceptor the same Config object that the getters and setLoginInfo variants
		// below update.
		ApiClient.interceptor.setConfig(config);
		DatabaseHelper.getHelper(this);

		// JPUSH　初始化
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);

		// Both preference files are opened here as well as lazily. The save methods call
		// mPreferences.edit() on the field directly rather than through getPreferences, so they
		// rely on this step.
		if (mPreferences == null) {
			mPreferences = getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_PRIVATE);
		}
		if (mShared == null) {
			mShared = getSharedPreferences(SHARED_RED, Context.MODE_PRIVATE);
		}

		// Kept so that setLoginInfo and saveLoginInfo can read the device ID when a login is
		// applied.
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		YzLog.e("aaaa deviceid", tm.getDeviceId() + " deviceid");
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public Config getConfig() {
		return config;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Clears only Universal Image Loader's in-memory cache to release memory when the system
		// is low.
		imageLoader.clearMemoryCache();
	}

	/**
	 * Returns the in-memory LoginInfo only if it has a customer with a non-empty id and name.
	 * Otherwise it builds a new LoginInfo holding just the stored CUSTOMER_ID and CUSTOMER_NAME,
	 * with "" for missing keys, and does not keep it in the field.
	 */
	public LoginInfo getLoginInfo() {
		LoginInfo info = loginInfo;
		// 内存中没有完整的客户信息时，从存储中读取
		if (info == null || info.customer == null
				|| TextUtils.isEmpty(info.customer.customer_id)
				|| TextUtils.isEmpty(info.customer.name)) {
			SharedPreferences preferences = getPreferences();
			info = new LoginInfo();
			LoginInfo.Customer customer = new LoginInfo.Customer();
			customer.customer_id = preferences.getString(CUSTOMER_ID, "");
			customer.name = preferences.getString(CUSTOMER_NAME, "");

			info.setCustomer(customer);
		}

		return info;
	}

	/**
	 * A non-empty Config value wins. Otherwise JPUSH_PREFIX is read from preferences (default "")
	 * and written into Config. Because an empty result is also copied, a later call with nothing
	 * stored reads preferences again.
	 */
	public String getPushPrefix() {
		String pushPrefix = "";
		if (config != null && !TextUtils.isEmpty(config.getJpush_prefix())) {
			pushPrefix = config.getJpush_prefix();
		} else {
			pushPrefix = getPreferences().getString(JPUSH_PREFIX, "");

			if (config == null) {
				config = new Config();
			}
			config.setJpush_prefix(pushPrefix);
		}
		return pushPrefix;
	}

	/**
	 * Same lookup order as getPushPrefix: for example, an empty Config token plus a stored TOKEN
	 * "abc" returns "abc", and later calls return it from Config.
	 */
	public String getToken() {
		String token = "";
		if (config != null && !TextUtils.isEmpty(config.getToken())) {
			token = config.getToken();
		} else {
			token = getPreferences().getString(TOKEN, "");

			if (config == null) {
				config = new Config();
			}
			config.setToken(token);
		}
		return token;
	}

	public String getAccessDeviceType() {
		String access_device_type = "";
		if (config != null
				&& !TextUtils.isEmpty(config.getAccess_device_type())) {
			access_device_type = config.getAccess_device_type();
		} else {
			access_device_type = getPreferences().getString(
					ACCESS_DEVICE_TYPE, "");

			if (config == null) {
				config = new Config();
			}
			config.setAccess_device_type(access_device_type);
		}
		return access_device_type;
	}

	/**
	 * Returns the device ID saved at login, not a fresh value from TelephonyManager.
	 */
	public String getDeviceID() {
		String device_id = "";
		if (config != null && !TextUtils.isEmpty(config.getDeviceID())) {
			device_id = config.getDeviceID();
		} else {
			device_id = getPreferences().getString(DEVICE_ID, "");

			if (config == null) {
				config = new Config();
			}
			config.setDeviceID(device_id);
		}
		return device_id;
	}

	public String getBuyerId() {
		String buyer_id = "";
		if (config != null && !TextUtils.isEmpty(config.getBuyer_id())) {
			buyer_id = config.getBuyer_id();
		} else {
			buyer_id = getPreferences().getString(BUYER_ID, "");

			if (config == null) {
				config = new Config();
			}
			config.setBuyer_id(buyer_id);
		}
		return buyer_id;
	}

	public String getNodeId() {
		String node_id = "";
		if (config != null && !TextUtils.isEmpty(config.getNode_id())) {
			node_id = config.getNode_id();
		} else {
			node_id = getPreferences().getString(NODE_ID, "");

			if (config == null) {
				config = new Config();
			}
			config.setNode_id(node_id);
		}
		return node_id;
	}

	public String getJobId() {
		String job_id = "";
		if (config != null && !TextUtils.isEmpty(config.getJob_id())) {
			job_id = config.getJob_id();
		} else {
			job_id = getPreferences().getString(JOB_ID, "");

			if (config == null) {
				config = new Config();
			}
			config.setJob_id(job_id);
		}
		return job_id;
	}

	/**
	 * Same Config-then-preferences fallback as the other getters; the value is stored under the
	 * same CUSTOMER_ID key that getLoginInfo reads.
	 */
	public String getCustomerId() {
		String customer_id = "";
		if (config != null && !TextUtils.isEmpty(config.getCustomer_id())) {
			customer_id = config.getCustomer_id();
		} else {
			customer_id = getPreferences().getString(CUSTOMER_ID, "");

			if (config == null) {
				config = new Config();
			}
			config.setCustomer_id(customer_id);
		}
		return customer_id;
	}

	public String getCustomerName() {
		String customer_name = "";
		if (config != null && !TextUtils.isEmpty(config.getCustomer_name())) {
			customer_name = config.getCustomer_name();
		} else {
			customer_name = getPreferences().getString(CUSTOMER_NAME, "");
			if (config == null) {
				config = new Config();
			}
			config.setCustomer_name(customer_name);
		}
		return customer_name;
	}

	public String getNodeName() {
		String node_name = "";
		if (config != null && !TextUtils.isEmpty(config.getNode_name())) {
			node_name = config.getNode_name();
		} else {
			node_name = getPreferences().getString(NODE_NAME, "");
			if (config == null) {
				config = new Config();
			}
			config.setNode_name(node_name);
		}
		return node_name;
	}

	public String getJobName() {
		String job_name = "";
		if (config != null && !TextUtils.isEmpty(config.getJob_name())) {
			job_name = config.getJob_name();
		} else {
			job_name = getPreferences().getString(JOB_NAME, "");
			if (config == null) {
				config = new Config();
			}
			config.setJob_name(job_name);
		}
		return job_name;
	}

	public String getBuyerName() {
		String buyer_name = "";
		if (config != null && !TextUtils.isEmpty(config.getBuyer_name())) {
			buyer_name = config.getBuyer_name();
		} else {
			buyer_name = getPreferences().getString(BUYER_NAME, "");
			if (config == null) {
				config = new Config();
			}
			config.setBuyer_name(buyer_name);
		}
		return buyer_name;
	}

	/**
	 * The field is always replaced, but Config is updated only when all_auth has a non-null first
	 * entry and customer is present. Preferences are not written here; saveLoginInfo does that.
	 */
	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;

		if (loginInfo.all_auth != null && loginInfo.all_auth.size() > 0
				&& loginInfo.all_auth.get(0) != null
				&& loginInfo.customer != null) {
			config.setToken(loginInfo.token);
			config.setJpush_prefix(loginInfo.jpush_prefix);
			config.setCustomer_id(loginInfo.customer.customer_id);
			config.setCustomer_name(loginInfo.customer.name);
			// The access device type is always the constant "Android", whatever is stored.
			config.setAccess_device_type("Android");
			config.setDeviceID(tm.getDeviceId());

			// Role values already in preferences take priority over the login's first
			// authorization. For example, stored NODE_ID "12" and all_auth[0].node_id "7" leave
			// Config's node id at "12".
			String node_id = getPreferences().getString(NODE_ID, "");
			String node_name = getPreferences().getString(NODE_NAME, "");
			String job_id = getPreferences().getString(JOB_ID, "");
			String job_name = getPreferences().getString(JOB_NAME, "");
			String buyer_id = getPreferences().getString(BUYER_ID, "");
			String buyer_name = getPreferences().getString(BUYER_NAME, "");

			if (!TextUtils.isEmpty(node_id)) {
				config.setNode_id(node_id);
			} else {
				config.setNode_id(loginInfo.all_auth.get(0).node_id);
			}

			if (!TextUtils.isEmpty(job_id)) {
				config.setJob_id(job_id);
			} else {
				config.setJob_id(loginInfo.all_auth.get(0).job_id);
			}

			if (!TextUtils.isEmpty(buyer_id)) {
				config.setBuyer_id(buyer_id);
			} else {
				config.setBuyer_id(loginInfo.all_auth.get(0).buyer_id);
			}

			if (!TextUtils.isEmpty(buyer_name)) {
				config.setBuyer_name(buyer_name);
			} else {
				config.setBuyer_name(loginInfo.all_auth.get(0).buyer_name);
			}

			if (!TextUtils.isEmpty(job_name)) {
				config.setJob_name(job_name);
			} else {
				config.setJob_name(loginInfo.all_auth.get(0).job_name);
			}

			if (!TextUtils.isEmpty(node_name)) {
				config.setNode_name(node_name);
			} else {
				config.setNode_name(loginInfo.all_auth.get(0).node_name);
			}
		}
	}

	/**
	 * Writes the session fields, then writes each role key only when its stored value is empty, so
	 * a role chosen earlier survives a new login. all_auth must hold at least one entry (get(0)
	 * throws on an empty list) and customer must be non-null.
	 */
	public void saveLoginInfo(LoginInfo loginInfo) {
		LoginInfo.Auth auth = loginInfo.all_auth.get(0);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(TOKEN, loginInfo.token);
		mEditor.putString(JPUSH_PREFIX, loginInfo.jpush_prefix);
		mEditor.putString(CUSTOMER_ID, loginInfo.customer.customer_id);
		mEditor.putString(CUSTOMER_NAME, loginInfo.customer.name);
		mEditor.putString(ACCESS_DEVICE_TYPE, "Android");
		mEditor.putString(DEVICE_ID, tm.getDeviceId());

		// These reads see the file as it was before this edit, because the pending editor changes
		// become visible only after commit.
		String node_id = getPreferences().getString(NODE_ID, "");
		String node_name = getPreferences().getString(NODE_NAME, "");
		String job_id = getPreferences().getString(JOB_ID, "");
		String job_name = getPreferences().getString(JOB_NAME, "");
		String buyer_id = getPreferences().getString(BUYER_ID, "");
		String buyer_name = getPreferences().getString(BUYER_NAME, "");

		if (TextUtils.isEmpty(node_id)) {
			mEditor.putString(NODE_ID, auth.node_id);
		}

		if (TextUtils.isEmpty(node_name)) {
			mEditor.putString(NODE_NAME, auth.node_name);
		}

		if (TextUtils.isEmpty(job_id)) {
			mEditor.putString(JOB_ID, auth.job_id);
		}

		if (TextUtils.isEmpty(job_name)) {
			mEditor.putString(JOB_NAME, auth.job_name);
		}

		if (TextUtils.isEmpty(buyer_id)) {
			mEditor.putString(BUYER_ID, auth.buyer_id);
		}

		if (TextUtils.isEmpty(buyer_name)) {
			mEditor.putString(BUYER_NAME, auth.buyer_name);
		}
		// commit writes synchronously and returns a success flag, which is not checked here.
		mEditor.commit();
	}

	/**
	 * Unlike the LoginInfo overload, this overwrites every role field in Config without looking at
	 * preferences. Ids become strings through + "". A null account leaves Config unchanged.
	 */
	public void setLoginInfo(Account account) {
		if (account != null) {
			config.setNode_id(account.node_id + "");
			config.setJob_id(account.job_id + "");
			config.setBuyer_id(account.buyer_id + "");
			config.setBuyer_name(account.buyer_name);
			config.setJob_name(account.job_name);
			config.setNode_name(account.node_name);
		}
	}

	/**
	 * Unconditionally overwrites all six role keys, in contrast to saveLoginInfo(LoginInfo), which
	 * keeps existing ones. It needs mPreferences to be set, which onCreate does.
	 */
	public void saveLoginInfo(Account auth, String lastCustomID) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(NODE_ID, auth.node_id + "");
		mEditor.putString(JOB_ID, auth.job_id + "");
		mEditor.putString(BUYER_ID, auth.buyer_id + "");
		mEditor.putString(NODE_NAME, auth.node_name);
		mEditor.putString(JOB_NAME, auth.job_name);
		mEditor.putString(BUYER_NAME, auth.buyer_name);

		mEditor.commit();

	}

	/**
	 * The first authorization comes from the loginInfo field, so setLoginInfo(LoginInfo) must
	 * already have stored a value with a non-empty all_auth. Role keys are overwritten, as in the
	 * Account overload.
	 */
	public void saveLoginIdentityInfo(LoginInfo auth) {
		LoginInfo.Auth firstAuth = loginInfo.all_auth.get(0);

		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(NODE_ID, firstAuth.node_id + "");
		mEditor.putString(JOB_ID, firstAuth.job_id + "");
		mEditor.putString(BUYER_ID, firstAuth.buyer_id + "");
		mEditor.putString(NODE_NAME, firstAuth.node_name);
		mEditor.putString(JOB_NAME, firstAuth.job_name);
		mEditor.putString(BUYER_NAME, firstAuth.buyer_name);

		mEditor.commit();

	}

	/**
	 * Copies each non-empty stored role value into Config. Where the stored value is empty, the
	 * current Config field is left as it was rather than cleared.
	 */
	public void setRoleInfo() {

		String node_id = getPreferences().getString(NODE_ID, "");
		String job_id = getPreferences().getString(JOB_ID, "");
		String buyer_id = getPreferences().getString(BUYER_ID, "");
		String node_name = getPreferences().getString(NODE_NAME, "");
		String job_name = getPreferences().getString(JOB_NAME, "");
		String buyer_name = getPreferences().getString(BUYER_NAME, "");

		if (!TextUtils.isEmpty(node_id)) {
			config.setNode_id(node_id);
		}

		if (!TextUtils.isEmpty(job_id)) {
			config.setJob_id(job_id);
		}

		if (!TextUtils.isEmpty(buyer_id)) {
			config.setBuyer_id(buyer_id);
		}

		if (!TextUtils.isEmpty(buyer_name)) {
			config.setBuyer_name(buyer_name);
		}

		if (!TextUtils.isEmpty(job_name)) {
			config.setJob_name(job_name);
		}

		if (!TextUtils.isEmpty(node_name)) {
			config.setNode_name(node_name);
		}
	}

	/**
	 * Static synchronized, so concurrent callers serialise on the class lock. The input is encoded
	 * with the platform default charset. Any exception, including a NullPointerException for a
	 * null src, is swallowed and the method returns null.
	 */
	public static synchronized String encryptMd5(String src) {
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(src.getBytes());
			byte[] data = digest.digest();

			StringBuffer buffer = new StringBuffer();
			for (byte b : data) {
				// Masking gives 0..255. Values below 0x10 get a leading "0" so that every byte
				// yields two hex digits and the result is always 32 characters. For example, byte
				// 0x0A gives "0a" and byte -1 gives "ff".
				if ((b & 0xFF) < 0x10) {
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(b & 0xFF));
			}

			result = buffer.toString();
		} catch (Exception e) {
		}
		return result;
	}
}
