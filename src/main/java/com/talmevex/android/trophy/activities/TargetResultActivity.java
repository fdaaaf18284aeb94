/*
 * Shows a paged, pull-to-refresh list of target check results fetched through
 * ApiClient.targetService, and opens a detail screen for a tapped target once it confirms that
 * target has assigned people. onCreate wires the XListView, the adapter and the loading dialog,
 * then requests page 1. onRefresh and onLoadMore post delayed runnables on mHandler that reset or
 * advance page_number and call getTargetList. getTargetList appends each returned page to
 * ListTarget, the list passed to TargetAdapter, and toggles load-more and the empty view.
 * onDestroy clears mHandler's pending work.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
 * @ModuleName： 目标验核结果列表
 */

public class TargetResultActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * The message code mHandler handles; such a message carries a TargetPageData in msg.obj.
     */
    private static final int MESSAGE_WHAT_LOAD_TARGET_DATA = 0;

    private XListView lvTarget;

    private Dialog mLoadingDialog;

    private Handler refresh_handler;

    private TextView tv_no_data;

    /**
     * page_number is the last page requested and starts at 1; page_size of 10 is sent with every
     * list request.
     */
    private int page_number = 1, page_size = 10;

    private TargetAdapter targetAdapter;
    private TargetPageData targetPageData;

    /**
     * Format for the time shown in the list header after each refresh or load-more.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Backing list passed to TargetAdapter; pages are appended in arrival order, and only
     * pull-to-refresh clears it.
     */
    private List<TargetPageData.TargetInfo> ListTarget = new ArrayList<TargetPageData.TargetInfo>();

    /**
     * Starts this screen from any Context through an explicit Intent with no extras.
     */
    public static void startActivity(Context c) {
        Intent i = new Intent();
        i.setClass(c, TargetResultActivity.class);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_object);
        showHomeButton();
        ButterKnife.inject(this);
        setTitle("目标检查结果");
        lvTarget = (XListView) findViewById(R.id.lvTarget);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        // Load-more starts off; getTargetList turns it on once a page shows there may be more
        // rows.
        lvTarget.setPullRefreshEnable(true);
        lvTarget.setPullLoadEnable(false);
        lvTarget.setXListViewListener(this);
        refresh_handler = new Handler();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        targetAdapter = new TargetAdapter(this, ListTarget);
        lvTarget.setAdapter(targetAdapter);
        lvTarget.setOnItemClickListener(targetListItemClick);
        // The first load uses page 1; mLoadingDialog must already exist here because getTargetList
        // shows it.
        getTargetList(page_number, page_size);
    }

    /**
     * Also used to post the delayed refresh and load-more runnables, so onDestroy can cancel them
     * all in one call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_WHAT_LOAD_TARGET_DATA:
                    targetPageData = (TargetPageData) msg.obj;
                    upDateUI(targetPageData);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null input leaves the adapter unchanged; the value 2 is passed to setData as it stands.
     */
    private void upDateUI(TargetPageData targeData) {
        if (targeData != null) {
            targetAdapter.setData(targeData.getData(), 2);
        }
    }

    private AdapterView.OnItemClickListener targetListItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Looks up the tapped row in the adapter and checks its assigned people before any
            // detail screen opens.
            getPersonList(targetAdapter.getItem(position));
        }
    };

    private void getPersonList(final TargetPageData.TargetInfo targetInfo) {
        mLoadingDialog.show();
        // Only whether at least one person comes back matters: a non-empty list opens the detail
        // screen, while a null or empty result shows a toast instead.
        ApiClient.targetService.getTargetPerson(targetInfo.getNode_recv_target_id(), Integer.MAX_VALUE, 1, new HttpRequestCallback<AssignAccountInfo>() {
            @Override
            public void onSuccess(AssignAccountInfo assignAccountInfo) {
                if (assignAccountInfo != null && assignAccountInfo.data != null && assignAccountInfo.data.size() > 0) {
                    TargetResultDetailActivity.startActivity(TargetResultActivity.this, targetInfo);
                } else {
                    Toast.makeText(TargetResultActivity.this, "您没有设置过目标执行人员", Toast.LENGTH_SHORT).show();
                }
                // Each callback path cancels the dialog, so it is dismissed whatever the outcome.
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TargetResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }
        });
    }

    private void getTargetList(final int pagenumber, int pagesize) {
        mLoadingDialog.show();
        // The first two arguments are fixed at 0; the page size and page number come from the
        // caller.
        ApiClient.targetService.getTargetList(0, 0, pagesize, pagenumber, new HttpRequestCallback<TargetPageData>() {
            @Override
            public void onSuccess(TargetPageData targeData) {
                if (targeData != null) {
                    if (targeData.getData().size() > 0) {
                        List<TargetPageData.TargetInfo> list = targeData.getData();
                        for (TargetPageData.TargetInfo info : list) {
                            ListTarget.add(info);
                        }
                        // For example, a first page of 3 rows keeps load-more off, while a first
                        // page of 10 rows, or any later page, turns it on.
                        if (ListTarget.size() < 5 && pagenumber == 1) {
                            lvTarget.setPullLoadEnable(false);
                        } else {
                            lvTarget.setPullLoadEnable(true);
                        }
                        tv_no_data.setVisibility(View.GONE);
                        targetAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page leaves the existing rows and load-more state
                        // unchanged; only an empty first page shows the no-data view.
                        if (pagenumber == 1) {
                            lvTarget.setPullLoadEnable(false);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(TargetResultActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Rolls back the increment from onLoadMore only when this failed request is still
                // the latest page. For example, if page 3 fails while page_number is 3,
                // page_number drops to 2. Page 1 is never decremented.
                if (pagenumber > 1 && pagenumber == page_number) {
                    page_number--;
                }
                Toast.makeText(TargetResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (pagenumber > 1 && pagenumber == page_number) {
                    page_number--;
                }
                Toast.makeText(TargetResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so home closes the screen and all other items also count as
        // handled.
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
        //加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets to page 1 and empties the list before reloading, so refreshed rows are
                // not appended to the old ones.
                page_number = 1;
                ListTarget.clear();
                targetAdapter.notifyDataSetChanged();
                getTargetList(page_number, page_size);
                // onLoad runs as soon as the request is sent, not when it completes, so the header
                // indicator stops before the data arrives.
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // 加载更多
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number advances before the request; it is rolled back if the
                // request fails, but not if it returns nothing.
                page_number++;
                getTargetList(page_number, page_size);
                onLoad();
            }
        }, 2000);
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the header with the current time
     * through sdf.
     */
    private void onLoad() {
        Date date = new Date();
        lvTarget.stopRefresh();
        lvTarget.stopLoadMore();
        lvTarget.setRefreshTime(sdf.format(date));
    }

    @Override
    protected void onDestroy() {
        // Removes pending refresh and load-more runnables so they do not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
