/*
 * Backs a contact-picking list. setData fills the rows, and getView renders each row through
 * ListItemHolder, showing an initial-letter header only on the first row of each letter group. The
 * SectionIndexer methods map rows to upper-cased initial character codes and back. Selection lives
 * in myCheckedNamingUsersMap, keyed by node_job_customer_link_id, not in the views, so recycled
 * rows are re-checked from the map. Each check change updates the map and reports 1 or 0 to
 * processSelected when the context is one of the two selection activities.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.NamingUser;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ClassSelectContactActivity;
import com.talmevex.android.trophy.activities.NamingSelectContactActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamingSelectContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private LayoutInflater inflater;
	/** 我的团队所有成员 */
	private List<NamingUser> mList = new ArrayList<NamingUser>();
	/** key为namingUser的node_job_customer_link_id,val为namingUser,记录选中成员 */
	private Map<Integer, NamingUser> myCheckedNamingUsersMap = new HashMap<Integer, NamingUser>();


	/**
	 * Returns the adapter's own map instance, so callers see, and can alter, the live selection.
	 */
	public Map<Integer, NamingUser> getMyCheckedNamingUsersMap() {
		return myCheckedNamingUsersMap;
	}

	public NamingSelectContactAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public NamingUser getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; sections are plain character codes handled by the two
		// methods below.
		return null;
	}

	/**
	 * Section indexes are uppercase character codes; returns the first row whose upper-cased
	 * initial equals that code, or -1 when none matches. Rows with an empty name_firstchar are
	 * skipped.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).name_firstchar;
			if (TextUtils.isEmpty(sortStr))
				continue;
			// Upper-casing before comparing makes a stored initial of "z" match section index 90,
			// the same code getSectionForPosition gives for it.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex)
				return i;
		}

		return -1;
	}

	/**
	 * Returns the upper-cased first char, so it matches the upper-cased initials compared in
	 * getPositionForSection.
	 */
	@Override
	public int getSectionForPosition(int position) {
		// An out-of-range position throws from List.get here rather than returning -1.
		NamingUser contact = mList.get(position);
		return (contact != null && !TextUtils.isEmpty(contact.name_firstchar)) ? Character
				.toUpperCase(contact.name_firstchar.charAt(0)) : -1;
	}

	public void setData(List<NamingUser> list) {
		// A null or empty list leaves the adapter empty; the selection map is not touched, so
		// earlier checked entries survive a reload.
		this.mList.clear();
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<NamingUser> getData() {
		return this.mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		if (convertView == null) {
			// The parent is passed for layout params, but attachToRoot is false because the list
			// view attaches the row itself.
			convertView = inflater.inflate(R.layout.item_contact, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		NamingUser contact = getItem(position);
		// 根据position获取字母首字母的Char类型
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首次出现的位置
		if (position == getPositionForSection(section)) {
			holder.mContactIndexText.setVisibility(View.VISIBLE);
			// The header shows name_firstchar as stored, without upper-casing.
			holder.mContactIndexText.setText(contact.name_firstchar);
		} else {
			holder.mContactIndexText.setVisibility(View.GONE);
		}
		holder.render(contact);
		// The tag must be set before setChecked below, because setChecked can fire
		// onCheckedChanged, which reads this tag to find the row's contact.
		holder.mContactCheckbox.setTag(position);
		if (myCheckedNamingUsersMap != null
				&& myCheckedNamingUsersMap
						.containsKey(contact.node_job_customer_link_id)) {
			holder.mContactCheckbox.setChecked(true);
		} else {
			holder.mContactCheckbox.setChecked(false);
		}

		return convertView;
	}

	/**
	 * Non-static so it can reach mContext, getItem and the selection map of the enclosing adapter.
	 */
	public class ListItemHolder {
		@InjectView(R.id.contact_index)
		TextView mContactIndexText;
		@InjectView(R.id.contact_check)
		CheckBox mContactCheckbox;
		@InjectView(R.id.contact_image)
		ImageView mContactImageView;
		@InjectView(R.id.contact_name)
		TextView mContactNameText;
		@InjectView(R.id.contact_node_name)
		TextView mContactNodeNameText;
		@InjectView(R.id.contact_job_name)
		TextView mContactJobNameText;

		ListItemHolder(View view) {
			ButterKnife.inject(this, view);
			// A tap anywhere on the row flips the checkbox, which then runs onCheckedChanged just
			// like a direct tap.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContactCheckbox.setChecked(!mContactCheckbox.isChecked());
				}
			});
		}

		public void render(NamingUser contact) {
			// For a null contact nothing is reset, so a recycled row keeps the previous contact's
			// image and text.
			if (contact != null) {
				// 头像
				if (TextUtils.isEmpty(contact.person_imageUrl)) {
					// Rows without an image URL get the default drawable, so a recycled row does
					// not keep another contact's picture.
					mContactImageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.mipmap.touxiang));
				} else {
					TrophyImageLoader.displayImage(contact.person_imageUrl,
							mContactImageView);
				}
				// 姓名
				mContactNameText.setText(contact.name);
				// 任务节点
				mContactNodeNameText.setText(contact.node_name);
				mContactJobNameText.setText(contact.job_name);
			}
		}
		
		@OnCheckedChanged(R.id.contact_check)
		void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
			// The tag holds the Integer position set in getView, read back through its string
			// form.
			int position = Integer.parseInt(buttonView.getTag().toString());
			NamingUser namingUser = getItem(position);
			if (isChecked) {
				// Keyed by link id, so two rows sharing an id share one entry, and unchecking
				// either removes it.
				myCheckedNamingUsersMap.put(namingUser.node_job_customer_link_id,
						namingUser);
			} else {
				myCheckedNamingUsersMap
						.remove(namingUser.node_job_customer_link_id);
			}
			// Under any other context the map is still updated but no activity is told.
			if (mContext instanceof NamingSelectContactActivity) {
				NamingSelectContactActivity naming = ((NamingSelectContactActivity)mContext);
				naming.processSelected((isChecked ? 1 : 0));
			}
			else if (mContext instanceof ClassSelectContactActivity) {
				ClassSelectContactActivity classs = ((ClassSelectContactActivity)mContext);
				classs.processSelected((isChecked ? 1 : 0));
			}
		}
		
	}

}
