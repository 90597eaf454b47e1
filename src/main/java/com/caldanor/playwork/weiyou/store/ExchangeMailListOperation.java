/*
 * Declares the callback that asks an Exchange mail list to redraw one item by position.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description Exchange 邮箱邮件列表界面操作接口
 */
public interface ExchangeMailListOperation {
    void refreshMailItem(int position);
}
