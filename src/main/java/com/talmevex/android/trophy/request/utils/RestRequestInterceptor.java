package com.talmevex.android.trophy.request.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import retrofit.RequestInterceptor;

/**
 * 描述: 封装所有Retrofit请求的拦截器
 */
public class RestRequestInterceptor implements RequestInterceptor {

    private Context mContext;

    /**
     * Starts as an empty Config, so until setConfig is called every header comes from
     * SharedPreferences.
     */
    private Config config = new Config();

    public static final String PREFERENCES_NAME = "com.talmevex.android.trophy.preferences_name.account";

    public static final String ACCESS_DEVICE_TYPE = "access_device_type";

    public static final String DEVICE_ID = "device_id";

    public static final String BUYER_ID = "buyer_id";

    public static final String TOKEN = "token";

    public static final String JOB_ID = "job_id";

    public static final String NODE_ID = "node_id";

    public static final String VERSION_CODE = "2.1";//客户端版本号

    public static final String CUSTOMER_ID = "customer_id";

    /**
     * The context is kept and read on every request, so it must stay usable for as long as this
     * interceptor is installed.
     */
    public RestRequestInterceptor(Context context) {
        mContext = context;
    }


    /**
     * 进入请求时设置的config参数
     * @param config
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public void intercept(RequestFacade request) {
        addHeaders(request);
    }

    /**
     * 在请求中添加所需要的头部字段
     *
     * @param request
     */
    private void addHeaders(RequestFacade request) {
        // Every header falls back to the value stored under the same key in this preferences file,
        // so the constant names double as header names and preference keys.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, 0);

        // A non-empty value in the config always wins over the stored one. A missing stored value
        // still sends the header, with an empty string.
        if (!TextUtils.isEmpty(config.getAccess_device_type())) {
            request.addHeader(ACCESS_DEVICE_TYPE, config.getAccess_device_type());
        } else {
            request.addHeader(ACCESS_DEVICE_TYPE, mSharedPreferences.getString(ACCESS_DEVICE_TYPE, ""));
        }

        if (!TextUtils.isEmpty(config.getDeviceID())) {
            request.addHeader(DEVICE_ID, config.getDeviceID());
        } else {
            request.addHeader(DEVICE_ID, mSharedPreferences.getString(DEVICE_ID, ""));
        }

        if (!TextUtils.isEmpty(config.getToken())) {
            request.addHeader(TOKEN, config.getToken());
        } else {
            request.addHeader(TOKEN, mSharedPreferences.getString(TOKEN, ""));
        }

        if (!TextUtils.isEmpty(config.getBuyer_id())) {
            request.addHeader(BUYER_ID, config.getBuyer_id());
        } else {
            request.addHeader(BUYER_ID, mSharedPreferences.getString(BUYER_ID, ""));
        }

        if (!TextUtils.isEmpty(config.getNode_id())) {
            request.addHeader(NODE_ID, config.getNode_id());
        } else {
            request.addHeader(NODE_ID, mSharedPreferences.getString(NODE_ID, ""));
        }

        if (!TextUtils.isEmpty(config.getJob_id())) {
            request.addHeader(JOB_ID, config.getJob_id());
        } else {
            request.addHeader(JOB_ID, mSharedPreferences.getString(JOB_ID, ""));
        }

        if (!TextUtils.isEmpty(config.getCustomer_id())) {
            request.addHeader(CUSTOMER_ID, config.getCustomer_id());
        } else {
            request.addHeader(CUSTOMER_ID, mSharedPreferences.getString(CUSTOMER_ID, ""));
        }

        // Sent on every request regardless of config or stored values.
        request.addHeader("app_version", VERSION_CODE);

    }

}
