package com.caldanor.playwork.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.ActivityLifecycleListener;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.ib.IcityApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.hotfix.HotFixManager;
import com.caldanor.playwork.stores.message.MessageDbOperation;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.profile.setting.GestureLoginActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * The application named by the manifest. It is at once the BaseApplication and the
 * PlayWorkApplication singleton and runs the icity start-up of IcityApplication; on top it starts
 * ARouter, keeps the group-icon bitmap cache and the chat notification ids, starts the
 * third-party services once the privacy agreement is accepted, and locks the app when it comes back
 * from the background (UnlockOnReturn).
 */
public class PlayWorkApplication extends IcityApplication {

    private final LruCache<String, Bitmap> imageBitmapCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final ArrayMap<String, Integer> notificationMap = new ArrayMap<>();
    private volatile boolean dbInit;
    private boolean applicationFirst = true;
    private Uri chatSchemeUri;
    private boolean countlyStarted;
    private final Set<String> registeredGroups = new HashSet<>();
    private final MessageDbOperation dbOperation = new MessageDbOperation();

    public static PlayWorkApplication getInstance() {
        return (PlayWorkApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new UnlockOnReturn());
        if (DeviceUtil.isApkDebugable(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        registerRoutes();
        ARouter.init(this);
        keepRouterOnThisApplication();
        if (SpHelper.getInstance().readBooleanPreferences("privacy_agreement", false)) {
            initThirdService();
        }
    }

    /**
     * ARouter starts screens from the Application it was first given and ignores a second init;
     * where one process makes one Application after another (the JVM test runs), it is pointed at
     * the one now running.
     */
    private void keepRouterOnThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter finds its tables by scanning the dex files, which a JVM run has not got: its own
     * table (the interceptor and autowired services that ARouter.init looks up), the app's
     * hand-written table and the committed webex table are registered here by name, each group
     * once, before ARouter.init.
     */
    private void registerRoutes() {
        for (String root : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Root$$playwork", "ARouter$$Root$$webex"}) {
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes." + root)
                        .getConstructor().newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    if (registeredGroups.add(group.getKey())) {
                        LogisticsCenter.addRouteGroupDynamic(group.getKey(),
                                group.getValue().getConstructor().newInstance());
                    }
                }
            } catch (ClassNotFoundException e) {
                // no route of that table is in the build
            } catch (Exception e) {
                throw new IllegalStateException("route table " + root, e);
            }
        }
    }

    @Override
    public void initWorkThread() {
        super.initWorkThread();
        LoginKVUtil.getInstance().init();
        dbInit = true;
    }

    /**
     * True once the databases are open.
     */
    public boolean isDBInit() {
        return dbInit;
    }

    /**
     * The chat database (messages, chat rows, chat window infos).
     */
    public MessageDbOperation getDbOperation() {
        return dbOperation;
    }

    /**
     * Third-party services that may only start after the user accepted the privacy agreement.
     */
    public void initThirdService() {
        initCountly();
        HotFixManager.patch(this);
    }

    /**
     * Starts the Countly statistics with the key and server of the current organisation's router;
     * without both it stays off.
     */
    public void initCountly() {
        String key = SpHelper.getInstance().readStringPreference("pref_countly_key");
        String url = SpHelper.getInstance().readStringPreference("pref_countly_url");
        if (countlyStarted || TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return;
        }
        Countly.sharedInstance().init(new CountlyConfig(this, key, url));
        countlyStarted = true;
    }

    public LruCache<String, Bitmap> getImageBitmapCache() {
        return imageBitmapCache;
    }

    /**
     * Chat id to the id of the notification shown for it.
     */
    public ArrayMap<String, Integer> getNotificationMap() {
        return notificationMap;
    }

    public void setApplicationFirst(boolean applicationFirst) {
        this.applicationFirst = applicationFirst;
    }

    /**
     * A chat link kept for the welcome screen to open once it starts.
     */
    public void setChatSchemeUri(Uri uri) {
        this.chatSchemeUri = uri;
    }

    /**
     * Finishes every live activity except the scheme activity that asks for it.
     */
    public void closeOtherActivitiesExceptAppSchemeAcitivty() {
        for (Activity activity : ActivityLifecycleListener.getInstance().getActivities()) {
            if (!"AppSchemeActivity".equals(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Writes the moment the app goes to the background (its last started screen stops). When it
     * comes back later than CommonUtils.getUnlockTime() after that, with a gesture or fingerprint
     * unlock on for a logged-in account, the lock screen opens over the screen it comes back to.
     * The process's first start (applicationFirst) is the launch, not a return.
     */
    private class UnlockOnReturn implements ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (started++ > 0) {
                return;
            }
            if (applicationFirst) {
                applicationFirst = false;
            } else if (System.currentTimeMillis() - CommonUtils.readFront2backgroundTimestamp() > CommonUtils.getUnlockTime()
                    && LoginKVUtil.hasLogin() && !(activity instanceof GestureLoginActivity)
                    && (CommonUtils.isUnlockGestureCodeOpen() || CommonUtils.isUnlockFingerprintOpen())) {
                activity.startActivity(new Intent(activity, GestureLoginActivity.class));
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (--started == 0) {
                CommonUtils.writeFront2backgroundTimestamp(System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
