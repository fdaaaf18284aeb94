/*
 * Shows media items in a grid, where each cell displays a thumbnail and a toggle marking whether
 * the item is in the selected list. getView inflates or reuses a cell, and the holder's render
 * binds it. Thumbnails load through BitmapCache, and mCallback sets a bitmap only if the image
 * view's tag still equals the loaded path, so a recycled cell does not show an image meant for
 * another position. Toggle clicks go to the listener given to setOnItemClickListener, together
 * with the position and the cell's choose-state button; the adapter itself never changes the
 * selected list.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.models.media.MediaItem;
import com.talmevex.android.trophy.utils.BitmapCache;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<MediaItem> mImages;
    private ArrayList<MediaItem> mImagesSelected;

    private OnItemClickListener mOnItemClickListener;

    /**
     * 初始化
     *
     * @param context
     * @param images
     * @param imagesSelected
     */
    public AlbumGridViewAdapter(Context context, ArrayList<MediaItem> images, ArrayList<MediaItem> imagesSelected) {
        // Both lists are kept by reference, and selection is read from imagesSelected on every
        // render, so the caller updates that list and then refreshes the grid.
        mContext = context;
        mImages = images;
        mImagesSelected = imagesSelected;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mImages.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public MediaItem getItem(int position) {
        return mImages.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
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

    BitmapCache.ImageCallback mCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            // params[0] is taken as the path the load was started for; comparing it with the
            // view's tag discards a result that arrives after the view was rebound to another
            // item.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(ToggleButton view, int position,
                                boolean isChecked, Button chooseBt);
    }

    private class ToggleClickListener implements View.OnClickListener {

        Button chooseButton;

        public ToggleClickListener(Button chooseButton) {
            this.chooseButton = chooseButton;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                // The position comes from the tag set in render; the click is dropped when no
                // listener is set or the position is past the end of the list.
                int position = (Integer) toggleButton.getTag();
                if (mImages != null && mOnItemClickListener != null
                        && position < mImages.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position,
                            toggleButton.isChecked(), chooseButton);
                }
            }

        }

    }

    class ViewHolder {

        //绑定图片
        @InjectView(R.id.image_view)
        ImageView mImageView;
        //绑定选中按钮
        @InjectView(R.id.toggle_button)
        ToggleButton mToggleButton;
        //绑定选中的状态
        @InjectView(R.id.choose_state)
        Button mChooseState;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(final int position) {
            // Starts from the placeholder path, so a missing list or a position past its end shows
            // the no-pictures drawable; any path containing this text is treated as the
            // placeholder.
            String path = "camera_default";
            if (mImages != null && mImages.size() > position) {
                path = mImages.get(position).path;
            }

            if (path.contains("camera_default")) {
                mImageView.setTag(path);
                mImageView.setImageResource(R.drawable.plugin_camera_no_pictures);
            } else {
                MediaItem item = mImages.get(position);

                mImageView.setTag(item.path);
                BitmapCache.getBitmapCache().displayBmp(mImageView, item, mCallback);
            }
            // Both tags carry the position for the click handler, and each render installs a new
            // listener that replaces the one from the cell's previous binding.
            mToggleButton.setTag(position);
            mChooseState.setTag(position);

            mToggleButton.setOnClickListener(new ToggleClickListener(mChooseState));

            // 根据是否已被选中来设置选中状况
            if (mImagesSelected.contains(mImages.get(position))) {
                mToggleButton.setChecked(true);
                mChooseState.setVisibility(View.VISIBLE);
            } else {
                mToggleButton.setChecked(false);
                mChooseState.setVisibility(View.GONE);
            }
        }

    }

}
