/*
 * Lists inspection targets in two tabs, running (status 1) and pending (status 0). Targets are
 * loaded page by page from ApiClient.targetService into ListTarget, which TargetAdapter shows
 * through an XListView. Tab taps, pull-to-refresh and load-more all go through getTargetList,
 * which appends each page and then posts a message so upDateUI selects the tab matching status. A
 * tab tap sets tab_switching so that its request alone may revert status if it fails. Tapping a
 * target first checks that persons are assigned to it, and opens TargetRunDetailActivity only when
 * there is at least one.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.TargetPageData;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.TargetAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 目标执行
 */
public class TargetRunActivity extends BaseActivity implements XListView.IXListViewListener {
    @InjectView(R.id.bRunning)
    Button bRunning;
    @InjectView(R.id.bWillRun)
    Button bWillRun;
    /**
     * Runs the delayed refresh and load-more tasks; mHandler is separate and only relays the
     * after-load message to upDateUI.
     */
    private Handler refresh_handler;
    /**
     * One-based page to request next; it is reset to 1 on a tab switch and on refresh, and raised
     * by load-more.
     */
    private int page_number = 1;
    private int page_size = 10;
    private TargetPageData targetPageData;
    private XListView lvTarget;
    private TextView tv_no_data;
    private TargetAdapter targetAdapter;
    private Handler mHandler;
    private Dialog mLoadingDialog;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Backing list shared with targetAdapter. getTargetList appends to it, and tab taps and
     * refresh clear it, so the adapter must be notified after each change.
     */
    private List<TargetPageData.TargetInfo> ListTarget = new ArrayList<>();
    private static final int MESSAGE_WHAT_LOAD_TARGET_DATA = 0;


    private int status = 1; //1执行中  0待执行

