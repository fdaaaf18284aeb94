/*
 * Shows the staff member passed in the intent, then runs a chain of requests and renders one of
 * three screens from their results. getListData either fetches the assignment detail or, when the
 * person has no link id, sets insertFlag. After the detail, type 1 goes straight to the read-only
 * render; other types fetch the node/job tree and then the contract list. Each chain ends by
 * sending a message to MyHandler, which calls renderScanViews, renderEditViews or
 * renderInsertViews on the main looper. onSubmit checks the spinners and date, then inserts or
 * updates. Successful submits, back and home set result code 4 or 5 from isAll.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ContractInfo;
import com.talmevex.android.api.model.NodeJobList;
import com.talmevex.android.api.model.StaffDetail;
import com.talmevex.android.api.model.StaffInfo;
import com.talmevex.android.api.model.base.JobInfo;
import com.talmevex.android.api.model.base.SpinnerItem;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Shows one staff member and, depending on the "type" extra, either displays the assignment
 * read-only (type 1) or lets the user pick department, job, start date and contract and submit it.
 * Type 2, or a person with no assignment yet, creates an assignment; otherwise it updates the
 * existing one.
 */
public class StaffInfoActivity extends BaseActivity {

  /**
   * ButterKnife.inject in onCreate assigns these, and ButterKnife.reset in onDestroy clears them.
   * They are null outside that span.
   */
  @InjectView(R.id.staff_img) CircleImageView mImageView;
  @InjectView(R.id.staff_name) TextView mTextName;
  @InjectView(R.id.staff_dept) TextView mTextDept;
  @InjectView(R.id.staff_job) TextView mTextJob;
  @InjectView(R.id.staff_phone) TextView mTextPhone;
  @InjectView(R.id.node_layout) ViewGroup mLayoutNode;
  @InjectView(R.id.node_combo) Spinner mSpinnerNode;
  @InjectView(R.id.job_layout) ViewGroup mLayoutJob;
  @InjectView(R.id.job_combo) Spinner mSpinnerJob;
  @InjectView(R.id.attend_layout) ViewGroup mLayoutAttend;
  @InjectView(R.id.attend_time) EditText mEditAttend;
  @InjectView(R.id.contract_layout) ViewGroup mLayoutContract;
  @InjectView(R.id.contract_combo) Spinner mSpinnerContract;
  @InjectView(R.id.check_attend) CheckBox mCheckAttend;
  @InjectView(R.id.contract_info) TextView mTextContractInfo;
  @InjectView(R.id.submit) Button mButtonSubmit;

  /**
   * What MyHandler switches on: SCAN leads to the read-only render, EDIT to the insert or edit
   * render, depending on insertFlag.
   */
  private static final int HANDLER_TYPE_SCAN = 100;
  private static final int HANDLER_TYPE_EDIT = 200;

  private MyHandler mHandler;
  private Dialog mLoadingDialog;
  private StaffInfo mStaffInfo;
  private StaffDetail mStaffDetail;
  private List<NodeJobList> mNodeJobList;
  private List<ContractInfo> mContractList;
  private ArrayAdapter<SpinnerItem> mNodeAdapter;
  private ArrayAdapter<SpinnerItem> mJobAdapter;
  private ArrayAdapter<SpinnerItem> mContractAdapter;

  /**
   * Read once when the activity is created; the date picker opens on this day.
   */
  private final Calendar cd = Calendar.getInstance();
  private Dialog mDatePicker;
  /**
   * Zero, which is also what loadParam reads when the extra is absent, gives result code 4; any
   * other value gives 5.
   */
  private int isAll = 0;
  /**
   * 1 means read-only and 2 means create. 3 edits and also shows a short-term contract period; any
   * other positive value edits.
   */
  private int mType = 1;
  /**
   * Set only by getListData when the person has no link id. It makes MyHandler render the insert
   * views and onSubmit insert, whatever mType is.
   */
  private boolean insertFlag = false;

  /**
   * These lists are only ever appended to. mJobMap is keyed by node_id and holds job items whose
   * id is the node_job_link_id; a hint appended to one of those lists stays in the map.
   */
  List<SpinnerItem> mNodeList = new ArrayList<>();
  List<SpinnerItem> mContractItemList = new ArrayList<>();
  Map<Integer, List<SpinnerItem>> mJobMap = new HashMap<>();

