// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this project,
// with only the members the app calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private GSYVideoManager() {
    }

    /**
     * Pauses every player that is playing.
     */
    public static void onPause() {
        StandardGSYVideoPlayer.pauseAllPlayers();
    }

    /**
     * Puts every player back to the idle state, without calling any callback.
     */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAllPlayers();
    }
}