    /**
     * Set by a tab tap so the next request knows it may undo that tab switch.
     */
    private boolean tab_switching = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TargetRunActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_run);
        showHomeButton();
        ButterKnife.inject(this);
        setTitle("执行检查目标");
        lvTarget = (XListView) findViewById(R.id.lvTarget);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // Load-more stays off until a first page arrives with enough rows, while pull-to-refresh
        // is on from the start.
        lvTarget.setPullRefreshEnable(true);
        lvTarget.setPullLoadEnable(false);
        lvTarget.setXListViewListener(this);
        refresh_handler = new Handler();
        // Created in onCreate on the main thread, so upDateUI runs there too; the message's obj is
        // never read.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_WHAT_LOAD_TARGET_DATA:
                        upDateUI();
                        break;
                }
            }
        };
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        targetAdapter = new TargetAdapter(this, ListTarget);
        lvTarget.setAdapter(targetAdapter);
        lvTarget.setOnItemClickListener(targetListItemClick);
        getTargetList(page_number, page_size);

    }

    @OnClick(R.id.bRunning)
    void onRunningClick() {
        // A tap on the tab already shown does nothing. Otherwise status changes at once, page 1 is
        // requested into an emptied list, and tab_switching marks this request as one that may
        // undo the switch.
        if (status != 1) {
            status = 1;
            tab_switching = true;
            page_number = 1;
            ListTarget.clear();
            getTargetList(page_number, page_size);
        }
    }

    @OnClick(R.id.bWillRun)
    void onWillRunClick() {
        if (status != 0) {
            status = 0;
            tab_switching = true;
            page_number = 1;
            ListTarget.clear();
            getTargetList(page_number, page_size);
        }
    }

    /**
     * Runs only after a successful list response. A failed switch therefore never reselects the
     * buttons, and the reverted status still matches the tab that stays selected.
     */
    private void upDateUI() {
        bRunning.setSelected(status == 1);
        bWillRun.setSelected(status == 0);
    }

    /**
     * Fetches the target's persons only to check that at least one exists; the persons are
     * dropped, and the next screen gets just the target.
     */
    private void getPersonList(final TargetPageData.TargetInfo target) {
        mLoadingDialog.show();
        ApiClient.targetService.getTargetPerson(
                target.getNode_recv_target_id(), Integer.MAX_VALUE, 1,
                new HttpRequestCallback<AssignAccountInfo>() {
                    @Override
                    public void onSuccess(AssignAccountInfo assignAccountInfo) {
                        // A null body, null data and an empty list all count as no persons
                        // assigned.
                        if (assignAccountInfo != null &&
                                assignAccountInfo.data != null && assignAccountInfo.data.size() > 0) {
                            TargetRunDetailActivity.startActivity(TargetRunActivity.this, target);
                        } else {
                            Toast.makeText(TargetRunActivity.this, "请设置目标执行人员", Toast.LENGTH_SHORT).show();
                        }
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(TargetRunActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Toast.makeText(TargetRunActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }
                });

    }

    private void getTargetList(final int pagenumber, int page_size) {
        // The flag is copied and cleared before the call, so only the request that a tab tap
        // starts may revert status. Requests from refresh and load-more capture false.
        final boolean switching = tab_switching;
        tab_switching = false;
        mLoadingDialog.show();
        ApiClient.targetService.getTargetList(
                1, status, page_size, pagenumber,
                new HttpRequestCallback<TargetPageData>() {
                    @Override
                    public void onSuccess(TargetPageData targeData) {
                        if (targeData != null) {
                            // An empty page 1 means the tab has no targets, so load-more is turned
                            // off and the empty view is shown. An empty later page changes
                            // nothing, and load-more stays on.
                            if (targeData.getData().size() <= 0) {
                                if (pagenumber == 1) {
                                    lvTarget.setPullLoadEnable(false);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                                List<TargetPageData.TargetInfo> list = targeData.getData();
                                for (TargetPageData.TargetInfo item : list) {
                                    ListTarget.add(item);

                                }
                                // For example, a first page of 3 rows turns load-more off, a first
                                // page of 10 turns it on, and any non-empty later page keeps it
                                // on.
                                if (ListTarget.size() < 5 && pagenumber == 1) {
                                    lvTarget.setPullLoadEnable(false);
                                } else {
                                    lvTarget.setPullLoadEnable(true);
                                }
                            }
                        } else {
                            // On bad data, an error or a failure of a tab switch request, status is
                            // flipped back, undoing the tab switch that started this request.
                            if (switching) {
                                status = status != 0 ? 0 : 1;
                            }
                            Toast.makeText(TargetRunActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on both branches, since a tab switch has already cleared ListTarget
                        // before this response.
                        targetAdapter.notifyDataSetChanged();
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WHAT_LOAD_TARGET_DATA, targeData));
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Same revert as the bad-data branch. upDateUI is not triggered here, so
                        // the selected button stays on the previous tab.
                        if (switching) {
                            status = status == 0 ? 1 : 0;
                        }
                        Toast.makeText(TargetRunActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        if (switching) {
                            status = status == 0 ? 1 : 0;
                        }
                        Toast.makeText(TargetRunActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, page 1 of the current tab is requested into a cleared list; the adapter
        // is notified first so old rows disappear right away.
        refresh_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page_number = 1;
                ListTarget.clear();
                targetAdapter.notifyDataSetChanged();
                getTargetList(page_number, page_size);
                // The pull indicators stop as soon as the request is sent, not when its response
                // arrives.
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        refresh_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request, and no callback lowers it again.
                page_number++;
                getTargetList(page_number, page_size);
                onLoad();
            }
        }, 2000);
    }

    private void onLoad() {
        Date date = new Date();
        lvTarget.stopRefresh();
        lvTarget.stopLoadMore();
        // Stamps the current time as the last refresh time, using the yyyy-MM-dd HH:mm:ss pattern.
        lvTarget.setRefreshTime(sdf.format(date));
    }

    private AdapterView.OnItemClickListener targetListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i is lowered by one before indexing the adapter, so list position 1 maps to
            // the first target.
            getPersonList(targetAdapter.getItem(i - 1));
        }
    };


}
