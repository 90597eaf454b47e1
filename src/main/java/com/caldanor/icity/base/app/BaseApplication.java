package com.caldanor.icity.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;

import org.xutils.x;

/**
 * The application of the icity modules: the process-wide singleton, the activity stack (through
 * ActivityLifecycleListener), the current user's id and name, and the start-up hooks
 * initWorkThread (run at once in onCreate) and initDelayWorkThread (run after the first frame).
 */
public class BaseApplication extends Application {

    private static final String KEY_CURRENT_USER_ID = "current_user_id";
    private static final String KEY_CURRENT_USER_NAME = "current_user_name";

    public static BaseApplication instance;

    private int currentAppId = -1;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils (databases of the chat cache and the avatars) needs the application first
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(ActivityLifecycleListener.getInstance());
        SpHelper.getInstance().importFromSp(this);
        initWorkThread();
        new Handler(Looper.getMainLooper()).post(this::initDelayWorkThread);
    }

    /**
     * Start-up work that later code depends on; subclasses add theirs after calling super.
     */
    public void initWorkThread() {
    }

    /**
     * Start-up work that can wait until the first screen is up.
     */
    public void initDelayWorkThread() {
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleListener.getInstance().getTopActivity();
    }

    public static Activity getActivity() {
        return getTopActivity();
    }

    /**
     * The top activity when it is an AppCompatActivity, else null.
     */
    public static AppCompatActivity getCurrentAppCompatActivity() {
        Activity top = getTopActivity();
        return top instanceof AppCompatActivity ? (AppCompatActivity) top : null;
    }

    /**
     * The user as last stored: unlogged, logged in or authenticated.
     */
    public static IcityUserInfoBean getUserInfo() {
        return ICityUserSpHelper.getInstance().getUserInfoBean();
    }

    public static SpHelper getmSpHelper() {
        return SpHelper.getInstance();
    }

    /**
     * Finishes every live activity of the class.
     */
    public void closeAllActivityByName(Class<?> clazz) {
        for (Activity activity : ActivityLifecycleListener.getInstance().getActivities()) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getCurrentUserId() {
        return SpHelper.getInstance().readStringPreference(KEY_CURRENT_USER_ID);
    }

    public void setCurrentUserId(String userId) {
        SpHelper.getInstance().writeToPreferences(KEY_CURRENT_USER_ID, userId == null ? "" : userId);
    }

    public String getCurrentUserName() {
        return SpHelper.getInstance().readStringPreference(KEY_CURRENT_USER_NAME);
    }

    public void setCurrentUserName(String userName) {
        SpHelper.getInstance().writeToPreferences(KEY_CURRENT_USER_NAME, userName == null ? "" : userName);
    }

    /**
     * Id of the web app now open (-1 for none).
     */
    public int getCurrentAppId() {
        return currentAppId;
    }

    public void setCurrentAppId(int appId) {
        this.currentAppId = appId;
    }
}
