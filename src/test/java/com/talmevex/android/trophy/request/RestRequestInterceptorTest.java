package com.talmevex.android.trophy.request;

import com.talmevex.android.trophy.BackendTestCase;
import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.talmevex.android.trophy.request.utils.Config;
import com.talmevex.android.trophy.request.utils.RestRequestInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;

@RunWith(RobolectricTestRunner.class)
public class RestRequestInterceptorTest extends BackendTestCase {

    @Test
    public void configWinsAndStoredPreferencesFillTheRest() {
        Context context = app;
        context.getSharedPreferences(RestRequestInterceptor.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", "stored-token").putString("node_id", "7").putString("buyer_id", "3").commit();
        Config config = new Config();
        config.setToken("config-token");
        config.setJob_id("12");
        RestRequestInterceptor interceptor = new RestRequestInterceptor(context);
        interceptor.setConfig(config);

        final Map<String, String> headers = new HashMap<String, String>();
        interceptor.intercept(new RequestInterceptor.RequestFacade() {
            public void addHeader(String name, String value) { headers.put(name, value); }
            public void addPathParam(String name, String value) { }
            public void addEncodedPathParam(String name, String value) { }
            public void addQueryParam(String name, String value) { }
            public void addEncodedQueryParam(String name, String value) { }
        });

        assertEquals("config-token", headers.get("token"));
        assertEquals("12", headers.get("job_id"));
        assertEquals("7", headers.get("node_id"));
        assertEquals("3", headers.get("buyer_id"));
        assertEquals("", headers.get("customer_id"));
        assertEquals("2.1", headers.get("app_version"));
    }
}
