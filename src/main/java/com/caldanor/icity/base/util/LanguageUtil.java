package com.caldanor.icity.base.util;

import android.content.Context;

/**
 * Language of the app's current configuration.
 */
public class LanguageUtil {

    private LanguageUtil() {
    }

    public static boolean currentSystemLanguageIsEnglish(Context context) {
        return context != null && DeviceUtil.isSystemLanguageEnglish(context);
    }
}
