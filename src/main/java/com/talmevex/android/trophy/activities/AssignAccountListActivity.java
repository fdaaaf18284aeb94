/*
 * Lets the user pick one or more accounts for a class and returns them to the caller. The launch
 * extras give classId, a type that chooses the findAssignAccount request (type 1) or dispatchName
 * (any other type), and an optional comma-separated preselection handed to the adapter. Accounts
 * load once on start and again on every change to the search text; each non-empty result is
 * normalised by filterData, sorted and shown, and the side bar jumps to letter sections. The
 * select menu item maps the adapter's checked positions to accounts in mList and returns them as a
 * Serializable extra under PARAMETER_NAME.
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

public class AssignAccountListActivity extends BaseActivity {

    public static final String PARAMETER_NAME = "ACCOUNT_INFO";
    private AssignAccountAdapter mAdapter;
    /**
     * Replaced by each non-empty result and indexed by the adapter's checked positions; an empty
     * result clears the adapter but leaves this list unchanged.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<AssignAccountInfo.AssignAccount>();
    /**
     * An ArrayList, so it can go into the result Bundle as a Serializable.
     */
    private ArrayList<AssignAccountInfo.AssignAccount> mChecked = new ArrayList<AssignAccountInfo.AssignAccount>();
    private Dialog mLoadingDialog;
    private EntityComparator mComparator;

    @InjectView(R.id.search)
    CustomEditText mEditSearch;
    @InjectView(R.id.account_list)
    ListView mListView;
    @InjectView(R.id.list_side_bar)
    SideBar mSideBar;

    private int type;
    private int classId;
    private String selected;

    /**
     * Fixes type to 1 and expects no result.
     */
    public static void startActivity(Activity activity, int classId) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int classId, int type,
            int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * selected is split on commas in initView, e.g. "3,7" becomes the list ["3", "7"] for the
     * adapter.
     */
    public static void startActivityForResult(Activity activity, int classId, int type,
            String selected, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        intent.putExtra("selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_account_list);
        showHomeButton();
        setTitle(R.string.activity_label_assign_select_account);
        ButterKnife.inject(this);
        initComponent();
    }

    /**
     * A missing classId or type defaults to 0 and fails the check; finish only schedules the
     * close, so initComponent still runs initView and the first request.
     */
    private void loadParams() {
        Intent intent = getIntent();
        classId = intent.getExtras().getInt("classId", 0);
        selected = intent.getExtras().getString("selected", "");
        type = intent.getExtras().getInt("type", 0);
        if (classId <= 0 || type <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView() {
        mEditSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String content) {
                // Each text change fetches page 1 with size Integer.MAX_VALUE, so the whole
                // filtered list arrives in one page.
                getListDate(getSearchText(), 1, Integer.MAX_VALUE);
            }
        });

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        mComparator = new EntityComparator();
        if (TextUtils.isEmpty(selected)) {
            mAdapter = new AssignAccountAdapter(this);
        } else {
            mAdapter = new AssignAccountAdapter(this, Arrays.asList(selected.split(",")));
        }
        mListView.setAdapter(mAdapter);
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no account falls under that letter, so the list does not move.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    private void initComponent() {
        loadParams();
        initView();
        // The first load asks for page 0, while search reloads ask for page 1.
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);
    }

    // Upper-cases the index letter; accounts with a blank name are grouped under "#"
    private void filterData(List<AssignAccountInfo.AssignAccount> list) {
        // Null or empty input is left untouched.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (AssignAccountInfo.AssignAccount account : list) {
            String name = account.customer_name;
            if (TextUtils.isEmpty(name.trim())) {
                account.name_firstchar = "#";
            } else {
                account.name_firstchar = account.name_firstchar.toUpperCase();
            }
        }
    }

    private void insertAccounts() {
        // Keys are positions in the list last passed to setData, which is also mList; e.g. keys 0
        // and 3 return mList entries 0 and 3.
        Map<Integer, Integer> checked = mAdapter.getCheckedMap();
        if (checked != null && checked.size() > 0) {
            // Cleared first so repeated confirms do not pile up duplicates.
            mChecked.clear();
            for (Integer key : checked.keySet()) {
                mChecked.add(mList.get(key));
            }
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(PARAMETER_NAME, mChecked);
            intent.putExtras(mBundle);
            // Without this, as when leaving by the home button, the caller receives
            // RESULT_CANCELED.
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(AssignAccountListActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    private String getSearchText() {
        return mEditSearch.getText().toString();
    }

    private void getListDate(String search, int page, int size) {
        // Shown before either request, and every callback path dismisses it.
        TrophyUtil.showLoading(mLoadingDialog);
        if (type == 1) {
            ApiClient.taskService.findAssignAccount(classId, search, page, size,
                    new HttpRequestCallback<AssignAccountInfo>() {
                        @Override
                        public void onSuccess(AssignAccountInfo info) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            // The data is normalised and sorted before mList and the adapter are
                            // both set to it, so their positions agree.
                            if (info != null && info.data != null && info.data.size() > 0) {
                                List<AssignAccountInfo.AssignAccount> adapterList = info.data;
                                filterData(adapterList);
                                Collections.sort(adapterList, mComparator);
                                mList = adapterList;
                                mAdapter.setData(adapterList);
                            } else {
                                // No data clears the adapter but keeps the previous mList.
                                mAdapter.setData(null);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            Toast.makeText(AssignAccountListActivity.this, errorMsg,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            // A network failure shows a fixed message, whereas onError shows the
                            // server's errorMsg.
                            Toast.makeText(AssignAccountListActivity.this, getResources()
                                            .getString(R.string.v2_network_error_tip),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Any type other than 1 uses dispatchName, with the same response handling.
            ApiClient.taskService.dispatchName(classId, search, page, size,
                    new HttpRequestCallback<AssignAccountInfo>() {
                        @Override
                        public void onSuccess(AssignAccountInfo info) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            if (info != null && info.data != null && info.data.size() > 0) {
                                List<AssignAccountInfo.AssignAccount> adapterList = info.data;
                                filterData(adapterList);
                                Collections.sort(adapterList, mComparator);
                                mList = adapterList;
                                mAdapter.setData(adapterList);
                            } else {
                                mAdapter.setData(null);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            Toast.makeText(AssignAccountListActivity.this, errorMsg,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            TrophyUtil.dismissLoading(mLoadingDialog);
                            Toast.makeText(AssignAccountListActivity.this, getResources()
                                            .getString(R.string.v2_network_error_tip),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs for every item, and again in the default branch.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            // Closes without setting a result.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_select:
                insertAccounts();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
