/*
 * Lets the user pick accounts of a class from a searchable, letter-indexed list and returns them
 * to the caller, setting the title by type and showing a notice when a tapped account is flagged
 * has_dispatch. Callers start it through the static starters with classId, type and an optional
 * comma-separated selected string. onCreate binds views and then runs loadParams, initView and the
 * first load in that order, because initView builds the adapter, dialog and comparator the
 * callbacks use. Each response is normalized by filterData, sorted and kept in both mList and the
 * adapter, and the select menu item maps checked positions back to mList and finishes with them as
 * the result.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.assign.AssignAccountAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.customview.CustomEditText;
import com.talmevex.android.trophy.customview.SideBar;
import com.talmevex.android.trophy.model.task.AssignAccountInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class AssignAccountListFindActivity extends BaseActivity {


    /**
     * Bundle key for the returned account list; callers must read the result extra with the same
     * key.
     */
    public static final String PARAMETER_NAME = "ACCOUNT_INFO";

    private AssignAccountAdapter mAdapter;
    private Dialog mLoadingDialog;

    @Bind(R.id.search)
    CustomEditText mEditSearch;

    @Bind(R.id.account_list)
    ListView mListView;

    @Bind(R.id.list_side_bar)
    SideBar mSideBar;

    private EntityComparator mComparator;
    private int classId;
    private int type;

    /**
     * Same list object as the adapter's current data, so an adapter position indexes the same
     * account here; empty until a response brings rows.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();

    /**
     * Reused across submits: cleared, refilled with the checked accounts, then put into the result
     * intent as a Serializable.
     */
    private ArrayList<AssignAccountInfo.AssignAccount> mChecked = new ArrayList<>();
    /**
     * Comma-separated preselection from the intent, or an empty string when none was passed.
     */
    private String selected;

    /**
     * Opens the class's assignable accounts (type 1, findAssignAccount).
     */
    public static void startActivity(Activity mContext, int classId) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListFindActivity.class);
        mIntent.putExtra("classId", classId);
        mIntent.putExtra("type", 1);

        mContext.startActivity(mIntent);
    }

    /**
     * Caller picks the type and gets a result back; type 1 loads through findAssignAccount, any
     * other positive type through dispatchName.
     */
    public static void startActivityForResult(Activity mContext, int classId, int type, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListFindActivity.class);
        mIntent.putExtra("classId", classId);
        mIntent.putExtra("type", type);

        mContext.startActivityForResult(mIntent, requestCode);
    }

    /**
     * The selected string, for example "12,15", is split on commas in initView and given to the
     * adapter.
     */
    public static void startActivityForResult(Activity mContext, int classId, int type, String selected, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListFindActivity.class);
        mIntent.putExtra("classId", classId);
        mIntent.putExtra("type", type);
        mIntent.putExtra("selected", selected);

        mContext.startActivityForResult(mIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_account_list);
        showHomeButton();
        // Binding has to come before initComponent, since initView attaches listeners and the
        // adapter to these fields.
        ButterKnife.bind(this);

        setTitle(R.string.activity_label_assign_select_account);
        initComponent();
    }

    /**
     * 加载参数
     */

    private void loadParams() {
        Intent mIntent = getIntent();
        // Extras exist when launched through the static helpers, each of which puts classId and
        // type; absent keys default to 0 or "".
        classId = mIntent.getExtras().getInt("classId", 0);
        selected = mIntent.getExtras().getString("selected", "");
        type = mIntent.getExtras().getInt("type", 0);

        // A zero or negative classId or type, including the defaults for missing extras, shows a
        // toast and finishes; finish does not return, so initView and the first load still run.
        if (classId <= 0 || type <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // Types 1 and 2 get their own titles; any other type keeps the title already set in
        // onCreate.
        switch (type) {
            case 1:
                setTitle(R.string.activity_label_assign_select_account);
                break;
            case 2:
                setTitle(R.string.activity_label_assign_study_course);
                break;
        }
        mEditSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String search) {
                // Every edit re-queries page 1 with an Integer.MAX_VALUE limit, so the full
                // filtered set replaces the list in one response.
                getListDate(getSearchText(), 1, Integer.MAX_VALUE);
            }
        });

        // A single dialog reused for all requests: shown in getListDate, dismissed in each of the
        // three callbacks.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        mComparator = new EntityComparator();

        // An empty preselection uses the plain adapter; otherwise "12,15" is passed to the adapter
        // as ["12", "15"].
        if (TextUtils.isEmpty(selected)) {
            mAdapter = new AssignAccountAdapter(this);
        } else {
            mAdapter = new AssignAccountAdapter(this, Arrays.asList(selected.split(",")));
        }
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The account is read from the clicked parent's adapter by the clicked position.
                AssignAccountAdapter adapter = (AssignAccountAdapter) parent.getAdapter();
                AssignAccountInfo.AssignAccount account = adapter.getItem(position);

                // Accounts flagged has_dispatch get a toast centered on screen; this listener does
                // nothing else for any row.
                if (account.has_dispatch) {
                    Toast toast = Toast.makeText(AssignAccountListFindActivity.this, "该人员目前已有此课程", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up only the first character of the touched letter; -1 means no row has
                // that section and the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));

                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initComponent() {
        loadParams();
        initView();

        // The first load uses page 1, the same page the search listener uses, with no practical
        // row limit.
        getListDate(getSearchText(), 1, Integer.MAX_VALUE);
    }

    /**
     * 对数据进行预处理，主要是用于将名字的首字母转化为大写
     */
    private void filterData(List<AssignAccountInfo.AssignAccount> list) {
        // Works in place: an account whose customer_name is blank after trimming gets "#" as its
        // key, any other has its server-sent name_firstchar upper-cased, so "w" becomes "W". Null
        // or empty lists are skipped.
        if (list != null && list.size() > 0) {
            for (AssignAccountInfo.AssignAccount account : list) {
                String str = account.customer_name;

                if (TextUtils.isEmpty(str.trim())) {
                    account.name_firstchar = "#";
                } else {
                    account.name_firstchar = account.name_firstchar.toUpperCase();
                }
            }
        }
    }

    /**
     * 提交选择的数据
     */
    private void insertAccounts() {
        // Keys of the checked map are row positions; its values are ignored here.
        Map<Integer, Integer> checked = mAdapter.getCheckedMap();

        // Nothing checked means a toast and no result, so the screen stays open rather than
        // returning an empty list.
        if (checked != null && checked.size() > 0) {
            mChecked.clear();

            for (Integer position : checked.keySet()) {
                // Works because mList is the same sorted list the adapter shows, so each key picks
                // the row the user checked.
                mChecked.add(mList.get(position));
            }

            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(AssignAccountListFindActivity.PARAMETER_NAME, mChecked);
            intent.putExtras(mBundle);
            // Only this path sets RESULT_OK; leaving through home finishes without a result, so
            // the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    private String getSearchText() {
        return mEditSearch.getText().toString();
    }

    /**
     * 获取用户数据
     */
    private void getListDate(String searchText, int page, int limit) {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // type 1 uses findAssignAccount and any other value uses dispatchName; the two callbacks
        // handle responses the same way.
        if (type == 1) {
            ApiClient.taskService.findAssignAccount(classId, searchText, page, limit, new HttpRequestCallback<AssignAccountInfo>() {

                @Override
                public void onSuccess(AssignAccountInfo response) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);

                    // A null response, null data or no rows clears the adapter, while mList is
                    // replaced only when rows arrive.
                    if (response != null && response.data != null && response.data.size() > 0) {
                        List<AssignAccountInfo.AssignAccount> data = response.data;
                        filterData(data);
                        // Sorting first gives mList and the adapter one shared order, which
                        // insertAccounts needs when it turns positions back into accounts.
                        Collections.sort(data, mComparator);
                        mList = data;
                        mAdapter.setData(data);
                    } else {
                        mAdapter.setData(null);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    // Server-reported errors show the message the server sent; transport failures
                    // below show the fixed network-error text.
                    Toast.makeText(AssignAccountListFindActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ApiClient.taskService.dispatchName(classId, searchText, page, limit, new HttpRequestCallback<AssignAccountInfo>() {

                @Override
                public void onSuccess(AssignAccountInfo response) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);

                    if (response != null && response.data != null && response.data.size() > 0) {
                        List<AssignAccountInfo.AssignAccount> data = response.data;
                        filterData(data);
                        Collections.sort(data, mComparator);
                        mList = data;
                        mAdapter.setData(data);
                    } else {
                        mAdapter.setData(null);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mMenu) {
        super.onCreateOptionsMenu(mMenu);
        // Inflates menu_select after the superclass call; returning true keeps the menu shown.
        getMenuInflater().inflate(R.menu.menu_select, mMenu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {
        super.onOptionsItemSelected(mMenuItem);

        boolean isReturn = true;
        // action_select submits the checked accounts, home closes without a result, and any other
        // item returns the superclass's answer.
        switch (mMenuItem.getItemId()) {
            case R.id.action_select:
                insertAccounts();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                isReturn = super.onOptionsItemSelected(mMenuItem);
                break;
        }
        return isReturn;
    }


}
