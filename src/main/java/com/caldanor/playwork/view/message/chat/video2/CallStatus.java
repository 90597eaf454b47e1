package com.caldanor.playwork.view.message.chat.video2;

/**
 * 会议状态
 */
public enum CallStatus {
    /**
     * Declared in lifecycle order: before, during and after the call.
     */
    CALL_PRE,// 会议前
    CALL_ING,// 会议中
    CALL_OVER,// 会议结束
}
