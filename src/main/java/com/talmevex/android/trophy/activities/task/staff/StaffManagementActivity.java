/*
 * Shows either the user's department staff or all staff in a pull-to-refresh list backed by mList,
 * chosen by mType and two toggle buttons. Every load goes through getListDate, which fetches the
 * whole set for mType in one request and replaces the contents of mList, the same list the adapter
 * reads. Refresh and load-more run after a 2000 ms delay posted to mHandler, and onDestroy removes
 * any that are still pending. Tapping a row opens StaffInfoActivity, and the menu opens
 * StaffInsertActivity for a result or opens StaffSearchActivity. onActivityResult picks which
 * staff set to reload from the request and result codes.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.StaffAdapter;
import com.talmevex.android.trophy.customview.ListViewCompatWithTwo;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;
import com.talmevex.android.trophy.model.task.staff.StaffList;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class StaffManagementActivity extends BaseActivity implements ListViewCompatWithTwo.IXListViewListener {

    @Bind(R.id.staff_list)
    ListViewCompatWithTwo mListView;

    @Bind(R.id.tv_no_data)
    TextView              tv_no_data;
    @Bind(R.id.dept_staff)
    Button                mDeptBtn;
    @Bind(R.id.all_staff)
    Button                mAllBtn;

    private SimpleDateFormat sdf      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private StaffAdapter              mAdapter;

    private Handler                   mHandler;

    /**
     * total and dataSize are reset on every reload and updated only by a successful non-empty
     * response. pageIndex is the page handed to getListDate.
     */
    private int                       total          = 0;
    private int                       pageIndex      = 1;
    private int                       dataSize       = 0;
    private int                       visibleLastIndex = 0;
    private Context                   context;

    public int                        mType          = 0;   // 0:本部门员工信息，1:全部员工信息

    private Dialog                    mLoadingDialog;

    /**
     * Shared with every StaffAdapter created here, so changes to this list show after
     * notifyDataSetChanged.
     */
    private List<StaffInfo>           mList          = new ArrayList<StaffInfo>();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StaffManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_management);
        context = this;
        showHomeButton();
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        // The department button starts selected to match the default mType of 0, and the first
        // load below fetches that set.
        setBtnSelected(true, false);
        mAdapter = new StaffAdapter(context, mList);
        mListView.setAdapter(mAdapter);
        getListDate(1, 100);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The list's positions run one ahead of the adapter's, so a tap at position 1
                // opens mAdapter's item 0.
                StaffInfo staffInfo = mAdapter.getItem(position - 1);
                StaffInfoActivity.startActivityForResult(StaffManagementActivity.this, 3, staffInfo, mType, 0, 2);
            }
        });

    }

    private void getListDate(final int page, int pageSize) {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // Only mType reaches the request as chosen: the keyword is empty and the page size is
        // fixed at 9999. pageSize is therefore ignored, and page only decides which empty-response
        // branch runs.
        ApiClient.taskService.getStaffList(mType, "", page, 9999 , new HttpRequestCallback<StaffList>() {
            @Override
            public void onSuccess(StaffList info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // The views are null after onDestroy unbinds them, so a late response is dropped
                // here.
                if (mListView == null) {
                    return;
                }
                // An empty first page shows tv_no_data and clears mList. An empty later page keeps
                // the rows, turns load-more on and shows a toast.
                if (page == 1 && (info == null || info.data == null || info.data.size() <= 0)) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                } else if (page != 1 && (info == null || info.data == null || info.data.size() <= 0)) {
                    mListView.setPullLoadEnable(true);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(StaffManagementActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    tv_no_data.setVisibility(View.INVISIBLE);
                    total = info.total;
                    // Clearing before the loop makes each non-empty response replace the rows
                    // rather than append to them. For example, with 3 staff returned, mList holds
                    // 3 entries and dataSize grows by 3.
                    mList.clear();
                    for (StaffInfo staff : info.data) {
                        mList.add(staff);
                        dataSize++;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffManagementActivity.this, errmsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffManagementActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.dept_staff)
    public void loadDeptStaff() {
        setBtnSelected(true, false);
        total = 0;
        pageIndex = 1;
        dataSize = 0;
        mType = 0;
        getListDate(pageIndex, 100);
    }

    @OnClick(R.id.all_staff)
    public void loadAllStaff() {
        setBtnSelected(false, true);
        total = 0;
        pageIndex = 1;
        dataSize = 0;
        mType = 1;
        getListDate(pageIndex, 100);
    }

    private void setBtnSelected(boolean deptFlag, boolean allFlag) {
        mDeptBtn.setSelected(deptFlag);
        mAllBtn.setSelected(allFlag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu files inflate into the same menu, so the search and insert actions appear
        // together.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        getMenuInflater().inflate(R.menu.menu_insert, menu);
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // For request code 2, a result code of 4 reloads department staff, and any other result,
        // including a cancel, reloads all staff. Request code 4 with RESULT_OK, which
        // StaffInsertActivity sends when it finishes with RESULT_OK, reloads whichever set is
        // currently shown.
        if (requestCode == 2) {
            if (resultCode == 4) {
                loadDeptStaff();
            }
            else {
                loadAllStaff();
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {// 添加员工
            if (mType == 1) {
                loadAllStaff();
            }
            else {
                loadDeptStaff();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_insert: {
                Intent intent = new Intent(context, StaffInsertActivity.class);
                // Request code 4 ties this launch to the reload branch in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            }
            case R.id.action_search: {
                // StaffSearchActivity is started without a result, so nothing here reloads when it
                // returns.
                StaffSearchActivity.startActivity(this);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops any refresh or load-more runnable still waiting out its
        // 2000 ms. Such a runnable would otherwise use mListView after unbind nulls it.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // The 2000 ms delay only adds a pause. The first page is then requested again for the
        // current mType.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tv_no_data != null) {
                    tv_no_data.setVisibility(View.GONE);
                }
                // A new adapter is created but wraps the same mList, so the rows change only when
                // the request returns.
                mAdapter = new StaffAdapter(context, mList);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                total = 0;
                pageIndex = 1;
                dataSize = 0;
                getListDate(pageIndex, 100);
                // onLoad runs right after the request is sent, so the header closes and the time
                // is stamped without waiting for the response.
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // Load-more stays off until an empty non-first page turns it on. Each run advances
        // pageIndex, but the request itself does not use the page, so the full set is fetched
        // again. The page value then only decides how an empty result is handled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getListDate(pageIndex, 100);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * 停止刷新，重置header，footview
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }

}
