/*
 * Lets the user search repositories by keyword and shows the matches in a list that fetches
 * further pages of ten as the user scrolls to its end. The keyboard's search action resets the
 * paging counters and the list, then calls getRepository for page one, and the scroll listener
 * calls getRepository again for later pages. The counters, the mLoading flag and mList are shared
 * by these callbacks. mList is the same list the adapter draws from, so it is changed in place and
 * each change is followed by notifyDataSetChanged.
 */
package com.talmevex.android.trophy.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.repository.RepositoryInfo;
import com.talmevex.android.api.model.repository.RepositoryObject;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.RepositoryListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class RepositorySearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RepositorySearchActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.search) EditText mEditSearch;
    @InjectView(R.id.repository_list) ListView mListView;
    private RepositoryListAdapter mAdapter;

    /**
     * total is the match count the server reports, pageIndex is the next page to request, and
     * dataSize is how many rows have been appended so far; paging stops once dataSize reaches
     * total.
     */
    private int total = 0;
    private int pageIndex = 1;
    private int dataSize = 0;
    /**
     * Index of the last row on screen; onScroll updates it and the scroll-state callback reads it
     * when scrolling stops.
     */
    private int visibleLastIndex = 0;
    /**
     * True while a request is in flight, so the scroll listener does not start a second fetch for
     * the same page.
     */
    private boolean mLoading = false;
    private String mSearchText = "";
    private List<RepositoryObject> mList = new ArrayList<RepositoryObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository_search);
        setTitle(R.string.activity_label_repository_insert);
        showHomeButton();
        ButterKnife.inject(this);

        initComponent();
    }

    private void initComponent() {
        mEditSearch.setOnEditorActionListener(this);

        // The adapter wraps mList itself, so rows added later appear after a notifyDataSetChanged
        // call.
        mAdapter = new RepositoryListAdapter(this, mList);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastIndex = mAdapter.getCount() - 1;
            // Example: with 10 rows, lastIndex is 9, and if rows 3 to 9 are visible,
            // visibleLastIndex is 3 + 7 - 1 = 9. When scrolling stops with dataSize 10 below a
            // total of 25, page 2 is requested.
            if (!mLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && dataSize < total) {
                getRepository(pageIndex, 10);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    /**
     * Builds the page and size parameters, adds the keyword under kb_name only when one is set,
     * and sends the request; each of the three callbacks clears mLoading.
     */
    public void getRepository(int page, int size) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + size);

        if(!TextUtils.isEmpty(mSearchText)) {
            params.put("kb_name", mSearchText);
        }

        mLoading = true;
        ApiClient.repositoryService.getV2Repository(params, new HttpRequestCallback<RepositoryInfo>() {
            @Override
            public void onSuccess(RepositoryInfo repositoryInfo) {
                mLoading = false;
                if(repositoryInfo != null && repositoryInfo.data != null && repositoryInfo.data.size() > 0) {
                    // pageIndex advances only when a reply brings rows, so an error or empty reply
                    // leaves the next fetch asking for the same page.
                    pageIndex += 1;
                    total = repositoryInfo.total;

                    for (RepositoryInfo.RepositoryRow row : repositoryInfo.data) {
                        RepositoryObject object = new RepositoryObject();
                        object.type = 1;
                        object.object = row;

                        mList.add(object);
                        dataSize += 1;
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mLoading = false;
                Toast.makeText(RepositorySearchActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                mLoading = false;
                Toast.makeText(RepositorySearchActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            result = true;

            // An empty box only shows a prompt and keeps the previous results and paging state.
            if("".equals(mEditSearch.getText().toString())) {
                Toast.makeText(this, "请输查询关键字", Toast.LENGTH_SHORT).show();
            } else {
                mSearchText = mEditSearch.getText().toString();
                // Paging is reset before the new search so the scroll listener compares against
                // the new result set.
                total = 0;
                pageIndex = 1;
                dataSize = 0;

                mList.clear();
                mAdapter.notifyDataSetChanged();

                getRepository(1, 10);
            }
        }
        // True only for the search action, which marks that event as handled; other actions fall
        // through to default handling.
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // 返回
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // setCanOpen(false) is applied on pause, stop and destroy alike; mAdapter is null-checked
        // because only initComponent creates it.
        if(mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mAdapter != null) {
            mAdapter.setCanOpen(false);
        }
    }
}
