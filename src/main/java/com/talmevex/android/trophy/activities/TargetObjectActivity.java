/*
 * Lists check targets page by page in a pull-to-refresh list and opens the detail screen for a
 * tapped row. onCreate builds the adapter over the shared ListTarget list and requests page 1.
 * Each successful response appends its items to ListTarget, toggles load-more and the empty-data
 * view, then posts the page to mHandler, which passes it to the adapter. Refresh clears the list,
 * bumps request_generation and reloads page 1, while load-more requests the next page. Both run
 * after a two-second delay on mHandler, and onDestroy removes anything still pending there.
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
 * 设定检查对象Activity
 */
public class TargetObjectActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView lvTarget;
    private TextView tv_no_data;
    private Dialog mLoadingDialog;// loading dialog
    private TargetAdapter targetAdapter;
    private TargetPageData targetPageData;
    private Handler refresh_handler;
    /**
     * Page requested by the latest fetch. It starts at 1, is reset to 1 on refresh and is
     * increased on each load-more.
     */
    private int page_number = 1;
    private int page_size = 10;
    /**
     * Raised on every refresh. Each request captures its value, so a response that arrives after a
     * newer refresh is dropped.
     */
    private int request_generation = 0;
    /**
     * Formats the time passed to setRefreshTime in onLoad.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Backing list shared with the adapter. Responses append to it and refresh empties it.
     */
    private List<TargetPageData.TargetInfo> ListTarget = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TargetObjectActivity.class);
        context.startActivity(intent);
    }

    private static final int MESSAGE_WHAT_LOAD_TARGET_DATA = 0;
    /**
     * Created on the main thread, so messages are handled there. The load-data message carries a
     * TargetPageData, which is stored and passed to upDateUI.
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
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_object);
        showHomeButton();
        ButterKnife.inject(this);
        lvTarget = (XListView) findViewById(R.id.lvTarget);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        lvTarget.setPullRefreshEnable(true);
        // Load-more stays off until a response shows there may be further pages.
        lvTarget.setPullLoadEnable(false);
        lvTarget.setXListViewListener(this);
        refresh_handler = new Handler();
        setTitle("设定检查对象");
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        targetAdapter = new TargetAdapter(this, ListTarget);
        lvTarget.setAdapter(targetAdapter);
        lvTarget.setOnItemClickListener(targetListItemClick);
        getTargetList(page_number, page_size);
    }

    private void upDateUI(TargetPageData targeData) {
        if (targeData != null) {
            targetAdapter.setData(targeData.getData(), 0);
        }
    }

    private void getTargetList(final int pagenumber, int pagesize) {
        mLoadingDialog.show();
        // The generation is read before the call so the callback can compare it with the current
        // value. For example, a load-more sent at generation 0 whose reply arrives after a refresh
        // raised it to 1 returns without touching the list.
        final int generation = request_generation;
        ApiClient.targetService.getTargetList(0, 0, pagesize, pagenumber, new HttpRequestCallback<TargetPageData>() {
            @Override
            public void onSuccess(TargetPageData targeData) {
                if (generation != request_generation) {
                    return;
                }
                if (targeData != null) {
                    if (targeData.getData().size() > 0) {
                        List<TargetPageData.TargetInfo> list = targeData.getData();
                        for (TargetPageData.TargetInfo info : list) {
                            ListTarget.add(info);
                        }
                        // Load-more is enabled unless the first page left fewer than five items. A
                        // first page of 3 disables it, while a first page of 10 or any later
                        // non-empty page enables it.
                        if (ListTarget.size() < 5 && pagenumber == 1) {
                            lvTarget.setPullLoadEnable(false);
                        } else {
                            lvTarget.setPullLoadEnable(true);
                        }
                        tv_no_data.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the no-data view. An empty later page changes
                        // nothing, so load-more remains enabled.
                        if (pagenumber == 1) {
                            lvTarget.setPullLoadEnable(false);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(TargetObjectActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                // Runs for both empty and non-empty responses, so the list reflects the appended
                // items before the page is posted to the handler.
                targetAdapter.notifyDataSetChanged();
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WHAT_LOAD_TARGET_DATA, targeData));
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetObjectActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                Toast.makeText(TargetObjectActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
                this.finish();
                break;
        }

        return true;
    }

    private AdapterView.OnItemClickListener targetListItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is reduced by one before the adapter lookup, so list position 1 opens
            // adapter item 0.
            TargetDetailActivity.startActivity(TargetObjectActivity.this, targetAdapter.getItem(position - 1));
        }
    };

    @Override
    public void onRefresh() {
        // The reload runs 2000 ms later on mHandler. The list is cleared and the generation raised
        // before fetching, so replies to earlier requests are discarded.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListTarget.clear();
                request_generation++;
                page_number = 1;
                getTargetList(page_number, page_size);
                // Ends the pull indicators as soon as the request is sent and stamps the current
                // time as the refresh time.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page counter advances before the fetch, so the first load-more asks for page
                // 2.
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
        lvTarget.setRefreshTime(sdf.format(date));
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, so no delayed refresh or
        // load-more fetch starts after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