  /**
   * No isAll extra is added, so loadParam reads 0 for it.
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
   * The caller receives result code 4 when isAll is 0 and 5 otherwise, after a successful submit,
   * back or home.
   */
  public static void startActivityForResult(Activity activity, int type, StaffInfo staffInfo,
      int isAll, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(activity, StaffInfoActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("isAll", isAll);
    Bundle mBundle = new Bundle();
    mBundle.putSerializable("staffInfo", staffInfo);
    intent.putExtras(mBundle);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * inject must run before initComponent, which writes straight into the bound views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_info);
    setTitle(R.string.title_contact_info);
    showHomeButton();
    ButterKnife.inject(this);

    loadParam();
    initComponent();
  }

  private void loadParam() {
    Intent intent = getIntent();
    // Bundle.getInt returns 0 for a missing key, so a missing type fails the mType <= 0 test.
    mType = intent.getExtras().getInt("type");
    isAll = intent.getExtras().getInt("isAll");
    mStaffInfo = (StaffInfo) intent.getSerializableExtra("staffInfo");
    if (mStaffInfo == null || mType <= 0) {
      Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
          Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  private void initComponent() {

    // Created on the main thread, so its looper is the main one and every render it triggers runs
    // on the UI thread, whichever thread the request callbacks use.
    mHandler = new MyHandler(this);

    // The dialog stays up until a render method or a request error dismisses it.
    mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
    TrophyUtil.showLoading(mLoadingDialog);

    // The thin gray border is drawn only when there is an avatar to load.
    if (!TextUtils.isEmpty(mStaffInfo.avatar)) {
      mImageView.setBorderWidth(1);
      mImageView.setBorderColor(Color.parseColor("#FFD1D1D2"));
      TrophyImageLoader.displayImage(mStaffInfo.avatar, mImageView);
    }

    ColorStateList grayColor = getResources().getColorStateList(R.color.gray_light);
    if (TextUtils.isEmpty(mStaffInfo.customer_name)) {
      mTextName.setText("未设置姓名");
      if (grayColor != null) {
        mTextName.setTextColor(grayColor);
      }
    } else {
      mTextName.setText(mStaffInfo.customer_name);
    }

    mTextDept.setText(TextUtils.isEmpty(mStaffInfo.node_name) ? "部门：暂无"
        : "部门：" + mStaffInfo.node_name);
    mTextJob.setText(
        TextUtils.isEmpty(mStaffInfo.job_name) ? "岗位：暂无" : "岗位：" + mStaffInfo.job_name);
    mTextPhone.setText(
        TextUtils.isEmpty(mStaffInfo.mobile) ? "手机号码：暂无" : "手机号码：" + mStaffInfo.mobile);

    // The requests start before the adapters below exist. Rendering waits for a handler message,
    // which the main looper can only handle after onCreate returns, so the adapters are set by
    // then.
    getListData();

    // the last item holds the hint and is hidden from the count
    mNodeAdapter = new ArrayAdapter<SpinnerItem>(this, R.layout.item_simple_spinner_dropdown) {
      // A position equal to getCount() is the hidden hint item, which the spinner shows after
      // setSelection(getCount()). Its value becomes hint text in the empty label. Example: three
      // departments plus the hint give a super count of 4 and getCount 3; setSelection(3) shows
      // the hint while the dropdown lists only the three.
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (position == getCount()) {
          ((TextView) v.findViewById(android.R.id.text1)).setText("");
          ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()).value);
        }
        return v;
      }

      @Override public int getCount() {
        // The <= 0 guard keeps an empty adapter at 0 instead of -1.
        return super.getCount() <= 0 ? 0 : super.getCount() - 1;
      }
    };
    mNodeAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);

    // Like the node adapter, this one hides its last item from the count. Its getView sets no
    // hint, so a selected hint item is drawn as ordinary text.
    mJobAdapter = new ArrayAdapter<SpinnerItem>(this, R.layout.item_simple_spinner_dropdown) {
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        return v;
      }

      @Override public int getCount() {
        return super.getCount() == 0 ? 0 : super.getCount() - 1;
      }
    };
    mJobAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);

    // Type 1 keeps the date read-only and builds no contract adapter. renderInsertViews checks the
    // contract adapter for null because a type 1 person with no link id still reaches it.
    if (mType == 1) {
      mEditAttend.setEnabled(false);
    } else {
      mEditAttend.setEnabled(true);

      mContractAdapter =
          new ArrayAdapter<SpinnerItem>(this, R.layout.item_simple_spinner_dropdown) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
              View v = super.getView(position, convertView, parent);
              if (position == getCount()) {
                ((TextView) v.findViewById(android.R.id.text1)).setText("");
                ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()).value);
              }
              return v;
            }

            @Override public int getCount() {
              return super.getCount() <= 0 ? 0 : super.getCount() - 1;
            }
          };
      mContractAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
    }
  }

  /**
   * Read-only view. Each spinner gets a single item taken from the detail and is disabled. Because
   * getCount() hides the last item, an empty trailing item follows it so it stays listed.
   */
  private void renderScanViews() {
    SpinnerItem nodeItem = new SpinnerItem();
    nodeItem.id = mStaffDetail.node_id;
    nodeItem.value = mStaffDetail.node_name;
    mNodeAdapter.add(nodeItem);
    mNodeAdapter.add(new SpinnerItem());
    mSpinnerNode.setAdapter(mNodeAdapter);
    mSpinnerNode.setEnabled(false);

    SpinnerItem jobItem = new SpinnerItem();
    jobItem.id = mStaffDetail.job_id;
    jobItem.value = mStaffDetail.job_name;
    mJobAdapter.add(jobItem);
    mJobAdapter.add(new SpinnerItem());
    mSpinnerJob.setAdapter(mJobAdapter);
    mSpinnerJob.setEnabled(false);

    // enable_time is in seconds, and 0 or less means no start date, so the field is hidden.
    // Multiplying by 1000L keeps the arithmetic in long: 1,500,000,000 seconds times an int 1000
    // would pass the int maximum of 2,147,483,647.
    if (mStaffDetail.enable_time > 0) {
      mEditAttend.setVisibility(View.VISIBLE);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      mEditAttend.setText(sdf.format(new Date(mStaffDetail.enable_time * 1000L)));
    } else {
      mEditAttend.setVisibility(View.GONE);
    }
    TrophyUtil.dismissLoading(mLoadingDialog);
  }

  private void renderEditViews() {

    // Only non-type-1 flows reach this method, so mContractAdapter was built in initComponent and
    // the contract branch below can use it.
    if (mStaffDetail == null || mNodeJobList == null || mContractList == null) {
      Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
          Toast.LENGTH_SHORT).show();
      finish();
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      if (mStaffDetail.enable_time > 0) {
        mEditAttend.setText(sdf.format(new Date(mStaffDetail.enable_time * 1000L)));
      }
      // Type 3 hides the contract picker and checkbox. A short-term person (is_regular 0) sees the
      // stored contract period as text instead.
      if (mType == 3) {
        if (mStaffDetail.is_regular == 0) {
          //短期人员，显示合同期间
          mLayoutContract.setVisibility(View.GONE);
          mCheckAttend.setVisibility(View.GONE);
          mTextContractInfo.setVisibility(View.VISIBLE);
          String beginTime = sdf.format(new Date(mStaffDetail.begin_time * 1000L));
          String endTime = sdf.format(new Date(mStaffDetail.end_time * 1000L));
          mTextContractInfo.setText("短期人员合同期间：" + beginTime + " - " + endTime);
        } else {
          //常规人员，不显示合同信息
          mLayoutContract.setVisibility(View.GONE);
          mCheckAttend.setVisibility(View.GONE);
          mTextContractInfo.setVisibility(View.GONE);
        }
      } else {
        mCheckAttend.setVisibility(View.VISIBLE);
        mLayoutContract.setVisibility(View.GONE);
        mTextContractInfo.setVisibility(View.GONE);
      }

      // This test sets mCheckAttend's final visibility, overriding the branch above: it is visible
      // only for type 2, and an empty contract list hides it again further down.
      if (mType == 2) {
        mCheckAttend.setVisibility(View.VISIBLE);
      } else {
        mCheckAttend.setVisibility(View.GONE);
      }

      mButtonSubmit.setVisibility(View.VISIBLE);

      // Nodes whose jobs list is null or empty get a spinner entry but no mJobMap entry.
      if (mNodeJobList.size() > 0) {
        for (NodeJobList nodeJobInfo : mNodeJobList) {
          SpinnerItem item = new SpinnerItem();
          item.id = nodeJobInfo.node.node_id;
          item.value = nodeJobInfo.node.node_name;
          mNodeList.add(item);
          if (nodeJobInfo.jobs != null && nodeJobInfo.jobs.size() > 0) {
            List<SpinnerItem> mJobList = new ArrayList<>();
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

      // The hint goes last so getCount hides it. The loop does not break, so the last matching
      // node wins; if none matches, the spinner keeps the position it got from setAdapter.
      if (mNodeList.size() > 0) {
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择部门";
        mNodeList.add(hintItem);
        mNodeAdapter.addAll(mNodeList);
        mSpinnerNode.setAdapter(mNodeAdapter);
        for (int i = 0; i < mNodeList.size(); i++) {
          if (mNodeList.get(i).id == mStaffDetail.node_id) {
            mSpinnerNode.setSelection(i);
          }
        }
      } else {
        // With an empty tree, the detail's own node and a hint are shown. Two items give getCount
        // 1, so setSelection(1) selects the hint, and submit refuses until the node is picked.
        List<SpinnerItem> nodeList = new ArrayList<>();
        SpinnerItem item = new SpinnerItem();
        item.id = mStaffDetail.node_id;
        item.value = mStaffDetail.node_name;
        nodeList.add(item);
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择部门";
        nodeList.add(hintItem);
        mNodeAdapter.addAll(nodeList);
        mSpinnerNode.setAdapter(mNodeAdapter);
        mSpinnerNode.setSelection(mNodeAdapter.getCount());
      }

      // The hint is added to the list stored in mJobMap, so onNodeNameSelected later finds id -1
      // at the end and adds no second hint.
      List<SpinnerItem> jobList = mJobMap.get(mStaffDetail.node_id);
      if (jobList != null && jobList.size() > 0) {
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择岗位";
        jobList.add(hintItem);
        mJobAdapter.addAll(jobList);
        mSpinnerJob.setAdapter(mJobAdapter);
        for (int i = 0; i < jobList.size(); i++) {
          if (jobList.get(i).id == mStaffDetail.node_job_link_id) {
            mSpinnerJob.setSelection(i);
          }
        }
      } else {
        List<SpinnerItem> tJobList = new ArrayList<>();
        SpinnerItem item = new SpinnerItem();
        // The fallback job item uses the link id, since onSubmit sends whatever id is
        // selected as node_job_link_id.
        item.id = mStaffDetail.node_job_link_id;
        item.value = mStaffDetail.job_name;
        tJobList.add(item);
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择岗位";
        tJobList.add(hintItem);
        mJobAdapter.addAll(tJobList);
        mSpinnerJob.setAdapter(mJobAdapter);
        mSpinnerJob.setSelection(mJobAdapter.getCount());
      }

      // Each contract becomes an item whose id is order_item_id and whose label is its begin and
      // end days. The hint is selected at first, so a contract must be chosen explicitly. With no
      // contracts, the checkbox and picker are hidden and submit sends none.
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
        mCheckAttend.setVisibility(View.GONE);
        mLayoutContract.setVisibility(View.GONE);
      }
    }
    // Also runs after finish() in the error branch, so the dialog does not outlive the screen.
    TrophyUtil.dismissLoading(mLoadingDialog);
  }

  private void renderInsertViews() {

    // Built from mStaffInfo, because no detail is fetched when the person has no link id.
    if (mStaffInfo == null || mNodeJobList == null || mContractList == null) {
      Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
          Toast.LENGTH_SHORT).show();
      finish();
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

      mCheckAttend.setVisibility(View.VISIBLE);
      mLayoutContract.setVisibility(View.GONE);
      mTextContractInfo.setVisibility(View.GONE);

      mButtonSubmit.setVisibility(View.VISIBLE);

      if (mNodeJobList.size() > 0) {
        for (NodeJobList nodeJobInfo : mNodeJobList) {
          SpinnerItem item = new SpinnerItem();
          item.id = nodeJobInfo.node.node_id;
          item.value = nodeJobInfo.node.node_name;
          mNodeList.add(item);
          if (nodeJobInfo.jobs != null && nodeJobInfo.jobs.size() > 0) {
            List<SpinnerItem> mJobList = new ArrayList<>();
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

      if (mNodeList.size() > 0) {
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择部门";
        mNodeList.add(hintItem);
        mNodeAdapter.addAll(mNodeList);
      } else {
        List<SpinnerItem> nodeList = new ArrayList<>();
        SpinnerItem item = new SpinnerItem();
        item.id = mStaffInfo.node_id;
        item.value = mStaffInfo.node_name;
        nodeList.add(item);
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择部门";
        nodeList.add(hintItem);
        mNodeAdapter.addAll(nodeList);
      }
      mSpinnerNode.setAdapter(mNodeAdapter);
      // Both spinners always start on their hint item, so a new assignment needs an explicit
      // department and job.
      mSpinnerNode.setSelection(mNodeAdapter.getCount());

      List<SpinnerItem> jobList = mJobMap.get(mStaffInfo.node_id);
      if (jobList != null && jobList.size() > 0) {
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择岗位";
        jobList.add(hintItem);
        mJobAdapter.addAll(jobList);
      } else {
        List<SpinnerItem> tJobList = new ArrayList<>();
        SpinnerItem item = new SpinnerItem();
        item.id = mStaffInfo.job_id;
        item.value = mStaffInfo.job_name;
        tJobList.add(item);
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择岗位";
        tJobList.add(hintItem);
        mJobAdapter.addAll(tJobList);
      }
      mSpinnerJob.setAdapter(mJobAdapter);
      mSpinnerJob.setSelection(mJobAdapter.getCount());

      // The null check covers type 1, where initComponent built no contract adapter.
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
    TrophyUtil.dismissLoading(mLoadingDialog);
  }

  private void getListData() {

    // A link id of 0 or less means no current assignment: the detail request is skipped and the
    // flow goes straight to the node/job tree.
    if (mStaffInfo.node_job_customer_link_id <= 0) {
      insertFlag = true;
      getNodeJob();
    } else {
      ApiClient.taskService.getStaffInfo(mStaffInfo.node_job_customer_link_id,
          new HttpRequestCallback<StaffDetail>() {
            @Override public void onSuccess(StaffDetail detail) {
              // Without a detail nothing can be shown or edited, so the screen closes.
              if (detail == null) {
                Toast.makeText(StaffInfoActivity.this,
                    StaffInfoActivity.this.getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT).show();
                TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
                StaffInfoActivity.this.finish();
              } else {
                mStaffDetail = detail;
                // Read-only mode needs only the detail. Every other mode continues to the node
                // tree and the contracts.
                if (mType == 1) {
                  Message msg = new Message();
                  msg.what = HANDLER_TYPE_SCAN;
                  mHandler.sendMessage(msg);
                } else {
                  getNodeJob();
                }
              }
            }

            // Errors dismiss the dialog and show the message but keep the screen open, with
            // nothing rendered.
            @Override public void onError(int errorCode, String errorMsg) {
              TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
              Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override public void onFailure(RetrofitError error) {
              TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
              Toast.makeText(StaffInfoActivity.this,
                  StaffInfoActivity.this.getResources().getString(R.string.v2_network_error_tip),
                  Toast.LENGTH_SHORT).show();
            }
          });
    }
  }

  private void getNodeJob() {
    // Success always moves on to the contract request, so the EDIT message is sent only after both
    // lists are stored. A null list is caught by the render methods.
    ApiClient.taskService.getNodeInfo(0, new HttpRequestCallback<List<NodeJobList>>() {
      @Override public void onSuccess(List<NodeJobList> list) {
        mNodeJobList = list;
        getContractInfo();
      }

      @Override public void onError(int errorCode, String errorMsg) {
        TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
        Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
      }

      @Override public void onFailure(RetrofitError error) {
        TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
        Toast.makeText(StaffInfoActivity.this,
            StaffInfoActivity.this.getResources().getString(R.string.v2_network_error_tip),
            Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void getContractInfo() {
    ApiClient.taskService.getContractInfo(new HttpRequestCallback<List<ContractInfo>>() {
      // The render methods check this list for null before using it.
      @Override public void onSuccess(List<ContractInfo> list) {
        mContractList = list;
        Message msg = new Message();
        msg.what = HANDLER_TYPE_EDIT;
        mHandler.sendMessage(msg);
      }

      @Override public void onError(int errorCode, String errorMsg) {
        TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
        Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
      }

      @Override public void onFailure(RetrofitError error) {
        TrophyUtil.dismissLoading(StaffInfoActivity.this.mLoadingDialog);
        Toast.makeText(StaffInfoActivity.this,
            StaffInfoActivity.this.getResources().getString(R.string.v2_network_error_tip),
            Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Runs on user picks and also after the setSelection calls in the render methods. It replaces
   * the job spinner's items with the chosen node's jobs.
   */
  @OnItemSelected(R.id.node_combo) void onNodeNameSelected(AdapterView<?> parent, View view,
      int position, long id) {
    SpinnerItem item = mNodeAdapter.getItem(position);
    List<SpinnerItem> jobList = mJobMap.get(item.id);
    // A node with no jobs, or the hint item with id -1, leaves the job adapter's current items in
    // place.
    if (jobList != null && jobList.size() > 0) {
      // An id of 0 or more at the end means this list has no hint yet; checking first keeps
      // repeated picks from stacking hints.
      if (jobList.get(jobList.size() - 1).id >= 0) {
        SpinnerItem hintItem = new SpinnerItem();
        hintItem.id = -1;
        hintItem.value = "请选择岗位";
        jobList.add(hintItem);
      }
      // clear runs without notifying, and addAll runs with notify back on, so the spinner
      // refreshes once with the new list.
      mJobAdapter.setNotifyOnChange(false);
      mJobAdapter.clear();
      mJobAdapter.setNotifyOnChange(true);
      mJobAdapter.addAll(jobList);
    }
  }

  /**
   * The checkbox only reveals the contract picker; onSubmit requires a contract only while it is
   * checked.
   */
  @OnClick(R.id.check_attend) void onCheckAttend(View view) {
    if (mCheckAttend.isChecked()) {
      mLayoutContract.setVisibility(View.VISIBLE);
    } else {
      mLayoutContract.setVisibility(View.GONE);
    }
  }

  /**
   * The dialog is built once and then reused on each click.
   */
  @OnClick(R.id.attend_time) public void onDatePick(View view) {
    if (mDatePicker == null) {
      mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
        @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
          // The picker's month is zero-based, hence +1. Fields are not zero-padded (month index 2
          // and day 5 give "-3-5"), which the yyyy-MM-dd parse in onSubmit still accepts because
          // SimpleDateFormat ignores the pattern width for numbers when parsing.
          String sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
          mEditAttend.setText(sDate);
        }
      }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));
    }
    mDatePicker.show();
  }

  @OnClick(R.id.submit) void onSubmit(View view) {

    // Checks run in order: department, job, date, then date parsing. The first failure shows a
    // toast and sends no request. Hint items have id -1, so a spinner left on its hint fails the
    // id < 0 test.
    SpinnerItem nodeItem = (SpinnerItem) mSpinnerNode.getSelectedItem();

    if (nodeItem == null || nodeItem.id < 0) {
      Toast.makeText(this, "人员部门不能为空", Toast.LENGTH_SHORT).show();
    } else {

      SpinnerItem jobItem = (SpinnerItem) mSpinnerJob.getSelectedItem();

      if (jobItem == null || jobItem.id < 0) {
        Toast.makeText(this, "人员岗位不能为空", Toast.LENGTH_SHORT).show();
      } else {
        if (TextUtils.isEmpty(mEditAttend.getText().toString())) {
          Toast.makeText(this, "到岗日期不能为空", Toast.LENGTH_SHORT).show();
        } else {
          long attendTime = 0L;
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          try {
            // Milliseconds are divided by 1000 to give seconds, the same unit the screens read
            // from enable_time.
            attendTime = sdf.parse(mEditAttend.getText().toString()).getTime() / 1000L;
          } catch (ParseException e) {
            Toast.makeText(this, "日期转换出错", Toast.LENGTH_SHORT).show();
            return;
          }

          // Creation happens for type 2 or for a person with no link id. Everyone else updates
          // their existing link.
          if (mType == 2 || insertFlag) {

            // 0 means no contract, and the order_item_id key is then left out of the request.
            int contractId = 0;
            if (mCheckAttend.isChecked()) {
              SpinnerItem contractItem = (SpinnerItem) mSpinnerContract.getSelectedItem();
              if (contractItem == null || contractItem.id < 0) {
                Toast.makeText(this, "合同期间不能为空", Toast.LENGTH_SHORT).show();
                return;
              } else {
                contractId = contractItem.id;
              }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("node_job_link_id", jobItem.id);
            map.put("customer_id", mStaffInfo.customer_id);
            map.put("enable_time", attendTime);
            if (contractId != 0) {
              map.put("order_item_id", contractId);
            }

            // On success the result code is set and the screen closes. Errors leave it open so the
            // user can retry.
            ApiClient.taskService.insertStaff(map, new HttpRequestCallback<Object>() {
              @Override public void onSuccess(Object result) {
                Toast.makeText(StaffInfoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                if (isAll == 0) {
                  setResult(4);
                } else {
                  setResult(5);
                }
                finish();
              }

              @Override public void onError(int errorCode, String errorMsg) {
                Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                Log.v("------", " insert" + errorMsg);
              }

              @Override public void onFailure(RetrofitError error) {
                Toast.makeText(StaffInfoActivity.this,
                    StaffInfoActivity.this.getResources().getString(R.string.v2_network_error_tip),
                    Toast.LENGTH_SHORT).show();
              }
            });
          } else {
            // A person who has a link updates it, taken from mStaffDetail, which exists only when
            // the detail request succeeded.
            ApiClient.taskService.editStaffNew(mStaffDetail.node_job_customer_link_id,
                mStaffDetail.customer_id, attendTime, jobItem.id, "update",
                new HttpRequestCallback() {
                  // The update success path sets the same result codes as insert.
                  @Override public void onSuccess(Object result) {
                    Toast.makeText(StaffInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    if (isAll == 0) {
                      setResult(4);
                    } else {
                      setResult(5);
                    }
                    finish();
                  }

                  @Override public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    Log.v("------", " insert1" + errorMsg);
                  }

                  @Override public void onFailure(RetrofitError error) {
                    Toast.makeText(StaffInfoActivity.this, StaffInfoActivity.this.getResources()
                        .getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                  }
                });
          }
        }
      }
    }
  }

  /**
   * Back reports 4 or 5 from isAll, like a successful submit.
   */
  @Override public void onBackPressed() {
    if (isAll == 0) {
      setResult(4);
    } else {
      setResult(5);
    }
    finish();
  }

  /**
   * Delete removes the link taken from mStaffInfo; home behaves like back.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case R.id.delete:
        deleteStaff(mStaffInfo.node_job_customer_link_id);
        break;
      case android.R.id.home:
        if (isAll == 0) {
          setResult(4);
        }
        else {
          setResult(5);
        }
        finish();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * reset nulls every bound view field after the activity is torn down.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    ButterKnife.reset(this);
  }

  /**
   * The delete entry is offered in every mode.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_delete, menu);
    return true;
  }

  /**
   * On success the screen closes without setting a result, so a caller waiting for a result sees
   * the activity's default cancelled code.
   */
  private void deleteStaff(int id) {
    ApiClient.taskService.deleteStaff(id, "delete", new HttpRequestCallback<Object>() {
      @Override public void onSuccess(Object result) {
        Toast.makeText(StaffInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        StaffInfoActivity.this.finish();
      }

      @Override public void onError(int errorCode, String errorMsg) {
        Toast.makeText(StaffInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
      }

      @Override public void onFailure(RetrofitError error) {
        Toast.makeText(StaffInfoActivity.this,
            StaffInfoActivity.this.getResources().getString(R.string.v2_network_error_tip),
            Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Static, with a weak reference, so queued messages do not keep a finished activity alive.
   * Messages that arrive after the activity has been collected or is finishing are dropped.
   */
  static class MyHandler extends Handler {

    WeakReference<StaffInfoActivity> mActivity;

    MyHandler(StaffInfoActivity activity) {
      mActivity = new WeakReference<>(activity);
    }

    /**
     * A message for an activity that has been collected or is finishing is ignored.
     */
    @Override public void handleMessage(Message msg) {
      StaffInfoActivity activity = mActivity.get();
      if (activity != null && !activity.isFinishing()) {
        switch (msg.what) {
          case HANDLER_TYPE_SCAN:
            // The detail is checked again because SCAN is only meaningful once a detail was
            // stored.
            if (activity.mStaffDetail != null) {
              activity.renderScanViews();
            }
            break;
          case HANDLER_TYPE_EDIT:
            // insertFlag comes from getListData and chooses between the two editable layouts.
            if (activity.insertFlag) {
              activity.renderInsertViews();
            }
            else {
              activity.renderEditViews();
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
