/*
 * Carries out the share requests a bridged web page sends, and reports a finished share back to
 * the server and then to the page. Each share entry point builds a ShareBean through
 * makeShareBean, which fills empty fields from the app's IcityBean and resources. It then either
 * shows the share panel anchored to the container's root view or hands off to SharedUtil for a
 * direct share to one platform. The page's numeric share type is turned into a platform by
 * platformOf. sharedToServer posts the outcome, and on the main thread it calls the page back
 * through the web view with a state value.
 */
package com.caldanor.icity.web;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.RequiredBehavior;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.share.OnSharedListener;
import com.caldanor.icity.share.ShareBean;
import com.caldanor.icity.share.SharePopWindows;
import com.caldanor.icity.share.SharedUtil;
import com.caldanor.icity.share.config.ShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class Webview2NativeMsgHandler {
    private static final String TAG = "Webview2NativeMsgHandler";

    private Activity activity;
    private IBridgeWebViewContainer webViewContainer;
    private OnSharedListener onSharedListener;
    private IcityBean icityBean;
    private NewBridgeWebview bridgeWebview;

    public Webview2NativeMsgHandler(IBridgeWebViewContainer webViewContainer, NewBridgeWebview bridgeWebview, OnSharedListener onSharedListener, IcityBean icityBean) {
        this.webViewContainer = webViewContainer;
        // The host activity is resolved from the container itself or from its Fragment. For any
        // other container type, activity stays null, and makeShareBean, the panel and SharedUtil
        // all use it.
        if (webViewContainer instanceof Activity) {
            this.activity = (Activity) webViewContainer;
        } else if (webViewContainer instanceof Fragment) {
            this.activity = ((Fragment) webViewContainer).getActivity();
        } else if (webViewContainer instanceof Fragment) {
            this.activity = ((Fragment) webViewContainer).requireActivity();
        }
        this.icityBean = icityBean;
        this.onSharedListener = onSharedListener;
        this.bridgeWebview = bridgeWebview;
    }

    /**
     * "share": the share panel for the page's link. An empty url shares the app's share page, an
     * empty title the app's name; with isContent and no content, the app's name is the content.
     */
    @RequiredBehavior.NeedLogin
    public void goShare(@NonNull String url, @NonNull String title, String content, String description, String imageUrl, String id, boolean isContent) {
        // Content precedence: an explicit content wins; otherwise, when isContent is set, the
        // app's name is used; otherwise the bean keeps its default content.
        ShareBean shareBean = makeShareBean(url, title, description, imageUrl, id);
        if (!TextUtils.isEmpty(content)) {
            shareBean.setContent(content);
        } else if (isContent && icityBean != null) {
            shareBean.setContent(icityBean.getName());
        }
        SharePopWindows sharePopWindows = new SharePopWindows(activity, shareBean);
        sharePopWindows.setOnSharedListener(onSharedListener);
        // Anchored at the bottom of the container's root view with no offset.
        sharePopWindows.showAtLocation(webViewContainer.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * "share_single" with a link: shares straight to the platform of shareType, no panel.
     */
    @RequiredBehavior.NeedLogin
    public void goNormalShare(@NonNull String url, String title, @NonNull String description, String imageUrl, String id, String shareType) {
        // An unknown shareType reaches normalShare as null, because platformOf returns null for
        // it.
        sharedUtil(makeShareBean(url, title, description, imageUrl, id)).normalShare(platformOf(shareType));
    }

    /**
     * Adds the page's extParam to the share outcome and reports it; the page is then told the
     * state ("2" when the report fails).
     */
    public void sharedToServer(JSONObject jsonObject, String data) throws JSONException {
        // The caller's object is changed in place; any existing "extParam" key is replaced by the
        // bridge manager's value.
        jsonObject.put("extParam", bridgeWebview.getBridge2NativeManager().getExtParam());
        JSONObject params = new JSONObject();
        // The server body is {"params": <share outcome with extParam>}.
        params.put("params", jsonObject);
        new ICityHttpOperation.ICityRequestBuilder()
                .url(ShareConfig.SEND_MSG_AFTER_SHARE)
                .post()
                .params(params)
                .isHaveHeader(true)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> dealWithCallBack(data), throwable -> dealWithCallBack("2"));
    }

    /**
     * The app's share page for a shared item id.
     */
    private String getShareUrl(String id) {
        // For id "7", the URL is APPS_SHARE_URL followed by "id=7&build=1&version=1.0&cityCode="
        // and the logged-in user's city code, so user info must be available.
        return ShareConfig.APPS_SHARE_URL + "id=" + id + "&build=1&version=1.0&cityCode=" + BaseApplication.getUserInfo().getCityCode();
    }

    /**
     * "share_single" with an image URL: straight to the platform of shareType.
     */
    public void goImgShare(String imageUrl, String id, String shareType) {
        SHARE_MEDIA platform = platformOf(shareType);
        // Unlike the other direct shares, an unrecognised share type does nothing here.
        if (platform != null) {
            sharedUtil(makeShareBean("", "", "", imageUrl, id)).imgShare(platform.toSnsPlatform());
        }
    }

    /**
     * "share_single" with a base64 image: straight to the platform of shareType.
     */
    public void goImg64Share(String imgdata, String id, String shareType) {
        ShareBean shareBean = makeShareBean("", "", "", "", id);
        // The page sends raw base64 without line breaks; invalid base64 makes Base64.decode throw
        // IllegalArgumentException.
        shareBean.setBase64(Base64.decode(imgdata, Base64.NO_WRAP));
        sharedUtil(shareBean).img64Share(platformOf(shareType));
    }

    private ShareBean makeShareBean(String url, String title, String description, String imageUrl, String id) {
        ShareBean shareBean = new ShareBean();
        // An empty id falls back to the app's numeric id, e.g. getId() 7 becomes "7", which then
        // also feeds the default share URL.
        if (TextUtils.isEmpty(id) && icityBean != null) {
            id = String.valueOf(icityBean.getId());
        }
        shareBean.setId(id);
        // Without an app type, the share is typed "app".
        shareBean.setType(icityBean != null && !TextUtils.isEmpty(icityBean.getType()) ? icityBean.getType() : "app");
        shareBean.setShareUrl(TextUtils.isEmpty(url) ? getShareUrl(id) : url);
        // The title is set before the description on purpose: the description default below reads
        // the already defaulted title.
        shareBean.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
        // Only a non-empty image URL is passed through IcityStringUtil.getImgUrl; an empty one
        // stays "".
        shareBean.setImageUrl(TextUtils.isEmpty(imageUrl) ? "" : IcityStringUtil.getImgUrl(imageUrl));
        shareBean.setDescription(TextUtils.isEmpty(description) ? shareBean.getTitle() : description);
        return shareBean;
    }

    private SharedUtil sharedUtil(ShareBean shareBean) {
        // The listener is set again on every share, so the callbacks always go to this handler's
        // listener.
        SharedUtil sharedUtil = SharedUtil.getInstance(activity, shareBean);
        sharedUtil.setOnSharedListener(onSharedListener);
        return sharedUtil;
    }

    /**
     * The page's share type: "0" WeChat friends, "1" Moments, "2" QQ, "3" Qzone, "4" Weibo (the
     * codes SharedUtil reports); any other gives null.
     */
    private static SHARE_MEDIA platformOf(String shareType) {
        // A null type is mapped to "" first, since a switch on a null String throws
        // NullPointerException.
        switch (shareType == null ? "" : shareType) {
            case "0":
                return SHARE_MEDIA.WEIXIN;
            case "1":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "2":
                return SHARE_MEDIA.QQ;
            case "3":
                return SHARE_MEDIA.QZONE;
            case "4":
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    /**
     * Builds {"reqid":"","type":"","data":{"state":state}} and hands its text to the web view's
     * callback.
     */
    private void dealWithCallBack(String state) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("reqid", "");
        object.put("type", "");
        JSONObject dataJ = new JSONObject();
        dataJ.put("state", state);
        object.put("data", dataJ);
        LogProxy.d(TAG, "dealWithCallBack: " + object.toString());
        bridgeWebview.executeCallback(object.toString());
    }
}
