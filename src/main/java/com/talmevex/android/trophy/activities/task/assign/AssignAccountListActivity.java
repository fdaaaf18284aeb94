/*
 * Lets the user pick accounts of a class from a searchable, letter-indexed list and returns the
 * picks to the caller. Callers start it through the static starters, which put classId, type and
 * an optional comma-separated selected string into the intent. onCreate binds views, then runs
 * loadParams, initView and the first getListDate in that order, because the adapter, dialog and
 * comparator made in initView are used by the request callbacks. Each response is normalized by
 * filterData, sorted and stored in both mList and the adapter. The select action maps the
 * adapter's checked positions back to mList and finishes with those accounts as the result.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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

public class AssignAccountListActivity extends BaseActivity {


    /**
     * Bundle key under which insertAccounts stores the checked accounts; the caller reads the
     * result extra with this same key.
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
     * Holds the same list object last handed to the adapter, so a row position in the adapter
     * indexes the same account here; it stays empty until a non-empty response arrives.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();

    /**
     * Reused result list: cleared on each submit and refilled with the checked accounts before it
     * goes into the result intent as a Serializable.
     */
    private ArrayList<AssignAccountInfo.AssignAccount> mChecked = new ArrayList<>();
    /**
     * Comma-separated text from the selected extra, or an empty string when the extra is absent.
     */
    private String selected;

    /**
     * Opens the class's assignable accounts (type 1, findAssignAccount).
     */
    public static void startActivity(Activity mContext, int classId) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListActivity.class);
        mIntent.putExtra("classId", classId);
        mIntent.putExtra("type", 1);

        mContext.startActivity(mIntent);
    }

    /**
     * Like startActivity, but with a caller-chosen type and a result; type 1 queries
     * findAssignAccount and any other positive type queries dispatchName.
     */
    public static void startActivityForResult(Activity mContext, int classId, int type, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListActivity.class);
        mIntent.putExtra("classId", classId);
        mIntent.putExtra("type", type);

        mContext.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Also passes a preselection such as "12,15", which initView splits on commas and hands to the
     * adapter.
     */
    public static void startActivityForResult(Activity mContext, int classId, int type, String selected, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AssignAccountListActivity.class);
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
        // Views must be bound before initComponent, because initView sets listeners and the
        // adapter on them.
        ButterKnife.bind(this);

        setTitle(R.string.activity_label_assign_select_account);
        initComponent();
    }

    /**
     * 加载参数
     */

    private void loadParams() {
        Intent mIntent = getIntent();
        // Extras are present when started through the static helpers, since each puts classId and
        // type; missing keys fall back to 0 or the empty string.
        classId = mIntent.getExtras().getInt("classId", 0);
        selected = mIntent.getExtras().getString("selected", "");
        type = mIntent.getExtras().getInt("type", 0);

        // Zero or negative values, including the 0 defaults for absent extras, are rejected with a
        // toast. finish does not return from onCreate, so initView and the first load still run
        // afterwards.
        if (classId <= 0 || type <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mEditSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String search) {
                // Every text change reloads from page 1 with an Integer.MAX_VALUE limit, so the
                // whole filtered result arrives in one response and replaces the list.
                getListDate(getSearchText(), 1, Integer.MAX_VALUE);
            }
        });

        // One dialog instance serves every request: getListDate shows it and each of the three
        // callbacks dismisses it.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        mComparator = new EntityComparator();

        // With no preselection the plain adapter is used; otherwise "12,15" becomes the list
        // ["12", "15"] passed to the adapter constructor.
        if (TextUtils.isEmpty(selected)) {
            mAdapter = new AssignAccountAdapter(this);
        } else {
            mAdapter = new AssignAccountAdapter(this, Arrays.asList(selected.split(",")));
        }
        mListView.setAdapter(mAdapter);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up; -1 means no row has
                // that section, so the list is not scrolled.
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

        // The first load passes page 0, while later searches pass page 1; both ask for up to
        // Integer.MAX_VALUE rows.
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);
    }

    /**
     * 对数据进行预处理，主要是用于将名字的首字母转化为大写
     */
    private void filterData(List<AssignAccountInfo.AssignAccount> list) {
        // Works in place on the response list. An account whose customer_name is blank after
        // trimming gets "#" as its key; any other keeps its server-sent name_firstchar,
        // upper-cased, so "l" becomes "L". A null or empty list is left alone.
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
        // The map's keys are used as row positions; its values are not read here.
        Map<Integer, Integer> checked = mAdapter.getCheckedMap();

        // With nothing checked the screen stays open and only shows a toast, so no empty result is
        // ever returned.
        if (checked != null && checked.size() > 0) {
            mChecked.clear();

            for (Integer position : checked.keySet()) {
                // Keys index mList because it is the same sorted list the adapter displays.
                mChecked.add(mList.get(position));
            }

            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(AssignAccountListActivity.PARAMETER_NAME, mChecked);
            intent.putExtras(mBundle);
            // RESULT_OK with the extra is the only result set; leaving through home finishes
            // without one, so the caller receives RESULT_CANCELED.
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
        // type picks the endpoint: 1 calls findAssignAccount and any other value calls
        // dispatchName; both callbacks treat the response identically.
        if (type == 1) {
            ApiClient.taskService.findAssignAccount(classId, searchText, page, limit, new HttpRequestCallback<AssignAccountInfo>() {

                @Override
                public void onSuccess(AssignAccountInfo response) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);

                    // A null response, null data or zero rows clears the adapter; mList is
                    // replaced only when rows arrive.
                    if (response != null && response.data != null && response.data.size() > 0) {
                        List<AssignAccountInfo.AssignAccount> data = response.data;
                        filterData(data);
                        // Sorting before the assignments gives mList and the adapter the same
                        // order, which insertAccounts relies on when it maps positions back.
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
                    // Server-reported errors show the server's own message; transport failures
                    // below show the fixed network-error text instead.
                    Toast.makeText(AssignAccountListActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(AssignAccountListActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mMenu) {
        super.onCreateOptionsMenu(mMenu);

        // Returning true keeps the options menu shown; this method adds no items beyond what the
        // superclass call adds.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {
        super.onOptionsItemSelected(mMenuItem);

        boolean isReturn = true;
        // action_select submits the checked accounts, home closes without a result, and any other
        // item takes the superclass's answer.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the three bound view fields through the binder's unbind once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }


}
