/*
 * Lets the user pick contacts for one dispatch from a searchable, letter-indexed list and returns
 * the picks to the caller. A caller starts it through startActivityForResult with the dispatch id
 * and the users already chosen; onCreate reads these, preloads the adapter's checked map and
 * fetches the user list from the server. Each change of the search text fetches again and filters
 * by name locally. Any menu item or the back key finishes with the checked users as the result.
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

public class ClassSelectContactActivity extends BaseActivity {

    @InjectView(R.id.contact_search)
    CustomEditText mSearchEditText;
    @InjectView(R.id.selected_contact)
    TextView mSelectedContactText;
    @InjectView(R.id.contact_list)
    ListView mContactList;
    @InjectView(R.id.side_bar)
    SideBar mSideBar;

    private Dialog mLoadingDialog;
    private EntityComparator comparator;

    private NamingSelectContactAdapter listAdapter;

    private List<NamingUser> selectednamingUsers;

    private int dispatch_id;

    /**
     * Writes the two extras that loadParams reads back; the list is cast to Serializable, so the
     * caller must pass a serializable List implementation such as ArrayList.
     */
    public static void startActivityForResult(Activity ac ,int dispatch_id, List<NamingUser> namingUsers, int requestCode){
        Intent intent = new Intent();
        intent.setClass(ac , ClassSelectContactActivity.class);
        intent.putExtra("dispatch_id" ,dispatch_id);
        intent.putExtra("selectedCustomerIds",(Serializable)namingUsers);
        ac.startActivityForResult(intent, requestCode);
    }

    // flag 1 increments the selected count, any other flag decrements it (not below zero)
    public void processSelected(int flag) {
        // In this class the counter text is only written as digits, by resetSelected and by this
        // method, so parsing holds; e.g. "3" with flag 0 becomes "2", and "0" with flag 0 stays
        // "0".
        int selected = Integer.parseInt(mSelectedContactText.getText().toString());
        if (flag == 1) {
            selected++;
        } else if (selected > 0) {
            selected--;
        }
        mSelectedContactText.setText("" + selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contact);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Must follow setContentView and come before every step below, since they all touch the
        // injected views.
        ButterKnife.inject(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        // Runs before initdata and the first fetch, which need selectednamingUsers and
        // dispatch_id; without extras these stay null and 0.
        loadParams();

        initComponent();

        // The adapter must exist before initdata fills its checked map and before the side bar
        // listener queries it.
        listAdapter = new NamingSelectContactAdapter(this);
        mContactList.setAdapter(listAdapter);

        comparator = new EntityComparator();

        initSearchView();

        initSideBar();

        initdata();

        // The first load uses whatever the search box holds at this point.
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);

    }

    /**
     * Keys the checked map by node_job_customer_link_id, so a user passed in twice is stored once.
     */
    private void initdata() {
        if(selectednamingUsers != null && !selectednamingUsers.isEmpty()){
            for(NamingUser namingUser : selectednamingUsers){
                listAdapter.getMyCheckedNamingUsersMap().put(namingUser.node_job_customer_link_id,namingUser);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_naming_select, menu);
        return true;
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // Unchecked cast; the value is the list that startActivityForResult put under this
            // key.
            selectednamingUsers = (List<NamingUser>) mBundle.getSerializable("selectedCustomerIds");
            dispatch_id = mBundle.getInt("dispatch_id");
        }
    }

    private void initComponent() {
        setTitle(R.string.naming_select_contact);
    }

    private void initSearchView() {
        mSearchEditText.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String text) {
                getListDate(getSearchText(), 0, Integer.MAX_VALUE);
            }
        });
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first char of the touched letter to a list position; -1 means the
                // adapter has no position for it, and the list is left where it is.
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mContactList.setSelection(position);
                }
            }
        });
    }

    private void getListDate(final String search, int page, int size) {
        // Every load puts 0 in the counter; the adapter's checked map is not cleared here.
        resetSelected();
        // The request takes only dispatch_id, as a string; filtering by the search text happens
        // locally in onSuccess.
        ApiClient.classesService.getAllHasClassUser(dispatch_id+"", new HttpRequestCallback<List<NamingUser>>() {

            @Override
            public void onSuccess(List<NamingUser> contactInfo) {
                if (contactInfo == null || contactInfo.size() == 0) {
                    // A null or empty response clears the adapter's data.
                    listAdapter.setData(null);
                } else {
                    List<NamingUser> namingUsers = new ArrayList<>();
                    // Keeps users whose name contains the search text as a case-sensitive
                    // substring; e.g. search "Li" keeps "Li Na" but not "li na".
                    if (search != null && !"".equals(search)) {
                        for (NamingUser namingUser : contactInfo) {
                            if (namingUser.name.indexOf(search) != -1) {
                                namingUsers.add(namingUser);
                            }
                        }
                    } else {
                        // With no search text the response list itself is used, so filterData
                        // changes the returned objects in place.
                        namingUsers = contactInfo;
                    }
                    // Letters are normalized before the sort and before the adapter receives the
                    // list.
                    filterData(namingUsers);
                    Collections.sort(namingUsers, comparator);
                    listAdapter.setData(namingUsers);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(ClassSelectContactActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(ClassSelectContactActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Uppercases each name_firstchar in place, or sets "#" when it is null, empty or blank; e.g.
     * "b" becomes "B" and "  " becomes "#". A null or empty list is left alone.
     */
    private void filterData(List<NamingUser> contacts) {
        if (contacts != null && contacts.size() > 0) {
            for (NamingUser contact : contacts) {
                String letter = contact.name_firstchar;
                if (letter != null && !"".equals(letter) && !TextUtils.isEmpty(letter.trim())) {
                    contact.name_firstchar = contact.name_firstchar.toUpperCase();
                } else {
                    contact.name_firstchar = "#";
                }
            }
        }
    }

    private String getSearchText() {
        return mSearchEditText.getText().toString();
    }

    public void resetSelected() {
        mSelectedContactText.setText("0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-as-up button, ends the screen with the current picks.
        super.onOptionsItemSelected(item);
        onNamingUserSelected();
        return true;
    }

    /**
     * Copies the checked map's values into a new ArrayList so the result extra is serializable;
     * order follows the map's iteration order.
     */
    private void onNamingUserSelected() {
        Intent in = new Intent();
        Map<Integer, NamingUser> checked = listAdapter.getMyCheckedNamingUsersMap();
        in.putExtra("users", (Serializable) new ArrayList<NamingUser>(checked.values()));
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also returns RESULT_OK with the picks rather than cancelling; returning true skips
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onNamingUserSelected();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
