/*
 * Lets the user choose people from the list fetched for one dispatch id and returns the chosen
 * ones to the calling activity. onCreate reads the extras, preloads the previously chosen users
 * into the adapter's checked map, then loads the list. Every search edit fetches the whole list
 * again; the callback filters it by name, normalizes first letters, sorts it and hands it to the
 * adapter. The side bar jumps to a letter's first row. The adapter's checked map holds the
 * selection and the text view holds only a visible count. Any menu item or the back key sends the
 * checked users back with RESULT_OK.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.NamingUser;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.NamingSelectContactAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class NamingSelectContactActivity extends BaseActivity {

    @InjectView(R.id.contact_search)
    CustomEditText mSearchEditText;

    @InjectView(R.id.selected_contact)
    TextView mSelectedContactText;

    @InjectView(R.id.contact_list)
    ListView mContactList;

    @InjectView(R.id.side_bar)
    SideBar mSideBar;

    private Dialog mLoadingDialog;
    private NamingSelectContactAdapter listAdapter;
    private EntityComparator comparator;
    /**
     * Users chosen on an earlier visit, read from the extras; stays null when the intent has no
     * extras.
     */
    private List<NamingUser> selectedNamingUsers;

    /**
     * Stays 0 when there are no extras; it is sent to the API as a decimal string.
     */
    private int dispatch_id;

    /**
     * The extra keys must match those read in loadParams. The Serializable cast throws
     * ClassCastException unless the list's runtime class is serializable, as ArrayList is.
     */
    public static void startActivityForResult(Activity activity, int dispatch_id, List<NamingUser> selectedCustomerIds, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NamingSelectContactActivity.class);
        intent.putExtra("dispatch_id", dispatch_id);
        intent.putExtra("selectedCustomerIds", (Serializable) selectedCustomerIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Description:某联系人被选取时改变已选取计数
     *
     * @param selectFlag 1表示被选中；其他值表示取消选中
     */
    public void processSelected(int selectFlag) {
        // The count lives only as text, so it must always hold a plain integer; getListDate and
        // resetSelected write such text, and anything else would raise NumberFormatException here.
        int tmp = Integer.parseInt(mSelectedContactText.getText().toString());
        if (selectFlag == 1) {
            tmp++;
        } else {
            // The count never drops below zero; deselecting at "0" leaves "0".
            if (tmp > 0) {
                tmp--;
            }
        }
        mSelectedContactText.setText("" + tmp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contact);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Must follow setContentView so the views exist, and precede every use of the injected
        // fields below.
        ButterKnife.inject(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        // Runs first because initdata needs selectedNamingUsers and getListDate needs dispatch_id.
        loadParams();
        initComponent();
        // The adapter is created before initdata and the listeners, which all use it.
        listAdapter = new NamingSelectContactAdapter(this);
        mContactList.setAdapter(listAdapter);

        comparator = new EntityComparator();
        initSearchView();
        initSideBar();
        initdata();
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);
    }

    /**
     * 已经选中的人员的加载
     */
    private void initdata() {
        if (selectedNamingUsers != null && !selectedNamingUsers.isEmpty()) {
            for (NamingUser namingUser : selectedNamingUsers) {
                // Keyed by node_job_customer_link_id, so two entries with the same id leave only
                // the later one.
                listAdapter.getMyCheckedNamingUsersMap().put(namingUser.node_job_customer_link_id, namingUser);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_naming_select, menu);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // The list comes back through an unchecked cast; the element types are not checked
            // here.
            selectedNamingUsers = (List<NamingUser>) mBundle.getSerializable("selectedCustomerIds");
            dispatch_id = mBundle.getInt("dispatch_id");
        }
    }

    private void initComponent() {
        setTitle(R.string.naming_select_contact);
    }

    /**
     * Description:在搜索栏中输入时需要自动搜索并展示搜索结果
     */
    private void initSearchView() {
        mSearchEditText.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String theTerm) {
                getListDate(getSearchText(), 0, Integer.MAX_VALUE);
            }
        });
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String latter) {
                // Only the first character of the touched letter is used; -1 means no row starts
                // with it.
                int position = listAdapter.getPositionForSection(latter.charAt(0));
                // 如果该字母下存在联系人，position != -1即可直接转到指定位置
                if (position != -1) {
                    mContactList.setSelection(position);
                }
            }
        });
    }

    /**
     * Description:获取人员列表，并按搜索内容过滤
     */
    private void getListDate(final String search, int page, final int pageSize) {
        // The visible counter is set on every search from the adapter's checked map, which keeps
        // its entries.
        mSelectedContactText.setText("" + listAdapter.getMyCheckedNamingUsersMap().size());
        // The request carries only the dispatch id, so the full list is fetched each time and the
        // search is applied in the callback.
        ApiClient.classesService.getAllHasNamingUser("" + dispatch_id, new HttpRequestCallback<List<NamingUser>>() {
            @Override
            public void onSuccess(List<NamingUser> contactInfo) {
                if (contactInfo == null || contactInfo.size() == 0) {
                    // A null or empty reply leaves the adapter with no data.
                    listAdapter.setData(null);
                } else {
                    List<NamingUser> namingUsers = new ArrayList<>();
                    if (search != null && !"".equals(search)) {
                        for (NamingUser namingUser : contactInfo) {
                            // Case-sensitive substring match: searching "An" keeps "Anna" but not
                            // "anna".
                            if (namingUser.name.indexOf(search) != -1) {
                                namingUsers.add(namingUser);
                            }
                        }
                    } else {
                        // With no search text, the reply list itself is normalized and sorted in
                        // place.
                        namingUsers = contactInfo;
                    }

                    // Runs before sorting so the comparator and the side bar's section lookup see
                    // normalized letters.
                    filterData(namingUsers);
                    Collections.sort(namingUsers, comparator);
                    listAdapter.setData(namingUsers);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On an error the list keeps its previous contents; only a toast is shown.
                Toast.makeText(NamingSelectContactActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                Toast.makeText(NamingSelectContactActivity.this,
                        getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void filterData(List<NamingUser> contacts) {
        if (null != contacts && contacts.size() > 0) {
            for (NamingUser contactInfo : contacts) {
                String cFLetter = contactInfo.name_firstchar;
                // A null, empty or whitespace-only letter becomes "#". Any other letter is
                // upper-cased, so "a" becomes "A".
                if (null == cFLetter || "".equals(cFLetter) || TextUtils.isEmpty(cFLetter.trim())) {
                    contactInfo.name_firstchar = "#";
                } else {
                    contactInfo.name_firstchar = contactInfo.name_firstchar.toUpperCase();
                }
            }
        }
    }

    private String getSearchText() {
        return mSearchEditText.getText().toString();
    }


    /**
     * Resets only the displayed count; the adapter's checked map keeps its entries.
     */
    public void resetSelected() {
        mSelectedContactText.setText("0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so every menu item, the home/up button included, ends the
        // activity with the selection.
        super.onOptionsItemSelected(item);
        onNamingUserSelected();
        return true;
    }


    /**
     * 返回已选中的人员
     */
    private void onNamingUserSelected() {
        Intent in = new Intent();
        Map<Integer, NamingUser> checkedNamingUsers = listAdapter.getMyCheckedNamingUsersMap();
        // The map's values are copied into an ArrayList so the extra is serializable. Their order
        // follows the map's iteration order.
        in.putExtra("users", (Serializable) new ArrayList<>(checkedNamingUsers.values()));
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back returns the current selection with RESULT_OK instead of cancelling; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onNamingUserSelected();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
