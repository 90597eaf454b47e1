/*
 * Static helpers for device and app facts and for a few system actions. They cover sending an SMS,
 * checking whether a package is installed, reading the app's version name and code, the
 * manufacturer, model and OS release, and a background-start permission check on Xiaomi devices.
 * Also covered are the app alias, name, icon and language checks. Failures are mostly absorbed
 * into defaults: null, 0, false, true or "UNKNOWN", depending on the method.
 */
package com.caldanor.icity.ib.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static final String PACKAGE_WECHAT = "com.tencent.mm";

    /**
     * Opens an SMS composer addressed to the number via an "smsto:" URI; the request code comes
     * back in onActivityResult. When no app handles the intent, a toast is shown instead of
     * crashing.
     */
    public static void sendSMS(Activity activity, String mobile, int requestcode_sms) {
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            activity.startActivityForResult(sendIntent, requestcode_sms);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.share_no_installed);
        }
    }

    /**
     * Lists every installed package and checks for an exact name match; any exception, such as a
     * failing package manager call, yields false.
     */
    public static boolean isAvilibleByPackageName(Context context, String pkgName) {
        boolean isInstalled = false;
        try {
            PackageManager manager = context.getPackageManager();
            //获取手机安装包
            List<PackageInfo> info = manager.getInstalledPackages(0);
            //创建新集合
            List<String> pName = new ArrayList();
            if (info != null) {
                //取所有包名存入新集合中
                for (int i = 0; i < info.size(); i++) {
                    pName.add(info.get(i).packageName);
                }
            }
            isInstalled = pName.contains(pkgName);
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns null if the package info lookup fails.
     */
    public static String getVersion(Context context) {
        String versionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static long getVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and up provide the full long version code; older releases only have the int
            // field. Returns 0 on failure.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = pInfo.getLongVersionCode();
            } else {
                versionCode = pInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * 拿到当前系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //判断app是否允许后台启动
    @RequiresApi(api = 19)
    public static boolean canBackgroundStart(Context context) {
        // Only manufacturers whose name starts with "xiaomi", ignoring case, are checked; all
        // others are assumed allowed.
        if (GetChangShang().toLowerCase().startsWith("xiaomi")) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                int op = 10021; // XIAOMI-OP_BACKGROUND_START_ACTIVITY
                // checkOpNoThrow is looked up reflectively with (int, int, String) parameters and
                // called for this app's uid and package.
                Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                LogUtils.YfcDebug("异常：" + e.getMessage());
                e.printStackTrace();
            }
            // If the reflective call fails, the check falls back to allowing background start.
            return true;
        } else {
            return true;
        }
    }

    //获取手机厂商
    public static String GetChangShang() {
        String changshang = Build.MANUFACTURER;
        if (TextUtils.isEmpty(changshang)) {
            // Empty or null manufacturer strings become "UNKNOWN".
            return "UNKNOWN";
        }
        return changshang;
    }

    //获取手机型号
    public static String GetModel() {
        String model = Build.MODEL;
        // Spaces become dashes, so "Pixel 7" yields "Pixel-7".
        model = model.replace(" ", "-");
        if (TextUtils.isEmpty(model)) {
            return "UNKNOWN";
        }
        return model;
    }

    public static boolean isAppVersionStandard() {
        String alias = SpHelper.getInstance().readStringPreference("app_load_alias");
        // A blank stored alias counts as standard, as does the exact value "standard".
        return StringUtils.isBlank(alias) || alias.equals("standard");
    }

    public static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    public static int getAppIconRes() {
        return R.drawable.ic_launcher;
    }

    public static boolean isEnglishSystem() {
        String mCounty = BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry();
        String language = Locale.getDefault().getLanguage();
        // True if the resource locale's country is UK or US, or the default locale's language is
        // English; for example, a device set to en-IN passes on language alone.
        if (mCounty.equals("UK") || mCounty.equals("US") || language.equals("en")) {
            return true;
        }
        return false;
    }

    /**
     * Ignores its argument and always returns true.
     */
    public static boolean needAuthorizationToken(String aliasStr) {
        return true;
    }
}
