package com.caldanor.icity.web.plugin.voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.json.JSONObject;

/**
 * The page's alert (ccworkVibratorSound): value 1 beeps, 2 vibrates, any other value does both.
 */
public class VirbratorSoundManager {
    static final int SOUND_ONLY = 1;
    static final int VIBRATE_ONLY = 2;
    private static final long VIBRATE_MS = 200;
    private static final int BEEP_MS = 200;

    private final Activity activity;
    private final int tag;

    public VirbratorSoundManager(Activity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public void playBeepSoundAndVibrate(CallBackFunction callBackFunction) {
        if (tag != VIBRATE_ONLY) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, BEEP_MS);
        }
        if (tag != SOUND_ONLY) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
        if (callBackFunction != null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
        }
    }
}
