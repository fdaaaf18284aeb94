/*
 * Lets the user assign one course, passed in as a serialized AssignInfo.AssignCourse extra, to a
 * set of accounts with an optional completion deadline. onCreate injects the views and runs
 * initComponent, which validates the extra, fills the header and attaches an initially empty
 * AssignedAccountAdapter. Accounts are picked in AssignAccountListFindActivity and come back
 * through onActivityResult into the adapter. The check box shows a date field that is fed by a
 * date picker. onSubmit builds a request map from the course ids, the optional deadline and the
 * account ids, and on success it returns RESULT_OK and finishes.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class AssignStudyCourseActivity extends BaseActivity {
    
    /**
     * Request code for the account picker; onActivityResult reads only results carrying it.
     */
    public static final int REQUEST_ACCOUNT_LIST = 100;

    private AssignInfo.AssignCourse mAssignInfo;

    private AssignedAccountAdapter mAdapter;

    /**
     * Taken once when the activity is constructed and used only as the picker's starting date.
     */
    private final Calendar cd = Calendar.getInstance();
    
    private Dialog mDatePicker;

    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<AssignAccountInfo.AssignAccount>();
    
    @InjectView(R.id.course_img)
    ImageView mImageView;

    @InjectView(R.id.course_name)
    TextView mTextName;
    
    @InjectView(R.id.assign_time)
    TextView mTextTime;

    @InjectView(R.id.account_list)
    ListView mListView;

    @InjectView(R.id.check_btn)
    CheckBox mCheckBox;

    @InjectView(R.id.select_date)
    EditText mEditDate;

    @InjectView(R.id.submit)
    Button submit;

    /**
     * Both starters put the course under the "assignInfo" key that loadParams reads; this one
     * expects no result.
     */
    public static void startActivity(final Activity activity,
            AssignInfo.AssignCourse assignInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignStudyCourseActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);

        activity.startActivity(intent);
    }
    
    /**
     * Used when the caller wants RESULT_OK back after a successful submit.
     */
    public static void startActivityForResult(final Activity activity,
            AssignInfo.AssignCourse assignInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignStudyCourseActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("assignInfo", assignInfo);
        intent.putExtras(mBundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_assign_study_course);

        // Show the Home button
        showHomeButton();
        // Set activity title 
        setTitle(R.string.activity_label_assign_study_course);
        
        ButterKnife.inject(this);

        initComponent();
    }

    private void loadParams() {
        mAssignInfo = (AssignInfo.AssignCourse) getIntent().getSerializableExtra("assignInfo");
        
        // Both ids must be positive because onSubmit sends them; a missing extra or an id of 0
        // shows the load error and finishes.
        if ( !(mAssignInfo != null && mAssignInfo.class_id > 0 && mAssignInfo.node_dispatch_class_id > 0) ) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private void renderViews() {
        
        // With no image URL, a round default avatar is drawn from a bundled bitmap.
        if ( !TextUtils.isEmpty(mAssignInfo.class_imageUrl) ) {
            TrophyImageLoader.displayImage(mAssignInfo.class_imageUrl, mImageView);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.userpic);
            RoundImageDrawable roundDraw = new RoundImageDrawable(bitmap);
            mImageView.setImageDrawable(roundDraw);
        }
        
        mTextName.setText( TextUtils.isEmpty(mAssignInfo.class_name) ? "" : mAssignInfo.class_name );
    }
    
    /**
     * The adapter starts empty; rows arrive only through onActivityResult.
     */
    private void initListView() {
        // 初始化adapter
        mAdapter = new AssignedAccountAdapter(this);
        // 设置adapter
        mListView.setAdapter(mAdapter);
    }

    private void initComponent() {
        
        loadParams();
        // loadParams may already have called finish(); renderViews needs mAssignInfo.
        if (isFinishing()) {
            return;
        }
        renderViews();
        
        initListView();
    }

    @OnClick(R.id.check_btn)
    void onCheck(View view) {
        // The date field is shown only while the box is checked; hiding it leaves any chosen text
        // in place, but onSubmit ignores that text then.
        if ( mCheckBox.isChecked() ) {
            mEditDate.setVisibility(View.VISIBLE);
        } else {
            mEditDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.select_date)
    public void onDatePick(View v) {

        // The dialog is created once and reused, and it starts at the date held in cd.
        if (mDatePicker == null) {
            mDatePicker = new DatePickerDialog(AssignStudyCourseActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                int monthOfYear, int dayOfMonth) {
                            
                            try {
                                // monthOfYear is zero-based, so 0 becomes 1; month and day are not
                                // zero-padded, and this unpadded text is what goes into the field.
                                String sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The day is tested at 23:59:59, so today is still accepted until
                                // midnight, while any earlier day is rejected and clears the
                                // field.
                                Date date = sdf.parse(sDate+" 23:59:59");
                                if ( date.getTime() > (new Date()).getTime() ) {
                                    mEditDate.setText(sDate);
                                } else {
                                    Toast.makeText(AssignStudyCourseActivity.this, "完成时限不能早于今天", Toast.LENGTH_SHORT).show();
                                    mEditDate.setText("");
                                }
                            } catch (ParseException pe) {
                                Toast.makeText(AssignStudyCourseActivity.this, "日期转换出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
                    cd.get(Calendar.DAY_OF_MONTH));
        }
        mDatePicker.show();
    }
    
    @OnClick(R.id.add_account)
    void onAddAccount() {
        StringBuffer sb = new StringBuffer();
        // The current selection goes back to the picker as comma-joined link ids, so ids 7, 9 and
        // 12 give "7,9,12"; with nothing selected, the overload without that string is used.
        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();
        if ( accounts == null || accounts.isEmpty() ) {
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 2, REQUEST_ACCOUNT_LIST);
        } else {
            for (int i = 0; i < accounts.size(); i++) {
                sb.append(accounts.get(i).node_job_customer_link_id);
                
                if ( i != accounts.size() - 1 ) {
                    sb.append(",");
                }
            }
            
            AssignAccountListFindActivity.startActivityForResult(this, mAssignInfo.class_id, 2, sb.toString(), REQUEST_ACCOUNT_LIST);
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {

        List<AssignAccountInfo.AssignAccount> accounts = mAdapter.getData();

        // The deadline is checked before the account list, so with the box checked and no date the
        // account check is never reached.
        if ( mCheckBox.isChecked() && TextUtils.isEmpty(mEditDate.getText().toString()) ) {
            Toast.makeText(this, "请选择完成时限", Toast.LENGTH_SHORT).show();
            return ;
        }
        
        if ( accounts == null || accounts.isEmpty() ) {
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
        } else {
            
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("class_id", mAssignInfo.class_id);
            map.put("dispatch_id", mAssignInfo.node_dispatch_class_id);
            
            // The deadline is sent as Unix seconds at 23:59:59 local time on the chosen day; if
            // parsing fails, the key is left out and the request is still sent.
            if ( mCheckBox.isChecked() ) {
                try {
                    String finishDate = mEditDate.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String sfm = "23:59:59"; 
                    Date date = sdf.parse(finishDate + " " + sfm);
                    map.put("class_end_time", date.getTime()/1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            
            // Each selected account contributes its node_job_customer_link_id, in adapter order.
            List<Integer> dispatchers = new ArrayList<Integer>();
            
            for (AssignAccountInfo.AssignAccount account : accounts) {
                dispatchers.add(account.node_job_customer_link_id);
            }
            
            map.put("dispatchers", dispatchers);
            
            ApiClient.taskService.submitDispatchName(map, new HttpRequestCallback<Object>() {

                @Override
                public void onSuccess(Object result) {
                    // submit may already be null here, since onDestroy's ButterKnife.reset clears
                    // it if the activity went away before the response.
                    if (submit != null) {
                        submit.setBackgroundResource(R.drawable.button_white_bg);
                        submit.setTextColor(getResources().getColor(R.color.blue_light));
                    }
                    Toast.makeText(AssignStudyCourseActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    // The OK result tells the caller the dispatch went through;
                    // AssignCourseActivity reloads its list when this arrives with
                    // REQUEST_ASSIGN_COURSE.
                    AssignStudyCourseActivity.this.setResult(Activity.RESULT_OK);
                    AssignStudyCourseActivity.this.finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(AssignStudyCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(AssignStudyCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ( requestCode == REQUEST_ACCOUNT_LIST && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if ( bundle != null ) {
                // The picker returns its selection as a serialized list under "ACCOUNT_INFO"; a
                // missing bundle leaves the screen unchanged.
                List<AssignAccountInfo.AssignAccount> accounts = (ArrayList<AssignAccountInfo.AssignAccount>) bundle.getSerializable("ACCOUNT_INFO");
                if ( accounts != null && !accounts.isEmpty() ) {
                    mListView.setVisibility(View.VISIBLE);
                    // A non-empty selection replaces the adapter data and switches submit to the
                    // blue style, which the success callback switches back.
                    mAdapter.setData(accounts);
                    submit.setBackgroundResource(R.drawable.button_blue_bg);
                    submit.setTextColor(Color.WHITE);
                } else {
                    // An empty selection hides the list, but the adapter keeps its previous rows.
                    mListView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rst;
        int id = item.getItemId();
        switch (id) {
        case android.R.id.home:
            finish();
            rst = true;
            break;
        default:
            rst = super.onOptionsItemSelected(item);
            break;
        }
        return rst;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields, so late callbacks see null rather than a destroyed view.
        ButterKnife.reset(this);
    }

}
