/*
 * Searches staff by phone number or name and shows the matches in a paged list that loads more
 * rows when scrolled to the bottom. A search action on the edit box checks the text, resets the
 * paging state and requests page 1. The scroll listener requests the next page once the last row
 * is visible and fewer rows than total have arrived. Each response with rows appends to mList,
 * which the adapter shares, and advances pageIndex. total, pageIndex, dataSize and mList are
 * shared by these paths and are reset together before a fresh load.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talmevex.android.api.model.StaffQueryInfo;
import com.talmevex.android.api.model.StaffQueryList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.StaffInsertAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StaffInsertActivity extends BaseActivity implements TextView.OnEditorActionListener{

    @InjectView(R.id.staff_list)
    ListView mListView;
    @InjectView(R.id.search)
    EditText mEditSearch;

    private Dialog mLoadingDialog;

    /**
     * Row count the server reports for the current search. Paging stops once dataSize reaches it.
     */
    private int total = 0;
    /**
     * Next page to request, counting from 1. It is set from the response's pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Rows appended so far. It tracks mList's size only because every path changes both together.
     */
    private int dataSize = 0;
    /**
     * Position of the last visible row, updated on each scroll callback.
     */
    private int visibleLastIndex = 0;
    /**
     * The query reused by later pages. It changes only on an accepted search action, so editing
     * the box does not affect scroll loads.
     */
    private String mSearchText = "";

    private StaffInsertAdapter mAdapter;

    /**
     * This same instance is handed to the adapter. It must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<StaffQueryInfo> mList = new ArrayList<StaffQueryInfo>();

    public static void startActivity(Context from) {
        Intent i = new Intent();
        i.setClass(from, StaffInsertActivity.class);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_search);
        setTitle(R.string.activity_label_staff_insert);
        showHomeButton();
        ButterKnife.inject(this);

        initComponent();
    }

    /**
     * Runs after inject because it uses mEditSearch and mListView. No request is made here, so the
     * list stays empty until the first search.
     */
    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        mEditSearch.setOnEditorActionListener(this);
        mAdapter = new StaffInsertAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
    }

    /**
     * mAdapter is read only when scroll events arrive, after initComponent has set it.
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {


            int lastIndex = mAdapter.getCount() - 1;

            // Loads more only when scrolling stops, the last adapter row is visible and rows
            // remain. For example, with total 25 and 20 rows loaded, a last visible row of 19
            // requests page 3 of size 10. Before any search, 0 < 0 is false, so nothing loads.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && visibleLastIndex == lastIndex && dataSize < total) {
                getListDate(pageIndex, 10);

            }


        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, a first visible row of 12 with 8 rows visible gives a last visible
            // index of 19.
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    /**
     * The pageIndex parameter shadows the field, and callers pass the field's current value. The
     * loading dialog is shown here and dismissed in each of the three callbacks.
     */
    private void getListDate(int pageIndex, int pageSize) {

        TrophyUtil.showLoading(mLoadingDialog);

        ApiClient.taskService.queryStaffList(mSearchText, pageIndex, pageSize, new HttpRequestCallback<StaffQueryList>() {

            @Override
            public void onSuccess(StaffQueryList info) {

                TrophyUtil.dismissLoading(mLoadingDialog);

                // A response with rows advances paging from the page number the server reports,
                // not the one requested.
                if (info != null && info.data != null && info.data.size() > 0) {
                    StaffInsertActivity.this.pageIndex = info.pageIndex + 1;//变为下次的页码
                    StaffInsertActivity.this.total = info.total;

                    List<StaffQueryInfo> list = info.data;

                    for (StaffQueryInfo staff : list) {
                        mList.add(staff);
                        dataSize++;
                    }


                    mAdapter.notifyDataSetChanged();
                } else {

                    // An empty first page clears the list; an empty later page keeps the rows loaded
                    // earlier. total and pageIndex keep their old values.
                    if (StaffInsertActivity.this.pageIndex == 1) {
                        mList.clear();
                        dataSize = 0;
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInsertActivity.this,
                        errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError e) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StaffInsertActivity.this,
                        getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled. Returning false lets other actions keep
        // their default behaviour.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            InputMethodManager imm = (InputMethodManager)mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            if("".equals(mEditSearch.getText().toString())){
                Toast.makeText(this, "请输入手机号或姓名进行查询", Toast.LENGTH_SHORT).show();
                return true;
            }
            String searchText = mEditSearch.getText().toString();
            // Text that TrophyUtil.isLong accepts must also pass isValidPhoneNum. Any other text
            // is searched as given.
            if(TrophyUtil.isLong(searchText)){
                if(!TrophyUtil.isValidPhoneNum(searchText)){
                    Toast.makeText(this, "请输入完整的手机号进行查询", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            // Commits the query and resets all paging state together before fetching page 1, so
            // rows from an earlier search do not mix in.
            mSearchText = searchText;
            total = 0;
            pageIndex = 1;
            dataSize = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getListDate(pageIndex, 10);

            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 4 reloads the first page of the current query, whatever resultCode is.
            case 4:
                total = 0;
                pageIndex = 1;
                dataSize = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getListDate(pageIndex, 10);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();

        switch (id) {
            // The action bar home button, enabled by showHomeButton, closes the screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }
}
