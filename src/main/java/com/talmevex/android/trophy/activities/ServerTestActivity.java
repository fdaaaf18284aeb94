/*
 * Provides a test screen that sends one request of a chosen HTTP method to the server test service
 * and prints the outcome. initActivityData fills in fixed query, form-field and body values and
 * the list of request types. initActivityView binds the views, builds the progress dialog and
 * feeds that list to the spinner, and refreshActivityView shows the URL and a text dump of the
 * values. The spinner listener stores the chosen type in requestType, bConfirm switches on it to
 * pick the service call, and the shared httpRequestCallback closes the dialog and appends the
 * result.
 */
package com.talmevex.android.trophy.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class ServerTestActivity extends BaseActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ServerTestActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.etUrl) EditText etUrl;
    @InjectView(R.id.etRequestParamer) EditText etRequestParamer;
    @InjectView(R.id.sRequestType) Spinner sRequestType;

    @InjectView(R.id.tvRequestResult) TextView tvRequestResult;

    private Dialog mLoadingDialog;

    private String requestUrl;
    private String[] supportRequestType;

    private String requestType = "";

    /**
     * The query values are sent by the GET, DELETE and HEAD calls, the field values by POST, PUT
     * and PATCH, and testBodyMap by the three _BODY variants.
     */
    private int testQueryNunber;
    private String testQueryString;
    private boolean testQueryBoolean;
    private Map testBodyMap;
    private int testFieldNunber;
    private String testFieldString;
    private boolean testFieldBoolean;

    /**
     * Shared by every request; each outcome cancels the loading dialog and appends one line:
     * onSuccess with the data, onError with the server's message and onFailure with the
     * exception's message.
     */
    private HttpRequestCallback<Object> httpRequestCallback = new HttpRequestCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
            mLoadingDialog.cancel();
            tvRequestResult.append("\n请求成功：" + data.toString());
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            mLoadingDialog.cancel();
            tvRequestResult.append("\n请求成功，结果失败：" + errorMsg);
        }

        @Override
        public void onFailure(RetrofitError error) {
            mLoadingDialog.cancel();
            tvRequestResult.append("\n异常：" + error.getMessage());
        }
    };

    private AdapterView.OnItemSelectedListener sRequestTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes supportRequestType directly because the spinner's adapter is built
            // from that same array.
            requestType = supportRequestType[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            requestType = supportRequestType[0];
        }
    };

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.bConfirm)
    void bConfirm() {
        tvRequestResult.setText("请求开始，请求类型：" + requestType);
        mLoadingDialog.show();
        // Each case label matches one entry of supportRequestType, which is where requestType
        // comes from.
        switch (requestType) {
            case "GET":
                ApiClient.serverTestService.serverTestGet(testQueryNunber, testQueryString, testQueryBoolean, httpRequestCallback);
                break;
            case "POST":
                ApiClient.serverTestService.serverTestPost(testFieldNunber, testFieldString, testFieldBoolean, httpRequestCallback);
                break;
            case "POST_BODY":
                ApiClient.serverTestService.serverTestPostBody(testBodyMap, httpRequestCallback);
                break;
            case "PUT":
                ApiClient.serverTestService.serverTestPut(testFieldNunber, testFieldString, testFieldBoolean, httpRequestCallback);
                break;
            case "PUT_BODY":
                ApiClient.serverTestService.serverTestPutBody(testBodyMap, httpRequestCallback);
                break;
            case "DELETE":
                ApiClient.serverTestService.serverTestDelete(testQueryNunber, testQueryString, testQueryBoolean, httpRequestCallback);
                break;
            case "HEAD":
                ApiClient.serverTestService.serverTestHead(testQueryNunber, testQueryString, testQueryBoolean, httpRequestCallback);
                break;
            case "PATCH":
                ApiClient.serverTestService.serverTestPatch(testFieldNunber, testFieldString, testFieldBoolean, httpRequestCallback);
                break;
            case "PATCH_BODY":
                ApiClient.serverTestService.serverTestPatchBody(testBodyMap, httpRequestCallback);
                break;
        }
    }

    @Override
    protected void initActivityData() {
        super.initActivityData();

        requestUrl = "http://api.example:8899/api/server_test/server_test";

        // Order matters: index 0, GET, is the default requestType and the entry that
        // refreshActivityView selects.
        supportRequestType = new String[]{
                "GET",
                "DELETE",
                "HEAD",

                "POST",
                "POST_BODY",
                "PUT",
                "PUT_BODY",
                "PATCH",
                "PATCH_BODY",
        };

        requestType = supportRequestType[0];

        testQueryNunber = 100;
        testQueryString = "testQueryString汉字";
        testQueryBoolean = true;

        // The double-brace form makes an anonymous HashMap subclass whose instance initializer
        // puts five entries, mixing a number, a string, a boolean and two arrays for the body
        // requests.
        testBodyMap = new HashMap<String, Object>() {{
            put("testBodyMapNumber", 200);
            put("testBodyMapString", "testBodyMapString汉字");
            put("testBodyMapBoolean", false);
            put("testBodyMapIntArray", new int[] {1, 2});
            put("testBodyMapStringArray", new String[] {"a", "b"});
        }};

        testFieldNunber = 300;
        testFieldString = "testFieldString汉字";
        testFieldBoolean = true;
    }

    @Override
    protected void setActivityView() {
        super.setActivityView();
        setContentView(R.layout.activity_server_test);
    }

    @Override
    protected void initActivityView() {
        super.initActivityView();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Views are bound after the action bar setup and before any of them is used;
        // initActivityData must already have filled supportRequestType before the spinner adapter
        // below is built.
        ButterKnife.inject(this);

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        // The URL and parameter boxes are display-only; the values they show are fixed in
        // initActivityData.
        etUrl.setEnabled(false);
        etRequestParamer.setEnabled(false);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, supportRequestType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sRequestType.setAdapter(adapter);
        sRequestType.setOnItemSelectedListener(sRequestTypeListener);
    }

    @Override
    protected void refreshActivityView() {
        super.refreshActivityView();
        setTitle("REST测试程序");

        etUrl.setText(requestUrl);
        etRequestParamer.setText(getParamerString());
        // Selecting index 0 with animation puts the spinner on GET.
        sRequestType.setSelection(0, true);

    }

    @Override
    protected void initActivityOver() {
        super.initActivityOver();
    }

    /**
     * Lays out every test value on its own line inside braces for display in etRequestParamer;
     * testBodyMap is rendered by its own toString.
     */
    private String getParamerString() {
        return "ServerTestActivity{\n" +
                "    testQueryNunber=" + testQueryNunber + "\n" +
                "    testQueryString='" + testQueryString + '\'' + "\n" +
                "    testQueryBoolean=" + testQueryBoolean + "\n" +
                "    testBodyMap=" + testBodyMap + "\n" +
                "    testFieldNunber=" + testFieldNunber + "\n" +
                "    testFieldString='" + testFieldString + '\'' + "\n" +
                "    testFieldBoolean=" + testFieldBoolean + "\n" +
                '}';
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item after calling super, and closes the screen only when the item
        // is the home button.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return true;
    }
}
