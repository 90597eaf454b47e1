/*
 * Shares a web link to WeChat through the UMeng share SDK at the web page's request. execute keeps
 * the container's activity and the callback, then shareToPlatform reads title, subtitle, img and
 * url from the request's "data" string, builds a UMWeb card with the image as its thumbnail, and
 * starts the share. The share listener turns the outcome into a plugin result: success with a
 * toast, failure with the error message, or failure with "share canceled".
 */
package com.caldanor.icity.web.plugin.share;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareServicePlugin extends PluginImpl {
    private CallBackFunction callBackFunction;
    private Activity activity;

    @Override
    public void execute(IBridgeWebViewContainer jsCallTag, String data, CallBackFunction callBackFunction, IcityBean icityBean) {
        // activity is set only for a FragmentActivity or Fragment container, and shareToPlatform
        // needs it to build both the image and the ShareAction.
        if (jsCallTag instanceof FragmentActivity) {
            activity = (FragmentActivity) jsCallTag;
        } else if (jsCallTag instanceof Fragment) {
            activity = ((Fragment) jsCallTag).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        // "data" is taken as a JSON string and parsed field by field in shareToPlatform; missing
        // fields become empty strings.
        String paramsData = JSONUtils.getString(data, "data", "");
        shareToPlatform(paramsData);
    }

    private void shareToPlatform(String paramsData) {
        String title = JSONUtils.getString(paramsData, "title", "");
        String subtitle = JSONUtils.getString(paramsData, "subtitle", "");
        String img = JSONUtils.getString(paramsData, "img", "");
        String url = JSONUtils.getString(paramsData, "url", "");
        UMConfigure.setLogEnabled(false);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(subtitle);
        UMImage image = new UMImage(activity, img);
        web.setThumb(image);
        ShareAction shareAction = new ShareAction(activity).withMedia(image);
        // The target platform is always WeChat; the web card carries the title, subtitle and
        // thumbnail set above.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web);

        shareAction.setCallback(new UMShareListener() {
            // Nothing is reported when the share starts; the page hears back only on result, error
            // or cancel.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show("分享成功");
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "share canceled", "").toString());

            }
        }).share();
    }
}
