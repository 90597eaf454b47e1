/*
 * Declares the single callback that asks the feedback screen to close.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description 问题反馈界面操作接口
 */
public interface FeedbackOperation {
    void closeFeedback();
}
