/*
 * Sets up the app process and holds the signed-in session. Startup initialises the map, image,
 * preference, API, database, push and crash-handling helpers and stores a static instance. Session
 * values (token, push prefix, and customer, node, job and buyer ids and names) live in an
 * in-memory Config backed by one SharedPreferences file. The getters read Config first, fall back
 * to the file, and copy what they read back into Config. The setLoginInfo methods fill Config and
 * the saveLoginInfo methods write the file; the same Config object is handed to the request
 * interceptor, so its headers track these values.
 */
package com.talmevex.android.trophy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.model.Account;
import com.talmevex.android.api.model.LoginInfo;
import com.talmevex.android.api.utils.Config;
import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.preferences.Preferences;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * TrophyApplication Class
 */
public class TrophyApplication extends Application {
    /**
     * Holds the same string as the interceptor's preference name, so both classes read and write
     * the same keys in this file.
     */
    public static final String PREFERENCES_NAME = "com.talmevex.android.trophy.preferences_name.account";
    public static final String DATA_URL = "/data/data/";
    public static final String SHARED_RED = "redInfo";
    public static final String SHARED_RED_XML = "redInfo.xml";

    /**
     * These key strings double as header names in the interceptor, so a value saved under a key
     * here is sent under the same name.
     */
    public static final String ACCESS_DEVICE_TYPE = "access_device_type";
    public static final String TOKEN = "token";
    public static final String BUYER_ID = "buyer_id";
    public static final String NODE_ID = "node_id";
    public static final String JOB_ID = "job_id";
    public static final String CUSTOMER_ID = "customer_id";

    /**
     * Same string as the JPush alias prefix constant in the constants class.
     */
    public static final String JPUSH_PREFIX = "jpush_prefix";
    public static final String BUYER_NAME = "buyer_name";
    public static final String NODE_NAME = "node_name";
    public static final String JOB_NAME = "job_name";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String KEY_TEST = "test";
    public static final String KEY_GONGGAO = "bb";
    public static final String KEY_CHECKLIST = "checklist";
    public static final String KEY_CLASS = "classes";
    /**
     * 判断是否登录成功
     */
    public static boolean logined = false;

    private LoginInfo loginInfo;

    /**
     * Null until onCreate runs, so getPreferences and getmShared fail if called earlier.
     */
    public static TrophyApplication getInstance() {
        return trophyApplicationInstance;
    }

