package com.caldanor.icity.base.applicationlike;

/**
 * @Description: 爱城生命周期接口
 */
public interface IApplicationLike {

  /**
   * @description 应用创建时调用
   */
  void onCreate();

  /**
   * @description 应用退出时调用
   */
  void onStop();
}
