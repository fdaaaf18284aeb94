/*
 * Shows a list of CheckMemberResult entries and picks one of three row kinds from each entry's
 * item_type. setData replaces the backing list and notifies observers. getView then inflates a row
 * or reuses one, keeps the row's holder in its view tag, and calls that holder's render. Rating
 * and practice rows share the rating layout and RatingHolder, and comment rows use the comment
 * layout and CommentHolder.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.CheckMemberResult;
import com.talmevex.android.trophy.R;

import java.util.ArrayList;
import java.util.List;

public class CheckMemberResultAdapter extends BaseAdapter {
	
	/**
	 * These values also serve as view type ids, so they must stay between 0 and getViewTypeCount()
	 * minus one, because getItemViewType returns item_type unchanged.
	 */
	public static final int TYPE_RATING = 0;
	public static final int TYPE_PRACTICE = 1;
	public static final int TYPE_COMMENT = 2;
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CheckMemberResult> mList = new ArrayList<CheckMemberResult>();
	
	public CheckMemberResultAdapter(Context context) {
		mContext = context; 
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CheckMemberResult getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Three matches the three TYPE_ constants. The list only hands back a convertView that
		// came from a row of the same type, which is what lets getView cast the tag by type.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
        return mList.get(position).item_type;
	}

	/**
	 * A null or empty list leaves the adapter empty, and in both cases notifyDataSetChanged makes
	 * the list redraw.
	 */
	public void setData(List<CheckMemberResult> data) {
		mList.clear();
		if (data != null && data.size() > 0) {
			mList.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckMemberResult result = getItem(position);
		int type = getItemViewType(position);
		
		RatingHolder ratingHolder = null;
		RatingHolder practiceHolder = null;
		CommentHolder commentHolder = null;
		// A new row is inflated against parent without being attached to it. Its holder goes into
		// the tag so that a recycled row can skip the view lookups.
		if (convertView == null) {
			switch (type) {
			case TYPE_RATING:
				convertView = mInflater.inflate(R.layout.item_check_rating, parent, false);
				ratingHolder = new RatingHolder(convertView);
				convertView.setTag(ratingHolder);
				break;
			case TYPE_PRACTICE:
				// Practice rows use the same layout and holder class as rating rows, and
				// RatingHolder.render tells the two apart by item_type.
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
		
		// Only the holder that matches type is set, and the null checks skip rendering when no
		// holder was created.
		switch (type) {
		case TYPE_RATING:
			if (ratingHolder != null) {
				ratingHolder.render(result);
			}
			break;
		case TYPE_PRACTICE:
			if (practiceHolder != null) {
				practiceHolder.render(result);
			}
			break;
		case TYPE_COMMENT:
			if (commentHolder != null) {
				commentHolder.render(result);
			}
			break;
		default:
			break;
		}
		
		return convertView;
	}
	
	public class RatingHolder {
		@InjectView(R.id.item_type) TextView mTextType;
		@InjectView(R.id.item_name) TextView mTextName;
		@InjectView(R.id.item_rating) RatingBar mRating;
		@InjectView(R.id.item_rating_lv1) TextView mTextLv1;
		@InjectView(R.id.item_rating_lv2) TextView mTextLv2;
		@InjectView(R.id.item_rating_lv3) TextView mTextLv3;
		@InjectView(R.id.item_rating_lv4) TextView mTextLv4;
		@InjectView(R.id.item_rating_lv5) TextView mTextLv5;
		
		RatingHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
		
		public void render(CheckMemberResult result) {
			if (result != null) {
				// item_type 1 is TYPE_PRACTICE and gets the practice label. Every other value,
				// TYPE_RATING included, gets the rating label.
				if (result.item_type == 1) {//演练
					mTextType.setText("演练");
				} else {
					mTextType.setText("评分");
				}
				
				mTextName.setText(TextUtils.isEmpty(result.name) ? "" : result.name);
				mRating.setRating(result.score);
				// For example, "a,b,c,d,e" splits into five parts that fill lv1 to lv5 in order. A
				// sixth or later part is ignored, and fewer than five parts hide all five labels.
				String[] stands = result.check_standard.split(",");
				if (stands.length >= 5){
					mTextLv1.setText(stands[0]);
					mTextLv2.setText(stands[1]);
					mTextLv3.setText(stands[2]);
					mTextLv4.setText(stands[3]);
					mTextLv5.setText(stands[4]);
					mTextLv1.setVisibility(View.VISIBLE);
					mTextLv2.setVisibility(View.VISIBLE);
					mTextLv3.setVisibility(View.VISIBLE);
					mTextLv4.setVisibility(View.VISIBLE);
					mTextLv5.setVisibility(View.VISIBLE);
			    
				}		   
				else {
					// GONE is set here; the branch above sets VISIBLE again when a recycled row
					// that hid its labels gets five standards.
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
		@InjectView(R.id.item_type) TextView mTextType;
		@InjectView(R.id.item_name) TextView mTextName;
		@InjectView(R.id.item_comment) EditText mEditComment;
		CommentHolder(View convertView) {
			ButterKnife.inject(this, convertView);
			
		}
		
		public void render(CheckMemberResult result) {
			if (result != null) {
				// Comment rows always show the fixed comment label. A null or empty name or
				// comment becomes an empty string, so a recycled row never keeps text from an
				// earlier entry.
				mTextType.setText("评语");
				mTextName.setText(TextUtils.isEmpty(result.name) ? "" : result.name);
				mEditComment.setText(TextUtils.isEmpty(result.comment) ? "" : result.comment);
			}
		}
	} 

}
