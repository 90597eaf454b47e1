/*
 * Issues the app's login, registration, verification-code and organization-switch requests through
 * OkHttpManager's form-POST and GET builders. Every method except logout returns the Observable
 * from execute without subscribing to it. logout subscribes to its own request itself and then
 * clears the local login state. doLogin, doLoginWithSMS and send normalize the stored orgCode
 * preference before sending it, and device fields come from LoginKVUtil, DeviceUtil and Build.
 */
package com.caldanor.icity.ib.http;

import android.os.Build;
import android.util.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;

import io.reactivex.Observable;

import java.util.Map;

public class LoginRemoteDataSource {

    /**
     * Single shared instance, created lazily; getInstance is synchronized so that concurrent first
     * calls cannot create two of them.
     */
    private static LoginRemoteDataSource instance;

    private LoginRemoteDataSource() {

    }

    public synchronized static LoginRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new LoginRemoteDataSource();
        }
        return instance;
    }

    /**
     * Sends the stored refresh token as the only form field; the token is read when this method
     * runs, not when the Observable is subscribed.
     */
    public Observable<String> refreshToken() {
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/refreshToken")
                .addParam("refreshToken", LoginKVUtil.getRefreshToken())
                .build().execute();
    }


    /**
     * A worked case for these rules: a stored "InspurTest" fails both the blank check and the
     * "test" check, lowercases to "inspurtest", and is sent as "caldanor". A stored "test" becomes
     * "internet", which then fails the second check and is sent as is.
     */
    public Observable<String> doLogin(String enterPrise, String code, String orgID) {
        // Rules for the stored org code: a blank value or exactly "test" becomes "internet", and
        // then "inspurtest" in any case becomes "caldanor". The "test" check is case-sensitive, so
        // "TEST" passes through unchanged. For example, "CaldanorTest" is sent as "caldanor".
        String manualOrgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(manualOrgCode) || manualOrgCode.equals("test")) {
            manualOrgCode = "internet";
        }
        if (manualOrgCode.toLowerCase().equals("inspurtest")) {
            manualOrgCode = "caldanor";
        }
        // Debuggable builds send the same fields as other builds except versionCode and
        // versionName, which only the else branch adds.
        if (DeviceUtil.isApkDebugable(BaseApplication.getInstance())) {
            return OkHttpManager.postForm()
                    .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLogin")
                    .addParam("account", enterPrise)
                    .addParam("password", code)
                    .addParam("orgID", orgID)
                    .addParam("deviceID", LoginKVUtil.getDeviceID())
                    .addParam("deviceType", "mobile")
                    .addParam("os", "Android")
                    .addParam("osVersion", Build.VERSION.RELEASE)
                    .addParam("model", DeviceUtil.getPhoneModel())
                    .addParam("orgCode", manualOrgCode)
                    .build()
                    .execute();
        } else {
            return OkHttpManager.postForm()
                    .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLogin")
                    .addParam("account", enterPrise)
                    .addParam("password", code)
                    .addParam("orgID", orgID)
                    .addParam("deviceID", LoginKVUtil.getDeviceID())
                    .addParam("deviceType", "mobile")
                    .addParam("os", "Android")
                    .addParam("osVersion", Build.VERSION.RELEASE)
                    .addParam("model", DeviceUtil.getPhoneModel())
                    .addParam("versionCode", "10309")
                    .addParam("versionName", "3.9.5")
                    .addParam("orgCode", manualOrgCode)
                    .build()
                    .execute();
        }
    }

    /**
     * Applies only the first org-code rule, so a stored "inspurtest" is sent unchanged here; the
     * version fields are sent whatever the build type.
     */
    public Observable<String> doLoginWithSMS(String mobile, String verifyCode, String token, String orgID) {
        String manualOrgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(manualOrgCode) || manualOrgCode.equals("test")) {
            manualOrgCode = "internet";
        }
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLoginWithSMS")
                .addParam("deviceID", LoginKVUtil.getDeviceID())
                .addParam("deviceType", "mobile")
                .addParam("os", "Android")
                .addParam("osVersion", Build.VERSION.RELEASE)
                .addParam("mobile", mobile)
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .addParam("orgID", orgID)
                .addParam("model", DeviceUtil.getPhoneModel())
                .addParam("versionCode", "10309")
                .addParam("versionName", "3.9.5")
                .addParam("orgCode", manualOrgCode)
                .build()
                .execute();
    }

    /**
     * The server call is made only while a token is stored. LoginKVUtil.logout then runs at once
     * in this method without waiting for a reply, and it also runs when no request was sent.
     */
    public void logout() {
        // 如果登录了才有接口请求
        if (!StringUtils.isBlank(LoginKVUtil.getToken())) {
            // Passing an empty map gives a POST whose form body has no fields.
            OkHttpManager.postForm()
                    .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/logout")
                    .params(new ArrayMap<>())
                    .build()
                    .execute()
                    .subscribe();
        }
        LoginKVUtil.logout();
    }

    /**
     * 发送验证码接口
     */
    public Observable<String> send(String mobile, String codeType) {
        // Uses the same org-code rule as doLoginWithSMS: a blank value or exactly "test" becomes
        // "internet", and no other rename is applied.
        String manualOrgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(manualOrgCode) || manualOrgCode.equals("test")) {
            manualOrgCode = "internet";
        }
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/verifycode/send")
                .addParam("mobile", mobile)
                .addParam("codeType", codeType)
                .addParam("orgCode", manualOrgCode)
                .build()
                .execute();
    }

    /**
     * Posts to BASE_URI_HOST rather than the new host and sends no org code.
     */
    public Observable<String> sendVer(String mobile, String codeType) {
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/sendSMS")
                .addParam("mobile", mobile)
                .addParam("codeType", codeType)
                .build()
                .execute();
    }

    /**
     * Uses BASE_URI_HOST. Here os is "mobile", model comes from Build.MODEL rather than
     * DeviceUtil, and versionCode becomes text by string concatenation, so 12 is sent as "12".
     */
    public Observable<String> switchOrganization(String org_id, String switchEnterprise, String enterprise, long versionCode, String versionName) {
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/switchOrg")
                .addParam("org_id", org_id)
                .addParam("switch_enterprise", switchEnterprise)
                .addParam("enterprise", enterprise)
                .addParam("os", "mobile")
                .addParam("osVersion", Build.VERSION.RELEASE)
                .addParam("model", Build.MODEL)
                .addParam("versionName", versionName)
                .addParam("versionCode", versionCode + "")
                .build()
                .execute();
    }

    /**
     * This overload posts only orgID, to the new host's switchOrganization path.
     */
    public Observable<String> switchOrganization(String orgID) {
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/switchOrganization")
                .addParam("orgID", orgID)
                .build()
                .execute();
    }

    public Observable<String> checkMobileExist(String mobile) {
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/checkMobileExist")
                .addParam("mobile", mobile)
                .build()
                .execute();
    }

    /**
     * Posts the registration fields to the new host's user register path.
     */
    public Observable<String> register(String mobile,String userName,String verCode,String token,String passwd,String orgId,String enterprise){
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/register")
                .addParam("mobile", mobile)
                .addParam("name", userName)
                .addParam("code", verCode)
                .addParam("token", token)
                .addParam("passwd", passwd)
                .addParam("deviceID", orgId)
                .addParam("deviceType", enterprise)
                .build()
                .execute();
    }

    /**
     * 获取验证码
     * @param url 地址
     * @param paramsMap 参数对
     */
    public Observable<String> getAuthCode(String url, Map<String,String> paramsMap){
        // Sends a GET to a caller-supplied full URL. params stores paramsMap itself, and
        // GetBuilder appends its entries as the query string during build.
        return OkHttpManager.get()
                .url(url)
                .params(paramsMap)
                .build()
                .execute();
    }

    public Observable<String> registerNewUser(String mobile,String userName,String verCode,String token,String passwd,String orgId){
        // Posts to BASE_URI_HOST, sending orgId under the key "enterprise".
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/registerAndBind")
                .addParam("mobile", mobile)
                .addParam("name", userName)
                .addParam("code", verCode)
                .addParam("token", token)
                .addParam("passwd", passwd)
                .addParam("enterprise", orgId)
                .build()
                .execute();
    }

    public Observable<String> doLoginByCode(String mobile, String verifyCode, String token, String orgID,String enterprise) {

        // SMS login on BASE_URI_HOST; unlike doLoginWithSMS, it sends no device ID, model, version
        // fields or org code.
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/loginWithSMS")
                .addParam("os", "mobile")
                .addParam("osVersion", Build.VERSION.RELEASE)
                .addParam("mobile", mobile)
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .addParam("orgID", orgID)
                .addParam("enterprise",enterprise)
                .build()
                .execute();
    }

    public Observable<String> getCerts(String organCode,String crts){
        // Sends a GET whose two arguments are appended as query parameters to the URL returned by
        // ServerHost.of.
        return OkHttpManager.get()
                .url(com.caldanor.icity.ib.config.ServerHost.of("https://certs.example:8088/cert/getCrts"))
                .addParam("organCode", organCode)
                .addParam("crts", crts)
                .build()
                .execute();
    }
}
