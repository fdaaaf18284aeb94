package com.talmevex.android.trophy.activities.task.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.TrophyConfirmDialog;
import com.talmevex.android.trophy.model.task.media.MediaItem;
import com.talmevex.android.trophy.utils.Bimp;

/**
 * 图片预览页: 左右滑动浏览 Bimp.mSelectedImages, 从第 "id" 张开始, 标题显示 "当前/总数"。
 * 从发布页进入 (type "report") 时可删除当前图片, 删除后广播通知相册页和发布页刷新;
 * 从详情页进入 (type "reportDetail") 时只能查看。
 */
public class GalleryActivity extends BaseActivity {

    private ViewPager mPager;
    private GalleryAdapter mAdapter;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        showHomeButton();

        type = getIntent().getStringExtra("type");
        int id = getIntent().getIntExtra("id", 0);

        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mAdapter = new GalleryAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // 超出范围的位置由 ViewPager 落到最后一张
        mPager.setCurrentItem(id);
        updateTitle();
    }

    private void updateTitle() {
        setTitle((mPager.getCurrentItem() + 1) + "/" + Bimp.mSelectedImages.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ("report".equals(type)) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.delete:
                new TrophyConfirmDialog.Builder(this).setMessage("确认删除吗？")
                        .setPositiveBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCurrent();
                            }
                        }).setNegativeBtnListener(null).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 删除当前图片并通知相册页和发布页更新; 删完最后一张时关闭预览
     */
    private void deleteCurrent() {
        Bimp.mSelectedImages.remove(mPager.getCurrentItem());
        sendBroadcast(new Intent("data.broadcast.action.album2gallery"));
        sendBroadcast(new Intent("data.broadcast.action.report2album"));
        if (Bimp.mSelectedImages.isEmpty()) {
            finish();
        } else {
            mAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.mSelectedImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            MediaItem item = Bimp.mSelectedImages.get(position);
            // 详情页的图片是服务器地址, 发布页的图片是本机文件
            if (item.path != null && item.path.contains("://")) {
                TrophyApplication.getInstance().getImageLoader().displayImage(item.path, imageView);
            } else {
                imageView.setImageBitmap(item.getBitmap());
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重建所有页面
            return POSITION_NONE;
        }
    }
}
