/*
 * Lets a web page record a short video with the in-app camera or play a video. execute resolves
 * the host activity and passes the request on with the app id, which names a per-app folder under
 * the package file path. Recording asks for camera permission, then starts the camera activity
 * with a request code. onActivityForResult matches that code, reads the saved path, and replies
 * through the stored callback with file details and, optionally, Base64 content.
 */
package com.caldanor.icity.web.plugin.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.web.Bridge2NativeManager;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.playwork.common.mycamera.cameralibrary.JCameraView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VideoServicePlugin extends PluginImpl {
    private Activity activity;
    private CallBackFunction callBackFunction;
    /**
     * Set from the recording request's isReturnBase64 option and read later in
     * onActivityForResult, so it links a request to its result.
     */
    private boolean isReturnBase64 = true;
    /**
     * Holds the path the camera activity reported for the latest recording.
     */
    private String recordVideoFilePath;

    @Override
    public void execute(IBridgeWebViewContainer fragment, String pageTitle, CallBackFunction callBack, IcityBean icityBean) {
        callBackFunction = callBack;
        if (fragment instanceof FragmentActivity) {
            activity = (FragmentActivity) fragment;
        } else if (fragment instanceof Fragment) {
            activity = ((Fragment) fragment).requireActivity();
        }
        recordOrPlayVideo(pageTitle, callBack, icityBean.getId() + "");
    }

    private void recordOrPlayVideo(String pageTitle, CallBackFunction callBack, String appId) {
        // Only the two short-video types are handled; any other type does nothing and sends no
        // reply.
        String actionType = JSONUtils.getString(pageTitle, "type", "");
        String data = JSONUtils.getString(pageTitle, "data", "");
        if (TextUtils.equals(actionType, "ccworkTakeShortVideo")) {
            startRecordVideo(data, callBack, appId);
        } else if (TextUtils.equals(actionType, "ccworkPlayShortVideo")) {
            String playPath = JSONUtils.getString(data, "path", "");
            // A blank play path returns without calling back.
            if (StringUtils.isBlank(playPath)){
                return;
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                String type = "video/*";
                Uri uri = null;
                if (playPath.startsWith("http")) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(playPath);
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    uri = Uri.parse(playPath);
                } else {
                    // Local paths are relative to the app folder, e.g. app id 7 and path "a.mp4"
                    // give "<package path>7/a.mp4".
                    String basePath = FileUtil.getPackageFilePath() + appId + "/";
                    String path = basePath + playPath;
                    File file = new File(path);
                    // A path that resolves outside the app folder, such as one climbing with
                    // "../", is dropped silently.
                    if (!isInsideDirectory(new File(basePath), file)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // 调用getUriForFile方法获取FileProvider共享的Uri
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                    } else {
                        uri = Uri.fromFile(file);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                intent.setDataAndType(uri, type);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before the prefix check. Appending the
     * separator stops a sibling such as ".../7x" from matching the folder ".../7". An IOException
     * from canonicalization reaches the caller's catch.
     */
    private boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    private void startRecordVideo(String paramsData, final CallBackFunction callBackFunction, String appId) {
        try {
            // Recording goes ahead only when external storage is mounted; otherwise nothing
            // happens and no reply is sent.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final String permission = Manifest.permission.CAMERA;
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, permission, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        // Options default to 15 for time, a "<millis>.mp4" file name when id is
                        // blank, and quality 0.8 when quality is blank.
                        int time = JSONUtils.getInt(paramsData, "time", 15);
                        String id = JSONUtils.getString(paramsData, "id", "");
                        String quality = JSONUtils.getString(paramsData, "quality", "");
                        isReturnBase64 = JSONUtils.getBoolean(paramsData, "isReturnBase64", Boolean.valueOf(true));
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_VIDEO_SAVE_DIRECTORY_PATH", FileUtil.getPackageFilePath() + appId+"/");
                        bundle.putString("EXTRA_VIDEO_SAVE_NAME", StringUtils.isBlank(id) ? System.currentTimeMillis() + ".mp4" : id);
                        bundle.putInt("EXTRA_VIDEO_MAX_DURATION", time);
                        bundle.putFloat("EXTRA_VIDEO_QUALITY", StringUtils.isBlank(quality) ? 0.8f : Float.parseFloat(quality));
                        bundle.putInt("EXTRA_FEATURES", JCameraView.BUTTON_STATE_ONLY_RECORDER);
                        // This request code is the one onActivityForResult checks to pick up the
                        // recording result.
                        ARouter.getInstance().build("/app/MyCameraActivity").with(bundle).navigation(activity, Bridge2NativeManager.CCWORK_NEED_VIDEO_RECORD);
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        if (callBackFunction != null) {
                            // A denied camera permission sends a failure reply.
                            JSONObject result = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "sd卡不存在", "");
                            callBackFunction.onCallBack(result.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into one array sized from length() and encodes it without line breaks.
     * Open and read errors are logged and the array is still encoded; any other failure returns an
     * empty string.
     */
    public String videoToBase64(File videoFile) {
        try {
            byte[] data = new byte[(int) videoFile.length()];
            InputStream in = null;
            BufferedInputStream bis = null;
            try {
                in = new FileInputStream(videoFile);
                bis = new BufferedInputStream(in);
                bis.read(data);
            } catch (Exception e) {
                LogUtils.YfcDebug("文件" + videoFile.getName() + "不能被找到：{}" + e.getMessage());
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Exception e) {
                    LogUtils.YfcDebug("关闭输入流出错：" + e.getMessage());
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    LogUtils.YfcDebug("关闭输入流出错：" + e.getMessage());
                }
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Bridge2NativeManager.CCWORK_NEED_VIDEO_RECORD) {
            // The camera activity returns the saved file under video_path; if no file exists
            // there, the page gets a failure reply.
            recordVideoFilePath = data.getStringExtra("video_path");
            if (!FileUtil.isFileExist(recordVideoFilePath)) {
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "data save fail", "").toString());
                }
                return;
            }
            try {
                JSONObject dataBean = new JSONObject();
                // The file is encoded before the flag is checked, and the reply carries
                // base64value only when isReturnBase64 is set.
                String base64 = videoToBase64(new File(recordVideoFilePath));
                if (isReturnBase64){
                    dataBean.put("base64value", base64);
                }
                dataBean.put("value", recordVideoFilePath);
                // The duration is treated as milliseconds and reported in whole seconds, e.g.
                // 15400 ms gives 15.
                dataBean.put("duration", TimeUnit.MILLISECONDS.toSeconds(FileUtils.getFileDurationTime(recordVideoFilePath)));
                dataBean.put("type", FileUtils.getMimeType(new File(recordVideoFilePath)));
                dataBean.put("fileSize", FileUtils.getFileSize(recordVideoFilePath));
                dataBean.put("name", FileUtils.getFileName(recordVideoFilePath));
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", dataBean).toString());
                }
            } catch (Exception e) {
                // A failure while building the reply is only printed, so the page gets no
                // callback.
                e.printStackTrace();
            }
        }
    }

}
