/*
 * Settings screen that sends taps on its rows either to sub-screens or to local actions: flipping
 * stored preferences, wiping chat tables, clearing image, file and web caches, logging out, and
 * checking for and downloading an app update. onCreate binds the views, registers with the
 * dispatcher and sets toggle states and row visibility from preferences and login data; onDestroy
 * undoes the registration. For updates, checkUpVersion hands a listener to the version checker,
 * whose callback starts autoUpdate, which downloads on a thread pool and reports progress to both
 * a notification and the update dialog. The fields isCanCheckVersion and isDownloadingApk are
 * shared by these callbacks to block a second check while one is running.
 */
package com.caldanor.playwork.view.profile.setting;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.timeline.UnReadMessageBean;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.utils.DataCleanManager;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.ThreadPool;
import com.caldanor.playwork.utils.loadfile.ProgressResponseListener;
import com.caldanor.playwork.versionUpdate.CheckVersionUtil;
import com.caldanor.playwork.versionUpdate.VersionPlaywork;
import com.caldanor.playwork.versionUpdate.VersionUpdateDialog;
import com.caldanor.playwork.view.profile.my.AboutActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

/**
 * Implements View.OnClickListener only for the title bar's left button; all row taps go through
 * the ButterKnife-bound onViewClick.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.iv_message_notify)
    ImageView messageNotifyImageView;
    @BindView(R.id.tv_set_account_safe)
    TextView accountSafeText;
    @BindView(R.id.tv_gesture_password_setting)
    TextView loginUnlockSetText;
    @BindView(R.id.iv_msg_unupdate_dot)
    ImageView unUpdateDot;
    @BindView(R.id.iv_ear_mode)
    ImageView earModeImageView;
    /**
     * Kept so onDestroy can unregister the same instance; while registered, onEventMainThread
     * receives UpdateUIAction events.
     */
    Dispatcher dispatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        customTitleBar.setTitleContent(getString(R.string.setting_set));
        customTitleBar.setLeftButtonClickListener(this);

        // Registration here is paired with the guarded unRegister in onDestroy, so the dispatcher
        // does not keep calling a destroyed screen.
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();
        boolean haseditpassword = SpHelper.getInstance().readBooleanPreferences("isShowForgetPassword", true);
        boolean hasEnableModifyMobile = organInfo.teamType == 1 && SpHelper.getInstance().readBooleanPreferences("isEnableModifyMobile", false);
        accountSafeText.setVisibility(View.VISIBLE);
        // Ear mode is stored as the string "1" for on and "2" for off (see the iv_ear_mode click);
        // any other value, including an absent key, shows as off.
        String isEarModeOn = SpHelper.getInstance().readStringPreference("isEarMode");
        if ("1".equals(isEarModeOn)) {
            earModeImageView.setSelected(true);
        } else {
            earModeImageView.setSelected(false);
        }

        messageNotifyImageView.setVisibility(View.GONE);
        //自定义组织隐藏
        String code = LoginKVUtil.getOrgCode();
        // The blank check comes first so equals is never called on a null code; a matching
        // organization code hides the account safety row.
        if (!StringUtils.isBlank(code)) {
            if (code.equals("hnswt")) {
                accountSafeText.setVisibility(View.GONE);
            }
        }
        // The unlock and login settings row appears only when the display flag is exactly "1" and
        // an unlock type is available; otherwise it is removed from layout.
        loginUnlockSetText.setVisibility(CommonUtils.getLoginAndUnlockSetDisplay().equals("1") && CommonUtils.isHaveUnlockType() ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.iv_message_notify, R.id.ll_clear_chat_history, R.id.tv_set_account_safe, R.id.tv_gesture_password_setting,
            R.id.tv_logout, R.id.tv_clear_cache, R.id.iv_ear_mode, R.id.tv_version_update, R.id.tv_about
            , R.id.tv_font_size, R.id.tv_notification_textview})
    public void onViewClick(View view) {
        // Holds the toggle state before the tap, so the value written and the new selection are
        // both the inverse of it.
        boolean buttonSelected = false;
        switch (view.getId()) {
            case R.id.tv_notification_textview:
                startActivity(new Intent(SettingActivity.this, NotificationSwitchActivity.class));
                break;
            case R.id.iv_ear_mode:
                // Example: the icon is selected (on), so "2" is written and the icon is
                // deselected; tapping again writes "1" and selects it.
                buttonSelected = earModeImageView.isSelected();
                if (buttonSelected) {
                    SpHelper.getInstance().writeToPreferences("isEarMode", "2");
                } else {
                    SpHelper.getInstance().writeToPreferences("isEarMode", "1");
                }
                earModeImageView.setSelected(!buttonSelected);
                ToastUtils.show(R.string.my_setting_success);
                break;
            case R.id.iv_message_notify:
                buttonSelected = messageNotifyImageView.isSelected();
                if (buttonSelected) {
                    SpHelper.getInstance().writeToPreferences("isMessageNotify", false);
                } else {
                    SpHelper.getInstance().writeToPreferences("isMessageNotify", true);
                }
                messageNotifyImageView.setSelected(!buttonSelected);
                break;
            case R.id.ll_clear_chat_history:  // 清空聊天
                // Asks for confirmation first; on OK both the message table and the unread-message
                // table are emptied. A DbException is only logged, no toast appears, and the
                // dialog is dismissed either way.
                new AlertDialog.Builder(SettingActivity.this)
                        .setMessage("将清空本地全部聊天记录，点击聊天窗口会重新从服务器拉取选中窗口的记录。")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    DbCacheUtils.getDb().delete(MessageBean.class);
                                    DbCacheUtils.getDb().delete(UnReadMessageBean.class);
                                    ToastUtils.show("已清除");
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_clear_cache:  // 清除缓存
                showClearCacheOptionDlg();
                break;
            case R.id.tv_set_account_safe: //帐号安全
                startActivity(new Intent(SettingActivity.this, AccountSafeActivity.class));
                break;
            case R.id.tv_gesture_password_setting://解锁密码及登录设置
                startActivity(new Intent(SettingActivity.this, LoginUnlockSettingActivity.class));
                break;
            case R.id.tv_about:   //关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_version_update://版本更新
                // isCanCheckVersion is false from the start of a check until it is cancelled or a
                // download ends, so repeated taps start nothing; during a download they only show
                // the downloading toast.
                if (isCanCheckVersion) {
                    ToastUtils.show(R.string.setting_check_update);
                    //保存选中的版本值,以便和后台返回数据比较
                    String versionInfo = SpHelper.getInstance().readStringPreference("versionInfo", "");
                    // Reads the version number from the stored versionInfo JSON (0 if missing) and
                    // saves it as pref_click_version, the value onlyCheckVersion later compares
                    // against.
                    double pref_current_version = JSONUtils.getDouble(versionInfo, "version", 0);
                    SpHelper.getInstance().writeToPreferences("pref_click_version", pref_current_version);
                    checkUpVersion();
                } else {
                    if (isDownloadingApk) {
                        ToastUtils.show(R.string.setting_downloading);
                    }
                }
                break;

            case R.id.tv_logout: // 注销
                // Clears the application-first flag and posts the tag_logout event for its
                // subscribers, then closes this screen.
                PlayWorkApplication.getInstance().setApplicationFirst(false);
                EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));
                finish();
                break;
            case R.id.tv_font_size://字体大小
                CountlyUtil.getInstance(this).simplePoint("cloudplus2.0_action_minesettingpage_fontsizechange");
                Intent intent = new Intent(this, ChangeFontActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; it closes the screen.
        if (v.getId() == R.id.ib_left) {
            finish();
        }
    }

    private void showClearCacheOptionDlg() {
        // Both sizes are measured synchronously before the sheet opens; a zero size leaves out the
        // parenthesised size suffix on that item.
        long imageCacheSize = calculateImageCacheSize();
        String imageCacheSizeStr = "";
        if (imageCacheSize != 0) {
            imageCacheSizeStr = "(" + FileUtil.getFileSizeStr(imageCacheSize) + ")";
        }
        long webCacheSize = calculateWebCacheSize();
        String webCacheSizeStr = "";
        if (webCacheSize != 0) {
            webCacheSizeStr = "(" + FileUtil.getFileSizeStr(webCacheSize) + ")";
        }
        // options to clear the image/attachment cache and the web cache
        new ActionSheetDialog.ActionListSheetBuilder(this)

                .addItem(getString(R.string.settings_clean_imgae_attachment) + imageCacheSizeStr)
                .addItem(getString(R.string.settings_clean_web) + webCacheSizeStr)
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(final ActionSheetDialog dialog, View itemView, int position) {
                        // Positions follow the addItem order: 0 is the image and attachment item,
                        // 1 is the web item.
                        switch (position) {
                            case 0:  // 清除图片和附件缓存
                                clearImageAndFileCache(dialog);
                                break;
                            case 1:  // 清除web缓存
                                // The web clean runs synchronously on this thread, so success is
                                // shown straight after it.
                                DataCleanManager.cleanWebViewCache(SettingActivity.this);
                                clearCacheSuccess(dialog);
                                break;
                        }
                    }
                }).build().show();
    }

    private void clearImageAndFileCache(final ActionSheetDialog dialog) {
        // File deletion and Glide's disk cache clear run on the io scheduler, because Glide
        // requires clearDiskCache off the main thread; the result is observed on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Chat images that failed to send are queried first and passed to the cleaner
                // together with the download path and the file cache path.
                ArrayList<String> sendFailImages = PlayWorkApplication.getInstance().getDbOperation().querySendFailChatImg();
                DataCleanManager.cleanApplicationData(SettingActivity.this, sendFailImages, FileUtil.getFileDownloadSDPath(), FileUtil.getFileCachePath());
                Glide.get(SettingActivity.this).clearDiskCache();
                // One empty item is emitted to signal completion of the work; the subscriber
                // reacts to onNext only.
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                // Glide requires clearMemory on the main thread, which is why it runs here and not
                // in subscribe.
                Glide.get(SettingActivity.this).clearMemory();
                clearCacheSuccess(dialog);
            }
        });
    }

    private void clearCacheSuccess(final ActionSheetDialog dialog) {
        ToastUtils.show(R.string.setting_clear_success);
        // Null-safe so callers may pass no dialog; dismissing only while showing avoids acting on
        // a sheet already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sums four directories: the external cache, Glide's default image_manager_disk_cache folder
     * under the cache directory, the download path and the file cache path. A directory that is
     * missing or is not a directory adds 0.
     */
    private long calculateImageCacheSize() {
        long imageCacheSize = 0L;
        File file = getExternalCacheDir();
        if (file != null && file.isDirectory()) {
            imageCacheSize += FileUtil.getDirSize(file);
        }
        file = new File(getCacheDir() + "/image_manager_disk_cache");
        if (file.isDirectory()) {
            imageCacheSize += FileUtil.getDirSize(file);
        }
        file = new File(FileUtil.getFileDownloadSDPath());
        if (file.isDirectory()) {
            imageCacheSize += FileUtil.getDirSize(file);
        }
        file = new File(FileUtil.getFileCachePath());
        if (file.isDirectory()) {
            imageCacheSize += FileUtil.getDirSize(file);
        }
        return imageCacheSize;
    }

    private long calculateWebCacheSize() {
        long size = 0;
        size = calculateWebCacheSizeXiaoMi() + calculateWebCacheSizeHuawei() + calculateWebCacheSizeOther();
        // Totals under 50 * 1024 = 51200 bytes are reported as 0, so the menu item then shows no
        // size; e.g. 30000 bytes becomes 0, while 60000 stays 60000.
        if (size < 50 * 1024) {
            size = 0;
        }
        return size;

    }

    /**
     * Measures one WebView cache folder under the app's cache directory in the data partition,
     * counting direct files only.
     */
    private long calculateWebCacheSizeXiaoMi() {

        // 小米 /data/data/<package>/cache/org.chromium.android_webview/
        String path = Environment.getDataDirectory()
                + "/data/" + getPackageName() + "/cache/org.chromium.android_webview/";
        return calculateWebCacheSize(path);
    }

    /**
     * Counts files directly in the WebView cache folder plus files one level down in subfolders
     * whose name contains "webview" (case-sensitive); deeper levels are not counted.
     */
    private long calculateWebCacheSizeHuawei() {
        // 华为 /data/data/<package>/cache/WebView/
        String path = Environment.getDataDirectory()
                + "/data/" + getPackageName() + "/cache/WebView/";
        long cacheSize = 0;

        // listFiles returns null when the folder is missing or unreadable, and then the size stays
        // 0.
        File[] files = new File(path).listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                // 名称含 webview 的子目录中的文件也计入
                if (files[i].isDirectory() && files[i].getName().contains("webview")) {
                    File[] subFiles = files[i].listFiles();
                    for (int j = 0; j < subFiles.length; j++) {
                        if (subFiles[j].isFile()) {
                            File file = subFiles[j];
                            try {
                                cacheSize += FileUtil.getFileSize(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (files[i].isFile()) {
                    File file = files[i];
                    try {
                        cacheSize += FileUtil.getFileSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        return cacheSize;
    }

    /**
     * Adds the sizes of the direct files in the folder without recursing into subfolders; a
     * missing folder gives 0, and a file whose size lookup throws is logged and skipped.
     */
    private long calculateWebCacheSize(String path) {
        long cacheSize = 0;

        File[] files = new File(path).listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    File file = files[i];
                    try {
                        cacheSize += FileUtil.getFileSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        return cacheSize;
    }

    /**
     * Adds the two WebView database files and the length of the private "database" directory.
     * getDir creates that directory if needed, and File.length is 0 for a missing file.
     */
    private long calculateWebCacheSizeOther() {
        long webCacheSize = 0L;

        // WebView数据库缓存
        // -db
        String webViewDbPath = Environment.getDataDirectory()
                + "/data/" + getPackageName() + "/databases/webview.db";
        File file = new File(webViewDbPath);
        try {
            webCacheSize += FileUtil.getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -db
        String webViewCacheDbPath = Environment.getDataDirectory()
                + "/data/" + getPackageName() + "/databases/webviewCache.db";
        file = new File(webViewCacheDbPath);
        webCacheSize += file.length();
        webCacheSize += getDir("database", Context.MODE_PRIVATE).length();
        return webCacheSize;
    }


    /**
     * The flag is cleared before the request; the cancel callback or the end of the download sets
     * it back.
     */
    public void checkUpVersion() {
        isCanCheckVersion = false;
        CheckVersionUtil.checkVersion(SettingActivity.this, new CheckVersionUtil.AutoUpdateListener() {

            @Override
            public void doAutoUpdate(final String url, final String apkPath, final VersionUpdateDialog dialogResult) {
                // Set before the hop to the UI thread, so a tap made meanwhile shows the
                // downloading toast and does not start a new check.
                isDownloadingApk = true;
                runOnUiThread(new Runnable() {
                    public void run() {
                        autoUpdate(url, apkPath, dialogResult);
                    }
                });
            }

            @Override
            public void cancel() {
                isCanCheckVersion = true;
            }
        }, true);
    }

    private void autoUpdate(final String finalUrl, final String fileName, final VersionUpdateDialog versionDialog) {
        // An ongoing notification on the "Notifaction" channel; setOnlyAlertOnce keeps the
        // repeated progress updates from alerting each time.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), "Notifaction").setOngoing(true).setSmallIcon(AppUtils.getAppIconRes());

        builder.setOnlyAlertOnce(true);
        final NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification only shows on an existing channel, and its id must match the
        // one given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = "Notifaction";
            NotificationChannel notificationChannel = new NotificationChannel("Notifaction", channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // One runnable is reused: each progress callback updates its values and then posts it
        // again to refresh the notification.
        final VersionPlaywork.UpdateProgressRunnable runnable = new VersionPlaywork.UpdateProgressRunnable(builder, mNotificationManager);

        // Created on the thread that runs autoUpdate, which is the UI thread via runOnUiThread, so
        // everything posted to it runs on the main thread.
        final Handler handler = new Handler();
        ThreadPool.exec(new Runnable() {
            @Override
            public void run() {
                // downloadFile blocks this pool thread, calls the listener as bytes arrive, and
                // returns whether the download succeeded.
                boolean downloadSuccess = OkHttpClientManager.getInstance().downloadFile(finalUrl, fileName, new ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(final long bytesRead, final long contentLength, boolean done) {
                        if (!done) {
                            runnable.setProgress((int) bytesRead, (int) contentLength, getString(R.string.setting_downloading_tip));
                            handler.post(runnable);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (versionDialog != null) {
                                        // Percent for the dialog, e.g. 512 of 2048 bytes gives 512
                                        // * 100 / 2048 = 25.
                                        versionDialog.setProgress((int) (bytesRead * 100 / contentLength));
                                    }
                                }
                            });
                        } else {
                            // The final callback shows the finished text in the notification and
                            // closes the dialog.
                            runnable.setProgress((int) bytesRead, (int) contentLength, getString(R.string.setting_download_finish));
                            handler.post(runnable);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (versionDialog != null) {
                                        versionDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
                // Both outcomes reset the two flags and cancel the progress notification on the
                // main thread, so the next tap can check again.
                if (downloadSuccess) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isCanCheckVersion = true;
                            isDownloadingApk = false;
                            // The install intent points at the fixed file name Waner.apk in the
                            // download path.
                            Intent installIntent = FileUtil.getOpenFileIntent(SettingActivity.this, FileUtil.getDownloadPath() + "Waner.apk");
                            startActivity(installIntent);
                            mNotificationManager.cancel(VersionPlaywork.NOTIFICATION_ID);
                            // This already runs on the main thread through the handler, so
                            // runOnUiThread executes the dismiss at once.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (versionDialog != null) {
                                        versionDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isCanCheckVersion = true;
                            isDownloadingApk = false;
                            // On failure a toast is shown and no install is started.
                            ToastUtils.show(R.string.setting_download_update_file_fail);
                            mNotificationManager.cancel(VersionPlaywork.NOTIFICATION_ID);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (versionDialog != null) {
                                        versionDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });

                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a second unregister, or one after a failed registration, is skipped.
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
    }

    /**
     * Delivered on the main thread by the dispatcher; only action type 10004 closes this screen,
     * and all other types are ignored.
     */
    public void onEventMainThread(UpdateUIAction action) {
        if (action.getActionType() == 10004) {
            finish();
        }
    }

    /**
     * True when no check or download is running; read by onViewClick and set by checkUpVersion and
     * the download callbacks.
     */
    private boolean isCanCheckVersion = true;
    /**
     * True from the start of the download until it ends, so onViewClick can tell a running
     * download from a check still in progress.
     */
    private boolean isDownloadingApk = false;

    /**
     * Returns true when the server version in versionInfo, times 100, is greater than the version
     * saved at the last check tap, times 100.
     */
    public boolean onlyCheckVersion() {
        String versionInfo = SpHelper.getInstance().readStringPreference("versionInfo", "");
        //上次点击检查更新时记录的版本
        double pref_current_version = SpHelper.getInstance().readDoublePreferences("pref_click_version", 0) * 100;
        if (pref_current_version == 0) {
            // With no saved value the base becomes 10309; e.g. a server version of 1.04 gives 104,
            // which is not above 10309, so the result is false.
            pref_current_version = 10309;
        }
        // Example with a saved value: saved 1.03 gives 103, server 1.04 gives 104, and 104 > 103
        // returns true.
        double server_version = JSONUtils.getDouble(versionInfo, "version", 0) * 100;
        if (server_version > pref_current_version) {
            return true;
        }
        return false;
    }
}
