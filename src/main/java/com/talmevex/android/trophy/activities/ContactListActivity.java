/*
 * Shows the user's contacts as a sorted list with a search box and a letter side bar. Views are
 * bound in onCreate, then listeners are attached and the first load runs. Every search change, and
 * every return from a screen started with REQUEST_CODE, reloads the list through getListDate. Each
 * reply has its first-letter field normalised by filterData, is sorted by the shared comparator
 * and is handed to the adapter, which the side bar also asks for section positions. A request
 * counter lets only the newest reply reach the adapter.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talmevex.android.api.model.ContactInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.ContactListItemAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

public class ContactListActivity extends BaseActivity {

    @InjectView(R.id.contact_list_search)
    CustomEditText mSearchEditText;
    @InjectView(R.id.contact_list_view)
    ListView mContactList;
    @InjectView(R.id.contact_list_side_bar)
    SideBar mSideBar;

    private ContactListItemAdapter listAdapter;
    private EntityComparator comparator;
    /**
     * Number of the last list request issued; the reply callbacks in getListDate compare their own
     * number against it.
     */
    private int mListRequestSeq;

    /**
     * Both the add-contact screen and the contact detail screen are started with this code, so
     * onActivityResult reloads the list after either one.
     */
    public final static int REQUEST_CODE = 1;

    public static void startActivityWithType(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ContactListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up the bound views in it.
        // Injection must come before initComponent, because its setup uses those fields.
        setContentView(R.layout.activity_contact_list);
        showHomeButton();
        ButterKnife.inject(this);
        setTitle(R.string.task_item_manage_contact);
        initComponent();
    }

    private void initComponent() {
        try {
            initSearchView();
            initListView();
            initSideBar();
        }catch (Exception e) {
            Toast.makeText(ContactListActivity.this, "页面渲染失败，请返回重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The initial load uses whatever text the search box already holds.
        getListDate(getSearchText(), 0, Integer.MAX_VALUE);
    }

    private void initListView() {
        // getListDate sorts with this comparator, so it must exist before the first load runs.
        comparator = new EntityComparator();

        listAdapter = new ContactListItemAdapter(this);
        mContactList.setAdapter(listAdapter);
        mContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ContactInfo.Contact contact = listAdapter.getItem(position);
                // Opens the detail screen for the tapped row with REQUEST_CODE, so coming back
                // reloads the list.
                ContactInfoActivity.startActivityForResult(
                        ContactListActivity.this, contact.node_id, contact.node_name,
                        contact.job_id, contact.job_name,contact.customer_id, REQUEST_CODE, 1);
            }
        });
    }

    private void initSearchView() {
        mSearchEditText.setTextChangedListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String s) {
                // Every text change reloads the whole list from the server with the current text
                // rather than filtering the rows already shown.
                getListDate(getSearchText(), 0, Integer.MAX_VALUE);
            }
        });
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter's first character to its first row. A result
                // of -1 means no contact sits under that letter, so the list is left where it is.
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mContactList.setSelection(position);
                }
            }
        });
    }

    /**
     * 将联系人首字母转为大写，首字母为空的归入"#"
     *
     */
    private void filterData(List<ContactInfo.Contact> contacts) {
        // The contacts are changed in place before sorting, so the comparator sees normalised
        // letters. For example "b" becomes "B", " " becomes "#", and a longer value such as "ab"
        // is uppercased whole to "AB".
        if (contacts == null || contacts.size() <= 0)
            return;
        String name_firstchar = null;
        for (ContactInfo.Contact contact : contacts) {
            name_firstchar = contact.name_firstchar;
            // A null name_firstchar is treated like an empty one and grouped under "#".
            if (name_firstchar == null || TextUtils.isEmpty(name_firstchar.trim())) {
                contact.name_firstchar = "#";
            } else {
                contact.name_firstchar = contact.name_firstchar.toUpperCase();
            }

        }
    }

    private void insertContact() {
        Intent intent = new Intent(this, InsertableContactActivity.class);
        // Started with REQUEST_CODE so that, whatever the add screen returns, onActivityResult
        // reloads the list.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private String getSearchText() {
        return mSearchEditText.getText().toString();
    }

    /**
     * 获取人脉圈中的列表数据
     *
     * @param search 查询关键字
     * @param page 分页开始
     * @param number 分页数量
     */
    private void getListDate(String search, int page, int number) {
        // Each text change starts a new request; only the reply to the latest request replaces
        // the adapter data.
        final int seq = ++mListRequestSeq;
        ApiClient.taskService.getContacts(search, new HttpRequestCallback<ContactInfo>() {
            @Override
            public void onSuccess(ContactInfo contactInfo) {
                // The error and failure callbacks below do not check seq, so their toasts can
                // still come from an overtaken request.
                if (seq != mListRequestSeq) {
                    return;
                }
                try {
                    // A null reply, a null list or an empty list all clear the adapter, so a
                    // search with no matches shows an empty list.
                    if (contactInfo != null && contactInfo.friendlist != null && contactInfo.friendlist.size() != 0) {
                        List<ContactInfo.Contact> contacts = contactInfo.friendlist;
                        filterData(contacts);
                        Collections.sort(contacts, comparator);
                        listAdapter.setData(contacts);
                    }else {
                        listAdapter.setData(null);
                    }
                }catch (Exception e) {
                    Toast.makeText(ContactListActivity.this, "页面渲染失败，请返回重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int i, String s) {
                Toast.makeText(ContactListActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(ContactListActivity.this,
                        getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // The result code and data are ignored: any return from a screen started with REQUEST_CODE
        // triggers a fresh load with the current search text.
        if (requestCode == REQUEST_CODE) {
            getListDate(getSearchText(), 0, Integer.MAX_VALUE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_insert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_insert:
                insertContact();
                break;
            default:
                break;
        }
        // true is returned for every item, handled or not, after the superclass has seen it.
        return true;
    }
}
