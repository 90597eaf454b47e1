package com.caldanor.playwork.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Records one voice clip at a time and tells how long the clip in progress (or the last one) is.
 */
public class RecordManager {

    private static RecordManager instance;
    private MediaRecorder recorder;
    private long startTime;
    private long stopTime;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /** Starts recording into path; false when the microphone cannot be used. */
    public boolean startRecord(String path) {
        stopRecord();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        stopTime = 0;
        return true;
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        stopTime = SystemClock.elapsedRealtime();
    }

    /** Whole seconds of the clip being recorded, or of the last clip; 0 before any. */
    public int getDuration() {
        if (startTime == 0) {
            return 0;
        }
        long end = recorder != null ? SystemClock.elapsedRealtime() : stopTime;
        return (int) ((end - startTime) / 1000);
    }
}
