/*
 * Adds a fixed set of headers to every outgoing Retrofit request. For each of six session keys it
 * sends the Config value if that value is non-empty, and otherwise the value stored under the same
 * key in the account preferences. It then appends an app_version header. The application passes
 * its own Config object through setConfig, so later changes to that object show up in the next
 * request's headers.
 */
package com.talmevex.android.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import retrofit.RequestInterceptor;

public class RestRequestInterceptor implements RequestInterceptor {
    /**
     * Same string as the application's preference name, so this reads the file the application
     * writes.
     */
    public static final String PREFERENCES_NAME = "com.talmevex.android.trophy.preferences_name.account";
    public static final String ACCESS_DEVICE_TYPE = "access_device_type";
    public static final String TOKEN = "token";
    public static final String BUYER_ID = "buyer_id";
    public static final String NODE_ID = "node_id";
    public static final String JOB_ID = "job_id";
    public static final String CUSTOMER_ID = "customer_id";

    public static final String VERSION_CODE = "2.1";

    /**
     * Used until setConfig replaces it. The default instance is empty, so every header falls back
     * to preferences.
     */
    private Config config = new Config();

    public void setConfig(Config config) {
        this.config = config;
    }

    public RestRequestInterceptor(Context context) {
        mContext = context;
    }

    private Context mContext;

    @Override
    public void intercept(RequestFacade request) {
        addHeaders(request);
    }

    /**
     * Preferences are opened on each call, so values saved since the last request are picked up. A
     * header is added even when both sources are empty: with an empty config token and no stored
     * token, the token header is sent with an empty value.
     */
    private void addHeaders(RequestFacade request) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Values from the config win; stored preferences are the fallback
        if (!TextUtils.isEmpty(config.getAccess_device_type())) {
            request.addHeader(ACCESS_DEVICE_TYPE, config.getAccess_device_type());
        } else {
            request.addHeader(ACCESS_DEVICE_TYPE, mSharedPreferences.getString(ACCESS_DEVICE_TYPE, ""));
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
        request.addHeader("app_version", VERSION_CODE);
    }
}
