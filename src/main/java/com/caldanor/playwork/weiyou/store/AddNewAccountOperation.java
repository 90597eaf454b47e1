/*
 * Declares the callback that reports whether saving a new mail account succeeded.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description 创建新邮箱界面操作接口
 */
public interface AddNewAccountOperation {
    void saveMailAccountCallback(boolean result);
}
