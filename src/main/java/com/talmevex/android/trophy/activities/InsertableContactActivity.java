/*
 * Shows a list of contacts loaded from the server and filtered by a search box. onCreate sets the
 * layout, turns on the home-as-up button, binds the views and then builds the list. Every change
 * of the search text fires a new request with the box's current text, and each reply replaces the
 * whole list. Choosing a position opens the contact-info screen for that contact's customer id.
 */
package com.talmevex.android.trophy.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.base.Contact;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.InsertableContactAdapter;
import com.talmevex.android.trophy.widget.CustomEditText;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 联系人选择界面
 */
public class InsertableContactActivity extends BaseActivity {

	@InjectView(R.id.insertable_contact_search)
	CustomEditText mContactSearch;
	@InjectView(R.id.insertable_contact_list)
	ListView mContactList;

	private InsertableContactAdapter listAdapter;
	private Contact activedContact;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insertable_contact_list);

		if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
		
		// Binding must follow setContentView and come before initComponent, which uses both bound
		// fields.
		ButterKnife.inject(this);
		
        initComponent();
	}
	
	private void initComponent() {
		listAdapter = new InsertableContactAdapter(this);
		
		mContactList.setAdapter(listAdapter);
		
		initSearchView();
		
		getListDate();
	}
	
	private void initSearchView() {
    	mContactSearch.setTextChangedListener(new CustomEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String text) {
				getListDate();
			}
		});
	}
	
	private void getListDate() {
		ApiClient.taskService.getInsertableContacts(getSearchText(), new HttpRequestCallback<List<Contact>>(){
			@Override
			public void onSuccess(List<Contact> data) {
				// An empty list is passed as null, the same as an error or a network failure, so
				// all three outcomes clear the list.
				if (data == null || data.size() == 0) {
					listAdapter.setData(null);
				} else {
					listAdapter.setData(data);
				}
			}
			@Override
			public void onError(int errorCode, String errorMsg) {
				listAdapter.setData(null);
			}
			@Override
			public void onFailure(RetrofitError error) {
				listAdapter.setData(null);
			}
        });
	}
	
	public void insertContact(int position) {
		// The position must be a valid index into the adapter's current data; the chosen contact
		// is kept in a field.
		activedContact = listAdapter.getItem(position);
		
		// 进入联系人信息修改界面
		ContactInfoActivity.startActivityWithParams(this, 0, "", 0, "", activedContact.customer_id, 0);
	}
	
	private String getSearchText() {
		return mContactSearch.getText().toString();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsume = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isConsume = true;
                break;
            // Any other item is left to the base class, and its result says whether the event was
            // consumed.
            default:
                isConsume = super.onOptionsItemSelected(item);
        }
        return isConsume;
    }
}
