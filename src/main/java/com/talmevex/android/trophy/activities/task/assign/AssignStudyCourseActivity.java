/*
 * Lets the user choose accounts to receive a study course, optionally set a deadline, and send the
 * assignment to the server. onCreate binds the views first. loadParams then reads the course from
 * the "assignInfo" extra and closes the screen when the course or its ids are invalid. Only after
 * that are the course header and the account list set up. Chosen accounts return through
 * onActivityResult into mAdapter, which onAddAccount and onSubmit both read as the current
 * selection. The check box decides whether a deadline is required and sent.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class AssignStudyCourseActivity extends BaseActivity{
    @Bind(R.id.course_img)
    ImageView mImageView;
    @Bind(R.id.course_name)
    TextView mTextName;
    @Bind(R.id.assign_time)
    TextView mTextTime;
    @Bind(R.id.account_list)
    ListView mListView;
    @Bind(R.id.check_btn)
    CheckBox mCheckBox;
    @Bind(R.id.select_date)
    EditText mEditDate;
    @Bind(R.id.submit)
    Button submit;

    /**
     * Holds the current account selection. Its data is replaced only in onActivityResult and is
     * read by onAddAccount and onSubmit.
     */
    private AssignedAccountAdapter mAdapter;
    /**
     * Request code passed to the account finder. onActivityResult ignores any result that arrives
     * under a different code.
     */
    public static final int REQUEST_ACCOUNT_LIST = 100;
    /**
     * Read once when the activity is constructed, so the picker opens on that day's year, month
     * and date.
     */
    private final Calendar cd = Calendar.getInstance();
    /**
     * Created on the first onDatePick call and reused afterwards rather than rebuilt.
     */
    private Dialog mDatePicker;
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    private AssignInfo.AssignCourse mAssignInfo;

    /**
     * Both starters store the course under "assignInfo", the key loadParams reads. This one
     * expects no result back.
     */
    public static void startActivity(Activity context, AssignInfo.AssignCourse assignInfo) {
        Intent intent = new Intent();
        intent.setClass(context, AssignStudyCourseActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Use this one when the caller wants RESULT_OK back, which onSubmit sets after a successful
     * submit.
     */
    public static void startActivityForResult(Activity context, AssignInfo.AssignCourse assignInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, AssignStudyCourseActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_study_course);
        showHomeButton();
        setTitle(R.string.activity_label_assign_study_course);

        // Binding must come before initComponent, because renderViews and initListView use the
        // bound views.
        ButterKnife.bind(this);
        initComponent();
    }

    /**
     * A null course, or a class_id or node_dispatch_class_id of zero or less, shows a toast and
     * calls finish(). finish() does not stop the current code, so callers must check isFinishing
     * afterwards.
     */
    private void loadParams() {
        mAssignInfo = (AssignInfo.AssignCourse)getIntent().getSerializableExtra("assignInfo");
        if(mAssignInfo == null || mAssignInfo.class_id <= 0 ||
                mAssignInfo.node_dispatch_class_id <=0 ) {
            Toast.makeText(AssignStudyCourseActivity.this,
                    getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void renderViews() {
        // A null or empty URL falls back to the bundled userpic bitmap drawn through
        // RoundImageDrawable. A null name shows as empty text.
        if(!TextUtils.isEmpty(mAssignInfo.class_imageUrl)) {
            TrophyApplication.getInstance().getImageLoader().displayImage(mAssignInfo.class_imageUrl, mImageView);
        }
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.userpic);
            mImageView.setImageDrawable(new RoundImageDrawable(bitmap));
        }
        mTextName.setText(TextUtils.isEmpty(mAssignInfo.class_name) ? "" : mAssignInfo.class_name);
    }

    private void initListView() {
        mAdapter = new AssignedAccountAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void initComponent() {
        loadParams();
        // Stop here when loadParams rejected the input, because mAssignInfo may be null and
        // renderViews dereferences it.
        if (isFinishing()) {
            return;
        }
        renderViews();
        initListView();
    }

    @OnClick(R.id.check_btn)
    void onCheck(View view) {
        // The check box has already toggled when its click handler runs, so isChecked is the new
        // state. Hiding the date field keeps its text, and onSubmit ignores that text while the
        // box is unchecked.
        if(mCheckBox.isChecked()) {
            mEditDate.setVisibility(View.VISIBLE);
        }
        else {
            mEditDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.select_date)
    public void onDatePick(View view) {
        if (mDatePicker == null) {
            mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker arg0, int year, int month, int day) {
                    try {
                        // DatePicker months start at 0, so month 2 with day 5 gives "-3-5" after
                        // the year. The text is not zero-padded, but parsing with MM and dd
                        // accepts single digits.
                        String sDate = year + "-" + (month + 1) + "-" + day;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(sDate + " 23:59:59");
                        // Comparing 23:59:59 of the chosen day with now accepts today and any
                        // later day. An earlier day shows a toast and clears the field.
                        if(date.getTime() > new Date().getTime()) {
                            mEditDate.setText(sDate);
                        }
                        else {
                            Toast.makeText(AssignStudyCourseActivity.this, "完成时限不能早于今天", Toast.LENGTH_SHORT).show();
                            mEditDate.setText("");
                        }
                    } catch (ParseException e) {
                        Toast.makeText(AssignStudyCourseActivity.this, "日期转换出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DATE));
        }
        mDatePicker.show();
    }

    @OnClick(R.id.add_account)
    void onAddAccount() {
        // Joins the selected ids with commas and no trailing separator, so ids 7 and 9 give "7,9".
        // The string goes to the finder together with the class id.
        StringBuffer sb = new StringBuffer();
        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        if(accounts != null && !accounts.isEmpty()) {
            for(int i = 0; i < accounts.size(); i++) {
                sb.append(accounts.get(i).node_job_customer_link_id);
                if(i != accounts.size() - 1) {
                    sb.append(",");
                }
            }
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 2, sb.toString(), REQUEST_ACCOUNT_LIST);
        }
        else {
            // With no current selection, the overload without the id string is called.
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 2, REQUEST_ACCOUNT_LIST);
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        // The deadline check runs before the account check. A checked box with an empty date
        // blocks the submit even when accounts are selected.
        if(mCheckBox.isChecked() && TextUtils.isEmpty(mEditDate.getText().toString())){
            Toast.makeText(AssignStudyCourseActivity.this, "请选择完成时限", Toast.LENGTH_SHORT).show();
            return;
        }
        if(accounts != null && !accounts.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("class_id", mAssignInfo.class_id);
            map.put("dispatch_id", mAssignInfo.node_dispatch_class_id);
            if(mCheckBox.isChecked()) {
                // If the date text fails to parse, the stack trace is printed and the request is
                // still sent, without class_end_time.
                try {
                    String finishDate = mEditDate.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String sfm = "23:59:59";
                    // end of the chosen day, in seconds
                    map.put("class_end_time", sdf.parse(finishDate + " " + sfm).getTime() / 1000L);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Ids are sent as strings in adapter order, e.g. ids 7 and 9 become ["7", "9"] under
            // "dispatchers".
            List<String> dispatchers = new ArrayList<>();
            for(AssignAccountInfo.AssignAccount account : accounts) {
                dispatchers.add(String.valueOf(account.node_job_customer_link_id));
            }
            map.put("dispatchers", dispatchers);
            ApiClient.taskService.submitDispatchName(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {

                    // submit is null once onDestroy has unbound the views, which can happen when
                    // the response arrives after the screen is gone.
                    if (submit != null) {
                        submit.setBackgroundResource(R.drawable.button_white_bg);
                        submit.setTextColor(AssignStudyCourseActivity.this.getResources().getColor(R.color.white));
                    }

                    Toast.makeText(AssignStudyCourseActivity.this, "操作成功",
                            Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that a caller that used
                    // startActivityForResult receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // On a server error the screen stays open with the selection intact, so the
                    // user can submit again.
                    Toast.makeText(AssignStudyCourseActivity.this, errorMsg,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(AssignStudyCourseActivity.this,
                            getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            Toast.makeText(AssignStudyCourseActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACCOUNT_LIST && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<AssignAccountInfo.AssignAccount> accounts = (ArrayList<AssignAccountInfo.AssignAccount>) bundle.getSerializable("ACCOUNT_INFO");
                // An empty or missing list hides the ListView and clears the adapter, so onSubmit
                // sees no selection.
                if (accounts != null && !accounts.isEmpty()) {
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setData(accounts);

                    // The submit button gets the active style only when a non-empty list returns.
                    // The else branch leaves the button's style unchanged.
                    submit.setBackgroundResource(R.drawable.button_blue_bg);
                    submit.setTextColor(0xffffffff);
                }
                else {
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
            // This is the home arrow enabled by showHomeButton in onCreate, and it simply closes
            // the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the success callback checks submit for
        // null.
        ButterKnife.unbind(this);
    }
}
