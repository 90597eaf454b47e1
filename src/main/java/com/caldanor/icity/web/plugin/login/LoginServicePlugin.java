/*
 * Handles login-related bridge requests from a web page: password or SMS-code login, sending an
 * SMS verification code, and resetting a forgotten password. execute stores the hosting activity
 * and the callback in fields, then dispatches on the event's "type". Each request posts a form to
 * the API host and handles the reply on the main thread. A successful login stores tokens, the
 * user, the organ list and an account record through LoginKVUtil, answers the page, routes to the
 * next screen and finishes the activity. Tokens returned by the SMS-code request are kept in
 * preferences and read back by the reset and SMS-login requests.
 */
package com.caldanor.icity.web.plugin.login;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.util.sm4.SM4Utils;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginServicePlugin extends PluginImpl {
    /**
     * Host activity resolved in execute; startNextActivity finishes it after a successful login.
     */
    private Activity activity;
    /**
     * Replaced on every execute call, and each asynchronous reply reads this field when it
     * arrives. A second request made before an earlier reply comes back therefore sends that
     * earlier reply to the newer callback.
     */
    private CallBackFunction callBackFunction;

    @Override
    public void execute(IBridgeWebViewContainer container, String eventData, CallBackFunction function, IcityBean callbackObject) {
        super.execute(container, eventData, function, callbackObject);
        // A container that is neither a FragmentActivity nor a Fragment leaves activity as set by
        // a previous call.
        if (container instanceof FragmentActivity) {
            activity = (FragmentActivity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).requireActivity();
        }
        this.callBackFunction = function;
        // The three checks are separate ifs, but they compare the same string, so at most one
        // handler runs. Any other type gets no callback.
        String type = JSONUtils.getString(eventData, "type", "");
        if (TextUtils.equals(type, "ccworkLoginService")) {
            login(eventData);
        }
        if (TextUtils.equals(type, "ccworkSendSMSVerificationCode")) {
            sendVerificationCode(eventData);
        }

        if (TextUtils.equals(type, "ccworkFindPassword")) {
            findBackPassWord(eventData);
        }
    }

    /**
     * 找回密码
     *
     * @param eventData
     */
    private void findBackPassWord(String eventData) {
        // The reset token is the one sendVerificationCode saves when codeType is
        // "app_find_password", because that method stores under codeType + "_token". If none was
        // saved, "" is sent.
        String phone = JSONUtils.getString(eventData, "phone", "");
        String code = JSONUtils.getString(eventData, "code", "");
        String token = SpHelper.getInstance().readStringPreference("app_find_password_token", "");
        String newPassword = JSONUtils.getString(eventData, "newPassword", "");
        OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/getBackPassword")
                .addParam("mobile", phone)
                .addParam("verifyCode", code)
                .addParam("token", token)
                .addParam("newPassword", newPassword)
                .build().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(body -> {
            JSONObject jsonObject = new JSONObject(body);
            String responseCode = jsonObject.optString("code");
            // On code "0000" the stored reset token is cleared. Any other code sends the server
            // message to the page as a failure and also shows it as a toast.
            if ("0000".equals(responseCode)) {
                SpHelper.getInstance().writeToPreferences("app_find_password_token", "");
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            } else {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, jsonObject.optString("message"), "").toString());
                ToastUtils.show(jsonObject.optString("message"));
            }

        }, throwable -> {
            // Network or JSON parse errors report the throwable's message as a failure.
            LogUtils.YfcDebug("异常：" + throwable.getMessage());
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
        });
    }

    /**
     * 发送验证码
     *
     * @param eventData
     */
    private void sendVerificationCode(String eventData) {
        // A blank or "test" org code is replaced by "internet" before it is sent, the same default
        // that login applies.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(orgCode) || orgCode.equals("test")) {
            orgCode = "internet";
        }
        String phone = JSONUtils.getString(eventData, "phone", "");
        String codeType = JSONUtils.getString(eventData, "codeType", "");
        OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/verifycode/send")
                .addParam("mobile", phone)
                .addParam("codeType", codeType)
                .addParam("orgCode", orgCode)
                .build().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                if ("0000".equals(code)) {
                    // The token is saved under codeType + "_token". For example, codeType
                    // "app_login" gives "app_login_token", which loginBySMSCode later sends as
                    // "token".
                    String token = jsonObject.optJSONObject("data").optString("token");
                    SpHelper.getInstance().writeToPreferences(codeType + "_token", token);
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
                } else {
                    String message = jsonObject.optString("message");
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, message, "").toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());

            }
        });
    }

    /**
     * 登录
     *
     * @param eventData
     */
    private void login(String eventData) {
        // Blank or "test" becomes "internet". After that, one fixed code, matched
        // case-insensitively, is mapped to another fixed code. Example: with nothing stored the
        // result is "internet", which passes the second check unchanged.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(orgCode) || orgCode.equals("test")) {
            orgCode = "internet";
        }
        if(orgCode.toLowerCase().equals("inspurtest")){
            orgCode = "caldanor";
        }
        String data = JSONUtils.getString(eventData, "data", "");
        // Login details come as a nested "data" JSON string. A loginType other than the two
        // handled ones leaves the request without any callback.
        String loginType = JSONUtils.getString(data, "loginType", "");
        // 密码登录
        if (loginType.equals("passwordLogin")) {
            String password = JSONUtils.getString(data, "password", "");
            String account = JSONUtils.getString(data, "account", "");
            // SM4 加密
            if (SpHelper.getInstance().readBooleanPreferences("enableSM4", false)) {
                SM4Utils sm4 = new SM4Utils();
                // hexString is a static field, so this value applies to every SM4Utils user, not
                // only this instance.
                SM4Utils.hexString = false;
                String accountEncode = sm4.encryptData_CBC(account);
                account = accountEncode;
                String passwordEncode = sm4.encryptData_CBC(password);
                password = passwordEncode;
            } else {
                byte[] aes = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
                password = Base64.encodeToString(aes, Base64.NO_WRAP);
            }
            loginByPassWord(account, password, orgCode);
        } else if (loginType.equals("SMSCodeLogin")) {
            // 验证码登录
            String phone = JSONUtils.getString(data, "account", "");
            String code = JSONUtils.getString(data, "code", "");
            loginBySMSCode(phone, code, orgCode);
        }
    }

    /**
     * 通过密码登陆
     *
     * @param account
     * @param password
     */
    private void loginByPassWord(String account, String password, String orgCode) {
        // currentOrg is the raw stored org code, not the defaulted orgCode parameter. The saved
        // account record is looked up under this raw value, and the "orgID" field below is read
        // from the same preference.
        String currentOrg = SpHelper.getInstance().readStringPreference("orgCode");
        // encodePassword is the AES and Base64 encoding of the password as received here, which
        // login has already encoded once. The release branch passes it to loginSuccess.
        byte[] aes = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
        String encodePassword = Base64.encodeToString(aes, Base64.NO_WRAP);
        if ("caldanor".equals(currentOrg)) {
            //不存储明文密码。存储加密密码，用于解锁审批模块
            LoginKVUtil.setShenPiPassword(EncryptUtil.encryptForShenPi(password));
        }
        String organId = "default";
        // The record that loginSuccess saves for this org holds account, password and organId. Its
        // organId is reused only when its account equals the one being sent. Example: a record
        // with account "a" and organId "7" gives "7" for account "a"; any other account keeps
        // "default".
        String accountFromMMKV = LoginKVUtil.getAccount(currentOrg);
        if (accountFromMMKV != null) {
            try {
                JSONObject loginJSON = new JSONObject(accountFromMMKV);
                String accountCode = loginJSON.optString("account");
                if (accountCode.equals(account)) {
                    organId = loginJSON.optString("organId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty organId in the record also falls back to "default", which loginSuccess treats
        // as "use the first organ".
        organId = "".equals(organId) ? "default" : organId;
        // Copied into a final local so the response lambdas can capture it.
        String finalOrganId = organId;

        String org_id = SpHelper.getInstance().readStringPreference("orgCode", "");
        // 调试模式
        if (DeviceUtil.isApkDebugable(BaseApplication.getInstance())) {
            OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLogin")
                    .addParam("account", account)
                    .addParam("password", password)
                    .addParam("orgID", org_id)
                    .addParam("deviceID", LoginKVUtil.getDeviceID())
                    .addParam("deviceType", "mobile")
                    .addParam("os", "Android")
                    .addParam("osVersion", Build.VERSION.RELEASE)
                    .addParam("model", DeviceUtil.getPhoneModel())
                    .addParam("orgCode", orgCode)
                    .build()
                    .execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(body -> {
                        JSONObject jsonObject = new JSONObject(body);
                        String code = jsonObject.optString("code");
                        // "0000" is taken as success. For any other code only the reply's message
                        // string is passed to loginFailed.
                        if ("0000".equals(code)) {
                            loginSuccess(jsonObject, password, finalOrganId);
                        } else {
                            loginFailed(jsonObject.optString("message"));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
                    });
        } else { // 正式模式
            OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLogin")
                    .addParam("account", account)
                    .addParam("password", password)
                    .addParam("orgID", org_id)
                    .addParam("deviceID", LoginKVUtil.getDeviceID())
                    .addParam("deviceType", "mobile")
                    .addParam("os", "Android")
                    .addParam("osVersion", Build.VERSION.RELEASE)
                    .addParam("model", DeviceUtil.getPhoneModel())
                    .addParam("versionCode", "10309")
                    .addParam("versionName", "3.9.5")
                    .addParam("orgCode", orgCode)
                    .build()
                    .execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(body -> {
                        JSONObject jsonObject = new JSONObject(body);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            loginSuccess(jsonObject, encodePassword, finalOrganId);
                        } else {
                            loginFailed(jsonObject.optString("message"));
                        }

                    }, throwable -> {
                        throwable.printStackTrace();
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
                    });
        }
    }


    /**
     * 通过短信验证码登陆
     *
     * @param phone
     * @param code
     */
    private void loginBySMSCode(String phone, String code, String orgCode_param) {
        // As in loginByPassWord, the saved account for the stored org code is looked up, and its
        // organId is reused only when its account equals the phone number. A malformed record is
        // ignored and "default" is kept.
        String organCode = SpHelper.getInstance().readStringPreference("orgCode");
        String loginInfo = LoginKVUtil.getAccount(organCode);
        String organId = "default";
        if (loginInfo != null) {
            try {
                JSONObject loginJSON = new JSONObject(loginInfo);
                String account = loginJSON.optString("account");
                if (account.equals(phone)) {
                    organId = loginJSON.optString("organId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Applies the same blank/"test" default as login, this time to the parameter.
        if (StringUtils.isBlank(orgCode_param) || orgCode_param.equals("test")) {
            orgCode_param = "internet";
        }
        // Both finals hold the same organId: one is sent as "orgID", the other is handed to
        // loginSuccess.
        String finalOrganId = organId;
        String finalOrganId1 = organId;
        OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/doLoginWithSMS")
                .addParam("deviceID", LoginKVUtil.getDeviceID())
                .addParam("deviceType", "mobile")
                .addParam("os", "Android")
                .addParam("osVersion", Build.VERSION.RELEASE)
                .addParam("mobile", phone)
                .addParam("verifyCode", code)
                .addParam("token", SpHelper.getInstance().readStringPreference("app_login_token", ""))
                .addParam("orgID", finalOrganId)
                .addParam("model", DeviceUtil.getPhoneModel())
                .addParam("versionCode", "10309")
                .addParam("versionName", "3.9.5")
                .addParam("orgCode", orgCode_param)
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            // An SMS login stores an empty password in the user and account
                            // records.
                            loginSuccess(jsonObject, "", finalOrganId1);
                        } else {
                            loginFailed(jsonObject.optString("message"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
                    }
                });
    }

    /**
     * 登录失败
     */
    private void loginFailed(String s) {
        try {
            // s is parsed as a full JSON response. When a caller passes a plain server message,
            // parsing throws, and the catch reports a failure with s and shows s as a toast.
            JSONObject jsonObject = new JSONObject(s);
            JSONObject jsonData = jsonObject.optJSONObject("data");

            //返回类型，判断是否未创建密码
            String bindType = jsonData.optString("bind_type");

            // The user fields default to "" when "user_info" is absent, so the routed screen still
            // receives all four extras.
            String org_id = "", id = "", mobile = "", email = "";
            JSONObject user_info = jsonData.optJSONObject("user_info");
            if (user_info != null) {
                id = user_info.optString("id");
                org_id = user_info.optString("org_id");
                mobile = user_info.optString("mobile");
                email = user_info.optString("email");
            }

            Postcard postcard = ARouter.getInstance().build("/app/FirstSetPasswordActivity")
                    .withString("userOrgan", org_id)
                    .withString("userId", id)
                    .withString("userMobile", mobile)
                    .withString("userMail", email);

            // bind_type "1" opens the set-password screen in mode 0, with the phone model and
            // device ID from the reply. "2" opens it in mode 1. Any other value only shows s as a
            // toast. In all three cases the page then gets a failure callback.
            if (bindType.equals("1")) {
                String model = jsonData.optString("model");
                String deviceId = jsonData.optString("device_id");

                postcard.withInt("bind_type", 0)
                        .withString("phoneModel", model)
                        .withString("mail", email)
                        .withString("userName", email)
                        .withString("unbind_code", deviceId)
                        .navigation();
            } else if (bindType.equals("2")) {
                //未创建密码
                postcard.withString("mail", email)
                        .withInt("bind_type", 1)
                        .navigation();
            } else {
                ToastUtils.show(s);
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, s, "").toString());
        } catch (Exception e) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, s, "").toString());
            ToastUtils.show(s);
            e.printStackTrace();
        }
    }

    /**
     * 登录成功
     *
     * @param jsonObject
     * @param password
     */
    private void loginSuccess(JSONObject jsonObject, String password, String organId) {
        // first_login is written before anything else because startNextActivity reads it back to
        // choose the next screen.
        JSONObject jsonData = jsonObject.optJSONObject("data");

        boolean firstLogin = JSONUtils.getBoolean(jsonData, "firstLogin", false);
        SpHelper.getInstance().writeToPreferences("first_login", firstLogin);

        String bindType = jsonData.optString("bind_type");
        // A success reply that carries bind_type "1" or "2" is handed whole to loginFailed, so no
        // tokens or user data are saved.
        if (bindType.equals("1") || bindType.equals("2")) {
            loginFailed(jsonObject.toString());
            return;
        }

        try {
            boolean switchOrgan = jsonData.optBoolean("switch_organ");
            // getJSONArray throws if "organ" is missing. The catch below only logs, so the page
            // gets no callback and no navigation happens.
            JSONArray jsonArrayOrgan = jsonData.getJSONArray("organ");
            String token = jsonData.optString("token");
            String refreshToken = jsonData.optString("refreshToken");
            String ext = jsonData.optString("ext");
            JSONObject userInfo = jsonData.optJSONObject("userInfo");
            userInfo.put("password", password);
            // The token is placed on the shared OkHttpManager instance and is also persisted
            // below.
            OkHttpManager.getInstance().token = token;
            LoginKVUtil.setOrganList(jsonArrayOrgan.toString());
            String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
            // An empty stored org code is replaced by "internet", both in preferences and as the
            // key for the account record below.
            if ("".equals(orgCode)) {
                SpHelper.getInstance().writeToPreferences("orgCode", "internet");
                orgCode = "internet";
            }
            JSONObject accountObject = new JSONObject();
            accountObject.put("account", userInfo.optString("username"));
            accountObject.put("password", password);
            accountObject.put("organId", organId);
            // loginByPassWord and loginBySMSCode read this record on the next login to reuse its
            // organId.
            LoginKVUtil.setAccount(orgCode, accountObject.toString());
            LoginKVUtil.getInstance().setCurrentUser(userInfo);
            LoginKVUtil.setToken(token);
            LoginKVUtil.setRefreshToken(refreshToken);

            //确定要显示的organ 如果organId不是默认的的话，找到该organId的信息对userorgan赋值，默认是第一个
            JSONObject userOrgan = null;
            // With organId "default" or exactly one organ, the first entry is used. Otherwise the
            // entry whose org_id matches is used. Example: organId "42" with organs "7" and "42"
            // picks the second; if nothing matches, the check below falls back to the first entry.
            if (!"default".equals(organId) && jsonArrayOrgan.length() != 1) {
                for (int i = 0; i < jsonArrayOrgan.length(); i++) {
                    JSONObject organ = jsonArrayOrgan.getJSONObject(i);
                    String org_id = organ.optString("org_id");
                    if (org_id.equals(organId)) {
                        userOrgan = organ;
                        break;
                    }
                }
            } else {
                userOrgan = jsonArrayOrgan.optJSONObject(0);
            }
            if (userOrgan == null) {
                userOrgan = jsonArrayOrgan.optJSONObject(0);
            }

            // saveLoginData repeats the user and token writes, then adds the chosen organ and the
            // extra token.
            saveLoginData(userInfo, userOrgan, token, refreshToken, ext);
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            // The page is answered before navigation because startNextActivity finishes the
            // hosting activity. The SMS login token is cleared last.
            startNextActivity();
            SpHelper.getInstance().writeToPreferences("app_login_token", "");
        } catch (Exception e) {
            LogUtils.YfcDebug("异常：" + e.getMessage());
        }
    }

    private void saveLoginData(JSONObject userInfo, JSONObject userOrgan, String token, String refreshToken, String ext) {
        LoginKVUtil.getInstance().setCurrentUser(userInfo);
        LoginKVUtil.getInstance().setCurrentOrgan(userOrgan);
        LoginKVUtil.setToken(token);
        LoginKVUtil.setRefreshToken(refreshToken);
        LoginUtil.getInstance().writeExtraToken(ext);
    }

    private void startNextActivity() {
        // 是否首次登陆
        boolean firstLogin = SpHelper.getInstance().readBooleanPreferences("first_login", false);
        // The flag is the "firstLogin" value that loginSuccess stored from the reply; it defaults
        // to false.
        if (firstLogin) {
            ARouter.getInstance().build("/app/FirstSetPasswordActivity").navigation();
        } else {
            ARouter.getInstance().build("/app/MainActivity").navigation();
        }

        // Finishes the activity that hosted the login page, whether the container was that
        // activity or a fragment inside it.
        activity.finish();
    }
}
