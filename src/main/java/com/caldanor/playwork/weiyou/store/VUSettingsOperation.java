package com.caldanor.playwork.weiyou.store;

/**
 * @description 微邮设置界面操作接口
 */
public interface VUSettingsOperation {
}
