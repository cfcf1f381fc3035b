// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this project,
// with only the members the app calls. It decodes and plays nothing; it only keeps the state
// the app reads.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    /** Every player created, for GSYVideoManager. */
    private static final List<WeakReference<StandardGSYVideoPlayer>> sPlayers = new ArrayList<>();

    private TextView mFullscreenButton;
    private TextView mBackButton;
    private VideoAllCallBack mVideoAllCallBack;
    private String mUrl;
    private int mState = STATE_IDLE;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        register(this);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        mBackButton = new TextView(context);
        mBackButton.setText("返回");
        mBackButton.setTextColor(Color.WHITE);
        mBackButton.setPadding(padding, padding, padding, padding);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        mFullscreenButton = new TextView(context);
        mFullscreenButton.setText("全屏");
        mFullscreenButton.setTextColor(Color.WHITE);
        mFullscreenButton.setPadding(padding, padding, padding, padding);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /**
     * The button is a TextView in this stub, while the library's getter returns an ImageView.
     */
    public TextView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getBackButton() {
        return mBackButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * Stores the url; playing starts with startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay and title are ignored in this stub, while the library uses them to cache
        // the stream and to fill its title bar.
        mUrl = url;
        return true;
    }

    public String getPlayingUrl() {
        return mUrl;
    }

    public void startPlayLogic() {
        // Both callbacks run at once and in order in this stub, while the library calls onPrepared
        // later, once the media is ready.
        mState = STATE_PLAYING;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl);
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    /**
     * True while playing, or paused after a start.
     */
    public boolean isInPlayingState() {
        return mState == STATE_PLAYING || mState == STATE_PAUSE;
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            mState = STATE_PLAYING;
        }
    }

    /**
     * Used by GSYVideoManager.onPause (stand-in plumbing, not called by the app).
     */
    public static void pauseAllPlayers() {
        for (StandardGSYVideoPlayer player : livePlayers()) {
            player.onVideoPause();
        }
    }

    /**
     * Used by GSYVideoManager.releaseAllVideos (stand-in plumbing, not called by the app).
     */
    public static void releaseAllPlayers() {
        for (StandardGSYVideoPlayer player : livePlayers()) {
            player.mState = STATE_IDLE;
        }
    }

    private static synchronized void register(StandardGSYVideoPlayer player) {
        livePlayers();
        sPlayers.add(new WeakReference<>(player));
    }

    /**
     * Drops players that were collected and returns the others.
     */
    private static synchronized List<StandardGSYVideoPlayer> livePlayers() {
        List<StandardGSYVideoPlayer> players = new ArrayList<>();
        Iterator<WeakReference<StandardGSYVideoPlayer>> it = sPlayers.iterator();
        while (it.hasNext()) {
            StandardGSYVideoPlayer player = it.next().get();
            if (player == null) {
                it.remove();
            } else {
                players.add(player);
            }
        }
        return players;
    }
}
