package com.caldanor.playwork.actions.network;

/**
 * 网络管理模块的action
 */
public interface NetWorkActions {
    /**
     * 链接上服务器
     */
    int CONNECT_TO_TIMELINE_SERVER_SUCCESS = 200;
    /**
     * 与服务器断开
     */
    int DISCONNECT_TO_TIMELINE_SERVER = 201;
    /**
     * 重新链接到服务器
     */
    int RECONNECT_TO_TIMELINE_SERVER = 203;
    /**
     * 连接服务器超时
     */
    int CONNECT_TO_TIMELINE_SERVER_TIME_OUT = 204;
    /**
     * 发送链接到服务器的消息
     */
    int SEND_CONNECT_TO_TIMELINE_SERVER = 205;

    /**
     * 网络发生改变
     */
    int NET_WORK_STATE_CHANGE = 206;

    /**
     * 头像下载完成
     */
    int USER_AVATAR_DOWNLOADED = 207;


}
