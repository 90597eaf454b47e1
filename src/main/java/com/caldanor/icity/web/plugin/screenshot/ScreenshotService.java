/*
 * Captures the current screen of a web container on request from the page and saves it to the
 * app's download directory, after a storage permission prompt. It then either shows a toast saying
 * where the image was saved, or previews the image and opens a share board. execute stores the
 * container, its activity and the bridge callback in fields, which the permission callback and the
 * share board callbacks read later. shareScreenshotImg adds buttons only for messaging apps that
 * isInstallApp finds installed, and CustomShareListener turns share results into toasts.
 */
package com.caldanor.icity.web.plugin.screenshot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.PopupWindow;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.R;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ScreenshotService extends PluginImpl {

    private Activity activity;
    private IBridgeWebViewContainer container;
    private CallBackFunction callBackFunction;
    private CustomShareListener mShareListener;
    @Override
    public void execute(IBridgeWebViewContainer container, String params, CallBackFunction callBackFunction, IcityBean icityBean) {
        super.execute(container, params, callBackFunction, icityBean);
        // The container is kept because the share board callbacks call its showScreenShot and
        // hideScreenShot methods after execute returns.
        this.container = container;
        // Three container kinds are handled: a platform Activity, a framework Fragment whose
        // getActivity can return null when it is detached, and an androidx Fragment whose
        // requireActivity throws when it is not attached.
        if (container instanceof Activity) {
            activity = (Activity) container;
        } else if (container instanceof android.app.Fragment) {
            activity = ((Fragment) container).getActivity();
        } else if (container instanceof androidx.fragment.app.Fragment) {
            activity = ((androidx.fragment.app.Fragment) container).requireActivity();
        }
        // The permission callbacks read this field instead of the parameter, so each execute call
        // replaces the callback that they answer.
        this.callBackFunction = callBackFunction;
        String type = JSONUtils.getString(params, "type", "");
        JSONObject dataJson = JSONUtils.getJSONObject(params, "data", new JSONObject());
        // isShare falls back to false, so a request without the flag just saves the image and
        // shows a toast.
        boolean isShare = JSONUtils.getBoolean(dataJson, "isShare",false);
        screenshot(isShare);
    }

    private void screenshot(boolean isShare) {
        // All of the capture work runs inside the callback, and only once storage permission is
        // granted. A refusal goes to onPermissionRequestFail instead.
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.STORAGE, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        // The pattern yyyyMMdd_HHmmssSSS gives an eight-digit date, an underscore
                        // and nine time digits that include milliseconds. Two shots within the
                        // same second therefore still get different names, each ending with the
                        // app name and .jpg.
                        String screenshotImgFileName = "Screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(Calendar.getInstance().getTime()) + "_" + AppUtils.getAppName(activity) + ".jpg";
                        File file = new File(FileUtil.getFileDownloadSDPath());
                        // The directory is created before ScreenshotUtil writes into it; the
                        // result of mkdirs is not checked.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String screenShotFinalFilePath = ScreenshotUtil.screenshot(activity, FileUtil.getFileDownloadSDPath(), screenshotImgFileName);
                        // A null path from ScreenshotUtil ends the request with a failure callback
                        // carrying the message that the screenshot failed.
                        if (screenShotFinalFilePath == null) {
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "截屏失败", "").toString());
                            return;
                        }
                        FileUtil.refreshMedia(activity, screenShotFinalFilePath);//刷新相册中图库，展示图片
                        // If the download path starts under the external storage root, the root
                        // and its slash are removed, so the toast shows a shorter relative path.
                        // Otherwise the full path is shown.
                        String filePath = FileUtil.getFileDownloadSDPath().replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "");
                        String success = String.format(BaseApplication.getInstance().getString(R.string.base_images_saved_success), filePath);
                        // In both branches the page then gets a success callback. The outcome of
                        // sharing never reaches the page and shows up only as a toast from
                        // CustomShareListener.
                        if (isShare) {
                            container.showScreenShot(screenShotFinalFilePath);
                            shareScreenshotImg(screenShotFinalFilePath);
                        } else {
                            ToastUtils.show(success);
                        }
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                        // The page gets a failure callback whose message says storage permission
                        // was not granted, after a toast naming the refused permissions.
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "未授权存储权限", "").toString());
                    }
                },
                Permissions.getStorageBeforeRequestContent(activity, 1),
                Permissions.getStorageAfterRequestContent(activity, 1));
    }


    public void shareScreenshotImg(final String screenShotFinalFilePath) {
        // Turns off log output from the share library before the board is built.
        UMConfigure.setLogEnabled(false);//屏蔽日志
        // A new listener is made for each share board, and it holds the activity only weakly.
        mShareListener = new CustomShareListener(activity);
        ShareAction textcontentAction = new ShareAction(activity);
        textcontentAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The cases must match the keywords passed to addButton below ("wechat" and "qq").
                // Each case shares the saved file as an image to that platform.
                switch (snsPlatform.mKeyword) {
                    case "wechat":
                        new ShareAction(activity).withMedia(new UMImage(activity, new File(screenShotFinalFilePath)))
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener)
                                .share();
                        break;
                    case "qq":
                        new ShareAction(activity).withMedia(new UMImage(activity, new File(screenShotFinalFilePath)))
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener)
                                .share();
                        break;
                }
                // The preview is hidden after any button click, including a keyword that no case
                // matches.
                container.hideScreenShot();
            }
        });

        // A button is added only when its app's package is found; with neither app installed, no
        // button is added.
        if (isInstallApp(activity, "com.tencent.mm")) {//判断应用是否安装
            textcontentAction.addButton(PlatformName.WEIXIN, "wechat", "umeng_socialize_wechat", "umeng_socialize_wechat");
        }
        if (isInstallApp(activity, "com.tencent.mobileqq")) {
            textcontentAction.addButton(PlatformName.QQ, "qq", "umeng_socialize_qq", "umeng_socialize_qq");
        }

        ShareBoardConfig config = new ShareBoardConfig();
        // Closing the board without choosing a platform also hides the preview, so it does not
        // stay on screen.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                container.hideScreenShot();
            }
        });
        textcontentAction.open(config);
    }

    /**
     * Being a static class, it holds no reference to the plugin. onStart and onCancel do nothing,
     * while a result or an error shows a toast for success or failure.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String msg = "分享成功";
            ToastUtils.show(msg);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String msg = "分享失败";
            ToastUtils.show(msg);
            if (t != null) {
                // The error's message is logged only when a throwable is passed in.
                LogUtils.jasonDebug("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }


    /**
     * 判断应用是否存在
     *
     * @param context   context
     * @param pageName  包名
     * @return 是否存在
     */
    public static boolean isInstallApp(Context context, String pageName) {
        PackageInfo packageInfo = null;
        try {
            // The package manager throws when the package is not installed. The catch leaves
            // packageInfo null, so for example a missing com.tencent.mm makes the method return
            // false.
            packageInfo = context.getPackageManager().getPackageInfo(pageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }
}
