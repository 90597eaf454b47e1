package com.caldanor.playwork.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts ARouter in a test: a JVM run has no dex files for ARouter to scan, so its route cache
 * for this version is filled with the app's route tables first, which ARouter then loads.
 */
public final class Routes {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.";

    private Routes() {
    }

    public static void init(Application app) throws Exception {
        // ARouter compares the version name, which the manifest does not give
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        info.versionName = "3.9.5";
        shadowOf(app.getPackageManager()).installPackage(info);
        Set<String> tables = new HashSet<>();
        tables.add(ROUTES + "ARouter$$Root$$playwork");
        tables.add(ROUTES + "ARouter$$Root$$webex");
        tables.add(ROUTES + "ARouter$$Root$$arouterapi");
        tables.add(ROUTES + "ARouter$$Providers$$arouterapi");
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", tables)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        ARouter.init(app);
    }
}
