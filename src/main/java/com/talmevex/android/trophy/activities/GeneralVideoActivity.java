/*
 * Plays a video from a URL passed in the launching intent, with a media controller. Playback is
 * handed to VideoFullScreenActivity either from the full-screen button or when the device turns
 * more than 60 degrees from its start. The current position and a random key go with that
 * hand-off. The key registers MyHandler in the application's handler map, and a message to that
 * handler re-enables orientation watching and can resume playback. The orientation listener is
 * enabled in onResume and disabled in onPause, onDestroy and after each hand-off. With type 1 the
 * menu offers a delete.
 */
package com.talmevex.android.trophy.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.utils.Bimp;
import com.talmevex.android.trophy.widget.CustomVideoView;
import com.talmevex.android.trophy.widget.TrophyConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class GeneralVideoActivity extends BaseActivity {

    /**
     * Omits the type extra, so loadParams falls back to 0 and no delete menu is shown.
     */
    public static void startActivityWith(Context context, String fileUrl, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralVideoActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Pass type 1 to show the delete item. Both title and URL must be non-empty or the screen
     * closes at once.
     */
    public static void startActivity(Context context, int type, String fileUrl, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralVideoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private String mFileUrl;

    private String mTitle;

    private int currentPosition;

    /**
     * 为1时显示删除菜单
     */
    private int type = 0;

    @InjectView(R.id.video_view)
    protected CustomVideoView mVideoView;
    private int retryTimes = 0;

    private MyHandler myHandler;

    /**====================================== 屏幕方向监听===================================================***/
    /**
     * 透明全屏播放Activity启动的起始方向
     */
    private int mStartRotation;
    /**
     * 屏幕方向监听
     */
    private OrientationEventListener mOrientationListener;
    /**
     * Handler的唯一KEY
     */
    private String mHandlerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_video);
        showHomeButton();
        ButterKnife.inject(this);
        loadParams();
        if (isFinishing()) {
            return;
        }
        initComponent();
    }

    private void loadParams() {
        Intent intent = getIntent();
        // getExtras() must not be null; both start helpers always put extras, so this holds when
        // the screen is launched through them.
        type = intent.getExtras().getInt("type", 0);
        mFileUrl = intent.getExtras().getString("fileUrl");
        mTitle = intent.getExtras().getString("title");

        if (TextUtils.isEmpty(mFileUrl) || TextUtils.isEmpty(mTitle)) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            // onCreate skips initComponent once finish() has been called.
            finish();
        }
    }

    private void initComponent() {
        setTitle(mTitle);

        myHandler = new MyHandler(this);
        // A fresh UUID for each screen keeps two open video screens from overwriting each other's
        // entry in the shared handler map.
        mHandlerKey = UUID.randomUUID().toString();
        TrophyApplication.getInstance().getHandlers().put(mHandlerKey, myHandler);

        //执行播放视频
        intiVideoView();

        //屏幕方向的监听
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }
                // Angular distance on the circle: start 0 and rotation 350 give 350, which folds
                // to 10; rotation 290 gives 70, which passes the 60-degree limit.
                int r = Math.abs(mStartRotation - rotation);
                if (r > 180) {
                    r = 360 - r;
                }
                if (r > 60) {
                    //跳转到横屏Activity
                    VideoFullScreenActivity.startActivityForResult(
                            GeneralVideoActivity.this, mFileUrl, mVideoView.getCurrentPosition(), mHandlerKey);
                    // Disabled right after launching so further readings during the same turn do
                    // not open more full-screen screens; MyHandler or onResume enable it again.
                    mOrientationListener.disable();
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Static and holding only a weak reference, so a queued message cannot keep a destroyed
     * activity in memory. Messages that arrive after the activity is collected are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<GeneralVideoActivity> mActivity;

        MyHandler(GeneralVideoActivity activity) {
            mActivity = new WeakReference<GeneralVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GeneralVideoActivity thisActivity = mActivity.get();
            if (thisActivity != null) {
                //重启Listener
                if (thisActivity.mOrientationListener != null) {
                    thisActivity.mOrientationListener.enable();
                }
                int position = msg.getData().getInt("POSITION", 0);
                boolean isSuccess = msg.getData().getBoolean("SUCCESS");
                // getBoolean defaults to false, so only a message with SUCCESS missing or false
                // and a position above 0 resumes playback. A successful return leaves the player
                // as it is.
                if (!isSuccess && position > 0) {
                    //从返回的进度继续播放
                    thisActivity.mVideoView.requestFocus();
                    thisActivity.mVideoView.seekTo(position);
                    thisActivity.mVideoView.start();
                }
                super.handleMessage(msg);
            }
        }
    }

    private void intiVideoView() {
        Uri uri = Uri.parse(mFileUrl);
        //MediaController作用是提供方便的功能控制按钮如快进、播放...等
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(uri);
        //当加载视频准备工作完毕，调用该事件
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation finishes, so no extra tap is needed.
                mVideoView.requestFocus();
                //播放
                mVideoView.start();
            }
        });

        // 播放出现错误回调事件
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true reports the error as handled, so the player does not fall through
                // to its completion callback. The user must close and reopen the screen to retry.
                mVideoView.stopPlayback();
                Toast.makeText(GeneralVideoActivity.this, "视频播放错误，请关闭重试", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    @OnClick(R.id.video_full_screen)
    void onFullScreen() {
        // Hands the current position over so full-screen playback continues from the same point.
        VideoFullScreenActivity.startActivityForResult(
                this, mFileUrl, mVideoView.getCurrentPosition(), mHandlerKey);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (type == 1) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        // Returns true for every type, so the menu is shown even when it holds no delete item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.delete:
                new TrophyConfirmDialog.Builder(this)
                        .setMessage("确认删除吗？")
                        .setPositiveBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting only clears the shared Bimp.mSelectedVideos list and
                                // announces it with the two broadcasts; no file is touched here.
                                Bimp.mSelectedVideos.clear();
                                Intent intentFg0 = new Intent("data.broadcast.action.album2gallery");
                                sendBroadcast(intentFg0);
                                Intent intent = new Intent("data.broadcast.action.report2album");
                                GeneralVideoActivity.this.sendBroadcast(intent);
                                finish();
                            }
                        })
                        .setNegativeBtnListener(null)
                        .show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOrientationListener != null)
            mOrientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the full-screen player covers this screen, a turn of the device must not open it
        // again.
        if (mOrientationListener != null)
            mOrientationListener.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);
        // suspend() releases the player; the orientation listener is disabled too.
        if (mOrientationListener != null)
            mOrientationListener.disable();
        if (mVideoView != null)
            mVideoView.suspend();
    }
}
