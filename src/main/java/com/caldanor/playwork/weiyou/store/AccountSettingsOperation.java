/*
 * Declares the callbacks that report whether deleting or updating a mail account succeeded.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description 账号管理界面操作接口
 */
public interface AccountSettingsOperation {
    void deleteMailAccountCallback(boolean result);

    void updateMailAccountCallback(boolean b);
}
