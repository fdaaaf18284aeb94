/*
 * Abstract base activity that plays a video from a URL in its bound CustomVideoView. startVideo
 * must run after the views are bound. It stores the calling activity and the URL, attaches a
 * MediaController, and registers this activity as the prepared, error and completion listener.
 * Playback starts in onPrepared unless hasPlayed says otherwise, and errors and completion are
 * passed to subclass hooks. The stored context, the URL, the current position and handlerKey are
 * handed to VideoFullScreenActivity when the full-screen view is clicked.
 */
package com.talmevex.android.trophy.activities.course;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.customview.CustomVideoView;

/**
 * VideoView 基类
 */
public abstract class CommonVideoActivity extends BaseActivity implements
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	@Bind(R.id.video_view)
	protected CustomVideoView mVideoView;
	protected String handlerKey;
	private String url;

	private Activity mContext;

	/**
	 * 显示视频并播放
	 */
	public void startVideo(final Activity context, String url) {
		try {
			this.mContext = context;
			this.url = url;
			mVideoView.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(url);
			MediaController mc = new MediaController(context);
			mc.setAnchorView(mVideoView);
			mVideoView.setMediaController(mc);
			mVideoView.setVideoURI(uri);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
		} catch (Exception e) {
			// Any exception while parsing the URL or wiring up the view is shown as a toast.
			// doOnInitError then lets a subclass react; the default does nothing.
			Toast.makeText(context, "视频数据初始化出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			doOnInitError();
		}
	}

	/**
	 * 准备播放
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!hasPlayed()) {
			mVideoView.requestFocus();
			mp.start();
		}
	}

	/**
	 * 播放出错回调
	 *
	 * @param mp
	 * @param what
	 * @param extra
	 * @return
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		doOnError(mVideoView, mp.getCurrentPosition(), mp);
		// Returning true marks the error as handled, so the player does not also report completion
		// through onCompletion.
		return true;
	}

	/**
	 * 播放完成回调
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		doOnCompletion(mVideoView);
	}

	@OnClick(R.id.video_full_screen)
	void onFullScreen() {
		// mContext and url are set only by startVideo, so this relies on startVideo having run
		// first.
		VideoFullScreenActivity.startActivityForResult(mContext, url, mVideoView.getCurrentPosition(), handlerKey);
	}

	/**
	 * 视频播放完成时
	 *
	 * @param view
	 */
	public abstract void doOnCompletion(VideoView view);

	/**
	 * 视频初始化异常时
	 */
	public void doOnInitError() {
	}

	/**
	 * 视频加载出错回调
	 *
	 * @param arg0 当前视频
	 * @param arg1 当前播放位置
	 * @param arg2 出错的播放器
	 */
	public abstract void doOnError(VideoView arg0, int arg1, MediaPlayer arg2);

	/**
	 * The default is false, so every prepare starts playback; a subclass returns true to stop
	 * onPrepared from starting it.
	 */
	protected boolean hasPlayed() {
		return false;
	}

	public void seek(int seekTime) {
		// Playback is started first when paused, so seeking always leaves the video playing.
		if (!mVideoView.isPlaying()) {
			mVideoView.start();
		}
		mVideoView.seekTo(seekTime);
	}

	public CustomVideoView getVideoView() {
		return mVideoView;
	}
}
