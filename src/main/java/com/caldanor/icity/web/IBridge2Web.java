package com.caldanor.icity.web;

import java.util.List;

import org.json.JSONObject;

/**
 * java通过此接口向js传输数据
 */

public interface IBridge2Web {
    /**
     * 通知web需要传给它的公共数据
     */
    void sendCommonDataToWeb();

    /**
     * 通知web需要传给它的图片
     *
     * @param files files
     */
    void sendImageToWeb(List<String> files);

    /**
     * 通知web需要传给它的图片
     *
     * @param files files
     */
    void sendCropImageToWeb(List<String> files);

    void sendCcworkCropImageToWeb(List<String> files);

    void sendCcworkBluetoothUpdateState(boolean stateBlutooth);

    void sendBroadcastNotify(JSONObject obj);

    void sendCcworkBluetoothNotify(String obj);

    /**
     * 通知web需要传给它的 提醒消息
     *
     * @param message message
     */
    void sendRemindMsgToWeb(String message);

    /**
     * 提交给web的消息
     *
     * @param data data
     */
    void sendData2Web(String data);

    void onInterceptOriginGoback();

    void onInterceptCloseWebview();
}
