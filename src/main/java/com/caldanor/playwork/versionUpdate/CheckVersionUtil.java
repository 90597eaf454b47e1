/*
 * Checks a server for a newer app release and, on the UI thread, decides whether to show an update
 * dialog. checkVersion posts the query and parses the reply, and it caches the raw release data in
 * preferences. It can also start a route query, then compares the server version with the
 * installed version code. The release's isForce value picks forced, none or optional handling, and
 * doNewVersionUpdate builds the dialog that starts a download or records a postponement. The
 * postponement time and version, written by the dialog's close handler, are read back by later
 * optional-update checks. Every failure or no-update path ends in showLatestVersionTip, which only
 * gives feedback for manual checks.
 */
package com.caldanor.playwork.versionUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.common.VersionInfoBean;
import com.caldanor.playwork.stores.login.RouterStores;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.ThreadPool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CheckVersionUtil {

    /**
     * Callback supplied by the caller: doAutoUpdate receives the download URL, a local target path
     * and the open dialog so the implementer can drive it during download; cancel signals that the
     * check ended without a download.
     */
    public interface AutoUpdateListener {
        void doAutoUpdate(final String URL, String localPath, final VersionUpdateDialog mVersionUpdateDialog);
        void cancel();
    }

    //七天
    private static final long APK_UPDATE_INTERVAL = 7 * 24 * 3600 * 1000;

    /**
     * checkByHand separates a user-triggered check from an automatic one: manual checks get a
     * "latest version" toast plus listener.cancel on every no-update path and always see an
     * optional update, while automatic checks stay silent and honour the seven-day postponement.
     */
    public static void checkVersion(final Activity activity, final AutoUpdateListener listener, final boolean checkByHand) {
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("appType", 1);
            contentObject.put("actionCode", 1);
            // The request body always carries appType 1 and actionCode 1; the reply is handled
            // asynchronously in the Callback, and an exception while building the request falls
            // through to the tip.
            OkHttpClientManager.getInstance().postDcp(AppConfig.getInstance().HTTP_SERVER_IP + "htime/queryOneVersion", contentObject, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isActivityDestroyed(activity)) {
                        return;
                    }
                    showLatestVersionTip(activity, listener, checkByHand);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply is closed without reading the body and treated the same as a
                    // network failure.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (isActivityDestroyed(activity)) {
                            return;
                        }
                        showLatestVersionTip(activity, listener, checkByHand);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // The reply must have "type" true and a "data" object; anything else
                            // is treated as no update.
                            if (jsonObject.optBoolean("type") && jsonObject.optJSONObject("data") != null) {

                                JSONObject downObject = jsonObject.optJSONObject("data");

                                // The raw data object is cached before the version string is
                                // parsed, so it is stored even if parsing below fails.
                                SpHelper.getInstance().writeToPreferences("versionInfo", downObject.toString());

                                // The next step parses Version as a double; a missing or
                                // non-numeric value throws and is caught further down, ending in
                                // the tip.
                                final VersionInfoBean versionInfoBean = new VersionInfoBean(downObject);

                                //获取最新版本号
                                final double newVersion = Double.parseDouble(versionInfoBean.Version);

                                if (isActivityDestroyed(activity)) {
                                    return;
                                }
                                final int isForce = versionInfoBean.isForce; //是否强制更新
                                // The route query only runs when the server sets updateRoute; its
                                // result is not used here, and the version decision continues
                                // regardless.
                                if (versionInfoBean.updateRoute) {
                                    //灰度发布查询

                                    //获取orgCode
                                    String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
                                    //获取package
                                    String packageTxt = AppUtils.getPackageName(PlayWorkApplication.getInstance());
                                    //获取version
                                    String version = AppUtils.getVersion(PlayWorkApplication.getInstance());
                                    //获取手机系统
                                    String sys = "android";
                                    //获取手机版本
                                    String sysVersion = AppUtils.getSystemVersion();
                                    //************灰度发布查询**************//
                                    RouterStores.getInstance().getOrgRouter(orgCode, packageTxt, version,
                                            sys, sysVersion);
                                }
                                // Server versions at or below this threshold skip the comparison
                                // entirely and take the no-update path.
                                if (newVersion > 103.09) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //版本以及发布信息不为空
                                            if (!StringUtils.isBlank(versionInfoBean.Version) && !StringUtils.isBlank(versionInfoBean.VersionName)) {
                                                // getVerCode returns -1 when the package lookup
                                                // fails.
                                                double oldVersion = getVerCode(activity);
                                                // The installed version code is scaled down by 100
                                                // to match the server's decimal form: versionCode
                                                // 10310 becomes 103.1, so a server Version "103.2"
                                                // offers an update. With a failed lookup, -1 becomes
                                                // -0.01, so any version past the threshold is
                                                // offered.
                                                if (newVersion > oldVersion / 100) {    //版本更新，整数*100 + 小数，属于不规范处理
                                                    if (isForce == 3) {
                                                        //强制更新
                                                        SpHelper.getInstance().writeToPreferences("LastPendUpdateTime", 0L);
                                                        // Forced and no-update releases both clear the
                                                        // postponement record, so a later optional release
                                                        // starts fresh.
                                                        SpHelper.getInstance().writeToPreferences("LastNewVersion", 0);
                                                        doNewVersionUpdate(activity, versionInfoBean, listener);
                                                    } else if (isForce == 1) {
                                                        //不更新
                                                        SpHelper.getInstance().writeToPreferences("LastPendUpdateTime", 0L);
                                                        SpHelper.getInstance().writeToPreferences("LastNewVersion", 0);
                                                    } else if (isForce == 2) {
                                                        //可选更新,存储某个版本后七天后提醒
                                                        double compVersion = SpHelper.getInstance().readDoublePreferences("LastNewVersion", 0);
                                                        long pendTime = SpHelper.getInstance().readLongPreferences("LastPendUpdateTime", 0);
                                                        // Here compVersion is the version last postponed
                                                        // through the dialog's close. With nothing stored,
                                                        // or a newer version than that, the dialog shows at
                                                        // once. For the same version, a manual check always
                                                        // shows it, while an automatic check waits until
                                                        // seven days have passed. Example: 103.2 is closed
                                                        // on day 0; an automatic check on day 3 shows
                                                        // nothing, and one on day 8 shows the dialog. Any
                                                        // isForce value other than 1, 2 or 3 does nothing.
                                                        if (compVersion == 0 || newVersion > compVersion) {
                                                            doNewVersionUpdate(activity, versionInfoBean, listener);
                                                        } else {
                                                            if (checkByHand) {
                                                                doNewVersionUpdate(activity, versionInfoBean, listener);
                                                            } else {
                                                                if (pendTime == 0 || System.currentTimeMillis() - pendTime > APK_UPDATE_INTERVAL) {
                                                                    doNewVersionUpdate(activity, versionInfoBean, listener);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // When the server is not newer, only a manual check
                                                    // gets a toast and cancel callback.
                                                    if (checkByHand) {
                                                        ToastUtils.show("已是最新版本");
                                                        if (listener != null) {
                                                            listener.cancel();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    showLatestVersionTip(activity, listener, checkByHand);
                                }
                            } else {
                                if (isActivityDestroyed(activity)) {
                                    return;
                                }
                                showLatestVersionTip(activity, listener, checkByHand);
                            }
                        } catch (Exception e1) {
                            // Any parsing or lookup exception in the reply handling ends in the
                            // same no-update tip.
                            e1.printStackTrace();
                            showLatestVersionTip(activity, listener, checkByHand);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showLatestVersionTip(activity, listener, checkByHand);
        }
    }

    /**
     * Builds and shows the update dialog. Choosing download shows a toast and hands the listener
     * call to ThreadPool, so doAutoUpdate runs off the UI thread. Closing records the postponement
     * that checkVersion reads on later optional checks.
     */
    private static void doNewVersionUpdate(final Activity activity, final VersionInfoBean versionInfoBean, final AutoUpdateListener listener) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        final VersionUpdateDialog versionDialog = new VersionUpdateDialog(activity, versionInfoBean);
        versionDialog.setListener(new VersionUpdateDialog.OnClickDialogListener() {
            @Override
            public void downloadApk() {
                ToastUtils.show("正在下载更新文件");
                ThreadPool.exec(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The APK always goes to a fixed file name under the download path;
                            // with a null listener the toast is the only effect.
                            listener.doAutoUpdate(versionInfoBean.VURL, FileUtil.getDownloadPath() + "Waner.apk", versionDialog);
                        }
                    }
                });
            }

            @Override
            public void close() {
                //记录提醒时间
                SpHelper.getInstance().writeToPreferences("LastPendUpdateTime", System.currentTimeMillis());
                //记录可选更新的版本
                double postponedVersion = Double.parseDouble(versionInfoBean.Version);
                // This postponed version and the time stored just before are what the isForce 2
                // branch compares against; the listener is told before the dialog is dismissed.
                SpHelper.getInstance().writeToPreferences("LastNewVersion", postponedVersion);
                if (listener != null) {
                    listener.cancel();
                }
                versionDialog.dismiss();
            }
        });
        versionDialog.show();
    }

    private static boolean isActivityDestroyed(Activity activity) {
        // A null activity or one that is finishing counts as gone, so callers return without
        // scheduling UI work on it.
        return activity == null || activity.isFinishing();
    }

    /**
     * 获取当前版本code
     */
    private static int getVerCode(Context context) {
        // Stays -1 if the package lookup throws NameNotFoundException, which the caller's division
        // turns into a very low comparison value.
        int versionCode = -1;
        try {
            String pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("版本号获取异常", e.getMessage());
        }
        return versionCode;
    }

    /**
     * Does nothing for automatic checks; for manual ones it posts the toast and cancel callback to
     * the UI thread, because callers reach it from the HTTP callbacks as well as from the calling
     * thread.
     */
    private static void showLatestVersionTip(final Activity activity, final AutoUpdateListener listener, final boolean checkByHand) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkByHand) {
                    ToastUtils.show("已是最新版本");
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            }
        });
    }
}
