/*
 * Lets the user search staff by name or phone number and shows the matches in a pull-to-refresh
 * list. A keyboard search action checks the text, stores it in mSearchText, resets the counters
 * and calls getListDate, which sends one asynchronous request and replaces mList with the reply.
 * The same request runs on pull-refresh, on load-more, when scrolling stops at the last row while
 * dataSize is below total, and when the detail screen opened from a row returns with request code
 * 3. The adapter shares mList, so each change to the list is followed by notifyDataSetChanged.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.StaffQueryAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;
import com.talmevex.android.trophy.model.task.staff.StaffList;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class StaffSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, XListView.IXListViewListener {
    @Bind(R.id.staff_list)
    XListView mListView;
    @Bind(R.id.search)
    EditText mEditSearch;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    private StaffQueryAdapter mAdapter;
    /**
     * Row count reported by the last non-empty reply, compared with dataSize by the scroll
     * listener.
     */
    private int total = 0;
    private int pageIndex = 1;
    /**
     * Counts rows added by replies since the last reset in onEditorAction or onActivityResult; a
     * reply clears mList but does not reset this counter.
     */
    private int dataSize = 0;
    /**
     * Last visible list position, kept current by onScroll and read when scrolling stops.
     */
    private int visibleLastIndex = 0;
    private String mSearchText = "";
    private List<StaffInfo> mList = new ArrayList<>();
    private Dialog mLoadingDialog;
    /**
     * Page used by pull-refresh and load-more, separate from pageIndex, which only the scroll
     * listener passes.
     */
    private int page_number = 1;
    private int page_size = 10;
    private Handler mHandler;
    /**
     * Formats the time shown in the list header after each refresh.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StaffSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_search);
        setTitle(R.string.activity_label_staff_search);
        showHomeButton();
        ButterKnife.bind(this);
        mListView.setPullRefreshEnable(true);
        // The load-more footer starts off; only an empty reply sets it again, and it sets it off.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mEditSearch.setOnEditorActionListener(this);
        mAdapter = new StaffQueryAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing the adapter, so
                // position 1 maps to mList item 0; this assumes exactly one row sits above the
                // data.
                StaffInfo staffInfo = mAdapter.getItem(position - 1);
                // Request code 3 is the one onActivityResult reloads on.
                StaffInfoActivity.startActivityForResult(StaffSearchActivity.this, 3, staffInfo, 1, 0, 3);
            }
        });
    }

    /**
     * The pageSize argument is not read here; the fourth argument sent is always 9999.
     */
    private void getListDate(int page, int pageSize) {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.getStaffList(1, mSearchText, page, 9999, new HttpRequestCallback<StaffList>() {
            @Override
            public void onSuccess(StaffList info) {
                // ButterKnife.unbind in onDestroy nulls this field, so a reply arriving after the
                // activity is gone returns before touching any view.
                if (tv_no_data == null) {
                    return;
                }
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // A non-empty reply replaces the whole list instead of appending to it, so
                // repeated calls for later pages still show only the latest reply.
                if (info != null && info.data != null && info.data.size() > 0) {
                    total = info.total;
                    tv_no_data.setVisibility(View.INVISIBLE);
                    mList.clear();
                    for (StaffInfo staffInfo : info.data) {
                        mList.add(staffInfo);
                        dataSize++;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty reply shows the empty-state text and leaves the list empty.
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // Errors only close the dialog and show the message; the rows already on screen
                // stay.
                Toast.makeText(StaffSearchActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffSearchActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true when the search action is consumed, including when a toast rejects the
        // input.
        boolean handler = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏软键盘
            ((InputMethodManager) mEditSearch.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            // 发出搜索请求
            if ("".equals(mEditSearch.getText().toString())) {
                // Only a truly empty string is caught here; text made of spaces goes on to the
                // server.
                Toast.makeText(StaffSearchActivity.this, "请输入手机号或姓名进行查询", Toast.LENGTH_SHORT).show();
                handler = true;
                return handler;
            } else {
                String searchName = mEditSearch.getText().toString();
                // Text that TrophyUtil.isLong accepts but isValidPhoneNum rejects is refused, so a
                // number has to be entered whole while a name goes through.
                if (TrophyUtil.isLong(searchName) && !TrophyUtil.isValidPhoneNum(searchName)) {
                    Toast.makeText(StaffSearchActivity.this, "请输入完整的手机号进行查询", Toast.LENGTH_SHORT).show();
                    handler = true;
                    return handler;
                } else {
                    mSearchText = searchName;
                    total = 0;
                    pageIndex = 1;
                    dataSize = 0;
                    // The old results are cleared before the request is sent, so they are gone
                    // from view while the new search loads.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getListDate(1, 100);
                    handler = true;
                }
            }
        }
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent intent) {
        // The result code is not checked, so the list reloads whether the detail screen saved or
        // was cancelled.
        if (requestCode == 3) {
            total = 0;
            pageIndex = 1;
            dataSize = 0;
            getListDate(1, 100);
        }
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling comes to rest on the last adapter row. For example, with
            // 10 rows lastIndex is 9, and onScroll having seen first 4 and 6 visible gives 4 + 6 -
            // 1 = 9, so a request runs if dataSize < total.
            int itemsLastIndex = mAdapter.getCount() - 1;
            int lastIndex = itemsLastIndex;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && visibleLastIndex == lastIndex) {
                if (dataSize < total) {
                    getListDate(pageIndex, 100);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, firstVisibleItem 4 with 6 rows on screen gives 9.
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which the reply in getListDate checks for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        tv_no_data.setVisibility(View.GONE);
        mList.clear();
        mAdapter.notifyDataSetChanged();
        page_number = 1;
        getListDate(page_number, 100);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // page_number grows by one on each call and only onRefresh sets it back to 1.
        page_number++;
        getListDate(page_number, 100);
        mAdapter.notifyDataSetChanged();
        onLoad();
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the header with the current time.
     */
    private void onLoad() {
        Date curTime = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(curTime));
    }
}
