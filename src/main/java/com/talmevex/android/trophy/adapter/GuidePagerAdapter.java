package com.talmevex.android.trophy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The guide's pages: one full-screen image each. A tap on the last page tells the listener that
 * the guide may go (onSelectGone with that page's position).
 */
public class GuidePagerAdapter extends PagerAdapter {

    public interface OnSelectedChange {
        void onSelectGone(int position);
    }

    private final Context mContext;
    private final List<Integer> mImageIds;
    private final OnSelectedChange mOnSelectedChange;

    public GuidePagerAdapter(Context context, List<Integer> imageIds, OnSelectedChange onSelectedChange) {
        mContext = context;
        mImageIds = imageIds;
        mOnSelectedChange = onSelectedChange;
    }

    @Override
    public int getCount() {
        return mImageIds == null ? 0 : mImageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImageIds.get(position));
        if (position == getCount() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectedChange != null) {
                        mOnSelectedChange.onSelectGone(position);
                    }
                }
            });
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
