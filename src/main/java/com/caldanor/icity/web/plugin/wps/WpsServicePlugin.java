/*
 * Serves a web page's request to open a remote document in an installed office editor app, then
 * returns the saved file to the page as Base64. execute resolves the host activity and reads the
 * URL, open mode and file name. After storage permission is granted, it either downloads the file
 * behind a progress dialog and opens it, or offers to install the editor. A broadcast receiver
 * records the path the editor reports after a save, and onPageResume turns that path into the
 * success result. Later results go to the callback from the most recent execute, and onPageDestroy
 * unregisters the receiver.
 */
package com.caldanor.icity.web.plugin.wps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.wps.WpsOperateUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.DownloadUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.R;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class WpsServicePlugin extends PluginImpl {

    /**
     * Set on each execute. It keeps its earlier value when the container is neither a
     * FragmentActivity nor a Fragment.
     */
    private Activity activity;
    private BroadcastReceiver receiver;
    /**
     * The broadcast action the editor sends after it saves a file.
     */
    private static final String WPS_EDIT_ACTION = "cn.wps.moffice.broadcast.AfterSaved";
    /**
     * Empty means no saved file is waiting to be reported. The receiver sets it, and onPageResume
     * clears it once reported.
     */
    private String currentFilePath = "";
    private WpsFileDownloadDialog wpsFileDownloadDialog;

    /**
     * Replaced on each execute, so results from an earlier request go to the newest caller.
     */
    private CallBackFunction callBackFunction;

    @Override
    public void execute(IBridgeWebViewContainer webViewContainer, String data,
                        CallBackFunction callBackFunction, IcityBean icityBean) {
        super.execute(webViewContainer, data, callBackFunction, icityBean);
        if (webViewContainer instanceof FragmentActivity) {
            activity = (FragmentActivity) webViewContainer;
        } else if (webViewContainer instanceof Fragment) {
            activity = ((Fragment) webViewContainer).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        // Missing fields fall back to defaults: permission to "EditMode", and URL and file name to
        // empty.
        JSONObject dataJson = JSONUtils.getJSONObject(data, "data", new JSONObject());
        final String downloadUrl = JSONUtils.getString(dataJson, "downloadUrl", "");
        final String openMode = JSONUtils.getString(dataJson, "permission", "EditMode");
        final String fileName = JSONUtils.getString(dataJson, "fileName", "");

        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.STORAGE,
                new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        // A new dialog is created for each granted request. Its retry button
                        // reruns the download with the captured arguments.
                        wpsFileDownloadDialog =  new WpsFileDownloadDialog(activity);
                        wpsFileDownloadDialog.setListener(new WpsFileDownloadDialog.OnClickDialogListener() {
                            @Override
                            public void downloadAgain() {
                                downloadFromNet(downloadUrl, openMode, fileName);
                            }

                            @Override
                            public void close() {

                            }
                        });
                        // The editor counts as installed if any one of four package names is
                        // found.
                        if (WpsOperateUtils.isWpsAppAvilible(activity, "cn.wps.moffice_eng") ||
                                WpsOperateUtils.isWpsAppAvilible(activity, "cn.kingsoft.moffice_eng") ||
                                WpsOperateUtils.isWpsAppAvilible(activity, "com.kingsoft.moffice_pro") ||
                                WpsOperateUtils.isWpsAppAvilible(activity, "com.kingsoft.moffice_pro_hw")) {
                            // The receiver is registered before the download so that a save made
                            // after opening is caught. A blank URL skips the download and sends no
                            // result.
                            registerBroadcast(WPS_EDIT_ACTION);
                            if (!StringUtils.isBlank(downloadUrl)) {
                                downloadFromNet(downloadUrl, openMode, fileName);
                            }
                        } else {
                            // No result is sent to the page in this branch.
                            showDownloadWps();
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        // Reports the denial to the page and stops; no dialog is created.
                        WpsServicePlugin.this.callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "storage permission denied", "").toString());
                    }
                });
    }

    /**
     * 展示安装弹框
     */
    private void showDownloadWps() {
        // The button labelled "ok" is wired as the negative button and starts the market install.
        // The one labelled "cancel" is the positive button and only closes the dialog.
        CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(activity);
        builder.setMessage(R.string.web_wps_document_edit);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                WpsOperateUtils.installWpsFromMarket(activity);
            }
        });
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 下载文档
     *
     * @param downloadUrl 资源地址
     * @param openMode    编辑/预览
     * @param fileName    文件名
     */
    private void downloadFromNet(final String downloadUrl, final String openMode, String fileName) {
        // Rejects a blank URL or name, and any name whose resolved path falls outside the download
        // folder; for example, "../x.doc" resolves to the folder's parent and fails.
        if (StringUtils.isBlank(downloadUrl) || StringUtils.isBlank(fileName)
                || !isInDownloadPath(new File(String.valueOf(FileUtil.getDownloadPath()), fileName).getPath())) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, activity.getString(R.string.web_wps_document_edit_input), "").toString());
            return;
        }
        // 检查网络连接状态
        if (NetUtils.isNetworkConnected(activity, true)) {
            wpsFileDownloadDialog.show();
            wpsFileDownloadDialog.setDownloadState(WpsFileDownloadDialog.WPS_FILE_DOWNLOAD_STATE_DOWNLOADING);
            // Each listener method posts its work through runOnUiThread, so dialog updates and
            // file opening happen on the UI thread whatever thread the download reports from.
            DownloadUtil.get().download(downloadUrl, FileUtil.getDownloadPath(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wpsFileDownloadDialog != null && wpsFileDownloadDialog.isShowing()) {
                                wpsFileDownloadDialog.dismiss();
                            }
                            // No result is sent on success. The page's answer comes later from
                            // onPageResume, once the editor reports a save.
                            WpsOperateUtils.openFile(activity, file.getAbsolutePath(), openMode);
                        }
                    });

                }

                @Override
                public void onDownloading(final int progress) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wpsFileDownloadDialog != null && wpsFileDownloadDialog.isShowing()) {
                                wpsFileDownloadDialog.setProgressBar(progress);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.YfcDebug("失败原因：" + e.getMessage());
                            if (wpsFileDownloadDialog != null && wpsFileDownloadDialog.isShowing()) {
                                // The dialog switches to the failure panel, whose retry button
                                // calls this method again, and a failure result with the exception
                                // message is sent to the page.
                                wpsFileDownloadDialog.setDownloadState(WpsFileDownloadDialog.WPS_FILE_DOWNLOAD_STATE_DOWNLOAD_FAIL);
                            }
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), "").toString());
                        }
                    });

                }
            });
        }
    }

    private void registerBroadcast(String action) {
        // Unregistering any earlier receiver first keeps at most one registered per plugin
        // instance.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reported path outside the download folder is ignored, leaving currentFilePath
                // unchanged.
                String path = intent.getStringExtra("CurrentPath");
                if (isInDownloadPath(path)) {
                    currentFilePath = path;
                }
            }
        };
        IntentFilter intfilter = new IntentFilter(action);
        activity.registerReceiver(receiver, intfilter);
    }

    /**
     * Canonical forms resolve ".." and symbolic links before the comparison. The trailing
     * separator stops a sibling such as "/a/Downloads/f" from matching base "/a/Download". The
     * folder itself, a blank path and an IOException all return false.
     */
    private static boolean isInDownloadPath(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        try {
            String base = new File(String.valueOf(FileUtil.getDownloadPath())).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Runs when the page comes back from the editor: a recorded path is read whole, encoded as
        // Base64 and sent as fileBase64Content.
        if (!StringUtils.isBlank(currentFilePath)) {
            try {
                String fileBase64Content = FileUtils.encodeBase64File(currentFilePath);
                // 创建一个Base64File的JSONObject
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileBase64Content", fileBase64Content);

                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
                // The path is cleared on both success and failure, so each recorded save is
                // reported only once.
                currentFilePath = "";
            } catch (Exception e) {
                e.printStackTrace();
                currentFilePath = "";
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), "").toString());
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        //注销广播
        if (receiver != null) {
            // Undoes the registration from registerBroadcast, so the activity no longer holds the
            // receiver after the page is destroyed.
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
