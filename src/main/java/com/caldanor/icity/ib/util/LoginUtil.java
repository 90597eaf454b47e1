/*
 * Keeps login helpers in one process-wide instance. It reads and rewrites the stored user info
 * bean, builds the token-check request body, opens the login page through ARouter, and stores a
 * gesture-password token per organization and account. Logging out stores a logged-out bean, hands
 * the HTTP layer a new access token, then tells every registered LoginStateWatcher false. Gesture
 * reads and writes share one preference key built from getOrgCode and the account from
 * getCurrentAccount, so both depend on the same orgCode preference.
 */
package com.caldanor.icity.ib.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.bean.UnLoginUserInfoBean;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.LoginKVUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    private LoginUtil() {

    }

    /**
     * Registration list that doLogOut walks; registerLoginStateWatcher keeps duplicates out of it.
     */
    private ArrayList<LoginStateWatcher> loginStateWatchers = new ArrayList<>();

    private static final class HOLDER {
        /**
         * Created when HOLDER is first loaded, which happens on the first getInstance call; JVM
         * class initialization runs once even across threads, so only one instance exists.
         */
        private static LoginUtil INSTANCE = new LoginUtil();
    }

    public static LoginUtil getInstance() {
        return HOLDER.INSTANCE;
    }

    public void registerLoginStateWatcher(LoginStateWatcher loginStateWatcher) {
        // contains compares with equals, so registering the same watcher twice leaves one entry
        // and it is notified once per logout.
        if (!loginStateWatchers.contains(loginStateWatcher)) {
            loginStateWatchers.add(loginStateWatcher);
        }
    }

    public void unReginsterLoginStateWatcher(LoginStateWatcher loginStateWatcher) {
        // Removes at most one entry; passing a watcher that was never registered changes nothing.
        loginStateWatchers.remove(loginStateWatcher);
    }

    public static void logEvent(String event) {
        String userId = SpHelper.getInstance().readStringPreference("accessToken","");
        if (TextUtils.isEmpty(userId))
            return;
        ArrayMap mapParam = new ArrayMap<>();
        mapParam.put("from", "mobile");
        mapParam.put("userId", userId);
    }

    /**
     * 判断是否登陆
     *
     * @return 是否已登陆
     */
    public boolean isLogin() {
        // Answers from the bean ICityUserSpHelper returns, not from any field of this class.
        return ICityUserSpHelper.getInstance().getUserInfoBean().isLogin();
    }

    /**
     * 真正的登出
     *
     * @param accessToken accessToken
     */
    public void doLogOut(String accessToken) {
        // Derives the logged-out bean from the current one and sets isLoginTypeChange before it is
        // stored, so the stored copy carries the flag.
        UnLoginUserInfoBean userInfoBean = IcityUserInfoBean.logout(ICityUserSpHelper.getInstance().getUserInfoBean());
        userInfoBean.isLoginTypeChange = true;
        // The HTTP layer takes the caller's token before the bean is stored and before any watcher
        // runs.
        ICityHttpOperation.getInstance().setAccessToken(accessToken);
        ICityUserSpHelper.getInstance().refreshUserInfo(userInfoBean);
        SpHelper.getInstance().writeToPreferences("SIGN_NO", "");
        // Watchers run in registration order on the calling thread. A snapshot of the list is
        // iterated, so a watcher may unregister from inside its callback.
        for (LoginStateWatcher loginStateWatcher : new ArrayList<>(loginStateWatchers)) {
            loginStateWatcher.onLoginStateChanged(false);
        }
        SpHelper.getInstance().writeToPreferences("SIGN_NO", "");
    }

    @NonNull
    public JSONObject getCheckTokenParams(String type) {
        // Produces an object whose only key, jsonTokens, holds the access token, device and OS
        // details, push id and the caller's type; if a put throws, the trace is printed and the
        // object built so far is returned, possibly empty.
        JSONObject jsonTokens = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            jsonTokens.put("accessToken", ICityHttpOperation.getInstance().getAccessToken());
            jsonTokens.put("appVersion", "3.9.5");
            jsonTokens.put("deviceToken", LoginKVUtil.getDeviceID());
            jsonTokens.put("model", Build.MANUFACTURER + " " + Build.MODEL);
            jsonTokens.put("os", "android");
            jsonTokens.put("osVersion", Build.VERSION.RELEASE);
            // On Android, putting a null value removes the key, so a null push id or access token
            // leaves that field out of the request.
            String jPushRegisterId = SpHelper.getInstance().readStringPreference("jPushRegisterId");
            jsonTokens.put("pushToken", jPushRegisterId); // 极光推送的registrationID
            jsonTokens.put("type", type);
            paramsObject.put("jsonTokens", jsonTokens);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObject;
    }

    public void toLogin(String comeFrom) {
        // Passes comeFrom as the comefrom string extra to the page registered at
        // RouteHelper.LOGIN_ACTIVITY.
        ARouter.getInstance().build(RouteHelper.LOGIN_ACTIVITY).withString("comefrom", comeFrom).navigation();
    }

    //存放标识手势密码的token，键为 orgCode + account + pref_extra_token
    public void writeExtraToken( String token) {
        // Key example: with no orgCode stored and account abc, the key is
        // internetabcpref_extra_token. readExtraToken builds the same key, so a token written
        // under one org or account is not read under another; a missing account field gives an
        // empty account part.
        String account = JSONUtils.getString(getCurrentAccount(),"account","");
        LogUtils.d("Gesture11","saveGesturePassWordHash 保存手势密码" + getOrgCode() + account + "pref_extra_token");
        SpHelper.getInstance().writeToPreferences(getOrgCode() + account + "pref_extra_token", token);
        LogUtils.d("Gesture11","writeExtraToken");
    }

    //读取标识手势密码的token
    public String readExtraToken() {
        String account = JSONUtils.getString(getCurrentAccount(),"account","");
        LogUtils.d("Gesture11","saveGesturePassWordHash 保存手势密码" + getOrgCode() + account + "pref_extra_token");
        String extraToken = SpHelper.getInstance().readStringPreference(getOrgCode() + account + "pref_extra_token");
        LogUtils.d("Gesture11","readExtraToken");
        return extraToken;
    }
    //判断是否设置了手势密码
    public boolean isHaveH5Gesture(){
        String extraToken = readExtraToken();
        LogUtils.d("Gesture11","ishaveH5Gesture");
        // extraToken is a JSON object string: {"gesture":true} gives true, while a blank value or
        // one without a gesture key returns false without reading a flag.
        if (!StringUtils.isBlank(extraToken) && JSONUtils.isJsonObjStringHasKey(extraToken, "gesture")) {
            return JSONUtils.getBoolean(extraToken, "gesture", false);
        }else {
            return false;
        }
    }

    public String getCurrentAccount(){
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        // Uses the same internet fallback as getOrgCode, so the account lookup and the key prefix
        // refer to the same org.
        return LoginKVUtil.getAccount(TextUtils.isEmpty(orgCode)?"internet":orgCode);
    }

    public String getOrgCode(){
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        return TextUtils.isEmpty(orgCode)?"internet":orgCode;
    }

    public interface LoginStateWatcher {
        /**
         * doLogOut calls this with false, in registration order.
         */
        void onLoginStateChanged(boolean isLogin);
    }

    public interface ICheckTokenLisenter {
        void onLoginSuccess();

        void onLoginFail();

        void onLoginOut();
    }
}
