/*
 * Shows a list of course materials in which each row holder is itself a CommonVideoActivity
 * subclass, so trial videos can play inline in place of the thumbnail. setData replaces the whole
 * list. Each holder registers its own MyHandler in the application's handler map under a random
 * key. Messages to that handler carry POSITION and SUCCESS: a success marks the video as played
 * and closes it, and anything else seeks the player to the given position.
 */
package com.talmevex.android.trophy.adapter.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.CommonVideoActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.course.Material;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CourseMaterialAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * mList is assigned only here and is changed in place by setData, so it is never null. The
     * null checks in getCount and getItem are therefore never taken.
     */
    private List<Material> mList = new ArrayList<>();
    /**
     * Overwritten by each new ViewHolder, so this field refers to the handler of the holder
     * created most recently.
     */
    private MyHandler myHandler;

    public CourseMaterialAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Material getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the given items into the adapter's own list. A null or empty list leaves the adapter
     * empty, and the list is refreshed in either case.
     */
    public void setData(List<Material> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_material, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.renderViews(getItem(position));
        return convertView;
    }

    /**
     * The holder is a non-static inner class, so it can reach the adapter's context and handler
     * field. From CommonVideoActivity it uses startVideo, seek, getVideoView and handlerKey.
     */
    public class ViewHolder extends CommonVideoActivity {
        @Bind(R.id.material_image)
        ImageView mImageView;
        @Bind(R.id.video_image)
        ImageView mImageVideo;
        @Bind(R.id.video_view_fragment)
        RelativeLayout videoFragment;
        public boolean isSuccess = false;

        /**
         * Views are bound before the handler is created because handler messages call methods that
         * touch them. The random UUID key gives each holder a separate entry in the application's
         * handler map.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            CourseMaterialAdapter.this.myHandler = new MyHandler(this);
            handlerKey = UUID.randomUUID().toString();
            TrophyApplication.getInstance().getHandlers().put(handlerKey, CourseMaterialAdapter.this.myHandler);
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        /**
         * Holders are recycled, so each render first resets video state, alpha and the click
         * listener. closeVideo shows the play badge, and the next lines hide it again unless the
         * row is a trial video.
         */
        void renderViews(final Material material) {
            closeVideo();
            mImageView.setAlpha(255);
            mImageView.setOnClickListener(null);
            mImageVideo.setVisibility(View.GONE);
            switch (material.getMaterial_type()) {
                case 1:
                    if (!TextUtils.isEmpty(material.getImage2())) {
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        TrophyApplication.getInstance().getImageLoader().displayImage(material.getImage2(), mImageView);
                    } else {
                        // Alpha 0 hides the thumbnail while keeping its layout space. A trial
                        // video without an image can still be tapped.
                        mImageView.setAlpha(0);
                    }
                    // The click listener is cleared at the start of each render, so only a trial
                    // video row opens its own file.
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
                case 0:
                    mImageView.setImageResource(R.mipmap.document);
                    break;
                case 2:
                    mImageView.setImageResource(R.mipmap.qa);
                    break;
            }
        }

        /**
         * On a playback error the video is stopped, a toast is shown, and the thumbnail comes back
         * in place of the player.
         */
        @Override
        public void doOnError(VideoView mVideoView, int time, MediaPlayer mp) {
            mVideoView.stopPlayback();
            Toast.makeText(CourseMaterialAdapter.this.mContext, "视频播放错误", Toast.LENGTH_SHORT).show();
            closeVideo();
        }

        @Override
        public void doOnCompletion(VideoView mVideoView) {
            closeVideo();
        }

        /**
         * isSuccess is reset so hasPlayed reports false until a SUCCESS message arrives. Both
         * image views are disabled while the player is showing.
         */
        private void openVideo(String file) {
            isSuccess = false;
            startVideo(CourseMaterialAdapter.this.mContext, file);
            mImageVideo.setEnabled(false);
            mImageVideo.setVisibility(View.GONE);
            videoFragment.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            mImageView.setEnabled(false);
        }

        private void closeVideo() {
            mImageVideo.setEnabled(true);
            mImageVideo.setVisibility(View.VISIBLE);
            videoFragment.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setEnabled(true);
        }

        /**
         * Reports the flag that only a SUCCESS message sets to true; openVideo resets it to false.
         */
        @Override
        public boolean hasPlayed() {
            return isSuccess;
        }
    }

    /**
     * The weak reference lets a collected holder drop pending messages. Missing bundle keys read
     * as 0 and false, so a message with no data seeks to position 0.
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
