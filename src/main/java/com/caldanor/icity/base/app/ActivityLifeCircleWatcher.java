package com.caldanor.icity.base.app;

import android.app.Activity;

/**
 * Called by ActivityLifecycleListener when an activity of the watched class reaches the lifecycle
 * step the watcher was registered for.
 */
public interface ActivityLifeCircleWatcher {

    /**
     * Fully qualified name of the activity class watched.
     */
    String getWatchName();

    void onLifeCircleInvoked(Activity activity);
}
