/*
 * Shows the items of the media buckets that AlbumHelper returns for the requested type in a grid,
 * and lets the user tick them into the static selection lists in Bimp, capped at 6 images or 1
 * video. onCreate reads the type extra, flattens the buckets' items into mMediaList and binds them
 * to AlbumGridViewAdapter together with the matching selection list. Each tick updates that list
 * and the "(count/max)" menu title. A received album2gallery broadcast refreshes the grid, and
 * leaving by back or home sends report2album before finishing.
 */
package com.talmevex.android.trophy.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.AlbumGridViewAdapter;
import com.talmevex.android.trophy.models.media.MediaBucket;
import com.talmevex.android.trophy.models.media.MediaItem;
import com.talmevex.android.trophy.utils.AlbumHelper;
import com.talmevex.android.trophy.utils.Bimp;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    /**
     * 视频最大值
     */
    private static final int MAX_VIDEO_NUM = 1;
    /**
     * 图片最大值
     */
    private static final int MAX_IMAGE_NUM = 6;

    /**
     * Public and static, so the last loaded bucket list stays reachable from other classes after
     * this activity ends.
     */
    public static List<MediaBucket> mBucketList;
    private ArrayList<MediaItem> mMediaList;
    @InjectView(R.id.image_grid)
    GridView mGridView;
    @InjectView(R.id.tip_text)
    TextView mTextTip;

    private MenuItem mImageCount;

    private AlbumGridViewAdapter mAdapter;
    private AlbumHelper mHelper;

    /**
     * 0 selects images; the click handler treats 1 as videos, and any other value binds the video
     * list but ignores clicks.
     */
    private int mType;

    /**
     * Pass 0 for images or 1 for videos under the "type" extra.
     */
    public static void startActivityWithParams(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        showHomeButton();
        ButterKnife.inject(this);

        // The receiver only calls mAdapter; it runs on the main thread, so it cannot fire before
        // onCreate returns, by which time initComponent has built the adapter.
        IntentFilter filter = new IntentFilter("data.broadcast.action.album2gallery");
        registerReceiver(mReceiver, filter);

        initComponent();
    }

    private void initComponent() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras mType keeps its default 0 and the image album is shown.
        if (mBundle != null) {
            mType = mBundle.getInt("type");
        }

        mHelper = AlbumHelper.getHelper();
        mHelper.init(getApplicationContext());

        mBucketList = mHelper.getBucketListByType(mType, true);

        mMediaList = new ArrayList<MediaItem>();
        // Buckets are concatenated in order, so grid positions index straight into mMediaList.
        for (int i = 0; i < mBucketList.size(); i++) {
            mMediaList.addAll(mBucketList.get(i).items);
        }

        if (mType == 0) {
            mTextTip.setText("相册没有图片");
            setTitle("相册列表");
            mAdapter = new AlbumGridViewAdapter(this, mMediaList, Bimp.mSelectedImages);
        } else {
            mTextTip.setText("找不到对应视频");
            setTitle("视频列表");
            mAdapter = new AlbumGridViewAdapter(this, mMediaList, Bimp.mSelectedVideos);
        }

        mGridView.setAdapter(mAdapter);
        // The tip text is shown instead of the grid when the list is empty.
        mGridView.setEmptyView(mTextTip);

        mAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, int position,
                    boolean isChecked, Button mChooseState) {
                switch (mType) {
                    case 0:
                        if (isChecked) {
                            // The count is checked before adding: with 6 images chosen, ticking
                            // another gives 6 + 1 > 6, so the tick is reverted.
                            if (Bimp.mSelectedImages.size() + 1 > MAX_IMAGE_NUM) {
                                toggleButton.setChecked(false);
                                mChooseState.setVisibility(View.GONE);
                                // If the item is itself in the selection it is removed without a
                                // message, otherwise the limit toast shows; the break skips the
                                // title update.
                                if (!removeImageData(mMediaList.get(position))) {
                                    Toast.makeText(AlbumActivity.this,
                                            getResources().getString(R.string.only_choose_num),
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            mChooseState.setVisibility(View.VISIBLE);
                            Bimp.mSelectedImages.add(mMediaList.get(position));
                        } else {
                            Bimp.mSelectedImages.remove(mMediaList.get(position));
                            mChooseState.setVisibility(View.GONE);
                        }
                        // mImageCount is assigned only in onCreateOptionsMenu, so this relies on
                        // the menu existing before the first tick.
                        mImageCount.setTitle("(" + Bimp.mSelectedImages.size() + "/" + MAX_IMAGE_NUM
                                + ")");

                        break;
                    case 1:
                        if (isChecked) {
                            // With MAX_VIDEO_NUM 1, any tick while one video is selected gives 1 +
                            // 1 > 1 and is reverted.
                            if (Bimp.mSelectedVideos.size() + 1 > MAX_VIDEO_NUM) {
                                toggleButton.setChecked(false);
                                mChooseState.setVisibility(View.GONE);
                                if (!removeVideoData(mMediaList.get(position))) {
                                    Toast.makeText(AlbumActivity.this,
                                            getResources().getString(R.string.only_choose_num),
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            mChooseState.setVisibility(View.VISIBLE);
                            Bimp.mSelectedVideos.add(mMediaList.get(position));
                        } else {
                            Bimp.mSelectedVideos.remove(mMediaList.get(position));
                            mChooseState.setVisibility(View.GONE);
                        }
                        mImageCount.setTitle("(" + Bimp.mSelectedVideos.size() + "/" + MAX_VIDEO_NUM
                                + ")");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same broadcast-then-finish sequence as the home button in onOptionsItemSelected.
        Intent intent = new Intent("data.broadcast.action.report2album");
        sendBroadcast(intent);
        finish();
    }

    /** 图片选择后进行刷新 */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns whether the item was in the image selection and has now been removed.
     */
    private boolean removeImageData(MediaItem item) {
        if (Bimp.mSelectedImages.contains(item)) {
            Bimp.mSelectedImages.remove(item);
            return true;
        } else {
            return false;
        }
    }

    private boolean removeVideoData(MediaItem item) {
        if (Bimp.mSelectedVideos.contains(item)) {
            Bimp.mSelectedVideos.remove(item);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_count, menu);
        mImageCount = menu.findItem(R.id.image_count);
        // Any type other than 0 or 1 leaves the inflated title unchanged.
        if(mType == 0) {
            mImageCount.setTitle("(" + Bimp.mSelectedImages.size() + "/" + MAX_IMAGE_NUM
                    + ")");
        }else if(mType == 1) {
            mImageCount.setTitle("(" + Bimp.mSelectedVideos.size() + "/" + MAX_VIDEO_NUM
                    + ")");
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                Intent intent = new Intent("data.broadcast.action.report2album");
                sendBroadcast(intent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; ButterKnife.reset then nulls the injected
        // views.
        unregisterReceiver(mReceiver);
        ButterKnife.reset(this);
    }
}
