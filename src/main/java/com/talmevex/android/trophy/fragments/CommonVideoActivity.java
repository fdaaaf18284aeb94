/*
 * Base activity that plays a video from a URL in the bound CustomVideoView and leaves completion
 * and error handling to subclasses. startVideo uses mVideoView, so the views must be bound first.
 * It stores the activity and the URL, attaches a media controller and registers this class for
 * prepared, error and completion callbacks. onPrepared starts playback unless hasPlayed returns
 * true; the other callbacks pass on to the abstract hooks.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.VideoFullScreenActivity;
import com.talmevex.android.trophy.widget.CustomVideoView;

/**
 * 视频播放逻辑处理类
 */
public abstract class CommonVideoActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	@InjectView(R.id.video_view) protected CustomVideoView mVideoView;
    protected String handlerKey;
    private Activity mContext;
    private String url;
 
	public abstract void doOnCompletion(VideoView video);

	public abstract void doOnError(VideoView video, int position, MediaPlayer mediaPlayer);

	public void startVideo(Activity context, String url) {
		try {
            mContext = context;
            this.url = url;
			mVideoView.setVisibility(View.VISIBLE);
			Uri fileUri = Uri.parse(url);
			MediaController mf = new MediaController(context);
			mf.setAnchorView(mVideoView);
			mVideoView.setMediaController(mf);
			mVideoView.setVideoURI(fileUri);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
		} catch (Exception e) {
			Toast.makeText(context, "视频数据初始化出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			doOnInitError();
		}
	}

	public void doOnInitError() {
	};

	@Override
	public void onPrepared(MediaPlayer mp) {
        if (!hasPlayed()) {
            mVideoView.requestFocus();
            mp.start();
        }
	}

    protected boolean hasPlayed() {
        return false;
    }

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		doOnCompletion(mVideoView);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		doOnError(mVideoView, mp.getCurrentPosition(), mp);
		// Returning true reports the error as handled, so VideoView neither shows its own error
		// dialog nor calls onCompletion for it.
		return true;
	}

    /**
     * Relies on mContext and url from the last startVideo call, along with the current playback
     * position and handlerKey.
     */
    @OnClick(R.id.video_full_screen) void onFullScreen() {
        VideoFullScreenActivity.startActivityForResult(mContext, url,
                mVideoView.getCurrentPosition(), handlerKey);
    }
 
	public void seek(int position) {
		if (!mVideoView.isPlaying()) mVideoView.start();
		mVideoView.seekTo(position);
	}
 
	public CustomVideoView getVideoView() {
		return mVideoView;
	}
 
}
