/*
 * Shows one course assignment, passed in as a serializable AssignCourse, and builds the list of
 * accounts to dispatch it to. onAddAccount opens AssignAccountListFindActivity with type 1 and the
 * current account ids. onActivityResult replaces the adapter's rows with the accounts that come
 * back. onSubmit sends the class id, the dispatch id and the listed accounts' ids to submitAssign.
 * The adapter's data is the single shared selection that all three methods use.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.AssignInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.AssignedAccountAdapter;
import com.talmevex.android.trophy.widget.RoundImageDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class AssignCourseAccountActivity extends BaseActivity {

    private AssignedAccountAdapter mAdapter;
    private AssignInfo.AssignCourse mAssignInfo;
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    /**
     * Tags the picker launch. onActivityResult acts only on this code.
     */
    public static final int REQUEST_ACCOUNT_LIST= 100;

    /**
     * The course goes under "assignInfo", the key loadParams reads back.
     */
    public static void startActivity(Activity activity, AssignInfo.AssignCourse assignInfo){
        Intent intent = new Intent();
        intent.setClass(activity, AssignCourseAccountActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, AssignInfo.AssignCourse assignInfo, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, AssignCourseAccountActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @InjectView(R.id.course_img)
    ImageView mImageView;
    @InjectView(R.id.course_name)
    TextView mTextName;
    @InjectView(R.id.assign_time)
    TextView mTextTime;
    @InjectView(R.id.account_list)
    ListView mListView;
    @InjectView(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_course_account);
        showHomeButton();
        setTitle(R.string.activity_label_assign_course_account);
        ButterKnife.inject(this);
        // Runs after inject because renderViews and initListView use the bound views.
        initComponent();
    }

    private void loadParams() {
        mAssignInfo = (AssignInfo.AssignCourse)getIntent().getSerializableExtra("assignInfo");
        // The course must be present with a positive class_id and node_dispatch_class_id;
        // otherwise a toast is shown and the activity finishes.
        if(mAssignInfo == null || mAssignInfo.class_id <= 0 || mAssignInfo.node_dispatch_class_id<=0) {
            Toast.makeText(this, this.getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void renderViews(){
        // A non-empty URL is loaded into the view. Otherwise the bundled userpic bitmap is shown
        // as a RoundImageDrawable.
        if(!TextUtils.isEmpty(mAssignInfo.class_imageUrl)){
            TrophyImageLoader.displayImage(mAssignInfo.class_imageUrl, mImageView);
        } else {
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.userpic);
            Drawable drawable = new RoundImageDrawable(mBitmap);
            mImageView.setImageDrawable(drawable);
        }
        // A null or empty name is shown as "".
        mTextName.setText(TextUtils.isEmpty(mAssignInfo.class_name) ? "" : mAssignInfo.class_name);
    }

    private void initListView(){
        // This adapter's rows are the current selection, which onAddAccount and onSubmit read.
        mAdapter = new AssignedAccountAdapter(AssignCourseAccountActivity.this);
        mListView.setAdapter(mAdapter);
    }

    private void initComponent(){
        loadParams();
        renderViews();
        initListView();
    }

    @OnClick(R.id.add_account)
    void onAddAccount(){
        // The current rows' link ids are joined with commas, skipping the separator after the last
        // one. For example, ids 12, 7 and 30 give "12,7,30". With no rows, the picker opens
        // without a selection.
        StringBuffer sb = new StringBuffer();
        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        if(accounts == null || accounts.isEmpty()){
            AssignAccountListFindActivity.startActivityForResult(this,  mAssignInfo.class_id,1,REQUEST_ACCOUNT_LIST);
        } else {
            for (int i=0;i<accounts.size();i++) {
                sb.append(accounts.get(i).node_job_customer_link_id);
                if(i!=accounts.size()-1){
                    sb.append(",");
                }
            }
            AssignAccountListFindActivity.startActivityForResult(this,  mAssignInfo.class_id, 1, sb.toString(),REQUEST_ACCOUNT_LIST );
        }
    }

    @OnClick(R.id.submit)
    void onSubmit(){
        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        // With no rows, only a toast is shown and no request is sent.
        if (accounts == null || accounts.isEmpty()){
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
        } else {
            // class_id and dispatch_id come from the course. dispatchers holds each row's
            // node_job_customer_link_id in adapter order.
            Map<String, Object> params = new HashMap<>();
            params.put("class_id", mAssignInfo.class_id);
            params.put("dispatch_id", mAssignInfo.node_dispatch_class_id);

            List<Integer> dispatcher = new ArrayList<>();
            for (AssignAccountInfo.AssignAccount row : accounts) {
                dispatcher.add(row.node_job_customer_link_id);
            }
            params.put("dispatchers",dispatcher);

            ApiClient.taskService.submitAssign(params, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    // The callback can arrive after onDestroy, where ButterKnife.reset sets submit
                    // to null.
                    if (submit != null) {
                        submit.setBackgroundResource(R.drawable.button_blue_bg);
                        submit.setTextColor(getResources().getColor(R.color.blue_light));
                    }
                    Toast.makeText(AssignCourseAccountActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    // The result is RESULT_OK with no data, then the screen closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int error, String msg) {
                    // Failures only show a toast, so the user can submit again.
                    Toast.makeText(AssignCourseAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError e) {
                    Toast.makeText(AssignCourseAccountActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ACCOUNT_LIST:
                if(resultCode == RESULT_OK) {
                    // data is read only when RESULT_OK is returned.
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        @SuppressWarnings("unchecked")
                        ArrayList<AssignAccountInfo.AssignAccount> mChecked = (ArrayList<AssignAccountInfo.AssignAccount>)bundle.getSerializable(AssignAccountListFindActivity.PARAMETER_NAME);
                        if(mChecked == null || mChecked.isEmpty()){
                            // An empty pick hides the list and clears the adapter's rows, so a
                            // later submit sends none of them.
                            mListView.setVisibility(View.GONE);
                            mAdapter.setData(new ArrayList<AssignAccountInfo.AssignAccount>());
                        } else {
                            // The returned list replaces the adapter's rows rather than adding to
                            // them. The submit button is restyled with a blue background and white
                            // text.
                            mListView.setVisibility(View.VISIBLE);
                            mAdapter.setData(mChecked);
                            submit.setBackgroundResource(R.drawable.button_blue_bg);
                            submit.setTextColor(Color.WHITE);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the injected fields, which the submit callback
        // checks before touching the button.
        ButterKnife.reset(this);
    }
}
