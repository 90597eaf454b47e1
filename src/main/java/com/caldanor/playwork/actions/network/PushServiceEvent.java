/*
 * Integer event codes for the push socket's connect and login steps.
 */
package com.caldanor.playwork.actions.network;

public interface PushServiceEvent {
    /**
     * 链接到服务器
     */
    int SOCKET_CONNECT_TO_SERVER = 100;
    /**
     * 登录成功
     */
    int SOCKET_LOGIN_SUCCESS = 101;

}
