/*
 * Turns a list of TestMember records into list rows showing an avatar, name, department, position
 * and, for members who have finished, a checked radio button with the completion date. setData
 * swaps in new records and notifies the list, which then calls getCount and getView for each
 * visible row. getView inflates item_test_member only when no recycled row is offered; otherwise
 * it reuses the holder stored in the row's tag.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.TestMember;
import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 测试人列表
 */
public class TestMemberAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
    private Context mContext;
	/**
	 * An instance initializer fills this before the constructor runs, so the list exists from
	 * construction on and setData can always clear it.
	 */
	private List<TestMember> mList; {
		mList = new ArrayList<TestMember>();
	}

	public TestMemberAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Copies the elements into the adapter's own list. Null or empty input leaves the list empty,
	 * and later changes to the caller's list do not reach the adapter.
	 */
	public void setData(List<TestMember> datas) {
		mList.clear();
		if (null != datas && datas.size() > 0) {
			mList.addAll(datas);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Hands out the adapter's own list, not a copy.
	 */
	public List<TestMember> getData() {
		return mList;
	}

	@Override
	public int getCount() {
		return (null == mList) ? 0 : mList.size();
	}

	@Override
	public TestMember getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestMemberHolder holder = null;

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_test_member, parent, false);
			holder = new TestMemberHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TestMemberHolder) convertView.getTag();
		}

		// A null entry skips every setter below, so a recycled row keeps what it showed for its
		// earlier position.
		TestMember testMember = mList.get(position);
		if (null != testMember) {
			holder.member_image.setBorderWidth(1);
			holder.member_image.setBorderColor(Color.parseColor("#FFD1D1D2"));
			TrophyImageLoader.displayImage(testMember.avatar, holder.member_image);
			holder.mTextName.setText(TextUtils.isEmpty(testMember.customer_name) ? "" : testMember.customer_name);
			holder.mTextNode.setText(TextUtils.isEmpty(testMember.node_name) ? "" : " 部门：" + testMember.node_name);
			holder.mTextJob.setText(TextUtils.isEmpty(testMember.job_name) ? "" : "岗位：" + testMember.job_name);

            // finish_time is treated as seconds, and multiplying by 1000L gives Date its
            // milliseconds as a long: for example, 1,600,000,000 becomes 1,600,000,000,000. Both
            // branches set the check state and the visibility because a reused row may still carry
            // the other state.
            if (testMember.finish_time > 0) {
                holder.mRadioSelect.setChecked(true);
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                holder.mTextTime.setVisibility(View.VISIBLE);
                holder.mTextTime.setText("完成时间："+ formater.format(new Date(testMember.finish_time * 1000L)));
            } else {
                holder.mRadioSelect.setChecked(false);
                holder.mTextTime.setVisibility(View.GONE);
            }
		}
		return convertView;
	}

	static class TestMemberHolder {
        @InjectView(R.id.member_select) RadioButton mRadioSelect;
		@InjectView(R.id.member_image) CircleImageView member_image;
		@InjectView(R.id.member_name) TextView mTextName;
		@InjectView(R.id.member_node) TextView mTextNode;
        @InjectView(R.id.member_job) TextView mTextJob;
        @InjectView(R.id.member_time) TextView mTextTime;

		TestMemberHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
