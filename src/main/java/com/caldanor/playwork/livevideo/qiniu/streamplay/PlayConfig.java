package com.caldanor.playwork.livevideo.qiniu.streamplay;

import android.os.Environment;

/**
 * Settings of the stream player.
 */
public class PlayConfig {
    /**
     * Where the player caches a recorded (not live) stream.
     */
    public static final String CACHE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PLDroidPlayer";
}
