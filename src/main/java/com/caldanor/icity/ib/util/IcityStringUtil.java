package com.caldanor.icity.ib.util;

import android.text.TextUtils;

import com.caldanor.icity.ib.config.AppConfig;

/**
 * Address helpers of the icity pages.
 */
public class IcityStringUtil {

    private IcityStringUtil() {
    }

    /**
     * An image address as given when absolute, else under the app centre host.
     */
    public static String getImgUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("data:")) {
            return url == null ? "" : url;
        }
        String host = AppConfig.getInstance().APP_CENTER_HOST;
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        return host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
    }
}
