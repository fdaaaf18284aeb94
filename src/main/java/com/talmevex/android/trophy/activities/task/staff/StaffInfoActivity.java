/*
 * Shows one staff member's photo, name, department, job and phone, and lets the user view, add or
 * change that person's department, job and start date, or delete the assignment. onCreate reads
 * the launch extras, then initComponent fills the header and starts a chain of requests: the staff
 * detail (skipped when the person has no link id), then the department and job list, then the
 * contracts. When a chain finishes it posts a message to MyHandler, which renders read-only, edit
 * or add views from the fields the requests filled. onSubmit validates the spinners and date, then
 * either inserts or updates; back, home and successful saves set result code 4, 5 or RESULT_OK for
 * the caller.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.base.JobInfo;
import com.talmevex.android.trophy.model.base.SpinnerItem;
import com.talmevex.android.trophy.model.task.ContractInfo;
import com.talmevex.android.trophy.model.task.NodeJobList;
import com.talmevex.android.trophy.model.task.staff.StaffDetail;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * Description：<Br>
 * 人员计划信息，完成人员的合同信息和岗位信息的配置
 */
public class StaffInfoActivity extends BaseActivity {
    /**
     * What values for MyHandler messages: SCAN renders the read-only view after the detail loads,
     * EDIT renders the add or edit form after both lists have loaded.
     */
    private static final int HANDLER_TYPE_SCAN = 100;
    private static final int HANDLER_TYPE_EDIT = 200;
    @Bind(R.id.staff_img)
    ImageView mImageView;
    @Bind(R.id.staff_name)
    TextView mTextName;
    @Bind(R.id.staff_dept)
    TextView mTextDept;
    @Bind(R.id.staff_job)
    TextView mTextJob;
    @Bind(R.id.staff_phone)
    TextView mTextPhone;
    @Bind(R.id.node_layout)
    ViewGroup mLayoutNode;
    @Bind(R.id.node_combo)
    Spinner mSpinnerNode;
    @Bind(R.id.job_layout)
    ViewGroup mLayoutJob;
    @Bind(R.id.job_combo)
    Spinner mSpinnerJob;
    @Bind(R.id.attend_layout)
    ViewGroup mLayoutAttend;
    @Bind(R.id.attend_time)
    EditText mEditAttend;
    @Bind(R.id.contract_layout)
    ViewGroup mLayoutContract;
    @Bind(R.id.contract_combo)
    Spinner mSpinnerContract;
    @Bind(R.id.check_attend)
    CheckBox mCheckAttend;
    @Bind(R.id.contract_info)
    TextView mTextContractInfo;
    @Bind(R.id.submit)
    Button mButtonSubmit;

    /**
     * Calendar taken when the activity is created; the date picker first opens on its year, month
     * and day.
     */
    private final Calendar cd = Calendar.getInstance();

    /**
     * Extra from the launcher, 0 when absent; on back, home and successful saves it picks result 4
     * when 0 and 5 for any other value.
     */
    private int isAll = 0;
    private DisplayImageOptions options;
    /**
     * Screen mode from the type extra: 1 is view-only, 2 is an add, 3 shows the short-term
     * contract period in edit mode; a value below 1 makes loadParam close the screen.
     */
    private int mType = 1;
    //查询出人员的详细信息
    private StaffDetail mStaffDetail;
    /**
     * Person passed in by the launcher; its link id decides between add and edit, and in add mode
     * it supplies the customer id and the fallback department and job.
     */
    private StaffInfo mStaffInfo;
    /**
     * Set by the department request and read only once the contract request has also succeeded;
     * stays null if either request fails.
     */
    private List<NodeJobList> mNodeJobList;
    private List<ContractInfo> mContractList;
    private Dialog mDatePicker;
    private Dialog mLoadingDialog;
    private MyHandler mHandler;
    //是否为添加操作
    private boolean insertFlag = false;

    /**
     * Each adapter is filled by one render method; the job adapter is also cleared and refilled on
     * every department selection.
     */
    private ArrayAdapter<SpinnerItem> mNodeAdapter;
    private ArrayAdapter<SpinnerItem> mJobAdapter;
    private ArrayAdapter<SpinnerItem> mContractAdapter;

