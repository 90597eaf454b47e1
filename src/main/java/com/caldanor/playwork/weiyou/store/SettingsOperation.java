package com.caldanor.playwork.weiyou.store;

/**
 * @description 设置界面操作接口
 */
public interface SettingsOperation {
}
