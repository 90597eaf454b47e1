package com.caldanor.icity.base.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class FomatUtils {

    private FomatUtils() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return StringUtil.isPhone(phone);
    }

    /**
     * A usable file or folder name: not blank, at most 255 characters, none of \ / : * ? " < > |
     * and not "." or "..".
     */
    public static boolean isValidFileName(String name) {
        if (StringUtils.isBlank(name) || name.length() > 255 || ".".equals(name) || "..".equals(name)) {
            return false;
        }
        return !Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).find();
    }
}
