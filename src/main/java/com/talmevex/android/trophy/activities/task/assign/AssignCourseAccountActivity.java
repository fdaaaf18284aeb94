/*
 * Assigns one course to chosen accounts. The course arrives as a Serializable extra under
 * "assignInfo", and its image and name are shown at the top. The add button opens
 * AssignAccountListFindActivity for result, and the list it returns replaces the adapter's data.
 * Submit sends the course's class and dispatch ids, together with each selected account's link id,
 * through taskService.submitAssign. On success it returns RESULT_OK to the caller and closes.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.assign.AssignedAccountAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.RoundImageDrawable;
import com.talmevex.android.trophy.model.task.AssignAccountInfo;
import com.talmevex.android.trophy.model.task.AssignInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 功能：课程指派到指定人员
 */
public class AssignCourseAccountActivity extends BaseActivity {

    /**
     * This request code is checked in onActivityResult to tell the picker's result apart.
     */
    public static final int REQUEST_ACCOUNT_LIST = 100;

    @Bind(R.id.course_img)
    ImageView mImageView;

    @Bind(R.id.course_name)
    TextView mTextName;

    @Bind(R.id.assign_time)
    TextView mTextTime;

    @Bind(R.id.account_list)
    ListView mListView;

    @Bind(R.id.submit)
    Button submit;

    private AssignedAccountAdapter mAdapter;
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<AssignAccountInfo.AssignAccount>();

    /**
     * Read from the intent in loadParams. It is null only when the extra is missing, and in that
     * case the activity is already finishing.
     */
    private AssignInfo.AssignCourse mAssignInfo;

    /**
     * 运用Bundle方式jump跳转
     *
     * @param assignInfo
     */
    public static void startActivity(Activity activity, AssignInfo.AssignCourse assignInfo) {
        // Uses the same "assignInfo" key that loadParams reads, so both start methods feed the
        // same validation.
        Intent intent = new Intent();
        intent.setClass(activity, AssignCourseAccountActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    /**
     * Use this variant when the caller needs to know about a successful submit, because onSuccess
     * sets RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, AssignInfo.AssignCourse assignInfo,
                                              int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignCourseAccountActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_course_account);
        showHomeButton();
        setTitle(R.string.activity_label_assign_course_account);
        // Binding must come before initComponent, because renderViews and initListView use the
        // bound fields.
        ButterKnife.bind(this);
        initComponent();
    }

    private void loadParams() {
        mAssignInfo = (AssignInfo.AssignCourse) getIntent().getSerializableExtra("assignInfo");
        // Both ids must be positive, because onSubmit sends them as class_id and dispatch_id. For
        // example, class_id 0 shows the load error toast and closes the screen.
        if (mAssignInfo == null || mAssignInfo.class_id <= 0
                || mAssignInfo.node_dispatch_class_id <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT)
                    .show();
            // finish() does not stop onCreate, so control returns to initComponent, which checks
            // for null before rendering.
            finish();
        }
    }

    private void renderViews() {
        // A remote image is loaded by the application's image loader. Without a URL, the bundled
        // userpic is decoded and shown through RoundImageDrawable.
        if (!TextUtils.isEmpty(mAssignInfo.class_imageUrl)) {
            TrophyApplication.getInstance().getImageLoader().displayImage(mAssignInfo.class_imageUrl, mImageView);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.userpic);
            mImageView.setImageDrawable(new RoundImageDrawable(bitmap));
        }
        mTextName.setText( TextUtils.isEmpty(mAssignInfo.class_name) ? "" : mAssignInfo.class_name);
    }

    private void initListView() {
        // The adapter starts empty, and its data is filled only from picker results in
        // onActivityResult.
        mAdapter = new AssignedAccountAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void initComponent() {
        loadParams();
        // Without the extra the activity is already finishing; nothing to render
        if (mAssignInfo != null) {
            renderViews();
        }
        initListView();
    }

    @OnClick(R.id.add_account)
    void onAddAccount() {
        // Joins the selected link ids with commas and no trailing separator. For example, ids 12,
        // 7 and 30 give "12,7,30", which is passed to the picker with the class id.
        StringBuffer sb = new StringBuffer();
        final List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        if (accounts != null && !accounts.isEmpty()) {
            for (int i = 0; i < accounts.size(); i++) {
                sb.append(accounts.get(i).node_job_customer_link_id);
                if (i != accounts.size() - 1) {
                    sb.append(",");
                }
            }
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 1,
                    sb.toString(), REQUEST_ACCOUNT_LIST);
        } else {
            // With no selection, the overload without an id string is used.
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 1,
                    REQUEST_ACCOUNT_LIST);
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        final List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        // With nothing selected, no request is sent and only a toast is shown.
        if (accounts == null || accounts.isEmpty()) {
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body is built like this example: {class_id: 5, dispatch_id: 9, dispatchers:
        // [12, 7]}. The dispatchers are taken in the adapter's order.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("class_id", mAssignInfo.class_id);
        map.put("dispatch_id", mAssignInfo.node_dispatch_class_id);
        List<Integer> dispatchers = new ArrayList<Integer>();
        for(AssignAccountInfo.AssignAccount info : accounts) {
            dispatchers.add(Integer.valueOf(info.node_job_customer_link_id));
        }
        map.put("dispatchers", dispatchers);
        ApiClient.taskService.submitAssign(map, new HttpRequestCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                // The response can arrive after onDestroy has unbound and nulled submit, so the
                // view is touched only while it is still bound.
                if (submit != null) {
                    submit.setBackgroundResource(R.drawable.button_blue_bg);
                    submit.setTextColor(getResources().getColor(R.color.white));
                }
                Toast.makeText(AssignCourseAccountActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                // The caller sees RESULT_OK. AssignCourseActivity reloads its list from page 1
                // when this arrives for request 101.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On a server error or a network failure the screen stays open with the selection
                // intact, so the user can submit again.
                Toast.makeText(AssignCourseAccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(AssignCourseAccountActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the whole selection with the picker's "ACCOUNT_INFO" list. An empty list hides the
     * list view and clears the adapter, so submit has no earlier selection to send.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACCOUNT_LIST && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                @SuppressWarnings("unchecked")
                List<AssignAccountInfo.AssignAccount> accounts =
                        (ArrayList<AssignAccountInfo.AssignAccount>) bundle
                            .getSerializable("ACCOUNT_INFO");
                if (accounts != null && !accounts.isEmpty()) {
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setData(accounts);
                    // The submit button gets its active blue style once a non-empty selection
                    // arrives.
                    submit.setBackgroundResource(R.drawable.button_blue_bg);
                    submit.setTextColor(Color.WHITE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mAdapter.setData(new ArrayList<AssignAccountInfo.AssignAccount>());
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Leaving through the home button sets no result, so a caller waiting for a result
                // does not get RESULT_OK.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which is why the submit callback checks for null.
        ButterKnife.unbind(this);
    }

}
