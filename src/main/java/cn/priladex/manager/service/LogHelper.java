package cn.priladex.manager.service;

import android.util.Log;

/**
 * Collects the setup trace of the meeting wrapper (engine, room, meeting) line by line, so that
 * each printLog() shows the whole trace so far; logBufferClear() starts a new one.
 */
public class LogHelper {
    private static final String TAG = "AVDManager";

    private final StringBuilder logBuffer = new StringBuilder();

    private LogHelper() {
    }

    private static class Builder {
        private static final LogHelper INSTANCE = new LogHelper();
    }

    public static LogHelper getInstance() {
        return Builder.INSTANCE;
    }

    public synchronized LogHelper appendLog(String log) {
        if (logBuffer.length() > 0) logBuffer.append('\n');
        logBuffer.append(log);
        return this;
    }

    public synchronized LogHelper printLog() {
        Log.i(TAG, logBuffer.toString());
        return this;
    }

    public synchronized LogHelper logBufferClear() {
        logBuffer.setLength(0);
        return this;
    }
}
