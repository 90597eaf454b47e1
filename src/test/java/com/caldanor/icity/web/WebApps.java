package com.caldanor.icity.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.CookieSyncManager;

import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts what the web part's tests need as the app has it: a logged-in seed user of the stand-in,
 * the permissions the user grants, and web apps opened the way the app opens them
 * (ClickHelperUtil, route /web/WebviewActivity).
 */
public final class WebApps {
    private WebApps() {
    }

    /** Logs zhangwei in and grants the runtime permissions the bridge asks for. */
    public static void loggedIn() throws Exception {
        // a real WebView allows CookieSyncManager.getInstance() once one exists; Robolectric's does not
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StandInLogin.login("zhangwei", "Passw0rd!");
    }

    /** The seed app "Timetable" (101) on the stand-in, at the given page level. */
    public static IcityBean timetable(int level) {
        IcityBean bean = new IcityBean();
        bean.setType("web");
        bean.setId(101);
        bean.setName("Timetable");
        bean.setLevel(level);
        bean.setGotoUrl(StandInServer.url() + "/apps/timetable/index.html");
        return bean;
    }

    /** Opens the app as ClickHelperUtil does and gives the screen that route starts. */
    public static WebviewActivity open(IcityBean bean) {
        ClickHelperUtil.doJumpWebNoResult(bean);
        return Robolectric.buildActivity(WebviewActivity.class, nextStarted()).setup().get();
    }

    /** The next screen the app started. */
    public static Intent nextStarted() {
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("no screen was started");
        }
        return started;
    }

    /** Makes an app look installed (the share platforms check for theirs). */
    public static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
