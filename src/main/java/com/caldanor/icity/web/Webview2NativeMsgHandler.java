package com.caldanor.icity.web;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.RequiredBehavior;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.share.OnSharedListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes web-page requests to native share actions and sends results back to the page through the
 * bridge web view.
 */
public class Webview2NativeMsgHandler {
    private static final String TAG = "Webview2NativeMsgHandler";

    private Activity activity;
    private IBridgeWebViewContainer webViewContainer;
    private OnSharedListener onSharedListener;
    private IcityBean icityBean;
    private NewBridgeWebview bridgeWebview;

    /**
     * The activity is taken from the container when it is an Activity or a Fragment. getActivity()
     * can return null for a detached fragment, and any other container type leaves activity null.
     */
    public Webview2NativeMsgHandler(IBridgeWebViewContainer webViewContainer, NewBridgeWebview bridgeWebview, OnSharedListener onSharedListener, IcityBean icityBean) {
        this.webViewContainer = webViewContainer;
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

    @RequiredBehavior.NeedLogin
    public void goShare(@NonNull String title, @NonNull String summary, String type, @NonNull String shareUrl, String docId, String eventId, boolean nameNotification) {

    }

    @RequiredBehavior.NeedLogin
    public void goNormalShare(@NonNull String title, String summary, @NonNull String url, String imgUrl, String channel, String opentoken) {
    }

    public void sharedToServer(JSONObject jsonObject, String data) throws JSONException {
    }

    private String getShareUrl(String title) {
        String shareGetUrl = "";
        return shareGetUrl;
    }


    public void goImgShare(String title, String summary, String data) {
    }

    public void goImg64Share(String title, String summary, String data) {
    }

    /**
     * Sends a callback with empty reqid and type, e.g. state "1" gives
     * {"reqid":"","type":"","data":{"state":"1"}}. bridgeWebview must be set, or this throws.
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
