// Stand-in for NiceVideoPlayer (a video renderer): plays the URL with Android's MediaPlayer and
// tells its controller each state; a URL that cannot be played gives STATE_ERROR.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_COMPLETED = 7;

    private String url;
    private NiceVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private long startPosition;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored: playback always uses Android's MediaPlayer, while the library can choose IjkPlayer.
     */
    public void setPlayerType(int type) {
    }

    /**
     * The headers are ignored, while the library sends them with the video request.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void state(int state) {
        if (controller != null) controller.onPlayStateChanged(state);
    }

    public void start(long position) {
        startPosition = position;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            state(STATE_PREPARED);
            mp.seekTo((int) startPosition);
            mp.start();
            state(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> state(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state(STATE_ERROR);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            state(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state(STATE_ERROR);
        }
    }

    /**
     * Always plays again from the start, while the library resumes a paused video where it
     * stopped.
     */
    public void restart() {
        start(0);
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            state(STATE_IDLE);
        }
    }
}