    /**
     * Lazily opens the account file through the static instance. onCreate also fills this field,
     * so after startup it returns the cached object.
     */
    public SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = TrophyApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }

    private SharedPreferences mPreferences = null;
    /**
     * Second preference file, named by SHARED_RED, opened lazily by getmShared and eagerly in
     * onCreate.
     */
    private SharedPreferences mShared = null;

    public SharedPreferences getmShared() {
        if (mShared == null) {
            mShared = TrophyApplication.getInstance().getSharedPreferences(SHARED_RED, Context.MODE_PRIVATE);
        }
        return mShared;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        trophyApplicationInstance = this;
        TrophyImageLoader.init(this);
        Preferences.loadDefaults();
        ApiClient.init(this);
        // Passes this Config object itself, so setters called on it later change the headers of
        // later requests without another setConfig call.
        ApiClient.interceptor.setConfig(config);
        // 数据库创建的执行初始化操作
        DatabaseHelper.getHelper(this);
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        // Filled eagerly because both saveLoginInfo methods call mPreferences.edit() directly
        // instead of going through getPreferences.
        if (mPreferences == null)
            mPreferences = this.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
        if (mShared == null)
            mShared = this.getSharedPreferences(SHARED_RED, Context.MODE_PRIVATE);

        // 获取CrashHandler实例
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private static TrophyApplication trophyApplicationInstance;
    private Map<String, Handler> handlers = new HashMap<>();

    /**
     * Handlers are kept by string key for the whole process; the null check only matters if the
     * field is ever cleared.
     */
    public Map<String, Handler> getHandlers() {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        return handlers;
    }

    /**
     * First source for session values; an empty or missing entry makes the getters read the
     * preference file.
     */
    private Config config = new Config();


    public Config getConfig() {
        return config;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the image loader's memory cache when the system reports low memory.
        TrophyImageLoader.clearMemoryCache();
    }

    /**
     * Returns the held LoginInfo only when it has a customer with both id and name set. Otherwise
     * it builds a new one carrying just the stored customer id and name, each defaulting to an
     * empty string. That object is not kept in the field, so a later call rebuilds it.
     */
    public LoginInfo getLoginInfo() {
        LoginInfo tmp = null;
        if (loginInfo == null || loginInfo.customer == null
                || TextUtils.isEmpty(loginInfo.customer.customer_id) || TextUtils.isEmpty(loginInfo.customer.name)) {
            SharedPreferences preferences = getPreferences();
            tmp = new LoginInfo();
            LoginInfo.Customer customer = new LoginInfo.Customer();
            customer.customer_id = preferences.getString(CUSTOMER_ID, "");
            customer.name = preferences.getString(CUSTOMER_NAME, "");
            tmp.setCustomer(customer);
        } else {
            tmp = loginInfo;
        }
        return tmp;
    }

    /**
     * Every getter below follows this pattern: a non-empty Config value wins; otherwise the stored
     * value (default empty) is read and written into Config. Example: with a null Config prefix
     * and a stored prefix p1, the call returns p1 and sets Config to p1, so the next call skips
     * the file. If the stored value is empty too, the file is read again on each call.
     */
    public String getPushPrefix() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getJpush_prefix())) {
            tmp = config.getJpush_prefix();
        } else {
            tmp = getPreferences().getString(JPUSH_PREFIX, "");
            if (null == config) {
                config = new Config();
            }
            config.setJpush_prefix(tmp);
        }
        return tmp;
    }

    public String getToken() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getToken())) {
            tmp = config.getToken();
        } else {
            tmp = getPreferences().getString(TOKEN, "");
            if (null == config) {
                config = new Config();
            }
            config.setToken(tmp);
        }
        return tmp;
    }

    public String getAccessDeviceType() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getAccess_device_type())) {
            tmp = config.getAccess_device_type();
        } else {
            tmp = getPreferences().getString(ACCESS_DEVICE_TYPE, "");
            if (null == config) {
                config = new Config();
            }
            config.setAccess_device_type(tmp);
        }
        return tmp;
    }

    public String getBuyerId() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getBuyer_id())) {
            tmp = config.getBuyer_id();
        } else {
            tmp = getPreferences().getString(BUYER_ID, "");
            if (null == config) {
                config = new Config();
            }
            config.setBuyer_id(tmp);
        }
        return tmp;
    }

    public String getNodeId() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getNode_id())) {
            tmp = config.getNode_id();
        } else {
            tmp = getPreferences().getString(NODE_ID, "");
            if (null == config) {
                config = new Config();
            }
            config.setNode_id(tmp);
        }
        return tmp;
    }

    public String getJobId() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getJob_id())) {
            tmp = config.getJob_id();
        } else {
            tmp = getPreferences().getString(JOB_ID, "");
            if (null == config) {
                config = new Config();
            }
            config.setJob_id(tmp);
        }
        return tmp;
    }


    public String getCustomerId() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getCustomer_id())) {
            tmp = config.getCustomer_id();
        } else {
            tmp = getPreferences().getString(CUSTOMER_ID, "");
            if (null == config) {
                config = new Config();
            }
            config.setCustomer_id(tmp);
        }
        return tmp;
    }


    public String getCustomerName() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getCustomer_name())) {
            tmp = config.getCustomer_name();
        } else {
            tmp = getPreferences().getString(CUSTOMER_NAME, "");
            if (null == config) {
                config = new Config();
            }
            config.setCustomer_name(tmp);
        }
        return tmp;
    }

    public String getNodeName() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getNode_name())) {
            tmp = config.getNode_name();
        } else {
            tmp = getPreferences().getString(NODE_NAME, "");
            if (null == config) {
                config = new Config();
            }
            config.setNode_name(tmp);
        }
        return tmp;
    }

    public String getJobName() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getJob_name())) {
            tmp = config.getJob_name();
        } else {
            tmp = getPreferences().getString(JOB_NAME, "");
            if (null == config) {
                config = new Config();
            }
            config.setJob_name(tmp);
        }
        return tmp;
    }

    public String getBuyerName() {
        String tmp = null;
        if (null != config && !TextUtils.isEmpty(config.getBuyer_name())) {
            tmp = config.getBuyer_name();
        } else {
            tmp = getPreferences().getString(BUYER_NAME, "");
            if (null == config) {
                config = new Config();
            }
            config.setBuyer_name(tmp);
        }
        return tmp;
    }

    /**
     * Stores the argument, then fills Config only when the first auth entry and the customer are
     * non-null; otherwise Config keeps its old values. Token, push prefix and customer fields
     * always come from the login result. Each node, job and buyer id and name comes from the file
     * when a non-empty value is stored there, and from the first auth entry only if not. This
     * keeps a role saved earlier through saveLoginInfo(Account) across a new login. The argument
     * must be non-null.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        if (loginInfo.all_auth != null && loginInfo.all_auth.size() > 0 &&
                loginInfo.all_auth.get(0) != null && loginInfo.customer != null) {
            config.setToken(loginInfo.token);
            config.setJpush_prefix(loginInfo.jpush_prefix);
            config.setCustomer_id(loginInfo.customer.customer_id);
            config.setCustomer_name(loginInfo.customer.name);
            config.setAccess_device_type("Android");
            String nodeid = getPreferences().getString(NODE_ID, "");
            String nodeName = getPreferences().getString(NODE_NAME, "");
            String jobId = getPreferences().getString(JOB_ID, "");
            String jobName = getPreferences().getString(JOB_NAME, "");
            String buyerId = getPreferences().getString(BUYER_ID, "");
            String buyerName = getPreferences().getString(BUYER_NAME, "");

            if (!TextUtils.isEmpty(nodeid)) {
                config.setNode_id(nodeid);
            } else {
                config.setNode_id(loginInfo.all_auth.get(0).node_id);
            }
            if (!TextUtils.isEmpty(jobId)) {
                config.setJob_id(jobId);
            } else {
                config.setJob_id(loginInfo.all_auth.get(0).job_id);
            }
            if (!TextUtils.isEmpty(buyerId)) {
                config.setBuyer_id(buyerId);
            } else {
                config.setBuyer_id(loginInfo.all_auth.get(0).buyer_id);
            }
            if (!TextUtils.isEmpty(buyerName)) {
                config.setBuyer_name(buyerName);
            } else {
                config.setBuyer_name(loginInfo.all_auth.get(0).buyer_name);
            }
            if (!TextUtils.isEmpty(jobName)) {
                config.setJob_name(jobName);
            } else {
                config.setJob_name(loginInfo.all_auth.get(0).job_name);
            }

            if (!TextUtils.isEmpty(nodeName)) {
                config.setNode_name(nodeName);
            } else {
                config.setNode_name(loginInfo.all_auth.get(0).node_name);
            }
        }
    }

    /**
     * Mirrors setLoginInfo for the file: session fields are always overwritten, role fields only
     * when nothing is stored yet. It reads the first auth entry and the customer without checks,
     * so all_auth must be non-empty and customer non-null. Reads go through getPreferences and the
     * edit through mPreferences, which are the same object once onCreate has run. commit writes
     * synchronously before returning.
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        LoginInfo.Auth authInfo = loginInfo.all_auth.get(0);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(TOKEN, loginInfo.token);
        mEditor.putString(JPUSH_PREFIX, loginInfo.jpush_prefix);
        mEditor.putString(CUSTOMER_ID, loginInfo.customer.customer_id);
        mEditor.putString(CUSTOMER_NAME, loginInfo.customer.name);
        mEditor.putString(ACCESS_DEVICE_TYPE, "Android");
        String nodeid = getPreferences().getString(NODE_ID, "");
        String nodeName = getPreferences().getString(NODE_NAME, "");
        String jobId = getPreferences().getString(JOB_ID, "");
        String jobName = getPreferences().getString(JOB_NAME, "");
        String buyerId = getPreferences().getString(BUYER_ID, "");
        String buyerName = getPreferences().getString(BUYER_NAME, "");

        if (TextUtils.isEmpty(nodeid)) {
            mEditor.putString(NODE_ID, authInfo.node_id);
        }

        if (TextUtils.isEmpty(nodeName)) {
            mEditor.putString(NODE_NAME, authInfo.node_name);
        }

        if (TextUtils.isEmpty(jobId)) {
            mEditor.putString(JOB_ID, authInfo.job_id);
        }

        if (TextUtils.isEmpty(jobName)) {
            mEditor.putString(JOB_NAME, authInfo.job_name);
        }

        if (TextUtils.isEmpty(buyerId)) {
            mEditor.putString(BUYER_ID, authInfo.buyer_id);
        }

        if (TextUtils.isEmpty(buyerName)) {
            mEditor.putString(BUYER_NAME, authInfo.buyer_name);
        }
        mEditor.commit();
    }

    /**
     * Overwrites the role fields in Config unconditionally, unlike the LoginInfo variant. Ids
     * become strings by concatenation with an empty string. A null account leaves Config
     * unchanged.
     */
    public void setLoginInfo(Account account) {
        if (null != account) {
            config.setNode_id(account.node_id + "");
            config.setJob_id(account.job_id + "");
            config.setBuyer_id(account.buyer_id + "");
            config.setBuyer_name(account.buyer_name);
            config.setJob_name(account.job_name);
            config.setNode_name(account.node_name);
        }
    }

    /**
     * Replaces any stored role fields in the file. Calling this together with
     * setLoginInfo(Account) switches the active role both in memory and on disk. The account must
     * be non-null.
     */
    public void saveLoginInfo(Account account) {

        SharedPreferences.Editor mEditor = mPreferences.edit();

        mEditor.putString(NODE_ID, account.node_id + "");
        mEditor.putString(JOB_ID, account.job_id + "");
        mEditor.putString(BUYER_ID, account.buyer_id + "");
        mEditor.putString(NODE_NAME, account.node_name);
        mEditor.putString(JOB_NAME, account.job_name);
        mEditor.putString(BUYER_NAME, account.buyer_name);
        mEditor.commit();
    }

    /**
     * Copies each non-empty stored role value into Config; a key with nothing stored leaves the
     * matching Config field as it was.
     */
    public void setRoleInfo() {
        String nodeid = getPreferences().getString(NODE_ID, "");
        String jobId = getPreferences().getString(JOB_ID, "");
        String buyerId = getPreferences().getString(BUYER_ID, "");
        String nodeName = getPreferences().getString(NODE_NAME, "");
        String jobName = getPreferences().getString(JOB_NAME, "");
        String buyerName = getPreferences().getString(BUYER_NAME, "");

        if (!TextUtils.isEmpty(nodeid)) {
            config.setNode_id(nodeid);
        }
        if (!TextUtils.isEmpty(jobId)) {
            config.setJob_id(jobId);
        }
        if (!TextUtils.isEmpty(buyerId)) {
            config.setBuyer_id(buyerId);
        }
        if (!TextUtils.isEmpty(buyerName)) {
            config.setBuyer_name(buyerName);
        }
        if (!TextUtils.isEmpty(jobName)) {
            config.setJob_name(jobName);
        }
        if (!TextUtils.isEmpty(nodeName)) {
            config.setNode_name(nodeName);
        }
    }


    /**
     * Returns the MD5 digest of the string's bytes in the default charset as 32 lowercase hex
     * digits. Returns null if anything throws, including for a null argument.
     */
    public static synchronized String encryptMd5(String src) {
        try {
            int ch;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes());
            byte[] data = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : data) {
                // Masking turns the signed byte into 0 to 255: byte -1 becomes 255, written ff.
                ch = 0x00ff & b;

                // Pads single-digit values so each byte gives two characters: 10 becomes a,
                // written 0a.
                if (ch < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch));

            }
            return sb.toString();
        } catch (Exception e) {

        }
        return null;
    }
}
