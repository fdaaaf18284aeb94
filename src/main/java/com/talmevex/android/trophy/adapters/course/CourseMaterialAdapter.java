/*
 * Lists course materials. Each row's ViewHolder is also a CommonVideoFragment, so it can play a
 * trial video in place of its thumbnail. setData replaces the list and refreshes the view, and
 * getView reuses holders through the view tag. Each holder registers its own MyHandler in the
 * application's handler map under a random key. Messages sent to that handler either mark the
 * video as played and close it, or seek playback to a given position.
 */
package com.talmevex.android.trophy.adapters.course;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.fragments.CommonVideoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CourseMaterialAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter and never reassigned, so getCount and getItem always see this list.
	 */
	private List<Material> mList = new ArrayList<Material>();
	private LayoutInflater inflater;
	private Activity mContext;
	private MyHandler myHandler;
	
	public CourseMaterialAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Material getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Copies the given items into the adapter's own list. A null or empty argument leaves the list
	 * empty.
	 */
	public void setData(List<Material> data) {
		mList.clear();
		if (data != null && data.size() > 0) {
			mList.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (View) inflater.inflate(R.layout.item_material, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.renderViews(getItem(position));
		return convertView;
	}

	public class ViewHolder extends CommonVideoFragment {
		@InjectView(R.id.material_image)
		ImageView mImageView;
		@InjectView(R.id.video_image)
		ImageView mImageVideo;
		@InjectView(R.id.video_view_fragment)
		RelativeLayout videoFragment;
		
		public boolean isSuccess = false;
		

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
			// Each holder creates its own handler. The outer field keeps only the latest one, but
			// each handler stays reachable through its own key in the application map.
			myHandler = new MyHandler(this);
			// A random UUID gives every holder a distinct key, so holders never overwrite each
			// other's handler in the shared map.
			handlerKey = UUID.randomUUID().toString();
			TrophyApplication.getInstance().getHandlers().put(handlerKey, myHandler);
		}
		
		public void setIsSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}

		void renderViews(final Material material) {
			// Resets whatever a recycled row kept from its previous material: open video,
			// transparency and click listener. It runs before the type switch sets up the new one.
			closeVideo();
			mImageView.setAlpha(255);
			mImageView.setOnClickListener(null);
			// closeVideo makes the play overlay visible, so it is hidden again here. After this,
			// only trial videos show the overlay.
			mImageVideo.setVisibility(View.GONE);
			switch (material.getMaterial_type()) {
			case 0:
				mImageView.setImageResource(R.mipmap.document);
				break;
			case 1:
				// When there is no image the view is made fully transparent. The alpha is reset
				// at the start of each render.
				if (!TextUtils.isEmpty(material.getImage2())) {
					mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					TrophyImageLoader.displayImage(material.getImage2(), mImageView);
				} else {
					mImageView.setAlpha(0);
				}
				// Only materials with is_trial == 1 get the overlay and a click listener that
				// starts playback of the material's file.
				if (material.getIs_trial() == 1) {
					mImageVideo.setVisibility(View.VISIBLE);
					mImageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							openVideo(material.getFile());
						}
					});
				}
				break;
			case 2:
				mImageView.setImageResource(R.mipmap.qa);
				break;

			default:
				break;
			}
		}
		
		@Override
		public void doOnError(VideoView mVideoView, int currentPosition, MediaPlayer mp) {
			// Playback is stopped and a short toast reporting a video error is shown before the
			// thumbnail is restored.
			mVideoView.stopPlayback();
			Toast.makeText(mContext, "视频播放错误", Toast.LENGTH_SHORT).show();
			closeVideo();
		}

		@Override
		public void doOnCompletion(VideoView mVideoView) {
			// 关闭视频
			closeVideo();
		}

		private void openVideo(String url) {
			// Cleared so that hasPlayed reports false until the handler delivers a success message
			// for this playback.
			isSuccess = false;
			startVideo(mContext, url);
			
			mImageVideo.setEnabled(false);
			mImageVideo.setVisibility(View.GONE);
			videoFragment.setVisibility(View.VISIBLE);// videofragment区域可见
			mImageView.setVisibility(View.GONE);
			mImageView.setEnabled(false);// 关闭播放
		}

		private void closeVideo() {
			mImageVideo.setEnabled(true);
			mImageVideo.setVisibility(View.VISIBLE);
			videoFragment.setVisibility(View.GONE);// videofragment区域不可见
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setEnabled(true);// 打开播放
		}

		@Override
		public boolean hasPlayed() {
			return isSuccess;
		}

	}
	
	/**
	 * Holds its holder through a WeakReference, so the handler registered in the application map
	 * does not keep the holder alive. Messages that arrive after the holder is gone are dropped.
	 */
	static class MyHandler extends Handler {
		
		WeakReference<ViewHolder> mHolder;
		
		MyHandler(ViewHolder holder) {
			mHolder = new WeakReference<ViewHolder>(holder);
		}

		@Override
		public void handleMessage(Message msg) {
			ViewHolder holder = mHolder.get();
			if (holder != null) {
				// Reads the "POSITION" and "SUCCESS" keys from the message data. Success marks the
				// video as played and closes it; otherwise playback seeks to the given position.
				int position = msg.getData().getInt("POSITION");
				boolean isSuccess = msg.getData().getBoolean("SUCCESS");
				if (isSuccess) {
					holder.setIsSuccess(true);
					holder.doOnCompletion(holder.getVideoView());
				} else {
					holder.seek(position);
				}
				super.handleMessage(msg);
			}
		}
		
	}

}
