/*
 * Searches the knowledge base by keyword and lists the results, loading further pages as the user
 * scrolls to the end. A search action in the edit box resets paging, bumps mSearchSeq and asks for
 * page 1, and the scroll listener asks for the next page once the list stops on its last row.
 * getRepository marks a request as running and appends the returned rows to mList, which the
 * adapter shares, so notifyDataSetChanged redraws the list. Each response is tagged with the
 * sequence number current when it was sent and is ignored once that number is outdated.
 */
package com.talmevex.android.trophy.activities.repository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.repository.RepositoryListAdapter;
import com.talmevex.android.trophy.model.repository.RepositoryInfo;
import com.talmevex.android.trophy.model.repository.RepositoryObject;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class RepositorySearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.search)
    EditText mEditSearch;
    @Bind(R.id.repository_list)
    ListView mListView;

    private int total = 0;
    /**
     * The next page to request, counted from 1; it advances only when a page comes back non-empty.
     */
    private int pageIndex = 1;
    private int dataSize = 0;
    /**
     * Index of the last row on screen, updated on every scroll and compared with the adapter's
     * last index when scrolling stops.
     */
    private int visibleLastIndex = 0;
    private RepositoryListAdapter mAdapter;
    private String mSearchText = "";
    /**
     * This list instance is handed to the adapter in initComponent, so rows are added and cleared
     * in place on this same object.
     */
    private List<RepositoryObject> mList = new ArrayList<RepositoryObject>();
    /**
     * True while a request for the current search is running; it stops the scroll listener from
     * sending a second page request.
     */
    private boolean mLoading = false;
    /**
     * Bumped for each new search so that callbacks from an earlier search can tell they are stale.
     */
    private int mSearchSeq = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RepositorySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository_search);
        setTitle(R.string.activity_label_repository_insert);
        showHomeButton();
        ButterKnife.bind(this);
        initComponent();
    }

    private void initComponent() {
        mEditSearch.setOnEditorActionListener(this);
        mAdapter = new RepositoryListAdapter(RepositorySearchActivity.this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
    }

    //AbsListView是一个超类，继承它的有：ListView、GridView、StackView
    //设置listview滚动时的滚动监听器（其实就是一个接口）
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        //滚动状态改变时调用
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with 18 rows lastIndex is 17, and if rows 10 to 17 are on screen then
            // visibleLastIndex is 10 + 8 - 1 = 17, so stopping there requests page pageIndex of
            // 100 rows.
            int lastIndex = mAdapter.getCount() - 1;//数据集最后一项的索引
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && visibleLastIndex == lastIndex && !mLoading) {

                //滚动到底部时加载下一页
                getRepository(pageIndex, 100);
            }
        }

        //滚动时调用
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 计算最后可见条目的索引
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    /**
     * pageIndex1 is the page to fetch and pageSize its row count. Both are sent as strings, and
     * kb_name is added only when a keyword is set.
     */
    public void getRepository(int pageIndex1, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex1);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("kb_name", mSearchText);
        }
        YzLog.e("aaaaa搜索知识库", params.toString());
        mLoading = true;
        // Captured before the call so the callbacks can compare it with mSearchSeq when they run.
        final int seq = mSearchSeq;
        ApiClient.repositoryService.getSearchRepository(params, new HttpRequestCallback<List<RepositoryInfo.RepositoryRow>>() {
            @Override
            public void onSuccess(List<RepositoryInfo.RepositoryRow> list) {
                // A stale response leaves mLoading and the list alone, since a newer search now
                // owns them.
                if (seq != mSearchSeq) {
                    return;
                }
                mLoading = false;
                if (list != null && list.size() > 0) {
                    // An empty page leaves pageIndex unchanged, so the next scroll to the end asks
                    // for the same page again.
                    pageIndex++;
                    for (RepositoryInfo.RepositoryRow model : list) {
                        RepositoryObject rm = new RepositoryObject();
                        rm.type = 1;
                        rm.object = model;
                        mList.add(rm);
                        dataSize++;
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (pageIndex1 == 1) {
                    // An empty first page clears the list; an empty later page keeps the rows shown.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only the current search's request clears mLoading, but the message is shown
                // either way.
                if (seq == mSearchSeq) {
                    mLoading = false;
                }
                Toast.makeText(RepositorySearchActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (seq == mSearchSeq) {
                    mLoading = false;
                }
                Toast.makeText(RepositorySearchActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if ("".equals(mEditSearch.getText().toString())) {
                Toast.makeText(this, "请输查询关键字", Toast.LENGTH_SHORT).show();
            } else {
                mSearchText = mEditSearch.getText().toString();
                total = 0;
                pageIndex = 1;
                dataSize = 0;
                // Bumping the sequence before the new request makes any answer still pending for
                // the old keyword stale, and clearing mList first keeps old rows from mixing with
                // page 1.
                mSearchSeq++;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getRepository(1, 100);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The adapter gets setCanOpen(false) on pause, on stop and on destroy alike.
        if (mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }
}
