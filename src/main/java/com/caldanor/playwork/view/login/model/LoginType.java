/*
 * Enumerates login and account actions, each with a numeric code and a display name read from the
 * application's string resources. The names are resolved once, when the enum class first loads.
 * BaseApplication must already be initialized at that point, and later locale changes are not
 * reflected.
 */
package com.caldanor.playwork.view.login.model;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.playwork.R;

public enum LoginType {
    // 两个参数分别是登录方式的编号和显示名称
    LOGIN_TYPE_PASSWORD(0, BaseApplication.getInstance().getString(R.string.login_by_password)),
    LOGIN_TYPE_FINGERPRINT(1, BaseApplication.getInstance().getString(R.string.login_by_fingerprint)),
    LOGIN_TYPE_GESTURE(2, BaseApplication.getInstance().getString(R.string.login_by_gesture)),
    LOGIN_TYPE_SMS(3, BaseApplication.getInstance().getString(R.string.login_by_sms)),
    LOGIN_TYPE_FORGET(4, BaseApplication.getInstance().getString(R.string.login_forget_password)),
    LOGIN_TYPE_REGISTER(5, BaseApplication.getInstance().getString(R.string.login_register_now)),
    LOGIN_TYPE_LOGOUT(6, BaseApplication.getInstance().getString(R.string.login_retry)),
    ;

    /**
     * Holds the numeric code, not a resource id; codeOf looks up entries by this value.
     */
    public int strId;

    public String name;

    private LoginType(int strId, String name) {
        this.strId = strId;
        this.name = name;
    }

    /**
     * Scans the values in order, so codeOf(3) returns LOGIN_TYPE_SMS, while an unknown code such
     * as 7 throws a RuntimeException rather than returning null.
     */
    public static LoginType codeOf(int strId) {
        for (LoginType client : LoginType.values()) {
            if (client.strId == strId) {
                return client;
            }
        }
        throw new RuntimeException("没有找到对应的枚举");
    }
}
