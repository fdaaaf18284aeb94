/*
 * Shows a searchable contact list with a letter index and sends the checked contacts as a
 * recommendation for the buyer, subject, class and data type passed in the launching intent.
 * onCreate reads those extras, binds the views, and sets up the adapter, search box and side bar
 * before the first load. Every change to the search text reloads the list. Each load resets the
 * selected count to zero, and a counter lets only the newest reply fill the list, after the first
 * letters are normalized and the list is sorted. The select menu action sends the recommendation
 * and closes the screen on success.
 */
package com.talmevex.android.trophy.activities.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.ContactAdapter;
import com.talmevex.android.trophy.comparator.EntityComparator;
import com.talmevex.android.trophy.customview.CustomEditText;
import com.talmevex.android.trophy.customview.SideBar;
import com.talmevex.android.trophy.model.RecommendRequest;
import com.talmevex.android.trophy.model.task.ContactInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ManageContactActivity extends BaseActivity {

	@Bind(R.id.contact_search)
	CustomEditText mSearchEditText;
	@Bind(R.id.selected_contact)
	TextView mSelectedContactText;
	@Bind(R.id.contact_list)
	ListView mContactList;
	@Bind(R.id.side_bar)
	SideBar mSideBar;
        private Dialog mLoadingDialog;


    /**
     * These request parameters are copied from the intent extras by loadParams. Each stays 0, or
     * null for subject, when the intent has no extras, and onRecommend sends all four as they are.
     */
    private int buyerId;
    private String subject;
    private int classId;
	private int dataType;


    private ContactAdapter listAdapter;
	private EntityComparator comparator;
	/**
	 * Every getListDate call increments this counter, and a reply is applied only while its
	 * captured id still equals it.
	 */
	private int mContactRequestId;

    /**
     * Both starters put the same four extras under the keys that loadParams reads. This one starts
     * the screen without asking for a result.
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

    /**
     * Uses the same extras as startActivityWithParams, but the caller later gets onActivityResult
     * with requestCode.
     */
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

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		setTitle(R.string.title_recommend_data);

		// Binding must come before the adapter, search and side bar setup, because these touch the
		// bound fields.
		ButterKnife.bind(this);

		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

		loadParams();
		listAdapter = new ContactAdapter(this);
		mContactList.setAdapter(listAdapter);
		comparator = new EntityComparator();

		initSearchView();
		initSideBar();

		// The first load uses whatever text the search box holds at this point.
		getListDate(getSearchText(), 0, Integer.MAX_VALUE);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_select, menu);

		return true;
	}


    /**
     * In a bundle that is present, missing keys read as 0 for the ints and null for subject.
     */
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
		mSearchEditText.setTextChangedListener(new CustomEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String text) {
				// Reloads on each change. Earlier requests still in flight are then dropped by the
				// id check in getListDate.
				getListDate(getSearchText(), 0, Integer.MAX_VALUE);
			}
		});
	}

	private void initSideBar(){
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used. A result of -1 means no
				// section starts with it, and the list then stays where it is.
				int position = listAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mContactList.setSelection(position);
				}
			}
		});
	}

	/**
	 * Example: two quick edits issue requests 1 and 2. If reply 1 arrives after request 2 has
	 * started, mContactRequestId is 2, so reply 1 is dropped and only reply 2 fills the list. The
	 * error and failure callbacks skip this check and always show a toast.
	 */
	private void getListDate(final String search, int page, int size){
		resetSelected();
		final int requestId = ++mContactRequestId;
		ApiClient.taskService.getContacts(search, new HttpRequestCallback<ContactInfo>() {
			@Override
			public void onSuccess(ContactInfo contactInfo) {
				// Only the latest request's reply fills the list.
				if (requestId != mContactRequestId) {
					return;
				}
				List<ContactInfo.Contact> contactList = contactInfo.friendlist;

				// A missing or empty list clears the adapter with null instead of keeping the
				// older rows.
				if (contactList == null || contactList.size() == 0) {
					listAdapter.setData(null);
					return;
				}

				// Letters are normalized before sorting, so any blank or lower-case letter reaches
				// the comparator already as "#" or in upper case.
				filterData(contactList);
				Collections.sort(contactList, comparator);
				listAdapter.setData(contactList);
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

	/*
     * 规范首字母：空白的设为"#"，其余转为大写
     */
	private void filterData(List<ContactInfo.Contact> contactList) {
		if (contactList != null && contactList.size() > 0) {
			for (ContactInfo.Contact contact : contactList) {
				//设置显示首字母
				String letter = contact.name_firstchar;
				// Example: null, "" and "  " all become "#", and "z" becomes "Z". A non-blank
				// letter is upper-cased without trimming, so " a" becomes " A".
				if(letter == null || TextUtils.isEmpty(letter.trim())){
					contact.name_firstchar = "#";
				} else {
					contact.name_firstchar = contact.name_firstchar.toUpperCase();
				}
			}

		}
	}


	/************************
     *  get search text
     */
	private String getSearchText(){
		return mSearchEditText.getText().toString();
	}



	/**********************************
     *  edit selected contact number;
     */
	public void resetSelected(){
		// Shows a selected count of 0. Each list load calls it first, before any reply arrives.
		mSelectedContactText.setText("0");
	}

	public  void processSelected(int number){
		// Shows the number as plain decimal text, so 3 is shown as "3".
		mSelectedContactText.setText(number+"");
	}


	private void onRecommend(){
		// The request takes its four fields from the intent parameters, and classId is sent as the
		// data id.
		RecommendRequest request = new RecommendRequest();
		request.setBuyer_id(buyerId);
		request.setSubject(subject);
		request.setData_type(dataType);
		request.setData_id(classId);

		Map<Integer,Integer> isCheckedMap = listAdapter.getIsCheckedMap();
		// The customer ids are the map's values, not its keys, copied into a new list in the map's
		// iteration order. An empty map sends an empty list.
		List<Integer> ids = new ArrayList<Integer>(isCheckedMap.values());
		request.setCustomer_ids(ids);


		ApiClient.taskService.recommend(request, new HttpRequestCallback<Object>() {
			@Override
			public void onSuccess(Object o) {
                // Each callback dismisses the loading dialog before its toast. Only success closes
                // the screen, so after an error or failure the selection stays for another try.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);

				Toast.makeText(ManageContactActivity.this, "推荐成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(int i, String s) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(ManageContactActivity.this, s, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(ManageContactActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 triggers a reload with the current search text. resultCode and data
		// are ignored.
		if(requestCode == 1) {
			getListDate(getSearchText(), 0, Integer.MAX_VALUE);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass sees the item first. Returning true then marks every item as handled,
		// including ids this switch does not match.
		super.onOptionsItemSelected(item);
		int id = item.getItemId();
		switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_select:
                onRecommend();
                break;

            default:
                break;
		}

		return true;
	}
}
