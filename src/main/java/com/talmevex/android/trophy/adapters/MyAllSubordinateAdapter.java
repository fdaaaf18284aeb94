/*
 * Lists ClassesList entries as rows, each showing the class image and name. getView inflates
 * item_class_result only when no recycled row is passed in. It stores a new
 * AllSubordinateViewHolder in the row's tag and reads it back when a row is reused. The holder's
 * render then fills the row from the entry at that position.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.ClassesList;
import com.talmevex.android.trophy.R;

import java.util.List;

public class MyAllSubordinateAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The list is kept by reference, not copied, and must be non-null because getCount calls size
	 * on it directly.
	 */
	private List<ClassesList> data;
	private boolean isDone;

	public MyAllSubordinateAdapter(Context context, List<ClassesList> data, boolean isDone) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.isDone = isDone;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable if the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AllSubordinateViewHolder allSubordinateViewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_class_result, parent, false);
			allSubordinateViewHolder = new AllSubordinateViewHolder(view);
			view.setTag(allSubordinateViewHolder);
		} else {
			// A recycled row already carries its holder in the tag, so no new lookups by id are
			// needed.
			allSubordinateViewHolder = (AllSubordinateViewHolder) view.getTag();
		}
		ClassesList datas = data.get(position);
		allSubordinateViewHolder.render(mContext, datas, isDone);
		return view;
	}

	static class AllSubordinateViewHolder {
		@InjectView(R.id.check_title)
		TextView mTextTitle;
		@InjectView(R.id.check_icon)
		ImageView check_icon;

		/**
		 * ButterKnife.inject fills the annotated fields through the matching ViewInjector, which
		 * fails if either id is absent from the row layout.
		 */
		AllSubordinateViewHolder(View view) {
			ButterKnife.inject(this, view);
		}


		public void render(Context mContext, ClassesList data, boolean isDone) {
			TrophyImageLoader.displayImage(data.class_imageUrl,check_icon);
			mTextTitle.setText(data.class_name);
		}
	}
}
