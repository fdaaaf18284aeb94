/*
 * Plays a video from a URL, and opens VideoFullScreenActivity at the current position when the
 * full-screen button is tapped or the device turns more than 60 degrees. MyHandler sits in the
 * application's handler map under a random key passed to that screen; a message it gets re-enables
 * turn detection and, if SUCCESS is false and POSITION is above zero, resumes there. With type 1 a
 * delete menu appears unless entrance is "reportDetail"; confirming clears the selected video and
 * broadcasts to the album and report screens. onResume and onPause switch turn detection on and
 * off.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.course.VideoFullScreenActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.CustomVideoView;
import com.talmevex.android.trophy.customview.TrophyConfirmDialog;
import com.talmevex.android.trophy.utils.Bimp;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class GeneralVideoActivity extends BaseActivity {

    private String mFileUrl, mTitle;
    /**
     * 1 turns on the delete menu; startActivityWith leaves it at the default 0.
     */
    private int type = 0;

    private int retryTimes = 0;
    private String entrance;
    private OrientationEventListener mOrientationListener;
    /**
     * Reference angle the turn check measures from.
     */
    private int mStartRotation;

    /**
     * Set only when type is 1, so hiddenEditMenu and showEditMenu do nothing otherwise.
     */
    private Menu mMenu;

    @Bind(R.id.video_view)
    protected CustomVideoView mVideoView;

    private int currentPosition;

    // 静态Handler内部类
    static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are pending; a message
         * that arrives after that is ignored.
         */
        WeakReference<GeneralVideoActivity> mActivity;

        MyHandler(GeneralVideoActivity activity) {
            mActivity = new WeakReference<GeneralVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            GeneralVideoActivity activity = mActivity.get();

            if (activity != null) {

                // 允许重力感应

                if (activity.mOrientationListener != null) {
                    // Turn detection is off while full screen is open, so it is switched back on
                    // here.
                    activity.mOrientationListener.enable();
                }

                // A missing POSITION reads as 0 and skips the seek; for example SUCCESS false with
                // POSITION 12000 seeks to 12000 and restarts playback.
                int position = msg.getData().getInt("POSITION", 0);
                boolean isSuccess = msg.getData().getBoolean("SUCCESS");

                if (!isSuccess) {
                    // 初试加载  出错 重新加载
                    if (position > 0) {
                        activity.mVideoView.requestFocus();
                        activity.mVideoView.seekTo(position);
                        activity.mVideoView.start();
                    }
                }

                super.handleMessage(msg);
            }
        }
    }

    /**
     * A fresh UUID per instance, so two open players do not share an entry in the application's
     * handler map.
     */
    private String mHandlerKey;
    private MyHandler myHandler;

    /**
     * Sends no type or entrance, so type falls back to 0 and the delete menu, which reads
     * entrance, is not built.
     */
    public static void startActivityWith(Context context, String fileUrl, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralVideoActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * With type 1, entrance must not be null, because onCreateOptionsMenu calls entrance.equals.
     */
    public static void startActivity(Context context, int type, String fileUrl, String title, String entrance) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralVideoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("title", title);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_video);
        showHomeButton();
        ButterKnife.bind(this);

        loadParams();
        // loadParams finishes the screen when the address or title is missing.
        if (isFinishing()) {
            return;
        }
        initComponent();
    }

    /**
     * 获取视频播放地址
     */
    private void loadParams() {
        Intent intent = getIntent();
        // Both starters put extras, so getExtras is non-null on their paths; getInt falls back to
        // 0 when type is absent.
        type = intent.getExtras().getInt("type", 0);
        mFileUrl = intent.getExtras().getString("fileUrl");
        mTitle = intent.getExtras().getString("title");
        entrance = intent.getExtras().getString("entrance");

        // An empty or null address or title stops setup; onCreate checks isFinishing and returns
        // before initComponent.
        if (TextUtils.isEmpty(mFileUrl) || TextUtils.isEmpty(mTitle)) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initComponent() {

        setTitle(mTitle);
        myHandler = new MyHandler(this);
        mHandlerKey = UUID.randomUUID().toString();
        TrophyApplication.getInstance().getHandlers().put(mHandlerKey, myHandler);

        intiVideoView();

        // 初始化重力感应
        mOrientationListener = new OrientationEventListener(this) {

            // Measures the turn from mStartRotation; past 60 degrees it opens full screen and
            // disables itself, so further readings do not launch it again until it is re-enabled.
            @Override
            public void onOrientationChanged(int rotation) {

                // 记录最初位置
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }

                // 大于180度时，计算真实值
                int r = Math.abs(mStartRotation - rotation);
                // Folds the difference into 0..180: starting at 10 and reading 350 gives 340, then
                // 360 - 340 = 20, so crossing the zero mark is not a large turn.
                if (r > 180) {
                    r = 360 - r;
                }

                // 旋转角度超过60度
                if (r > 60) {

                    // 跳转到全屏播放界面
                    VideoFullScreenActivity.startActivityForResult(GeneralVideoActivity.this, mFileUrl,
                            mVideoView.getCurrentPosition(), mHandlerKey);

                    // 禁止重力感应
                    mOrientationListener.disable();

                }
            }
        };
        // Enabled at once so turns are tracked from the start.
        mOrientationListener.enable();
    }

    /**
     * 初始化视频播放器
     */
    private void intiVideoView() {
        Uri uri = Uri.parse(mFileUrl);

        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(uri);
        // Playback starts as soon as the source is prepared, with no user action.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                mVideoView.requestFocus();
                mVideoView.start();
            }
        });
        // Returning true marks the error as handled, so the video view's own error handling does
        // not run.
        mVideoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                mVideoView.stopPlayback();
                Toast.makeText(GeneralVideoActivity.this, "视频播放错误，请关闭重试", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Same call as the turn path in onOrientationChanged, with the current position and handler
     * key.
     */
    @OnClick(R.id.video_full_screen)
    void onFullScreen() {

        // 跳转到全屏播放界面
        VideoFullScreenActivity.startActivityForResult(GeneralVideoActivity.this, mFileUrl,
                mVideoView.getCurrentPosition(), mHandlerKey);
    }

    /**
     * 隐藏编辑菜单
     */
    private void hiddenEditMenu() {
        // Does nothing before onCreateOptionsMenu has stored the menu.
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(false);
                mMenu.getItem(i).setEnabled(false);
            }
        }
    }

    /**
     * 显示编辑菜单
     */
    private void showEditMenu() {
        // Mirrors hiddenEditMenu, making every item visible and enabled.
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(true);
                mMenu.getItem(i).setEnabled(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (type == 1) {
            mMenu = menu;
            getMenuInflater().inflate(R.menu.menu_delete, menu);
            // Opened from the report detail, the delete item is hidden and disabled; any other
            // entrance shows it.
            if (entrance.equals("reportDetail")) {
                hiddenEditMenu();
            } else {
                showEditMenu();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                break;

            // The delete only runs after the dialog's positive button.
            case R.id.delete:

                // 确认删除  删除成功  注销选择状态 通知报告单界面和发布界面更新UI
                new TrophyConfirmDialog.Builder(this).setMessage("确认删除吗？")
                        .setPositiveBtnListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clears all selected videos, then sends album2gallery, which
                                // AlbumActivity handles by redrawing its grid, and report2album,
                                // which AlbumActivity's done item also sends.
                                Bimp.mSelectedVideos.clear();
                                Intent intent = new Intent("data.broadcast.action.album2gallery");
                                sendBroadcast(intent);
                                Intent intent2 = new Intent("data.broadcast.action.report2album");
                                sendBroadcast(intent2);
                                finish();
                            }
                        }).setNegativeBtnListener(null).show();

                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when setup stopped early in onCreate, hence the check here and in onPause and
        // onDestroy.
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the full-screen player covers this screen, a turn of the device must not open it
        // again.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);

        // Disabled again so no turn reading can launch full screen after destruction.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mVideoView != null) {
            mVideoView.suspend();
        }

    }
}
