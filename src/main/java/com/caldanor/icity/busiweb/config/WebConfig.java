/*
 * Holds the server endpoint strings for the web module. The five request endpoints pass through
 * ServerHost.of, while the share page base and the invitation record page are used as written.
 */
package com.caldanor.icity.busiweb.config;

public class WebConfig {
    /**
     * Ends with a query separator, so callers append parameters directly.
     */
    public static final String APPS_SHARE_URL = "http://203.0.113.10:32006/icity/apps/appShare/index.html?";

    public static final String GET_APP_ICON = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/innerInterface/getAppTitleAndImgById");

    public static final String GET_APP_INFO = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/app.v.2.0/getAppInfoById");

    public static final String COLLECT_THIRD_APP = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/appUsr/collectOneApplication");

    public static final String GET_THIRD_APP_INFO = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/app.v.2.0/getThirdApplicationInfo");

    public static final String SEND_MSG_AFTER_SHARE = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/operation-activity-share/share/share");

    public static final String INVITE_RECORD = "http://203.0.113.10:32006/icity/apps/invitationFriends/invitationRecord.html";
}
