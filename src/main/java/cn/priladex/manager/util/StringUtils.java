/*
 * Small string and device helpers: a null-or-empty check, a random UUID string, the Build brand
 * and manufacturer, and a formatter that adds dashes to a room number by length.
 */
package cn.priladex.manager.util;

import android.os.Build;

import java.util.UUID;

public class StringUtils {
    /**
     * 判断字符串是否存在
     */
    public static boolean isNotEmpty(String string) {
        return (string != null && string.length() > 0);
    }


    /**
     * 获取UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备厂商
     */
    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * 处理房间号格式如 ：000-000-000
     */
    public static String roomIdInsert_(String input) {
        if (!isNotEmpty(input)) return "";
        // Up to three characters need no dash and come back as is, e.g. "123".
        if (input.length() <= 3) {
            return input;
        } else if (input.length() >= 8) {
            StringBuilder stringBuilder = new StringBuilder(input);
            stringBuilder.insert(3, "-");
            // Index 7 counts the dash already added, so "12345678" becomes "123-456-78" and
            // "123456789" becomes "123-456-789".
            stringBuilder.insert(7, "-");
            return stringBuilder.toString();
        } else {
            // Lengths four to seven get one dash after the third character, so "12345" becomes
            // "123-45".
            StringBuilder stringBuilder = new StringBuilder(input);
            stringBuilder.insert(3, "-");
            return stringBuilder.toString();
        }
    }
}
