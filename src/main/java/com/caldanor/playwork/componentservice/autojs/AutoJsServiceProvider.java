package com.caldanor.playwork.componentservice.autojs;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * AutoJS模块的服务
 */

public interface AutoJsServiceProvider extends IProvider {

    //初始化AutoJS模块的配置
    void autoJsInit(Application ctx, String dirPath, AutoJsResultListener resultListener);

    void invokeJsFile(Context ctx, String jsFilePath, AutoJsResultListener resultListener);

    //Use this method to detect if accessibility service is enabled.
    boolean isAccessibilityServiceEnabled(Context ctx);

    //guide use to go to accessibility setting page to open playwork accessibility service/.
    void showAccessibilitySettingPromptIfDisabled(Context ctx);
}
