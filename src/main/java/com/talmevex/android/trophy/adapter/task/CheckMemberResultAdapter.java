/*
 * Shows check results as a list that mixes three row kinds: rating, practice and comment. Each
 * CheckMemberResult's item_type picks the row kind, getView inflates or reuses a row of that kind,
 * and the row's holder renders the item. Rating and practice rows share the RatingHolder class and
 * layout, while comment rows use CommentHolder. setData replaces the backing list and notifies
 * observers.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.CheckMemberResult;

import java.util.ArrayList;
import java.util.List;

public class CheckMemberResultAdapter extends BaseAdapter {
	/**
	 * These values double as view type ids, so they must stay within 0 to getViewTypeCount() - 1.
	 */
	public static final int TYPE_RATING = 0;
	public static final int TYPE_PRACTICE = 1;
	public static final int TYPE_COMMENT = 2;

	private List<CheckMemberResult> mList = new ArrayList<CheckMemberResult>();
	private LayoutInflater mInflater;
	private Context mContext;

	public CheckMemberResultAdapter(Context context){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public CheckMemberResult getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must match the number of distinct values getItemViewType can return, here the three TYPE_
	 * constants; the list widget keeps a separate recycle pool for each type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Returns item_type unchanged, so each item is expected to carry 0, 1 or 2 to fall inside the
	 * range declared by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return mList.get(position).item_type;
	}

	public void setData(List<CheckMemberResult> list){
		mList.clear();
		if(null != list && list.size() > 0){
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckMemberResult item = getItem(position);

		RatingHolder ratingHolder = null;
		RatingHolder practiceHolder = null;
		CommentHolder commentHolder = null;

		// The widget hands back a convertView recycled only from the same view type, so the tag
		// cast below matches the holder created for that type.
		int type = getItemViewType(position);
		if(null == convertView){
			switch (type) {
			case TYPE_RATING:
				convertView = mInflater.inflate(R.layout.item_check_rating, parent, false);
				ratingHolder = new RatingHolder(convertView);
				convertView.setTag(ratingHolder);
				break;
			case TYPE_PRACTICE:
				convertView = mInflater.inflate(R.layout.item_check_rating, parent, false);
				practiceHolder = new RatingHolder(convertView);
				convertView.setTag(practiceHolder);
				break;
			case TYPE_COMMENT:
				convertView = mInflater.inflate(R.layout.item_check_comment, parent, false);
				commentHolder = new CommentHolder(convertView);
				convertView.setTag(commentHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_RATING:
				ratingHolder = (RatingHolder) convertView.getTag();
				break;
			case TYPE_PRACTICE:
				practiceHolder = (RatingHolder) convertView.getTag();
				break;
			case TYPE_COMMENT:
				commentHolder = (CommentHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// Only the holder matching type was set above, so the null checks skip rendering when type
		// is outside the three known values.
		switch (type) {
		case TYPE_RATING:
			if(null != ratingHolder) {
				ratingHolder.render(item);
			}
			break;
		case TYPE_PRACTICE:
			if(null != practiceHolder) {
				practiceHolder.render(item);
			}
			break;
		case TYPE_COMMENT:
			if(null != commentHolder) {
				commentHolder.render(item);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class RatingHolder {
		@Bind(R.id.item_name)
		TextView mTextName;
		@Bind(R.id.item_type)
		TextView mTextType;
		@Bind(R.id.item_rating)
		RatingBar mRating;
		@Bind(R.id.item_rating_lv1)
		TextView mTextLv1;
		@Bind(R.id.item_rating_lv2)
		TextView mTextLv2;
		@Bind(R.id.item_rating_lv3)
		TextView mTextLv3;
		@Bind(R.id.item_rating_lv4)
		TextView mTextLv4;
		@Bind(R.id.item_rating_lv5)
		TextView mTextLv5;

		RatingHolder(View view){
			ButterKnife.bind(this,view);
		}
		
		/**
		 * item_type 1 is labeled as practice (演练), anything else as rating (评分). check_standard is
		 * split on commas. With five or more pieces, the first five fill the level labels in order
		 * and extras are ignored, e.g. "a,b,c,d,e,f" shows a to e. Fewer than five hides all five
		 * labels rather than showing a partial set.
		 */
		public void render(CheckMemberResult data){
			if(null != data) {
				if(data.item_type == 1) {
					mTextType.setText("演练");
				} else {
					mTextType.setText("评分");
				}
				
				mTextName.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
				mRating.setRating(data.score);
				String[] stands = data.check_standard.split(",");
				if(stands.length >= 5) {
					mTextLv1.setVisibility(View.VISIBLE);
					mTextLv2.setVisibility(View.VISIBLE);
					mTextLv3.setVisibility(View.VISIBLE);
					mTextLv4.setVisibility(View.VISIBLE);
					mTextLv5.setVisibility(View.VISIBLE);
					mTextLv1.setText(stands[0]);
					mTextLv2.setText(stands[1]);
					mTextLv3.setText(stands[2]);
					mTextLv4.setText(stands[3]);
					mTextLv5.setText(stands[4]);
				} else {
					mTextLv1.setVisibility(View.GONE);
					mTextLv2.setVisibility(View.GONE);
					mTextLv3.setVisibility(View.GONE);
					mTextLv4.setVisibility(View.GONE);
					mTextLv5.setVisibility(View.GONE);
				}
			}
		}
	}

	public class CommentHolder {
		@Bind(R.id.item_type)
		TextView mTextType;
		@Bind(R.id.item_name)
		TextView mTextName;
		@Bind(R.id.item_comment)
		EditText mEditComment;

		CommentHolder(View view){
			ButterKnife.bind(this,view);
		}
		
		/**
		 * Labels the row as a comment (评语) whatever its item_type, and fills the edit box with the
		 * saved comment or empty text, so a recycled row does not show the previous item's text.
		 */
		public void render(CheckMemberResult data){
			if(null != data) {
				mTextType.setText("评语");
				mTextName.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
				mEditComment.setText(TextUtils.isEmpty(data.comment) ? "" : data.comment);
			}
		}
	}
}
