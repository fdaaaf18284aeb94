/*
 * Lets the user pick accounts for one class from a server list and returns the picked rows to the
 * caller as a serializable list under PARAMETER_NAME. onCreate runs loadParams, then initView,
 * then a first request with page 0. After that, every change to the search text reloads the list
 * with page 1. Each successful load fixes each row's first letter, sorts the rows and stores them
 * in both mList and the adapter. The adapter's checked-map keys are read as positions in mList
 * when the user confirms, so the two must hold the same rows in the same order.
 */
package com.talmevex.android.trophy.activities;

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

public class AssignAccountListFindActivity extends BaseActivity {

    private int classId;// 课程ID
    /**
     * Comma-separated value from the caller, split and given to the adapter. It is "" when the
     * extra is absent.
     */
    private String selected;
    /**
     * 1 selects findAssignAccount and any other value selects dispatchName. loadParams rejects
     * values of 0 or less.
     */
    private int type;

    @InjectView(R.id.search)
    CustomEditText mEditSearch;
    @InjectView(R.id.account_list)
    ListView mListView;
    @InjectView(R.id.list_side_bar)
    SideBar mSideBar;

    private Dialog mLoadingDialog;
    /**
     * Replaced only when a load returns rows. An empty result clears the adapter but leaves the
     * previous list here.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    /**
     * Rebuilt from the adapter's checked map on each confirm and sent back as the result.
     */
    private ArrayList<AssignAccountInfo.AssignAccount> mChecked = new ArrayList<>();
    private EntityComparator mComparator;
    private AssignAccountAdapter mAdapter;

    /**
     * Key of the result list. AssignCourseAccountActivity reads its picked accounts under this
     * key.
     */
    public static final String PARAMETER_NAME = "ACCOUNT_INFO";

