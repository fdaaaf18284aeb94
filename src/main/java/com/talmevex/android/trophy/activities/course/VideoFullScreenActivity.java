/*
 * Plays one video full screen and hands the reached position back to the screen that launched it.
 * A caller starts it through one of the static helpers, which put the address, start time,
 * optional seek and pause permissions and an optional handler name into the intent. onCreate reads
 * them into fields before the player is set up. Once prepared, the player seeks to the start time
 * and plays, and an orientation listener closes the screen when the device turns back near its
 * start angle. The completion, error, orientation and back-key paths all end in finish(), which
 * sets the activity result and, when a handler name is registered, also posts the position and
 * completion flag to that handler.
 */
package com.talmevex.android.trophy.activities.course;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.CustomVideoView;

/**
 * Description 全屏播放视频
 */
public class VideoFullScreenActivity extends Activity {

    @Bind(R.id.video_full_screen_view)
    CustomVideoView mFullVideoView;

    // 当前播放视频时间位置
    private int currentTime;

    // 起始设备方向角度（为-2时取当前角度）
    private int mStartRotation;

    // 视频播放地址
    private String url;

    /**
     * Whether pausing is allowed; stays true unless the intent carries pauseFlag, and is read by
     * the play-control listener installed once the video is prepared.
     */
    private boolean pauseFlag = true;

    /**
     * Whether seeking in either direction is allowed; defaults to true and answers canSeekTo,
     * canSeekForward and canSeekBackward.
     */
    private boolean seekFlag = true;

    /**
     * Key looked up in the application's handler map in finish(); when null or empty, no message
     * is sent.
     */
    private String handler;

    /**
     * Set only by the completion listener, so it is true only when playback reached its end;
     * returned to the caller as isSuccess and SUCCESS.
     */
    protected boolean success;

    // 播放出错时的播放位置
    private int currentPosition;

    /**
     * 屏幕旋转方向监听
     */
    private OrientationEventListener mOrientationListener;

    /**
     * 视频全屏播放
     */
    public static void startActivityForResult(Activity activity, String url, int currentTime) {
        // Leaves seekFlag and pauseFlag out, so the activity keeps their default of true, and
        // sends no handler, so finish() posts no message.
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", currentTime);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    /**
     * Adds a handler name so finish() also notifies that registered handler; seeking and pausing
     * stay allowed.
     */
    public static void startActivityForResult(Activity activity, String url, int currentTime, String handler) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", currentTime);
        intent.putExtra("handler", handler);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, String url, int currentTime, boolean seekFlag, boolean pauseFlag, String handler) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", currentTime);
        intent.putExtra("seekFlag", seekFlag);
        intent.putExtra("pauseFlag", pauseFlag);
        intent.putExtra("handler", handler);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before setContentView adds content, so these window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        // Binding must precede intiVideoView, which uses mFullVideoView straight away.
        ButterKnife.bind(this);
        initParams();
        intiVideoView();
    }

    private void initParams() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras leave currentTime at 0 and the flags at their field values, which are
            // true by default.
            currentTime = extras.getInt("time", 0); // 当前播放时间(单位：毫秒)
            url = extras.getString("url");// 视频播放路径
            seekFlag = extras.getBoolean("seekFlag", seekFlag);//是否支持快进
            pauseFlag = extras.getBoolean("pauseFlag", pauseFlag);//是否支持暂停
            handler = extras.getString("handler");
        }
    }

    private void intiVideoView() {
        // 设置播放器
        Uri uri = Uri.parse(url);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view places its controls over the video.
        mediaController.setAnchorView(mFullVideoView);
        mFullVideoView.setMediaController(mediaController);
        mFullVideoView.setVideoURI(uri);
        // 监听是否准备完成
        mFullVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 激活控制器
                mFullVideoView.requestFocus();
                // Seeking to the passed start time before start() resumes where the caller
                // stopped, e.g. a time of 15000 starts 15 seconds in.
                mFullVideoView.seekTo(currentTime);
                mFullVideoView.start();
                // The answers are read from the fields on each call, so the seek and pause
                // permissions come from the launching intent.
                mFullVideoView.setPlayControllListener(new CustomVideoView.PlayControllListener() {
                    @Override
                    public boolean canSeekTo() {
                        return seekFlag;
                    }

                    @Override
                    public boolean canPause() {
                        return pauseFlag;
                    }

                    @Override
                    public boolean canSeekBackward() {
                        return seekFlag;
                    }

                    @Override
                    public boolean canSeekForward() {
                        return seekFlag;
                    }

                });
            }
        });

        // 监听播放出错
        mFullVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Keeps the later of where playback reached and where it started, so a video that
                // fails at position 0 with a start of 15000 still reports 15000; finish() prefers
                // this value whenever it is above 0.
                currentPosition = Math.max(mFullVideoView.getCurrentPosition(), currentTime);
                errorRetry();
                mFullVideoView.stopPlayback();
                // Returning true marks the error as handled, so the completion listener is not
                // called and success stays false.
                return true;
            }
        });

        // 监听播放完成状态
        mFullVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                success = true;
                finish();
            }
        });

        // 屏幕方向监听
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Skips readings while the device lies flat or the angle cannot be determined.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                //起始角度为-2时以当前角度为准
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }
                // The difference is folded into 0 to 180 to wrap around 360: with a start of 0, a
                // reading of 350 gives 10 and the screen closes, while 270 gives 90 and playback
                // continues.
                int diff = Math.abs(mStartRotation - rotation);
                if (diff > 180) {
                    diff = 360 - diff;
                }
                //与起始角度相差小于60度时，退出全屏播放
                if (diff < 60) {
                    // Disabled before finishing so later readings cannot call finish() again.
                    mOrientationListener.disable();
                    finish();
                }
            }
        };
        mOrientationListener.enable();
    }

    private void errorRetry() {
        // 结束当前播放器
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result set here is replaced when finish() builds its own from the saved error
        // position or the current position.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("currentTime", mFullVideoView.getCurrentPosition());
            intent.putExtra("isSuccess", success);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // 告诉来时页面当前播放的位置和当前视频是否已完成
        if (mFullVideoView != null) {
            // 当前视频播放位置
            int currentPosition = this.currentPosition > 0 ? this.currentPosition : mFullVideoView.getCurrentPosition();
            Intent intent = new Intent();
            intent.putExtra("currentTime", currentPosition);
            intent.putExtra("isSuccess", success);
            setResult(RESULT_OK, intent);
            // 当前视频总时长
            int fullTime = mFullVideoView.getDuration();
            // A message is sent only if the video has a known duration or an error position was
            // saved, the position is above 0, and a handler name was given; a failure at position
            // 0 with a start of 0 sends nothing.
            if ((fullTime > 0 || this.currentPosition > 0) && currentPosition > 0 && !TextUtils.isEmpty(handler)) {
                // If no handler is registered under the name, only the activity result carries the
                // data.
                Handler targetHandler = (Handler) TrophyApplication.getInstance().getHandlers().get(handler);
                if (targetHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("POSITION", currentPosition);
                    bundle.putBoolean("SUCCESS", success);
                    message.setData(bundle);
                    targetHandler.sendMessage(message);
                }
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops orientation callbacks, which would otherwise keep arriving after the screen is
        // gone.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // 停止播放
        if (mFullVideoView != null) {
            // Releases the underlying player held by the view.
            mFullVideoView.suspend();
        }
        // After unbinding, mFullVideoView is null, and the null check in finish() skips the result
        // in that case.
        ButterKnife.unbind(this);
    }

}
