package com.caldanor.icity.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the stack of live activities (the last resumed on top) and calls the watchers registered
 * for a lifecycle step ("onCreate", "onResume", ...) of a given activity class.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleListener INSTANCE = new ActivityLifecycleListener();

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, List<ActivityLifeCircleWatcher>> watchers = new HashMap<>();

    public static ActivityLifecycleListener getInstance() {
        return INSTANCE;
    }

    private ActivityLifecycleListener() {
    }

    public synchronized void registerLifeCircleWatcher(String lifeCircle, ActivityLifeCircleWatcher watcher) {
        List<ActivityLifeCircleWatcher> list = watchers.get(lifeCircle);
        if (list == null) {
            list = new ArrayList<>();
            watchers.put(lifeCircle, list);
        }
        if (!list.contains(watcher)) {
            list.add(watcher);
        }
    }

    public synchronized void unRegisterLifeCircleWatcher(String lifeCircle, ActivityLifeCircleWatcher watcher) {
        List<ActivityLifeCircleWatcher> list = watchers.get(lifeCircle);
        if (list != null) {
            list.remove(watcher);
        }
    }

    private void notifyWatchers(String lifeCircle, Activity activity) {
        List<ActivityLifeCircleWatcher> list;
        synchronized (this) {
            list = watchers.get(lifeCircle);
            list = list == null ? null : new ArrayList<>(list);
        }
        if (list == null) {
            return;
        }
        for (ActivityLifeCircleWatcher watcher : list) {
            if (activity.getClass().getName().equals(watcher.getWatchName())) {
                watcher.onLifeCircleInvoked(activity);
            }
        }
    }

    /**
     * The activity last created or resumed that is still alive; null when none is.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Starts the activity from the top one, or from the application as a new task when no activity
     * is alive. The bundle goes in the extra "args".
     */
    public void startActivity(Class<? extends Activity> clazz, @Nullable Bundle args) {
        Activity top = getTopActivity();
        Context context = top != null ? top : BaseApplication.getInstance();
        Intent intent = new Intent(context, clazz);
        if (args != null) {
            intent.putExtra("args", args);
        }
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Finishes every live activity.
     */
    public void destory() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        synchronized (this) {
            activities.remove(activity);
            activities.add(activity);
        }
        notifyWatchers("onCreate", activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        notifyWatchers("onStart", activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        synchronized (this) {
            activities.remove(activity);
            activities.add(activity);
        }
        notifyWatchers("onResume", activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        notifyWatchers("onPause", activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        notifyWatchers("onStop", activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (this) {
            activities.remove(activity);
        }
        notifyWatchers("onDestroy", activity);
    }
}
