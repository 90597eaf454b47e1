/*
 * Constant endpoints for share-result notification, a transaction check-code request and the
 * app-center share page.
 */
package com.caldanor.icity.share.config;

public class ShareConfig {

    //分享结果通知消息逻辑处理Url
    public static final String SEND_MSG_AFTER_SHARE = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/operation-activity-share/share/share");
    //获取交易校验码
    public static final String MAC_URL = "http://203.0.113.10:32006/illegaltrafficpayment/illegalPayment/getMacForBank";

    //应用中心分享地址前缀
    public static final String APPS_CENTER = "http://203.0.113.10:32006/icity/apps";
    /**
     * Ends with "?" so callers append query parameters directly after it.
     */
    public static final String APPS_SHARE_URL = APPS_CENTER + "/appShare/index.html?";

}
