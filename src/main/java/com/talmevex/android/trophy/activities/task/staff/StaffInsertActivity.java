/*
 * Lets the user search staff by name or phone number and shows the matches in a pull-to-refresh
 * list. The keyboard's search action checks the text, stores it in mSearchText and requests the
 * first page. Pulling to refresh repeats that request with the stored text. Each successful
 * response closes the list header and either fills or clears the adapter. When a screen started
 * from here with request code 4 returns RESULT_OK, the activity finishes with RESULT_OK so that
 * its caller can reload.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.StaffInsertAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.staff.StaffQueryList;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

public class StaffInsertActivity extends BaseActivity implements TextView.OnEditorActionListener, XListView.IXListViewListener {

    @Bind(R.id.staff_list)
    XListView               mListView;
    @Bind(R.id.search)
    EditText                mEditSearch;


    private Dialog                    mLoadingDialog;

    private StaffInsertAdapter        mAdapter;

    private int                       visibleLastIndex = 0;

    /**
     * Query sent with every request. It stays empty until the first accepted search, so a
     * pull-to-refresh before any search queries with an empty string.
     */
    private String                    mSearchText = "";

    private SimpleDateFormat            sdf          = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StaffInsertActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_search);
        setTitle(R.string.activity_label_staff_insert);
        showHomeButton();
        ButterKnife.bind(this);

        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        mListView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled. Every request, whether from a search or a refresh, asks
        // for page 1 with page size 100.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mEditSearch.setOnEditorActionListener(this);
        mAdapter = new StaffInsertAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    //获取员工列表数据操作
    private void getListDate(final int page, int pageSize) {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.queryStaffList(mSearchText, page, pageSize, new HttpRequestCallback<StaffQueryList>() {
            @Override
            public void onSuccess(StaffQueryList info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (mListView != null) {
                    onLoad();
                }
                // A null response, null data and an empty list all clear the adapter, so a search
                // with no matches also empties the rows left from an earlier search.
                if (info == null || info.data == null || info.data.size() <= 0) {
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                    return;
                } else {
                    mAdapter.setData(info.data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // Only the refresh header is stopped here. The refresh time stays unchanged and
                // the adapter keeps its previous rows.
                if (mListView != null) {
                    mListView.stopRefresh();
                }
                Toast.makeText(StaffInsertActivity.this, errmsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (mListView != null) {
                    mListView.stopRefresh();
                }
                Toast.makeText(StaffInsertActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the EditText handles them normally. Every search
        // action returns true and consumes the event, even when the input is rejected.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击键盘上的搜索按钮，隐藏软件盘
            InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(StaffInsertActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Only an exactly empty string is rejected. Text made of spaces passes on to the
            // query.
            if ("".equals(mEditSearch.getText().toString())) {
                Toast.makeText(StaffInsertActivity.this, "请输入手机号或姓名进行查询", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                String name = mEditSearch.getText().toString();
                // Text that TrophyUtil.isLong accepts must also pass isValidPhoneNum, so a partial
                // number is rejected with a toast. Text that isLong rejects, such as a name, goes
                // through without a phone check.
                if (TrophyUtil.isLong(name)) {
                    if (!TrophyUtil.isValidPhoneNum(name)) {
                        Toast.makeText(StaffInsertActivity.this, "请输入完整的手机号进行查询", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                // Stored before the request so that later refreshes reuse this query.
                mSearchText = name;
                getListDate(1, 100);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The empty RESULT_OK intent goes back to the caller. StaffManagementActivity opens this
        // screen with request code 4, and its onActivityResult reloads the current staff set on
        // that code with RESULT_OK.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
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
    }

    @Override
    public void onRefresh() {
        // The refresh header closes when the request finishes, and the refresh time is stamped
        // only on success.
        getListDate(1, 100);
    }

    /**
     * Load-more is disabled in initComponent. If the footer still fires, this only closes the
     * header and footer without requesting any data.
     */
    @Override
    public void onLoadMore() {
        onLoad();
    }

    /**
     * Runs after a successful response and from onLoadMore. It stops both the header and the
     * footer and stamps the current time formatted by sdf.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }

}
