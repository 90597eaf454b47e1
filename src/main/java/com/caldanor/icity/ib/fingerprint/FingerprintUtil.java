/*
 * Wraps a FingerprintIdentify built for one context and keeps per-user fingerprint settings in
 * preferences. Identification calls go straight to the library, with MAX_TIMES tries per start.
 * Settings are a JSON array of FingerprintUserBean under KEY_FINGERPRINT_USER, matched by phone
 * number. getCurrentUser looks up the logged-in user's entry, and setCurrentUser updates or
 * appends that entry and writes the whole list back.
 */
package com.caldanor.icity.ib.fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.ib.util.LoginUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.ArrayList;
import java.util.List;

public class FingerprintUtil {

    private static final String TAG = "ContentValues";
    /**
     * Tries passed to startIdentify; the availableTimes reported on each mismatch counts down from
     * here.
     */
    private static final int MAX_TIMES = 5;
    private FingerprintIdentify fingerprintIdentify;

    public FingerprintUtil(Context context) {
        fingerprintIdentify = new FingerprintIdentify(context);
    }

    /**
     * Every identification call below goes through this accessor.
     */
    public FingerprintIdentify getIdentifier() {
        if (fingerprintIdentify == null) {
            throw new RuntimeException("FingerprintUtil must be instanced first!");
        }
        return fingerprintIdentify;
    }

    public boolean isFingerprintEnable() {
        return getIdentifier().isFingerprintEnable();
    }

    public boolean isHardwareEnable() {
        return getIdentifier().isHardwareEnable();
    }

    public boolean isRegisteredFingerprint() {
        return getIdentifier().isRegisteredFingerprint();
    }

    public void startIdentify(BaseFingerprint.IdentifyListener listener) {
        getIdentifier().startIdentify(MAX_TIMES, listener);
    }

    public void cancelIdentify() {
        getIdentifier().cancelIdentify();
    }

    public void resumeIdentify() {
        getIdentifier().resumeIdentify();
    }

    /**
     * Clears the session flag set by the auth dialog's default callback; the record read by
     * getCurrentUser is discarded.
     */
    public static void resetUserData() {
        FingerprintUserBean.isPersonalChecked = false;
        getCurrentUser();
    }

    /**
     * Returns a freshly parsed copy, so changes to it are stored only through setCurrentUser.
     */
    public static FingerprintUserBean getCurrentUser() {
        List<FingerprintUserBean> list = new ArrayList<>();
        FingerprintUserBean fingerprintUserBean = null;
        if (LoginUtil.getInstance().isLogin()){
            String userPhone = ICityUserSpHelper.getInstance().getUserInfoBean().getPhoneNum();
            String userJson = SpHelper.getInstance().readStringPreference(FingerprintUserBean.KEY_FINGERPRINT_USER);
            if (!TextUtils.isEmpty(userJson)) {
                list = FastJsonUtils.getArray(userJson, FingerprintUserBean.class);
                // With duplicate phones in the list, the first match wins.
                for (FingerprintUserBean user : list) {
                    if (TextUtils.equals(user.phone, userPhone)) {
                        fingerprintUserBean = user;
                        break;
                    }
                }
            }
        }
        // Used when logged out, when nothing is stored, or when no phone matches. Example: logged
        // out gives ("user_unlogin", intOpen 0, intFirstTime 1).
        return fingerprintUserBean == null ? new FingerprintUserBean(FingerprintUserBean.USER_UNLOGIN, 0, 1) : fingerprintUserBean;
    }

    /**
     * The entry is chosen by the logged-in phone, not bean.phone, and only intOpen and
     * intFirstTime are copied. Example: stored [{A,0,1}] with current user A and a bean of (x,2,0)
     * becomes [{A,2,0}]; with current user B, {B,2,0} is appended.
     */
    public static void setCurrentUser(FingerprintUserBean bean) {
        List<FingerprintUserBean> list = new ArrayList<>();
        // Unlike getCurrentUser, this reads the user phone without a login check.
        String userPhone = ICityUserSpHelper.getInstance().getUserInfoBean().getPhoneNum();
        String userJson = SpHelper.getInstance().readStringPreference(FingerprintUserBean.KEY_FINGERPRINT_USER);
        FingerprintUserBean fingerprintUserBean = null;
        if (!TextUtils.isEmpty(userJson)) {
            list = FastJsonUtils.getArray(userJson, FingerprintUserBean.class);
            for (FingerprintUserBean user : list) {
                if (TextUtils.equals(user.phone, userPhone)) {
                    fingerprintUserBean = user;
                    break;
                }
            }
        }
        if (fingerprintUserBean == null) {
            fingerprintUserBean = new FingerprintUserBean();
            fingerprintUserBean.phone = userPhone;
            list.add(fingerprintUserBean);
        }
        fingerprintUserBean.intOpen = bean.intOpen;
        fingerprintUserBean.intFirstTime = bean.intFirstTime;
        // The whole list is rewritten, so entries for other phones are kept.
        SpHelper.getInstance().writeToPreferences(FingerprintUserBean.KEY_FINGERPRINT_USER, JSON.toJSONString(list));
        LogProxy.d(TAG,
                "setCurrentUser: " + SpHelper.getInstance().readStringPreference(FingerprintUserBean.KEY_FINGERPRINT_USER));
    }
}
