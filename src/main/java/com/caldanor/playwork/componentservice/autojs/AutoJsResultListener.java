/*
 * Callback pair for a script run: one call on success, or one on failure carrying a message.
 */
package com.caldanor.playwork.componentservice.autojs;

/**
 * 执行AutoJS脚本回调
 *
 */

public interface AutoJsResultListener {
    void onSuccess();

    void onFail(String msg);
}
