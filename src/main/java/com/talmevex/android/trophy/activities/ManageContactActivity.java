/*
 * Lets the user pick contacts and recommend an item to them. Callers pass buyer, subject, class
 * and data-type values as intent extras. onCreate reads them, binds the views, wires the search
 * box and the letter side bar, and loads the contact list. Every search change reloads the list,
 * and a request counter drops responses that are out of date. The select menu action sends the
 * checked contacts and the stored extras in a recommend request, and closes the screen on success.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ContactInfo;
import com.talmevex.android.api.model.request.RecommendRequest;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.ContactAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ManageContactActivity extends BaseActivity {
    @InjectView(R.id.contact_search)
    CustomEditText mSearchEditText;

    @InjectView(R.id.selected_contact)
    TextView mSelectedContactText;

    @InjectView(R.id.contact_list)
    ListView mContactList;

    private ContactAdapter listAdapter;

    @InjectView(R.id.side_bar)
    SideBar mSideBar;

    private EntityComparator comparator;

    private Dialog mLoadingDialog;

    /**
     * Filled from intent extras in loadParams. They stay at 0, or null for subject, when the
     * activity starts without extras.
     */
    private int buyerId;
    private int classId;
    private int dataType;
    private String subject;

    /**
     * Counts contact-list requests. Each getListDate call bumps it, and the callback compares its
     * own id with the latest value. For searches "a" then "ab", a late reply to "a" (id 1) is
     * ignored once id 2 exists.
     */
    private int mContactRequestId;

    /**
     * The extra keys must match the ones loadParams reads. The variant below that returns a result
     * builds the same intent.
     */
    public static void startActivityWithParams(Activity activity, int buyerId, String subject, int classId, int dataType){
        Intent intent = new Intent();
        intent.setClass(activity, ManageContactActivity.class);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("subject", subject);
        intent.putExtra("classId", classId);
        intent.putExtra("dataType", dataType);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int buyerId, String subject, int classId, int dataType, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, ManageContactActivity.class);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("subject", subject);
        intent.putExtra("classId", classId);
        intent.putExtra("dataType", dataType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contact);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(R.string.title_recommend_data);
        // Must come after setContentView, because the views are looked up in the inflated layout.
        // It must also come before any use of the injected fields below.
        ButterKnife.inject(this);

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        loadParams();
        // The adapter is created before the side bar listener and the first load, because both of
        // them read listAdapter.
        listAdapter = new ContactAdapter(this);
        mContactList.setAdapter(listAdapter);
        comparator = new EntityComparator();
        initSearchView();
        initSideBar();
        // The first load uses whatever text the search box holds, the same way later searches do.
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    private void loadParams(){
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            buyerId = mBundle.getInt("buyerId");
            classId = mBundle.getInt("classId");
            dataType = mBundle.getInt("dataType");
            subject = mBundle.getString("subject");
        }
    }

    private void initSearchView(){
        // Every text change starts a new request. Responses can arrive out of order, and only the
        // latest request's response fills the list.
        mSearchEditText.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String text) {
                getListDate(getSearchText(), 0, Integer.MAX_VALUE);
            }
        });
    }

    private void initSideBar(){
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scrolls only when the adapter reports a position for the touched letter's first
                // character. A result of -1 means no contact is in that section, so the list stays
                // where it is.
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mContactList.setSelection(position);
                }
            }
        });
    }

    private void getListDate(String search, int page, int size){
        // The selected count shown goes back to 0 on every reload, before the request is sent.
        resetSelected();
        final int requestId = ++mContactRequestId;
        ApiClient.taskService.getContacts(search, new HttpRequestCallback<ContactInfo>() {
            @Override
            public void onSuccess(ContactInfo contactInfo) {
                // This is the stale-response check described at mContactRequestId. The error and
                // failure callbacks have no such check, so they show their toast whatever the
                // request id.
                if (requestId != mContactRequestId) {
                    return;
                }
                List<ContactInfo.Contact> list = contactInfo.friendlist;
                // Index letters in a non-empty list are normalized before sorting, so the sort
                // runs on uppercase letters and "#". A null or empty list clears the adapter.
                if (list != null && list.size() != 0) {
                    filterData(list);
                    Collections.sort(list, comparator);
                    listAdapter.setData(list);
                } else {
                    listAdapter.setData(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(ManageContactActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(ManageContactActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Blank index letters are grouped under "#", the rest are upper-cased.
    private void filterData(List<ContactInfo.Contact> contacts) {
        if (contacts != null && contacts.size() > 0) {
            for (ContactInfo.Contact contact : contacts) {
                String letter = contact.name_firstchar;
                // A letter made only of whitespace counts as blank: " " trims to nothing and
                // becomes "#", while "b" becomes "B".
                if (TextUtils.isEmpty(letter.trim())) {
                    contact.name_firstchar = "#";
                } else {
                    contact.name_firstchar = contact.name_firstchar.toUpperCase();
                }
            }
        }
    }

    private String getSearchText(){
        // Every reload reads the search box's current text here, so the list matches what is
        // typed.
        return mSearchEditText.getText().toString();
    }

    public void resetSelected(){
        mSelectedContactText.setText("0");
    }

    /**
     * Shows number as the selected count, so 3 becomes "3". Each list reload sets it back to 0.
     */
    public void processSelected(int number){
        mSelectedContactText.setText("" + number);
    }

    private void onRecommend(){
        // Built from the extras stored by loadParams. classId is sent as the data id.
        RecommendRequest request = new RecommendRequest();
        request.setBuyer_id(buyerId);
        request.setSubject(subject);
        request.setData_type(dataType);
        request.setData_id(classId);
        Map<Integer, Integer> checked = listAdapter.getIsCheckedMap();
        // Customer ids come from the checked map's values, not its keys, and are copied into a new
        // list for the request.
        List<Integer> customers = new ArrayList<Integer>(checked.values());
        request.setCustomer_ids(customers);
        ApiClient.taskService.recommend(request, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Every outcome dismisses the loading dialog before reporting. On success the
                // activity finishes without setting a result.
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ManageContactActivity.this, "推荐成功", Toast.LENGTH_SHORT).show();
                ManageContactActivity.this.finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ManageContactActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ManageContactActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 reloads the list with the current search text. Other codes are
        // ignored.
        if(requestCode == 1){
            getListDate(getSearchText(), 0, Integer.MAX_VALUE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        switch (id){
            // Home (up) closes the screen. The select action sends the recommendation, and the
            // screen stays open until that succeeds.
            case android.R.id.home :
                finish();
                break;
            case R.id.action_select :
                onRecommend();
                break;
            default:
                break;
        }
        // Returns true for any item, including items that neither case handles.
        return true;
    }
}