    /**
     * Department items in spinner order, so an index here equals the spinner position passed to
     * setSelection.
     */
    List<SpinnerItem> mNodeList = new ArrayList<SpinnerItem>();
    List<SpinnerItem> mContractItemList = new ArrayList<SpinnerItem>();
    /**
     * Job items keyed by department id; a department with no jobs gets no entry, so lookups return
     * null and callers fall back to a single item.
     */
    Map<Integer, List<SpinnerItem>> mJobMap = new HashMap<Integer, List<SpinnerItem>>();
    /**
     * Extra from the launcher, 0 when absent; a value of 7 hides the delete menu.
     */
    private int Tag;

    /**
     * Starts the screen without asking for a result; isAll and Tag are not put, so both read as 0
     * in loadParam.
     */
    public static void startActivity(Context context, int type, StaffInfo staffInfo) {
        Intent intent = new Intent();
        intent.setClass(context, StaffInfoActivity.class);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("staffInfo", staffInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Use this form when the caller needs the result codes set on exit; requestCode comes back
     * with them in the caller's result callback.
     */
    public static void startActivityForResult(Activity activity, int type, StaffInfo staffInfo, int isAll, int Tag, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, StaffInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isAll", isAll);
        intent.putExtra("Tag", Tag);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("staffInfo", staffInfo);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because every bound view is required and
        // binding fails on a missing id.
        setContentView(R.layout.activity_staff_info);
        setTitle(R.string.title_contact_info);
        showHomeButton();
        ButterKnife.bind(this);
        //头像框
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
        //获取传递的参数
        loadParam();
        //初始化组件
        initComponent();
    }

    @Override
    public void onBackPressed() {
        // Result 4 when isAll is 0, 5 otherwise; the home button repeats this so both ways out
        // report the same code.
        if (isAll == 0) {
            setResult(4);
        } else {
            setResult(5);
        }
        finish();
    }

    /**
     * 删除操作 MENU
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Delete is offered except when Tag is 7; returning true still shows the menu when nothing
        // was inflated.
        if (Tag != 7) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return true;
    }

    /**
     * 操作事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.delete:
                //删除
                showDeleteDialog();
                break;
            // The toolbar home button behaves exactly like back, including the result code.
            case android.R.id.home:
                if (isAll == 0) {
                    setResult(4);
                } else {
                    setResult(5);
                }
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    private void loadParam() {
        Intent intent = getIntent();
        // getExtras() is read directly; both launchers always put extras, and missing int extras
        // read as 0.
        mType = intent.getExtras().getInt("type");
        isAll = intent.getExtras().getInt("isAll");
        Tag = intent.getExtras().getInt("Tag");
        mStaffInfo = (StaffInfo) intent.getSerializableExtra("staffInfo");
        // finish() only schedules the close; it does not stop onCreate from continuing into
        // initComponent.
        if (mStaffInfo == null || mType <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化
     */
    private void initComponent() {
        // Created on the main thread, so messages posted from the request callbacks are handled
        // there; it must exist before getListData starts any request.
        mHandler = new MyHandler(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        // The loading dialog stays up until a render method, an error callback or the empty-detail
        // path dismisses it.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        //头像
        if (!TextUtils.isEmpty(mStaffInfo.avatar)) {
            TrophyApplication.getInstance().getImageLoader().displayImage(mStaffInfo.avatar, mImageView, options);
        }

        //姓名
        ColorStateList grayColor = getResources().getColorStateList(R.color.gray_light);
        if (TextUtils.isEmpty(mStaffInfo.customer_name)) {
            mTextName.setText("未设置姓名");
            if (grayColor != null) {
                mTextName.setTextColor(grayColor);
            }
        } else {
            mTextName.setText(mStaffInfo.customer_name);
        }
        //部门
        mTextDept.setText(TextUtils.isEmpty(mStaffInfo.node_name) ? "部门：暂无" : "部门：" + mStaffInfo.node_name);
        //岗位
        mTextJob.setText(TextUtils.isEmpty(mStaffInfo.job_name) ? "岗位：暂无" : "岗位：" + mStaffInfo.job_name);
        //手机号码
        mTextPhone.setText(TextUtils.isEmpty(mStaffInfo.mobile) ? "手机号码：暂无" : "手机号码：" + mStaffInfo.mobile);
        // MyHandler messages are queued on the main thread, so the render methods they trigger run
        // only after onCreate has finished building the adapters below.
        getListData();
        mNodeAdapter = new ArrayAdapter<SpinnerItem>(StaffInfoActivity.this, R.layout.item_simple_spinner_dropdown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()).value); //"Hint to be displayed"
                }
                return v;
            }

            @Override
            public int getCount() {
                // Returns the full item count, so unlike the contract adapter no trailing item is
                // hidden here.
                return super.getCount() <= 0 ? 0 : super.getCount();
            }
        };

        mNodeAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);


        mJobAdapter = new ArrayAdapter<SpinnerItem>(StaffInfoActivity.this, R.layout.item_simple_spinner_dropdown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount() == 0 ? 0 : super.getCount();
            }
        };
        //类型1仅查看，到岗日期不可编辑
        if (mType == 1) {
            mEditAttend.setEnabled(false);
        } else {
            mEditAttend.setEnabled(true);
            //合同适配器
            mContractAdapter = new ArrayAdapter<SpinnerItem>(StaffInfoActivity.this, R.layout.item_simple_spinner_dropdown) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()).value); //"Hint to be displayed"
                    }
                    return v;
                }

                @Override
                public int getCount() {
                    // Reports one fewer item than held so the trailing hint is hidden from the
                    // dropdown; with three contracts plus the hint, getCount is 3 and
                    // setSelection(3) shows the hint in the closed spinner.
                    return super.getCount() <= 0 ? 0 : super.getCount() - 1;//select does not take the last spot
                }
            };

            mContractAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        }

    }

    /**
     * 初始化部门和岗位Spinner
     */
    private void initSpinner() {
        //部门（添加）
        SpinnerItem hintItem = new SpinnerItem();
        // id -1 marks a hint item; onSubmit rejects any selection with a negative id.
        hintItem.id = -1;
        hintItem.value = "请选择部门";
        mNodeList.add(hintItem);
        mNodeAdapter.addAll(mNodeList);
        mSpinnerNode.setAdapter(mNodeAdapter);
        mSpinnerNode.setSelection(0);
        //岗位初始化
        SpinnerItem hintItem1 = new SpinnerItem();
        hintItem1.id = -1;
        hintItem1.value = "请选择岗位";
        // Only reached after a detail request error, so the job spinner gets nothing but its hint.
        mJobAdapter.addAll(new SpinnerItem[]{hintItem1});
        mSpinnerJob.setAdapter(mJobAdapter);
        mSpinnerJob.setSelection(0);
    }

    /**
     * 渲染页面
     */
    private void renderScanViews() {
        //设置部门spinner
        SpinnerItem nodeItem = new SpinnerItem();
        // Read-only mode shows the person's own department and job as the spinner entries and
        // disables both spinners, so onNodeNameSelected never swaps the jobs.
        nodeItem.id = mStaffDetail.node_id;
        nodeItem.value = mStaffDetail.node_name;
        mNodeAdapter.add(nodeItem);
        mSpinnerNode.setAdapter(mNodeAdapter);
        mSpinnerNode.setEnabled(false);     //部门不能编辑

        //设置岗位Spinner
        SpinnerItem jobItem = new SpinnerItem();
        jobItem.id = mStaffDetail.job_id;
        jobItem.value = mStaffDetail.job_name;
        mJobAdapter.add(jobItem);
        mSpinnerJob.setAdapter(mJobAdapter);
        mSpinnerJob.setEnabled(false);      //岗位不能编辑

        // enable_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so a value of 60 becomes 60000 ms. A value of 0 or less hides the date
        // field.
        if (mStaffDetail.enable_time > 0) {
            mEditAttend.setVisibility(View.VISIBLE);
            //设置到岗时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mEditAttend.setText(sdf.format(new Date(mStaffDetail.enable_time * 1000L)));
        } else {
            mEditAttend.setVisibility(View.GONE);
        }
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
    }

    /**
     * 渲染修改页面
     */
    private void renderEditViews() {
        // A null body from any of the three requests closes the screen instead of rendering.
        if (mStaffDetail == null || mNodeJobList == null || mContractList == null) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (mStaffDetail.enable_time > 0) {
                mEditAttend.setText(sdf.format(new Date(mStaffDetail.enable_time * 1000L)));
            }
            // Type 3 shows the contract period text only for short-term people (is_regular 0); the
            // contract spinner and checkbox stay hidden either way.
            if (mType == 3) {
                //是否为短期人员
                if (mStaffDetail.is_regular == 0) { //短期
                    mLayoutContract.setVisibility(View.GONE);
                    mCheckAttend.setVisibility(View.GONE);
                    mTextContractInfo.setVisibility(View.VISIBLE);
                    //显示合同期
                    String beginTime = sdf.format(new Date(mStaffDetail.begin_time * 1000L));
                    String endTime = sdf.format(new Date(mStaffDetail.end_time * 1000L));
                    mTextContractInfo.setText("短期人员合同期间：" + beginTime + " - " + endTime);
                } else {
                    //长期
                    mLayoutContract.setVisibility(View.GONE);
                    mCheckAttend.setVisibility(View.GONE);
                    mTextContractInfo.setVisibility(View.GONE);
                }
            } else {
                mCheckAttend.setVisibility(View.VISIBLE);
                mLayoutContract.setVisibility(View.GONE);
                mTextContractInfo.setVisibility(View.GONE);
            }
            //如果是添加操作
            if (mType == 2) {
                mCheckAttend.setVisibility(View.GONE);
            } else {
                mCheckAttend.setVisibility(View.GONE);
            }
            mButtonSubmit.setVisibility(View.VISIBLE);

            YzLog.e("aaaa renderEditViews", "mNodeJobList " + mNodeJobList.size());
            //部门和岗位来处理
            if (mNodeJobList.size() > 0) {
                for (NodeJobList nodeJobInfo : mNodeJobList) {
                    //部门
                    SpinnerItem item = new SpinnerItem();
                    item.id = nodeJobInfo.node.node_id;
                    item.value = nodeJobInfo.node.node_name;
                    mNodeList.add(item);
                    //所有岗位
                    if (nodeJobInfo.jobs != null && nodeJobInfo.jobs.size() > 0) {
                        List<SpinnerItem> mJobList = new ArrayList<SpinnerItem>();
                        for (JobInfo jobINfo : nodeJobInfo.jobs) {
                            SpinnerItem jItem = new SpinnerItem();
                            // Job items carry node_job_link_id, not a job id; that is the id
                            // onSubmit sends and the one the preselection below compares with the
                            // detail's link id.
                            jItem.id = jobINfo.node_job_link_id;
                            jItem.value = jobINfo.job_name;
                            mJobList.add(jItem);
                        }
                        mJobMap.put(nodeJobInfo.node.node_id, mJobList);
                    }
                }
            }

            YzLog.e("aaaa renderEditViews", "mNodeList " + mNodeList.size());
            // Preselects the person's department; the loop does not stop at a match, so with
            // duplicate ids the last match wins.
            if (mNodeList.size() > 0) {
                mNodeAdapter.addAll(mNodeList);
                mSpinnerNode.setAdapter(mNodeAdapter);
                for (int i = 0; i < mNodeList.size(); i++) {
                    if (mNodeList.get(i).id == mStaffDetail.node_id) {
                        mSpinnerNode.setSelection(i);
                    }
                }
            } else {
                // With no departments from the server, the person's own department becomes the
                // only entry.
                List<SpinnerItem> nodeList = new ArrayList<SpinnerItem>();
                SpinnerItem item = new SpinnerItem();
                item.id = mStaffDetail.node_id;
                item.value = mStaffDetail.node_name;
                nodeList.add(item);
                mNodeAdapter.addAll(nodeList);
                mSpinnerNode.setAdapter(mNodeAdapter);
            }

            // Jobs for the person's current department; a missing or empty entry falls back to the
            // person's own job as the single item.
            List<SpinnerItem> jobList = mJobMap.get(mStaffDetail.node_id);
            if (jobList != null && jobList.size() > 0) {
                mJobAdapter.addAll(jobList);
                mSpinnerJob.setAdapter(mJobAdapter);
                for (int i = 0; i < jobList.size(); i++) {
                    if (jobList.get(i).id == mStaffDetail.node_job_link_id) {
                        mSpinnerJob.setSelection(i);
                    }
                }
            } else {
                List<SpinnerItem> tJobList = new ArrayList<SpinnerItem>();
                SpinnerItem item = new SpinnerItem();
                item.id = mStaffDetail.node_job_link_id;
                item.value = mStaffDetail.job_name;
                tJobList.add(item);
                mJobAdapter.addAll(tJobList);
                mSpinnerJob.setAdapter(mJobAdapter);
            }

            //合同期
            if (mContractList.size() > 0) {
                for (ContractInfo contractInfo : mContractList) {
                    SpinnerItem item = new SpinnerItem();
                    item.id = contractInfo.order_item_id;
                    String beginTime = sdf.format(new Date(contractInfo.begin_time * 1000L));
                    String endTime = sdf.format(new Date(contractInfo.end_time * 1000L));
                    item.value = beginTime + " - " + endTime;
                    mContractItemList.add(item);
                }
                SpinnerItem hintItem = new SpinnerItem();
                hintItem.id = -1;
                hintItem.value = "请选择合同期间";
                mContractItemList.add(hintItem);
                mContractAdapter.addAll(mContractItemList);
                mSpinnerContract.setAdapter(mContractAdapter);
                mSpinnerContract.setSelection(mContractAdapter.getCount());
            } else {
                // With no contracts, the checkbox and contract row are hidden so no contract can
                // be chosen.
                mCheckAttend.setVisibility(View.GONE);
                mLayoutContract.setVisibility(View.GONE);
            }
        }
        // Dismissed on both branches, including the one that closes the screen.
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
    }

    /**
     * 渲染添加页面
     */
    private void renderInsertViews() {
        // Add mode reads the person from mStaffInfo, since no detail was loaded.
        if (mStaffInfo == null || mNodeJobList == null || mContractList == null) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Contract checkbox, row and period text all start hidden in add mode.
            mCheckAttend.setVisibility(View.GONE);
            mLayoutContract.setVisibility(View.GONE);
            mTextContractInfo.setVisibility(View.GONE);

            mButtonSubmit.setVisibility(View.VISIBLE);

            YzLog.e("aaaa renderInsertViews", "mNodeJobList " + mNodeJobList.size());
            //部门和岗位来处理
            if (mNodeJobList.size() > 0) {
                SpinnerItem hintItem = new SpinnerItem();
                hintItem.id = -1;
                hintItem.value = "请选择部门";
                mNodeList.add(hintItem);
                for (NodeJobList nodeJobInfo : mNodeJobList) {
                    //部门
                    SpinnerItem item = new SpinnerItem();
                    item.id = nodeJobInfo.node.node_id;
                    item.value = nodeJobInfo.node.node_name;
                    mNodeList.add(item);
                    //所有岗位
                    if (nodeJobInfo.jobs != null && nodeJobInfo.jobs.size() > 0) {
                        List<SpinnerItem> mJobList = new ArrayList<SpinnerItem>();
                        for (JobInfo jobINfo : nodeJobInfo.jobs) {
                            SpinnerItem jItem = new SpinnerItem();
                            jItem.id = jobINfo.node_job_link_id;
                            jItem.value = jobINfo.job_name;
                            mJobList.add(jItem);
                        }
                        mJobMap.put(nodeJobInfo.node.node_id, mJobList);
                    }
                }
            }
            YzLog.e("aaaa renderInsertViews", " mNodeList " + mNodeList.size());
            // mNodeList is empty only when the server returned no departments; then the person's
            // own department is the single entry.
            if (mNodeList.size() > 0) {
                mNodeAdapter.addAll(mNodeList);
            } else {
                List<SpinnerItem> nodeList = new ArrayList<SpinnerItem>();
                SpinnerItem item = new SpinnerItem();
                item.id = mStaffInfo.node_id;
                item.value = mStaffInfo.node_name;
                nodeList.add(item);
                mNodeAdapter.addAll(nodeList);
            }

            mSpinnerNode.setAdapter(mNodeAdapter);
            // Position 0 is the department hint when departments exist, or the fallback department
            // otherwise.
            mSpinnerNode.setSelection(0);

            // The node selection is compared with the hint text through SpinnerItem's toString
            // output; when it shows the hint, a job hint is appended.
            List<SpinnerItem> jobList = mJobMap.get(mStaffInfo.node_id);
            if (jobList != null && jobList.size() > 0) {
                if (mSpinnerNode.getSelectedItem().toString().equals("请选择部门")) {
                    SpinnerItem hintItem = new SpinnerItem();
                    hintItem.id = -1;
                    hintItem.value = "请选择岗位";
                    // jobList is the list held in mJobMap, so the hint added here also stays in
                    // that map entry and reappears when that department is selected later.
                    jobList.add(hintItem);
                }
                mJobAdapter.addAll(jobList);
            } else {
                List<SpinnerItem> tJobList = new ArrayList<SpinnerItem>();
                if (mSpinnerNode.getSelectedItem().toString().equals("请选择部门")) {
                    SpinnerItem hintItem = new SpinnerItem();
                    hintItem.id = -1;
                    hintItem.value = "请选择岗位";
                    tJobList.add(hintItem);
                } else {
                    SpinnerItem item = new SpinnerItem();
                    item.id = mStaffInfo.node_job_link_id;
                    item.value = mStaffInfo.job_name;
                    tJobList.add(item);
                }
                mJobAdapter.addAll(tJobList);
            }
            mSpinnerJob.setAdapter(mJobAdapter);
            // Selects the first entry; in the mapped case the hint sits at the end, so a real job
            // is preselected.
            mSpinnerJob.setSelection(0);


            //合同期
            if (mContractList.size() > 0 && mContractAdapter != null) {
                for (ContractInfo contractInfo : mContractList) {
                    SpinnerItem item = new SpinnerItem();
                    item.id = contractInfo.order_item_id;
                    String beginTime = sdf.format(new Date(contractInfo.begin_time * 1000L));
                    String endTime = sdf.format(new Date(contractInfo.end_time * 1000L));
                    item.value = beginTime + " - " + endTime;
                    mContractItemList.add(item);
                }
                SpinnerItem hintItem = new SpinnerItem();
                hintItem.id = -1;
                hintItem.value = "请选择合同期间";
                mContractItemList.add(hintItem);
                mContractAdapter.addAll(mContractItemList);
                mSpinnerContract.setAdapter(mContractAdapter);
                mSpinnerContract.setSelection(mContractAdapter.getCount());
            } else {
                mCheckAttend.setVisibility(View.GONE);
                mLayoutContract.setVisibility(View.GONE);
            }
        }
        // Dismissed on both branches, including the one that closes the screen.
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
    }

    /**
     * 获取人员数据
     */
    private void getListData() {
        // A link id of 0 or less means the person has no assignment yet, so the screen goes
        // straight to add mode and skips the detail request.
        if (mStaffInfo.node_job_customer_link_id <= 0) {
            insertFlag = true;
            getNodeJob();
        } else {
            //查询人员详情数据
            ApiClient.taskService.getStaffInfo(mStaffInfo.node_job_customer_link_id, new HttpRequestCallback<StaffDetail>() {
                @Override
                public void onSuccess(StaffDetail detail) {
                    // A null detail closes the screen after dismissing the loading dialog, since
                    // nothing can be rendered.
                    if (detail == null) {
                        Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        finish();
                    } else {
                        mStaffDetail = detail;
                        //仅查看时不再加载部门和合同信息
                        if (mType == 1) {
                            // View-only mode stops after the detail; other types go on to fetch
                            // departments and contracts.
                            Message msg = new Message();
                            msg.what = HANDLER_TYPE_SCAN;
                            mHandler.sendMessage(msg);
                        } else {
                            getNodeJob();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    // On a server error the spinners get only their hint items, so onSubmit
                    // rejects both selections (id -1) while the screen stays open.
                    initSpinner();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    // A network failure only dismisses the loading dialog; the spinners are left
                    // without adapters.
                    Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取部门岗位信息
     */
    private void getNodeJob() {
        ApiClient.taskService.getNodeInfo(0, new HttpRequestCallback<List<NodeJobList>>() {
            @Override
            public void onSuccess(List<NodeJobList> list) {
                mNodeJobList = list;
                // Success does not render yet; it chains into the contract request, and only that
                // request's success posts the EDIT message.
                getContractInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取合同信息
     */
    private void getContractInfo() {
        ApiClient.taskService.getContractInfo(new HttpRequestCallback<List<ContractInfo>>() {
            @Override
            public void onSuccess(List<ContractInfo> list) {
                // Both lists are set by now, so the EDIT message can render either form.
                mContractList = list;
                //设置Spinner
                Message msg = new Message();
                msg.what = HANDLER_TYPE_EDIT;
                // Rendering goes through MyHandler rather than being called here, so it runs
                // through the weak reference and is skipped once the activity is destroyed.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnItemSelected(R.id.node_combo)
    void onNodeNameSelected(AdapterView<?> parent, View view, int position, long id) {
        // View-only mode keeps its single job entry; in other modes the job list follows the
        // chosen department.
        if (mType == 1) {
            return;
        }
        SpinnerItem item = mNodeAdapter.getItem(position);
        //取得岗位信息
        YzLog.e("aaaa", "onNodeNameSelected jobList " + item.id);
        // The hint department has id -1 and no map entry, so choosing it leaves only the job hint.
        List<SpinnerItem> jobList = mJobMap.get(item.id);
        if (jobList != null && jobList.size() > 0) {
            // The adapter is cleared before refilling, so jobs of the previous department never
            // remain in the list.
            mJobAdapter.clear();
            mJobAdapter.addAll(jobList);
            mJobAdapter.setNotifyOnChange(true);
            YzLog.e("aaaa", "jobList " + jobList.size());
            mJobAdapter.notifyDataSetChanged();
        } else {
            List<SpinnerItem> tJobList = new ArrayList<SpinnerItem>();
            SpinnerItem hintItem = new SpinnerItem();
            hintItem.id = -1;
            hintItem.value = "请选择岗位";
            tJobList.add(hintItem);
            mJobAdapter.clear();
            mJobAdapter.addAll(tJobList);
            mJobAdapter.setNotifyOnChange(true);
            mJobAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.check_attend)
    void onCheckAttend(View view) {
        // Shows the contract row only while checked; onSubmit reads the contract spinner only in
        // that case.
        if (mCheckAttend.isChecked()) {
            mLayoutContract.setVisibility(View.VISIBLE);
        } else {
            mLayoutContract.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.attend_time)
    public void onDatePick(View view) {
        // The dialog is built once and reused, so later opens keep the picker's current date
        // instead of starting from cd again.
        if (mDatePicker == null) {
            mDatePicker = new DatePickerDialog(StaffInfoActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    //此处的month实际上是真正月份-1，所以使用时一般要进行+1操作
                    String sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    mEditAttend.setText(sDate);
                }

            }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));
        }

        mDatePicker.show();
    }

    /**
     * 提交信息
     *
     * @param view
     */
    @OnClick(R.id.submit)
    void onSubmit(View view) {
        //部门信息
        SpinnerItem nodeItem = (SpinnerItem) mSpinnerNode.getSelectedItem();
        // Checks run in the order department, job, date, then contract, and stop at the first
        // failure with a toast; negative ids are hint items.
        if (nodeItem == null || nodeItem.id < 0) {
            Toast.makeText(this, "人员部门不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //岗位信息
            SpinnerItem jobItem = (SpinnerItem) mSpinnerJob.getSelectedItem();
            if (jobItem == null || jobItem.id < 0) {
                Toast.makeText(this, "人员岗位不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(mEditAttend.getText().toString())) {
                    Toast.makeText(this, "到岗日期不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long attendTime = 0;
                    try {
                        // Converts to seconds since the epoch, the same unit as enable_time, using
                        // the device's default time zone; an unparsable text stops the submit.
                        attendTime = sdf.parse(mEditAttend.getText().toString()).getTime() / 1000;
                    } catch (ParseException e) {
                        Toast.makeText(this, "日期转换出错", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //针对添加人员的情况
                    if (mType == 2 || insertFlag) {
                        //判断是否进行合同信息录入
                        int contractId = 0;
                        // The insert path is used for type 2 or when the person had no link id.
                        // contractId stays 0 unless the checkbox is checked, and 0 leaves
                        // order_item_id out of the request.
                        if (mCheckAttend.isChecked()) {
                            SpinnerItem contractItem = (SpinnerItem) mSpinnerContract.getSelectedItem();
                            if (contractItem == null || contractItem.id < 0) {
                                Toast.makeText(this, "合同期间不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            contractId = contractItem.id;
                        }

                        Map<String, Object> map = new HashMap<String, Object>();
                        // Only the job item's link id is sent; the chosen department takes effect
                        // through the job list that item came from.
                        map.put("node_job_link_id", jobItem.id);
                        map.put("customer_id", mStaffInfo.customer_id);
                        map.put("enable_time", attendTime);
                        if (contractId != 0) {
                            map.put("order_item_id", contractId);
                        }
                        // Errors and failures only show a toast and keep the screen open so the
                        // user can resubmit.
                        ApiClient.taskService.insertStaff(map, new HttpRequestCallback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                Toast.makeText(StaffInfoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                // A person added from the insert list (mType 2) returns RESULT_OK;
                                // an unassigned person opened from the staff list returns 4 or 5.
                                if (mType == 2) {
                                    setResult(Activity.RESULT_OK);
                                } else if (isAll == 0) {
                                    setResult(4);
                                } else {
                                    setResult(5);
                                }
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                Log.v("------", " insert" + errorMsg);
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        //用于修改人员到岗日期和岗位
                        ApiClient.taskService.editStaffNew(mStaffDetail.node_job_customer_link_id,
                                mStaffDetail.customer_id,
                                attendTime,
                                jobItem.id,
                                "update",
                                new HttpRequestCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Toast.makeText(StaffInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        // An update reports 4 or 5 by isAll, never RESULT_OK; it
                                        // sends mStaffDetail's link and customer ids, which are
                                        // set only once the detail request has succeeded.
                                        if (isAll == 0) {
                                            setResult(4);
                                        } else {
                                            setResult(5);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                        Log.v("------", " insert1" + errorMsg);
                                    }

                                    @Override
                                    public void onFailure(RetrofitError error) {
                                        Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * The delete confirmation currently shown, kept in a field so the cancel button and the delete
     * callback can dismiss it.
     */
    private Dialog mExitDialog;

    /**
     * 删除人员确认对话框
     */
    private void showDeleteDialog() {
        View mDialogView = View.inflate(this, R.layout.dialog_alert, null);
        TextView tvTitle = (TextView) mDialogView.findViewById(R.id.tvTitle);
        TextView bExit = (TextView) mDialogView.findViewById(R.id.bExit);
        TextView bOk = (TextView) mDialogView.findViewById(R.id.bOk);
        // Each call inflates a fresh dialog view and binds new listeners to it.
        tvTitle.setText("确认是否真的要删除");
        bExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitDialog.dismiss();
            }
        });
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog buttons do not close the dialog; the delete success callback closes it.
                deleteStaff(mStaffInfo.node_job_customer_link_id);
            }
        });
        // A previous confirmation still showing is dismissed before the new one replaces the
        // field.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        mExitDialog = new Dialog(this, R.style.common_dialog);
        mExitDialog.setContentView(mDialogView);
        mExitDialog.setCancelable(true);
        mExitDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, and clearing the weak reference makes any still-queued
        // message render nothing.
        ButterKnife.unbind(this);
        if (mHandler != null) {
            mHandler.mActivity.clear();
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a destroyed activity alive; a
     * message that arrives after the reference is cleared is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<StaffInfoActivity> mActivity;

        MyHandler(StaffInfoActivity activity) {
            mActivity = new WeakReference<StaffInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StaffInfoActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_TYPE_SCAN:
                        YzLog.e("aaa HANDLER_TYPE_SCAN", "HANDLER_TYPE_SCAN");
                        // The detail is set in getListData before SCAN is posted, so this check
                        // only fails if the activity was replaced.
                        if (activity.mStaffDetail != null) {
                            YzLog.e("aaa HANDLER_TYPE_SCAN", "HANDLER_TYPE_SCAN if");
                            activity.renderScanViews();
                        }
                        break;
                    case HANDLER_TYPE_EDIT:
                        YzLog.e("aaa HANDLER_TYPE_EDIT", "HANDLER_TYPE_EDIT");
                        // insertFlag, set when the person had no link id, picks the add form over
                        // the edit form.
                        if (activity.insertFlag) {
                            YzLog.e("aaa HANDLER_TYPE_EDIT", "HANDLER_TYPE_EDIT if");
                            activity.renderInsertViews();
                        } else {
                            YzLog.e("aaa HANDLER_TYPE_EDIT", "HANDLER_TYPE_EDIT else");
                            activity.renderEditViews();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 删除人员
     *
     * @param id 人员岗位关联ID
     */
    private void deleteStaff(int id) {
        // The id is the person's link id; success closes the dialog and screen without setting a
        // result, so a caller waiting for one receives RESULT_CANCELED.
        ApiClient.taskService.deleteStaff(id, "delete", new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Toast.makeText(StaffInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                if (mExitDialog != null && mExitDialog.isShowing()) {
                    mExitDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the confirmation stays open, so the user can retry or cancel.
                Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(StaffInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
