/*
 * Feeds a grid of media items, each cell showing a thumbnail, a toggle and a chosen-state button.
 * getView recycles cells through a ViewHolder kept as the view's tag. It then calls render, which
 * loads the thumbnail through BitmapCache with mCallback and sets the toggle from the shared
 * selected list. A toggle click is passed to the listener given to setOnItemClickListener,
 * together with the cell's position and its chosen-state button. The adapter itself never adds to
 * or removes from either list.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.media.MediaItem;
import com.talmevex.android.trophy.utils.BitmapCache;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MediaItem> mImages ;
	/**
	 * Held by reference from the constructor, so the caller's later changes show on the next
	 * render; membership is checked with contains, so MediaItem equality decides which cells show
	 * as checked.
	 */
	private ArrayList<MediaItem> mImagesSelected;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context context, ArrayList<MediaItem> images, ArrayList<MediaItem> selectImages){
		this.mContext = context;
		this.mImages = images;
		this.mImagesSelected = selectImages;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public MediaItem getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means no recycled cell is available. The layout is inflated with
		// attachToRoot false so the grid adds the cell itself, and the holder is stored as the tag
		// for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.render(position);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.image_view)
		ImageView mImageView;
		@Bind(R.id.toggle_button)
		ToggleButton mToggleButton;
		@Bind(R.id.choose_state)
		Button mChooseState;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void render(int position) {
			// Starting from the placeholder marker means a null list or a position past its end
			// gets the no-pictures image rather than a load.
			String path = "camera_default";
			if (null != mImages && mImages.size() > position) {
				path = mImages.get(position).path;
			}
			if (path.contains("camera_default")) {
				// Clearing the tag keeps a pending load for an earlier item from drawing into this
				// recycled view, since mCallback compares the loaded path against the tag.
				mImageView.setTag(null);
				mImageView.setImageResource(R.mipmap.plugin_camera_no_pictures);
			} else {
				MediaItem item = mImages.get(position);
				mImageView.setTag(item.path);
				BitmapCache.getBitmapCache().displayBmp(mImageView, item, mCallback);
			}
			// ToggleClickListener reads these position tags back. A fresh listener is set on every
			// render so its captured chooseButton is this cell's button.
			mToggleButton.setTag(position);
			mChooseState.setTag(position);
			mToggleButton.setOnClickListener(new ToggleClickListener(mChooseState));
			if (mImagesSelected.contains(mImages.get(position))) {
				mToggleButton.setChecked(true);
				mChooseState.setVisibility(View.VISIBLE);
			} else {
				mToggleButton.setChecked(false);
				mChooseState.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 这个是异步加载的回调函数 加载完成后 显示到图片控件上面
	 */
	BitmapCache.ImageCallback mCallback = new BitmapCache.ImageCallback() {
		// Draws only when params[0] equals the path that render stored as the view's tag. If the
		// cell was rebound to another item before the load finished, the late bitmap is dropped.
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
	/**
	 * ToggleClickListener事件的处理类
	 */
	private class ToggleClickListener implements View.OnClickListener {
		Button chooseButton;

		public ToggleClickListener(Button btn) {
			chooseButton = btn;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) v;
				// The toggle has already flipped when onClick runs, so isChecked hands the
				// listener the new state.
				int position = (Integer)toggleButton.getTag();
				// The click is ignored when no listener is set or the tagged position no longer
				// lies inside mImages.
				if (mImages != null && mOnItemClickListener != null && position < mImages.size()) {
					mOnItemClickListener.onItemClick(toggleButton,position , toggleButton.isChecked(), chooseButton);
				}
			}
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseButton);
	}

	public void setOnItemClickListener(OnItemClickListener l){
		this.mOnItemClickListener = l;
	}

}
