/*
 * Dispatches web-page bridge requests to native actions, chosen by the "type" field of the JSON
 * payload: a camera-permission-gated scanner launch, a storage-permission-gated web cache wipe,
 * toggling the container's back and close interception flags, reading a stored route value,
 * joining a group from a QR code over HTTP, and switching screen orientation. execute first stores
 * the container and resolves its activity into fields, and the helpers that read activity depend
 * on that having happened. Replies go back through the callback as a plugin-result string. The
 * scan and join branches send no reply here, and an unknown type only logs.
 */
package com.caldanor.icity.web.plugin.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.Bridge2NativeManager;
import com.caldanor.icity.web.R;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppSimpleServicePlugin extends PluginImpl {
    /**
     * Resolved on every execute call; keeps its previous value (null at first) when the container
     * is neither a FragmentActivity nor a Fragment, and Fragment.getActivity can return null for a
     * detached fragment.
     */
    private Activity activity;
    private IBridgeWebViewContainer container;

    @Override
    public void execute(final IBridgeWebViewContainer container, String data, final CallBackFunction callBackFunction, IcityBean icity) {
        this.container = container;
        // FragmentActivity is tested before Fragment; a container that matches neither leaves the
        // activity field unchanged.
        if (container instanceof FragmentActivity) {
            activity = (FragmentActivity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).getActivity();
        }
        // A missing "type" yields an empty string, which matches no branch and ends in the logging
        // else.
        String type = JSONUtils.getString(data, "type", "");
        if (TextUtils.equals(type, "ccworkScanCode")) {
            String path = JSONUtils.getString(data, "path", "");
            goScan(path, activity);
        } else if (TextUtils.equals(type, "ccworkClearWebCache")) {
            // The container itself is preferred when it is any Activity, which also covers a plain
            // Activity that the FragmentActivity check above misses.
            Activity containerActivity = container instanceof Activity ? (Activity) container : activity;
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(containerActivity, Permissions.STORAGE,
                    new PermissionRequestCallback() {
                        @Override
                        public void onPermissionRequestSuccess(List<String> permissions) {
                            // Runs against the application context, so the cleanup does not depend
                            // on the calling activity.
                            cleanWebViewCache(BaseApplication.getInstance());
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "cleanWebViewCache success", "").toString());
                        }

                        @Override
                        public void onPermissionRequestFail(List<String> permissions) {
                        }
                    },
                    Permissions.getStorageBeforeRequestContent(containerActivity, 3),
                    Permissions.getStorageAfterRequestContent(containerActivity, 3)
            );
        } else if (TextUtils.equals(type, "ccworkInterceptOriginGoback")) {
            // The flag sits under the nested "data" object; a missing object or "value" gives
            // false, so omitting it turns interception off.
            boolean interceptOriginGoback = JSONUtils.getBoolean(JSONUtils.getJSONObject(data, "data", new JSONObject()), "value", false);
            container.setIsInterceptOriginBack(interceptOriginGoback);
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "setIsInterceptOriginBack " + interceptOriginGoback, "").toString());
        } else if (TextUtils.equals(type, "ccworkInterceptCloseWebView")) {
            // Same payload shape as the branch above, but it sets the close-webview flag instead
            // of the back flag.
            boolean interceptOriginGoback = JSONUtils.getBoolean(JSONUtils.getJSONObject(data, "data", new JSONObject()), "value", false);
            container.setIsInterceptCloseWebview(interceptOriginGoback);
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "setIsInterceptCloseWebView " + interceptOriginGoback, "").toString());
        } else if (TextUtils.equals(type, "ccworkGetOrganizeRouter")) {
            String dataStr = JSONUtils.getString(data, "data", "");
            // routerKey is read from the nested "data" payload and used directly as the preference
            // key.
            String routerKey = JSONUtils.getString(dataStr, "routerKey", "");
            String routerResult = SpHelper.getInstance().readStringPreference(routerKey);
            // drop a trailing slash
            if (routerResult.endsWith("/")) {
                routerResult = routerResult.substring(0, routerResult.length() - 1);
            }
            // A blank value reports fail status, yet the value is still passed as the result
            // payload.
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(!StringUtils.isBlank(routerResult) ? PluginResultUtils.STATUS_SUCCESS : PluginResultUtils.STATUS_FAIL, "getRouterResult", routerResult).toString());
        } else if (TextUtils.equals(type, "ccworkJoinGroupByQRCode")) {
            String dataStr = JSONUtils.getString(data, "data", "");
            String qrCode = JSONUtils.getString(dataStr, "qrCode", "");
            // No callback is sent for this branch; the outcome shows up only as navigation or a
            // toast.
            sendJoinRequest(qrCode);
        } else if (TextUtils.equals(type, "ccworkChangeUIInterfaceOrientation")) {
            String dataStr = JSONUtils.getString(data, "data", "");
            String orientation = JSONUtils.getString(dataStr, "orientation", "");
            setWebViewAutoRotate(callBackFunction, orientation);
        } else {
            // A new Exception is logged only to record a stack trace for the unmatched type; the
            // page gets no reply.
            LogUtils.e(new Exception());
        }
    }

    /**
     * A throwaway WebView is created so clearCache(true) can be called, which clears the app's
     * shared WebView cache including disk files. The database files and the "database" directory
     * are deleted afterwards, and any failure there is only printed.
     */
    private static void cleanWebViewCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.clearHistory();
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            // getDir creates the directory if it is absent, then its path is handed to
            // FileUtil.deleteFile.
            FileUtil.deleteFile(context.getDir("database", Context.MODE_PRIVATE).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendJoinRequest(String code) {
        // When offline, nothing is sent and nothing is shown.
        if (NetStateUtil.isNetworkAvailable(activity)) {
            String url=AppConfig.getInstance().HTTP_SERVER_IP + "joinGroupByQRCode";
            // Precondition: a current user and a current organ must exist, or these lookups throw
            // before the request is built.
            String userId = LoginKVUtil.getInstance().getCurrentUser().id;
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("isPhone", true);
                jsonObj.put("organId", LoginKVUtil.getInstance().getCurrentOrgan().organId);
                jsonObj.put("userId", userId);
                jsonObj.put("code", code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpManager.postJson()
                    .json(jsonObj)
                    .url(url)
                    .addHeader("Body-Sum", getParamSignature(jsonObj.toString()))
                    .build()
                    .execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                // Success requires "code" to be exactly "0000". Non-JSON text
                                // makes the constructor throw, which RxJava routes to the error
                                // handler, so it still ends in the toast.
                                if ("0000".equals(new JSONObject(result).optString("code"))) {
                                    String data = JSONUtils.getString(result, "data", "");
                                    String groupId = JSONUtils.getString(data, "groupId", "");
                                    if(!StringUtils.isBlank(groupId)){
                                        // Opens the chat, then finishes the host activity; finish
                                        // is skipped when activity is null.
                                        openChatGroup(groupId);
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }else {
                                        ToastUtils.show("网络请求异常");
                                    }
                                } else {
                                    ToastUtils.show("网络请求异常");
                                }
                            },
                            error -> ToastUtils.show("网络请求异常")
                    );
        }
    }

    private void openChatGroup( String groupId) {
        // Posts the close tag on the default bus, then navigates by route with the group id and
        // the from_plugin flag set.
        EventBus.getDefault().post(new SimpleEventMessage("tag_close_chat_window"));
        ARouter.getInstance().build("/app/ChatActivityNew")
                .withString("extra_group_id", groupId)
                .withBoolean("from_plugin", true)
                .navigation();
    }

    private String getParamSignature(String basicInfo) {
        // salt = stored "unqiue_id" + fixed suffix; the digest input is body + salt + user id,
        // e.g. body {"a":1} and user "u1" hash {"a":1}<unqiue_id>_!@#$%^_u1.
        String saltStr = SpHelper.getInstance().readStringPreference("unqiue_id") + "_!@#$%^_";
        return EncryptUtil.md5(basicInfo + saltStr + LoginKVUtil.getInstance().getCurrentUser().id);
    }

    private void goScan(String path, Activity mActivity) {
        // mActivity is the field passed in, which may be null if the container fragment is
        // detached.
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Manifest.permission.CAMERA, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                ARouter.getInstance()
                        .build("/scan/ALiScanActivity")
                        .withBoolean("needResult", true)
                        .withString("scanPath", path)
                        .navigation(mActivity, Bridge2NativeManager.CCWORK_QRCODE_SCAN);
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
            }
        });
    }

    private void openAppByScheme(String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getActivity().startActivity(intent);
    }

    private void setWebViewAutoRotate(CallBackFunction callBackFunction, String orientation) {
        // Blank orientation fails fast, before the activity is touched.
        if (StringUtils.isBlank(orientation)) {
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "未设置横竖屏参数", "").toString());
            }
            return;
        }
        try {
            switch (orientation) {
                case "landscape":  //横屏
                    // Switches only when the current orientation is the opposite one; already
                    // being in landscape changes nothing, yet success is still reported below.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        // Bar settings are reset before the new configuration is applied so
                        // options from the previous orientation do not carry over.
                        ImmersionBar.with(activity).reset();
                        ImmersionBar.with(activity)
                                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                                .fullScreen(true)
                                .navigationBarColor(android.R.color.white)
                                .navigationBarDarkIcon(true, 0.2f)
                                .init();
                    }
                    break;
                case "portrait":  //竖屏
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ImmersionBar.with(activity).reset();
                        ImmersionBar.with(activity)
                                .statusBarColor(R.color.title_bar_bg_blue)
                                .fitsSystemWindows(true)
                                .statusBarDarkFont(false, 0.2f)
                                .navigationBarColor(android.R.color.white)
                                .navigationBarDarkIcon(true, 1.0f)
                                .init();
                    }
                    break;
                default:
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "设置的横竖屏参数不支持，目前仅支持landscape（横屏）或者portrait(竖屏)", "").toString());
                    }
                    // Returns so the success reply below is not also sent.
                    return;
            }
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            }
        }
    }


}
