package com.caldanor.playwork.componentservice.autojs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

/**
 * Stand-in for the AutoJS module (the script engine that drives other apps through the
 * accessibility service), which is not part of these sources. It answers the provider route
 * "/service/autojs": it checks the script folder and files and the accessibility switch for real,
 * but has no engine, so running a script always reports failure.
 */
@Route(path = "/service/autojs")
public class AutoJsServiceProviderImpl implements AutoJsServiceProvider {

    static final String NO_ENGINE = "AutoJS engine not available";

    @Override
    public void init(Context context) {
    }

    @Override
    public void autoJsInit(Application ctx, String dirPath, AutoJsResultListener resultListener) {
        File dir = new File(dirPath);
        if (dir.isDirectory() || dir.mkdirs()) {
            resultListener.onSuccess();
        } else {
            resultListener.onFail("cannot use script folder " + dirPath);
        }
    }

    @Override
    public void invokeJsFile(Context ctx, String jsFilePath, AutoJsResultListener resultListener) {
        if (jsFilePath == null || !new File(jsFilePath).isFile()) {
            resultListener.onFail("script not found: " + jsFilePath);
        } else {
            resultListener.onFail(NO_ENGINE);
        }
    }

    /** Whether an accessibility service of this app is switched on in the system settings. */
    @Override
    public boolean isAccessibilityServiceEnabled(Context ctx) {
        String enabled = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(ctx.getPackageName() + "/");
    }

    @Override
    public void showAccessibilitySettingPromptIfDisabled(Context ctx) {
        if (!isAccessibilityServiceEnabled(ctx)) {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
