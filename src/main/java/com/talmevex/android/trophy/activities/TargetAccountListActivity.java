/*
 * Lets the user pick one or more people for a target node and returns them to the caller. Starters
 * pass the node id and optionally a comma-separated preselection; onCreate binds views, then
 * initComponent reads the extras, sets up search, adapter and side bar, and loads the full list.
 * Every search-text change reloads from the server, and replies are normalized, sorted and handed
 * to the adapter. The menu's select action collects the checked rows and returns them as a
 * serializable list under ACCOUNT_INFO with RESULT_OK.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.AssignAccountAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 选择分配人员
 * so we must start it with <em>startActivity</em> method
 */
public class TargetAccountListActivity extends BaseActivity {

    /**
     * Intent keys: SELECTED and NODE_RECV_TARGET_ID are read in loadParams, PARAMETER_NAME keys
     * the returned list.
     */
    public static final String SELECTED = "selected";
    public static final String PARAMETER_NAME = "ACCOUNT_INFO";
    public static final String NODE_RECV_TARGET_ID = "node_recv_target_id";

    @InjectView(R.id.account_list)
    ListView mListView;
    @InjectView(R.id.search)
    CustomEditText mEditSearch;
    @InjectView(R.id.list_side_bar)
    SideBar mSideBar;

    /**
     * The list last given to the adapter, so checked positions can be mapped back to accounts.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    /**
     * Rebuilt on each confirm; an ArrayList so it can go into the result Bundle as Serializable.
     */
    private ArrayList<AssignAccountInfo.AssignAccount> mChecked = new ArrayList<>();

    private AssignAccountAdapter mAdapter;

    private String selected;

    private EntityComparator mComparator;
    private int node_recv_target_id;

    private Dialog mLoadingDialog;

    public static void startActivity(Activity activity, int node_recv_target_id) {
        Intent intent = new Intent();
        intent.setClass(activity, TargetAccountListActivity.class);
        intent.putExtra(NODE_RECV_TARGET_ID, node_recv_target_id);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int node_recv_target_id, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, TargetAccountListActivity.class);
        intent.putExtra(NODE_RECV_TARGET_ID, node_recv_target_id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * selected is a comma-separated list, e.g. "3,7", which initView splits and passes to the
     * adapter.
     */
    public static void startActivityForResult(Activity activity, int node_recv_target_id, String selected, int
            requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, TargetAccountListActivity.class);
        intent.putExtra(NODE_RECV_TARGET_ID, node_recv_target_id);
        intent.putExtra(SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_account_list);
        showHomeButton();
        setTitle(R.string.activity_label_assign_select_account);
        ButterKnife.inject(this);
        // loadParams must fill the node id and selection before initView builds the adapter and
        // before the first request is sent.
        initComponent();
    }

    private void loadParams() {
        Intent intent = getIntent();
        // All three starters put the node id, so getExtras() is non-null when launched through
        // them; a missing key gives 0 and a missing selection gives an empty string.
        node_recv_target_id = intent.getExtras().getInt(NODE_RECV_TARGET_ID, 0);
        selected = intent.getExtras().getString(SELECTED, "");
    }

    private void initView() {
        mEditSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String search) {
                // Each change fetches page 1 with Integer.MAX_VALUE as page size, so all matches
                // arrive in one reply.
                getListDate(getSearchText(), 1, Integer.MAX_VALUE);
            }
        });
        // One dialog is created here and reused by every request.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(TargetAccountListActivity.this, "加载中....");
        mComparator = new EntityComparator();
        // Without a preselection the adapter starts with nothing checked; "3,7" gives the list
        // ["3", "7"].
        if (TextUtils.isEmpty(selected)) {
            mAdapter = new AssignAccountAdapter(this);
        } else {
            mAdapter = new AssignAccountAdapter(this, Arrays.asList(selected.split(",")));
        }
        mListView.setAdapter(mAdapter);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter; -1 means no section starts with
                // it, so the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    private void initComponent() {
        loadParams();
        initView();
        getListDate(getSearchText(), 1, Integer.MAX_VALUE);
    }

    /**
     * Edits the accounts in place: a blank or whitespace-only customer_name gets "#" as its first
     * char, others have name_firstchar upper-cased, e.g. "z" becomes "Z".
     */
    private void filterData(List<AssignAccountInfo.AssignAccount> mList) {
        if (mList != null && mList.size() > 0) {
            for (AssignAccountInfo.AssignAccount account : mList) {
                String name = account.customer_name;
                if (TextUtils.isEmpty(name.trim())) {
                    account.name_firstchar = "#";
                    continue;
                }
                account.name_firstchar = account.name_firstchar.toUpperCase();
            }
        }
    }

    private void insertAccounts() {
        // Keys are row positions, used as indices into mList; the map's values are not read.
        Map<Integer, Integer> map = mAdapter.getCheckedMap();
        if (map != null && map.size() > 0) {
            mChecked.clear();
            for (Integer key : map.keySet()) {
                mChecked.add(mList.get(key));
            }
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(PARAMETER_NAME, mChecked);
            intent.putExtras(mBundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With nothing checked the screen stays open with a prompt and no result is set.
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    private String getSearchText() {
        return mEditSearch.getText().toString();
    }

    private void getListDate(final String text, final int page_number, int page_size) {
        // Every callback path dismisses the same dialog shown here.
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.targetService.getTargetFindPerson(node_recv_target_id, text, page_number, page_size, new
                HttpRequestCallback<AssignAccountInfo>() {
                    @Override
                    public void onSuccess(AssignAccountInfo result) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        // A reply for text other than the current search text is ignored.
                        if (!text.equals(getSearchText())) {
                            return;
                        }
                        // A null or empty reply clears the adapter and returns before mList is
                        // replaced.
                        if (result == null || result.data == null || result.data.size() <= 0) {
                            mAdapter.setData(null);
                            return;
                        }
                        List<AssignAccountInfo.AssignAccount> list = result.data;
                        // First chars are normalized, then the list is sorted with
                        // EntityComparator, and the same list object is stored in mList and the
                        // adapter so checked positions index the rows shown.
                        filterData(list);
                        Collections.sort(list, mComparator);
                        mList = list;
                        mAdapter.setData(list);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(TargetAccountListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(TargetAccountListActivity.this, getResources().getString(R.string
                                .v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the select action that onOptionsItemSelected handles as action_select.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_select:
                // insertAccounts finishes the screen only when at least one row is checked.
                insertAccounts();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
