/*
 * Builds the live-center endpoint URLs from the configured live video server host, and each getter
 * appends a fixed path to one shared base.
 */
package com.caldanor.playwork.livevideo;

import com.caldanor.icity.ib.config.AppConfig;

public class ServerUrl {

    private static String getLiveHost() {
        String host = AppConfig.getInstance().LIVE_VIDEO_SERVER;
        // Avoids a doubled or missing slash: a host ending in '/' gets 'livecenter' and any other
        // host gets '/livecenter', so both 'host/' and 'host' give 'host/livecenter'.
        if (host.lastIndexOf("/") == host.length() - 1) {
            return host + "livecenter";
        }else {
            return host + "/livecenter";
        }
    }

    //获取推流地址
    public static String getPublishUrl() {
        return getLiveHost() + "/stream/getRTMPPublishURL";
    }

    //获取播放地址
    public static String getLivePlayUrl() {
        return getLiveHost() + "/stream/getRTMPPlayURL";
    }

    //获取列表
    public static String getLiveList() {
        return getLiveHost() + "/stream/getListLive";
    }

    //查询流状态
    public static String getCheckLiveOnUrl() {
        return getLiveHost() + "/stream/getLiveStatus";
    }

    //发送评论
    public static String getSendCommentUrl() {
        return getLiveHost() + "/comment/pushComment";
    }

}
