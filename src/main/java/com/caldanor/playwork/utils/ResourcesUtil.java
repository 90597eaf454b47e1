package com.caldanor.playwork.utils;

import androidx.core.content.ContextCompat;

import com.caldanor.icity.base.app.BaseApplication;

/**
 * The app's resources, read through the application.
 */
public class ResourcesUtil {

    private static ResourcesUtil instance;

    public static synchronized ResourcesUtil getInstance() {
        if (instance == null) {
            instance = new ResourcesUtil();
        }
        return instance;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }
}