    /**
     * Opens the class's assignable accounts (type 1, findAssignAccount).
     */
    public static void startActivity(Activity activity, int classId){
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListFindActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * Puts no "selected" extra, so loadParams falls back to "" and the adapter is built without a
     * selection list.
     */
    public static void startActivityForResult(Activity activity, int classId, int type,int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListFindActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int classId, int type,String selected, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, AssignAccountListFindActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type",type);
        intent.putExtra("selected",selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_account_list);
        showHomeButton();
        setTitle(R.string.activity_label_assign_select_account);
        ButterKnife.inject(this);
        // Runs after ButterKnife.inject because initView and the first load use the injected
        // views.
        initComponent();
    }

    private void loadParams() {
        Intent intent = getIntent();
        // A missing classId or type defaults to 0, which the check below rejects. finish() does
        // not return from initComponent, so initView and the first request still run after the
        // toast.
        classId = intent.getExtras().getInt("classId", 0);
        selected = intent.getExtras().getString("selected", "");
        type = intent.getExtras().getInt("type", 0);
        if (classId <= 0 || type<=0) {
            Toast.makeText(this, this.getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView(){
        mEditSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String toString) {
                // Each keystroke sends a new request for the whole filtered list: pageSize is
                // Integer.MAX_VALUE, so everything arrives in one page.
                getListDate(getSearchText(),1,Integer.MAX_VALUE);
            }
        });
        // Created once here. getListDate shows it before each request, and every callback
        // dismisses it.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        mComparator = new EntityComparator();
        // An empty selection uses the plain constructor. Otherwise "12,7" is split into ["12",
        // "7"] and wrapped as a fixed-size list.
        if(TextUtils.isEmpty(selected)){
            mAdapter = new AssignAccountAdapter(AssignAccountListFindActivity.this);
        }else{
            mAdapter = new AssignAccountAdapter(this,Arrays.asList(selected.split(",")));
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter attached to the clicked list. For a row already
                // dispatched, this listener only shows a centred toast.
                AssignAccountAdapter adapter = (AssignAccountAdapter)parent.getAdapter();
                AssignAccountInfo.AssignAccount account = adapter.getItem(position);
                if (account.has_dispatch){
                    Toast toast = Toast.makeText(AssignAccountListFindActivity.this,"该人员目前已有此课程",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }

            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // row has that section, and the list is then left where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    mListView.setSelection(position);
                }
            }
        });
    }

    private void initComponent(){
        // The order matters: initView reads selected, which loadParams sets. The load needs the
        // dialog, adapter and comparator that initView creates.
        loadParams();
        initView();
        getListDate(getSearchText(),0,Integer.MAX_VALUE);
    }

    /**
     * 设置列表项的首字母索引
     * */
    private void filterData(List<AssignAccountInfo.AssignAccount> rawData){
        // A name that is blank after trimming gets "#". Otherwise the server's name_firstchar is
        // upper-cased, for example "z" becomes "Z". The sort and the side bar then index on this
        // value.
        if(rawData != null && rawData.size() > 0){
            for (AssignAccountInfo.AssignAccount row : rawData){
                String name = row.customer_name;
                if(TextUtils.isEmpty(name.trim())){
                    row.name_firstchar = "#";
                }else{
                    row.name_firstchar = row.name_firstchar.toUpperCase();
                }
            }
        }
    }

    /**
     * 选中项添加到列表中
     * */
    private void insertAccounts(){
        // Each key is taken as a row position in mList; the values are not read here. With nothing
        // checked, the user gets a toast and the screen stays open.
        Map<Integer,Integer> checked = mAdapter.getCheckedMap();
        if(checked != null && checked.size() > 0){
            mChecked.clear();
            for (Integer key : checked.keySet()){
                AssignAccountInfo.AssignAccount row = mList.get(key);
                mChecked.add(row);
            }
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            // The rows go back as an ArrayList, which is Serializable, followed by RESULT_OK and
            // finish.
            mBundle.putSerializable(PARAMETER_NAME, mChecked);
            intent.putExtras(mBundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(AssignAccountListFindActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检索人员名称
     * */
    private String getSearchText(){
        // Returned untrimmed, so spaces are sent to the server as typed.
        String searchText = mEditSearch.getText().toString();
        return searchText;
    }

    /**
     * 获取选择人员列表
     * */
    private void getListDate(String name,int page,int pageSize){
        // Shown before the request. Each of the three callbacks in both branches dismisses it.
        TrophyUtil.showLoading(mLoadingDialog);
        // Both branches handle the response the same way; only the service method differs.
        if (type==1){
            ApiClient.taskService.findAssignAccount(classId, name, page, pageSize, new HttpRequestCallback<AssignAccountInfo>() {
                @Override
                public void onSuccess(AssignAccountInfo assignAccounts) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    // A null response, null data or zero rows clears the adapter with null.
                    if (assignAccounts != null && assignAccounts.data != null && assignAccounts.data.size() > 0){
                        List<AssignAccountInfo.AssignAccount> accounts = assignAccounts.data;
                        filterData(accounts);
                        Collections.sort(accounts, mComparator);
                        mList = accounts;
                        mAdapter.setData(accounts);
                    } else {
                        mAdapter.setData(null);
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    // Errors only show a toast, so the previous rows stay on screen.
                    Toast.makeText(AssignAccountListFindActivity.this,msg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError e) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Any type other than 1 reaches this call. The same classId, search text and paging
            // values are sent.
            ApiClient.taskService.dispatchName(classId, name,page, pageSize, new HttpRequestCallback<AssignAccountInfo>() {
                @Override
                public void onSuccess(AssignAccountInfo assignAccounts) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    if (assignAccounts != null && assignAccounts.data != null && assignAccounts.data.size() > 0){
                        List<AssignAccountInfo.AssignAccount> accounts = assignAccounts.data;
                        filterData(accounts);
                        Collections.sort(accounts, mComparator);
                        mList = accounts;
                        mAdapter.setData(accounts);
                    } else {
                        mAdapter.setData(null);
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this,msg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError e) {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(AssignAccountListFindActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the confirm action, which onOptionsItemSelected routes to insertAccounts.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first for every item. Unknown items call it a second time through the default
        // branch.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id){
            case R.id.action_select:
                // Finishes the activity with a result only when at least one row is checked.
                insertAccounts();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
