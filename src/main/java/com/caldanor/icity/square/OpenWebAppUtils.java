package com.caldanor.icity.square;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.StringUtil;

/**
 * @description: 打开app
 */
public class OpenWebAppUtils {

    /**
     * The url is checked before appType, so a matching native address opens its screen whatever
     * appType is.
     */
    public static void openApp(String appType, String url, String title, boolean showHeader, int appId, String iconUrl) {
        if ("htimeplus://news".equals(url)) {
            ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
        } else if ("htimeplus://email".equals(url)) {
            // The email and officialEmail addresses open the same screen and differ only in
            // mail_mode_key, 0 or 1.
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 0).navigation();
        } else if ("htimeplus://officialEmail".equals(url)) {
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 1).navigation();
        } else if ("htimeplus://address".equals(url)) {
            ARouter.getInstance().build("/app/AddressBookActivity").navigation();
        } else if ("htimeplus://weekPlan".equals(url)) {
            ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
        } else if ("htimeplus://weDisk".equals(url)) {
            ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
        }else if(url.startsWith("htimeplus://webex")){
            ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation();
        } else {
            // From here on appType is dereferenced, so it must be non-null whenever url matched no
            // native address.
            if ("htime_group_apply".equals(appType)) {
                //审批
                String shenpiParams = "username=" +
                        Uri.encode(BaseApplication.getInstance().getCurrentUserId()) + "&md5pw=" + Uri.encode(SpHelper.getInstance().getShenPiPassword());
                //shenPiParams给shenPi的请求拼参数用的
                try {
                    // If appending fails, the error is printed and url stays as it was, so the
                    // page still opens but without the user name and password parameters.
                    url = StringUtil.appendUri(url, shenpiParams).toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("htime_group_oa".equals(appType)) {
                // The token is added with "?" however the url already looks: "page" becomes
                // "page?token=abc".
                url = url + "?token=" + Uri.encode(SpHelper.getInstance().readStringPreference("accessToken"));
            } else if (!appType.contains("htime_notoken")) {
                // These apps must already carry an empty placeholder, and every occurrence of it
                // is filled: "a?token=&b=1" becomes "a?token=abc&b=1". If no placeholder is
                // present, url is unchanged.
                if (appType.contains("htime_hcm_mobile")) {
                    //人力资源
                    url = url.replace("token=", "token=" + Uri.encode(SpHelper.getInstance().readStringPreference("accessToken")));
                } else if (appType.contains("htime_gs")) {
                    url = url.replace("auth_token=", "auth_token=" + Uri.encode(SpHelper.getInstance().readStringPreference("accessToken")));

                }
            }
            //自己的应用，以普通activity打开
            ARouter.getInstance().build("/web1/WebMainActivity")
                    .withString("title", title)
                    .withString("url", url)
                    .withBoolean("show_webview_header", showHeader)
                    .withInt("id", appId)
                    .withString("icon_url", iconUrl)
                    .withBoolean("from_app_center", true)
                    .navigation();
        }
    }
}
