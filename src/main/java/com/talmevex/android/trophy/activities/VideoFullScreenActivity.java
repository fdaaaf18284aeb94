/*
 * Plays a video from a URL in a full-screen window, starting at a given offset, and reports back
 * where playback stopped. The static starters pack the URL, start time and optional flags and
 * handler key into the intent. onCreate reads them in initParams, and intiVideoView wires the
 * prepare, error, completion and orientation listeners. The caller gets the outcome two ways: as
 * the activity result set on back or completion, and as a Message that finish sends to a Handler
 * looked up by key in the application. Turning the device back near its reference orientation also
 * closes the screen.
 */
package com.talmevex.android.trophy.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.widget.CustomVideoView;

public class VideoFullScreenActivity extends Activity {
    private String url;
    /**
     * Both flags start true, but initParams overwrites them with false whenever the extras lack
     * them, so the two shorter starters produce a player that cannot seek or pause.
     */
    private boolean seekFlag = true, pauseFlag = true;
    /**
     * currentTime is the start offset in milliseconds passed to seekTo once prepared;
     * currentPosition records where an error interrupted playback.
     */
    private int currentTime, currentPosition;
    @InjectView(R.id.video_full_screen_view)
    CustomVideoView mFullVideoView;
    // 记录起始方向
    private int mStartRotation;
    // 监听物理旋转方向
    private OrientationEventListener mOrientationListener;
    /**
     * Set only when playback reaches the end; reported as a result on back and on completion, and
     * through the handler in finish.
     */
    protected boolean success;
    /**
     * Key into the application's handler map rather than a Handler itself; finish resolves it to
     * send the progress message.
     */
    private String handler;

    /**
     * All three starters use VideoActivity.REQUEST_CODE, so the caller's onActivityResult receives
     * "currentTime" and "isSuccess" under that code.
     */
    public static void startActivityForResult(Activity activity, String url, int time) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, String url, int time, String handler) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", time);
        intent.putExtra("handler", handler);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, String url, int time, boolean seekFlag, boolean pauseFlag, String handler) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", time);
        intent.putExtra("seekFlag", seekFlag);
        intent.putExtra("pauseFlag", pauseFlag);
        intent.putExtra("handler", handler);
        activity.startActivityForResult(intent, VideoActivity.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before setContentView, as Android
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        ButterKnife.inject(this);

        initParams();
        intiVideoView();
    }

    private void initParams() {
        // 获取传过来的参数信息
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "time" starts playback at 0. Extras are null only when the activity is
            // launched with none, and then both flags keep their true defaults.
            currentTime = extras.getInt("time", 0);
            url = extras.getString("url");
            seekFlag = extras.getBoolean("seekFlag", false);
            pauseFlag = extras.getBoolean("pauseFlag", false);
            handler = extras.getString("handler");
        }
    }

    private void intiVideoView() {
        // Once prepared, the view takes focus, jumps to the requested offset and starts. The
        // control listener installed there answers the view's seek and pause queries from the two
        // flags, with seekFlag covering seeking in both directions.
        Uri uri = Uri.parse(url);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mFullVideoView);
        mFullVideoView.setMediaController(mediaController);
        mFullVideoView.setVideoURI(uri);
        mFullVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mFullVideoView.requestFocus();
                mFullVideoView.seekTo(currentTime);
                mFullVideoView.start();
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
        mFullVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The position is saved before the activity finishes and playback stops. Returning
                // true marks the error as handled, so the completion listener does not also run
                // and success stays false.
                currentPosition = mFullVideoView.getCurrentPosition();
                errorRetry();
                mFullVideoView.stopPlayback();
                return true;
            }
        });
        mFullVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion is the only place success becomes true. The result carries the final
                // position, and finish then also notifies the handler.
                success = true;
                Intent intent = new Intent();
                intent.putExtra("currentTime", mFullVideoView.getCurrentPosition());
                intent.putExtra("isSuccess", success);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mOrientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotation) {
                // Readings of unknown orientation, as when the device lies close to flat, are
                // ignored.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // When mStartRotation holds -2, the first known reading becomes the reference
                // angle.
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }

                // The angular distance is folded into 0..180 so wrap-around counts correctly. With
                // a reference of 0, a reading of 330 gives r 330, folded to 30, which is under 60
                // and closes the screen; a reading of 270 folds to 90 and keeps playing.
                int r = Math.abs(mStartRotation - rotation);
                int middle = 60; // 360/ 6
                if (r > 180) {
                    r = 360 - r;
                }
                if (r >= middle) {
                    // no-op
                } else {
                    // The listener is disabled before finishing, so further sensor events cannot
                    // call finish again.
                    mOrientationListener.disable();
                    finish();
                }
            }
        };
        mOrientationListener.enable();
    }

    private void errorRetry() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current position and whether playback had completed, always with
        // RESULT_OK, then finishes, which may also send the handler message.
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
        // The view is null only after ButterKnife.reset, so a finish after destruction skips the
        // handler report.
        if (mFullVideoView != null) {
            int currentTime = mFullVideoView.getCurrentPosition();
            int fullTime = mFullVideoView.getDuration();
            // The message is sent only when duration and position are both positive and a handler
            // key was given. For example, position 12000 of 60000 ms with a key sends POSITION
            // 12000 and the current success value, while a position of 0 sends nothing.
            if (fullTime > 0 && currentTime > 0 && !TextUtils.isEmpty(handler)) {
                // The map value is cast to Handler; an absent key yields null, and then no message
                // is sent.
                Handler targetHandler = (Handler) TrophyApplication.getInstance().getHandlers().get(handler);
                if (targetHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("POSITION", currentTime);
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
        // The orientation listener is disabled here as well, because closing by back, completion
        // or error leaves it enabled.
        mOrientationListener.disable();
        if (mFullVideoView != null)
            mFullVideoView.suspend();
        ButterKnife.reset(this);
    }
}
