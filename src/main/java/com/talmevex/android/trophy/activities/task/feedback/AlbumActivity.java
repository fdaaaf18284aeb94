/*
 * Shows the device's images or videos in a grid, picked by an int type extra, and lets the user
 * toggle items into the shared Bimp selection lists, up to five images or one video. initComponent
 * flattens every bucket from AlbumHelper into one list that the adapter displays, paired with the
 * Bimp list for the type. The menu item shows the chosen count and, when pressed, broadcasts
 * report2album and closes. An album2gallery broadcast redraws the grid; its receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.talmevex.android.trophy.activities.task.feedback;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.AlbumGridViewAdapter;
import com.talmevex.android.trophy.model.task.media.MediaBucket;
import com.talmevex.android.trophy.model.task.media.MediaItem;
import com.talmevex.android.trophy.utils.AlbumHelper;
import com.talmevex.android.trophy.utils.Bimp;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册、视频列表页
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Public and static, so it can be read without an instance; each initComponent call replaces
     * it.
     */
    public static List<MediaBucket> mBucketList;

    private AlbumGridViewAdapter mAdapter;
    private AlbumHelper mHelper;

    @Bind(R.id.image_grid)
    GridView mGridView;
    @Bind(R.id.tip_text)
    TextView mTextTip;
    /**
     * Assigned in onCreateOptionsMenu; the click handler sets its title, so it relies on the menu
     * being created first.
     */
    private MenuItem mImageCount;

    /**
     * 0 means images and Bimp.mSelectedImages; in the click handler 1 means videos, and any other
     * value ignores clicks.
     */
    private int mType;
    private ArrayList<MediaItem> mMediaList;


    /**
     * The type is read back from the "type" extra in initComponent.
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
        // Must run before initComponent, which uses mGridView and mTextTip.
        ButterKnife.bind(this);

        // 注册广播接收者
        IntentFilter filter = new IntentFilter("data.broadcast.action.album2gallery");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);

        initComponent();
    }

    /**
     * 初始化控件
     */
    private void initComponent() {

        // 根据上一个页面的类型 获取对应的图片和视频数据结合
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras mType keeps its default 0, so the screen lists images.
        if (mBundle != null) {
            mType = mBundle.getInt("type");
        }

        mHelper = AlbumHelper.getHelper();
        mHelper.init(getApplicationContext());
        mBucketList = mHelper.getBucketListByType(mType, true);

        // For example, buckets of 3 and 2 items give a 5-item list; adapter positions index into
        // this list.
        mMediaList = new ArrayList<>();
        for (int i = 0; i < mBucketList.size(); i++) {
            mMediaList.addAll(mBucketList.get(i).items);
        }

        // Type 0 gets the image tip, title and selection list; any other type gets the video ones.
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
        // The tip text replaces the grid whenever the flat list is empty.
        mGridView.setEmptyView(mTextTip);


        // isChecked is the toggle's state as passed in; mChooseState is shown when an item is
        // added and hidden when it is removed or refused.
        mAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked,
                                    Button mChooseState) {
                // 这里对选材进图片和视频分别处理

                switch (mType) {
                    case 0:
                        if (isChecked) {
                            // With 5 images already chosen, checking another gives 5 + 1 > 5, so
                            // the toggle is set back to unchecked.
                            if (Bimp.mSelectedImages.size() + 1 > 5) {
                                toggleButton.setChecked(false);
                                mChooseState.setVisibility(View.GONE);
                                // removeImageData returns true only when the tapped item was
                                // already in the selection.
                                if (!removeImageData(mMediaList.get(position))) {
                                    Toast.makeText(AlbumActivity.this, getResources().getString(R.string.only_choose_num),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    mImageCount.setTitle("完成(" + Bimp.mSelectedImages.size() + "/5)");
                                }
                                // Leaves the switch early; the menu count is refreshed above only
                                // when removeImageData dropped an item.
                                break;
                            } else {
                                mChooseState.setVisibility(View.VISIBLE);
                                Bimp.mSelectedImages.add(mMediaList.get(position));
                            }
                        } else {
                            Bimp.mSelectedImages.remove(mMediaList.get(position));
                            mChooseState.setVisibility(View.GONE);
                        }
                        // Reached after an add or an uncheck, so the count follows each such
                        // change.
                        mImageCount.setTitle("完成(" + Bimp.mSelectedImages.size() + "/5)");
                        break;

                    case 1:
                        if (isChecked) {
                            // The limit is one video: with one chosen, any further check is
                            // reverted the same way as for images.
                            if (Bimp.mSelectedVideos.size() + 1 > 1) {
                                toggleButton.setChecked(false);
                                mChooseState.setVisibility(View.GONE);
                                if (!removeVideoData(mMediaList.get(position))) {
                                    Toast.makeText(AlbumActivity.this, getResources().getString(R.string.only_choose_num),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    mImageCount.setTitle("完成(" + Bimp.mSelectedVideos.size() + "/1)");
                                }
                                break;
                            } else {
                                mChooseState.setVisibility(View.VISIBLE);
                                Bimp.mSelectedVideos.add(mMediaList.get(position));
                            }
                        } else {
                            // Unchecking removes the item and hides its marker without any limit
                            // check.
                            Bimp.mSelectedVideos.remove(mMediaList.get(position));
                            mChooseState.setVisibility(View.GONE);
                        }
                        mImageCount.setTitle("完成(" + Bimp.mSelectedVideos.size() + "/1)");
                        break;

                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Closes without sending report2album, unlike the done menu item.
        finish();
        mMediaList.clear();
        Bimp.mSelectedImages.remove(mMediaList);
    }


    /**
     * 删除图片地址
     */
    private boolean removeImageData(MediaItem item) {

        // Returns true after removing item when the selection contains it; on an empty selection
        // the loop body never runs and it returns false.
        boolean flag = false;

        for (int i = 0; i < Bimp.mSelectedImages.size(); i++) {
            if (Bimp.mSelectedImages.contains(item)) {
                Bimp.mSelectedImages.remove(item);
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * 删除视频地址
     * <p/>
     * 同上
     */
    private boolean removeVideoData(MediaItem item) {

        // Works like removeImageData, on Bimp.mSelectedVideos.
        boolean flag = false;

        for (int i = 0; i < Bimp.mSelectedVideos.size(); i++) {
            if (Bimp.mSelectedVideos.contains(item)) {
                Bimp.mSelectedVideos.remove(item);
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 初始化右上角菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_image_count, menu);
        mImageCount = menu.findItem(R.id.image_count);

        // Types other than 0 and 1 keep the title from the menu resource.
        if (mType == 0) {
            mImageCount.setTitle("完成(" + Bimp.mSelectedImages.size() + "/5)");
        } else if (mType == 1) {
            mImageCount.setTitle("完成(" + Bimp.mSelectedVideos.size() + "/1)");
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                // Same steps as onBackPressed.
                finish();
                mMediaList.clear();
                Bimp.mSelectedImages.remove(mMediaList);
                break;

            case R.id.image_count:

                // Broadcast before finishing; GeneralVideoActivity sends the same action after a
                // delete.
                Intent intent = new Intent("data.broadcast.action.report2album");
                sendBroadcast(intent);
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

    // 广播接收者
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // GeneralVideoActivity sends album2gallery after clearing the selected videos, so this
        // redraw shows the cleared state while the grid is open.
        @Override
        public void onReceive(Context context, Intent intent) {

            // 更新当前界面的选择状态
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        // 解除广播注册
        unregisterReceiver(mReceiver);
    }

}
