/*
 * Collects the server endpoints the app uses as static strings, almost all built by appending a
 * path to BASE_URL, which comes from ServerHost.of; the socket host is the one value obtained
 * separately.
 */
package com.caldanor.icity.ib;

public class IcityServerUrl {
    /**
     * Comes from a method call, so unlike plain literals it is not a compile-time constant; the
     * fields below are computed at class initialization, and Java rejects forward references, so
     * BASE_URL must stay declared first.
     */
    public static final String BASE_URL = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.27:32006");
    public static final String COMMON_NEWS = BASE_URL + "/icity/apps/areas/jinan/h5-news/index.html#/";
    public static final String USER_CENTER = BASE_URL + "/usercenter";
    public static final String FINANCE_CENTER = BASE_URL + "/finance";
    public static final String SCAN_CENTER = BASE_URL + "/scancode";
    public static final String AI_ASSISTANT = BASE_URL + "/aiassistant/customerServiceCenter";
    public static final String BOTTOM_CENTER = BASE_URL + "/bottomcenter";
    public static final String UNION_CENTER = BASE_URL + "/icitypay/unionPayCode";
    /**
     * ICITYAPP_CENTER, INTEGRATED_CENTER and BASE_BUS_SOCKET add no path and equal BASE_URL
     * itself.
     */
    public static final String ICITYAPP_CENTER= BASE_URL ;
    public static final String NEWS_CENTER = BASE_URL + "/news";
    public static final String BUS_CENTER = BASE_URL + "/colorfulstonebus";
    public static final String SOCIAL_SECURITY_CENTER = BASE_URL + "/socialinsurance-ecard" ;
    public static final String HJNEWS_CENTER= BASE_URL + "/m2o-news/news";
    public static final String CHECK_TOKEN = BASE_URL + "/usercenter/access/checkToken.v.2.0";          // 校验Token
    public static final String MESSAGE_CENTER = BASE_URL + "/message";
    public static final String MY_FRIENDS = BASE_URL + "/comunicationcenter";
    public static final String APPS_CENTER = BASE_URL + "/icity/apps";
    public static final String INTEGRATED_CENTER = BASE_URL;
    public static final String USER_PAY = BASE_URL + "/icitypay"; //钱包
    public static final String USER_AUTH = BASE_URL + "/auth";
    public static final String OPERATION_CENTER= BASE_URL + "/operation";
    public static final String BASE_BUS_SOCKET=BASE_URL;
    /**
     * The only endpoint not derived from BASE_URL; it passes through ServerHost.of on its own.
     */
    public static final String BASE_SOCKET = com.caldanor.icity.ib.config.ServerHost.of("http://socket-host.example:5848");
    public static final String GET_NOTIFICATION_REMIND_TIME = BASE_URL + "/baseinfo/dictionary/getDictByTypeAndCode.v.2.0";
}
