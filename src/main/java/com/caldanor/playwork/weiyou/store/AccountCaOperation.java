/*
 * Declares the one callback that asks a CA account list view to refresh.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description CA认证账号管理界面操作接口
 */
public interface AccountCaOperation {
    void refreshCaListView();
}
