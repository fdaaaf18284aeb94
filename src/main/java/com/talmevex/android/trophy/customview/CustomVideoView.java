package com.talmevex.android.trophy.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView whose pause and seeking a listener allows or forbids (a course video may have to be
 * watched through). The player's controller asks canPause/canSeekBackward/canSeekForward, and
 * pause()/seekTo() do nothing while the listener forbids them. With no listener (as after
 * removeListener) everything is allowed, so the app itself can seek to a saved position.
 */
public class CustomVideoView extends VideoView {

    public interface PlayControllListener {
        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean canSeekTo();
    }

    private PlayControllListener mListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayControllListener(PlayControllListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    @Override
    public boolean canPause() {
        return mListener == null ? super.canPause() : mListener.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mListener == null ? super.canSeekBackward() : mListener.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mListener == null ? super.canSeekForward() : mListener.canSeekForward();
    }

    @Override
    public void pause() {
        if (mListener == null || mListener.canPause()) {
            super.pause();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mListener == null || mListener.canSeekTo()) {
            super.seekTo(msec);
        }
    }
}
