package com.caldanor.playwork.versionUpdate;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

/**
 * App version update helpers.
 */
public class VersionPlaywork {

    /**
     * Notification id of the APK download progress; the caller cancels it when the download ends.
     */
    public static final int NOTIFICATION_ID = 101;

    /**
     * Shows the download progress in the notification bar each time it runs; the downloading
     * thread sets the newest progress and posts it to the main thread.
     */
    public static class UpdateProgressRunnable implements Runnable {

        private final NotificationCompat.Builder builder;
        private final NotificationManager notificationManager;
        private volatile int progress;
        private volatile int max;
        private volatile String title;

        public UpdateProgressRunnable(NotificationCompat.Builder builder, NotificationManager notificationManager) {
            this.builder = builder;
            this.notificationManager = notificationManager;
        }

        public void setProgress(int progress, int max, String title) {
            this.progress = progress;
            this.max = max;
            this.title = title;
        }

        @Override
        public void run() {
            builder.setContentTitle(title).setProgress(max, progress, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
