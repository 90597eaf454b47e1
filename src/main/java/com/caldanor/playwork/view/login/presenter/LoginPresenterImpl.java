/*
 * Drives the login screen: it turns user actions from the view into repository calls, parses the
 * JSON replies, stores tokens, user, organ and account records, and then tells the view how things
 * went. Password, SMS and token-refresh logins all treat the reply code "0000" as success.
 * Password and SMS logins pass the reply to login(), which records the session and then picks the
 * current organ, asks the view for an organ list, or reports that there is no organ.
 * switchOrganization stores the session for a chosen organ, and getRouter binds an org code
 * through a router service, then loads certificates and updates the view. The login types offered
 * depend on stored preferences, and the chosen one is kept in mCurrentLoginType; Rx replies are
 * observed on the Android main thread and their subscriptions are collected in one
 * CompositeDisposable.
 */
package com.caldanor.playwork.view.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.util.sm4.SM4Utils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.register.view.RegisterPhoneNumInputActivity;
import com.caldanor.playwork.utils.CersDownloadUtil;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.login.FindPasswordActivity;
import com.caldanor.playwork.view.login.contract.LoginContract;
import com.caldanor.playwork.view.login.model.GetVertifications;
import com.caldanor.playwork.view.login.model.LoginType;
import com.caldanor.playwork.view.login.model.VertificationBean;
import com.caldanor.playwork.view.login.vpn.VpnManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter half of the login contract; it holds no login state of its own beyond the offered and
 * current login types, and everything else lives in the key-value stores and OkHttpManager.
 */
public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private static final String TAG = "LoginPresenterImpl";
    /**
     * Receives every outcome; Rx results reach it on the main thread through observeOn, while
     * getRouter's OkHttp callbacks reach it through mActivity.runOnUiThread.
     */
    private LoginContract.LoginView loginView;
    private LoginRepository loginRepository;
    /**
     * Each Rx request adds its Disposable here, so disposing this container cancels every reply
     * still pending.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set only by the two-argument constructor; getRouter, the policy and agreement jumps,
     * forgetPassword and registerNewUser dereference it, so a presenter built with the
     * one-argument constructor must not call them.
     */
    private Activity mActivity;

    /**
     * Rebuilt by getLoginType each time showLoginTypeDialog or updateViewByLoginType runs.
     */
    private ArrayList<LoginType> mLoginTypes = new ArrayList<>();
    /**
     * Starts as password login; changed only by LoginTypeOnClick for the four login modes and by
     * updateViewByLoginType, and read by showLoginTypeDialog to leave the current mode out of the
     * choices.
     */
    private LoginType mCurrentLoginType = LoginType.LOGIN_TYPE_PASSWORD;

    public LoginPresenterImpl(LoginContract.LoginView loginView) {
        this.loginView = loginView;
        this.loginRepository = LoginRepository.getInstance();
        this.compositeDisposable = new CompositeDisposable();
    }

    public LoginType getmCurrentLoginType() {
        return mCurrentLoginType;
    }

    public LoginPresenterImpl(LoginContract.LoginView loginView, Activity mActivity) {
        this.loginView = loginView;
        this.loginRepository = LoginRepository.getInstance();
        this.compositeDisposable = new CompositeDisposable();
        this.mActivity = mActivity;
    }

    @Override
    public void refreshToken() {

        // On "0000" the data object's token and refreshToken are read; the token goes into
        // OkHttpManager for later requests and both are stored before the view hears of success.
        // Any other code, and any error, reports failure with an empty message.
        Disposable disposable = loginRepository.refreshToken().observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            if ("0000".equals(code)) {
                String refreshToken = jsonObject.optJSONObject("data").optString("refreshToken");
                String newToken = jsonObject.optJSONObject("data").optString("token");
                OkHttpManager.getInstance().token = newToken;
                //save token
                LoginKVUtil.setRefreshToken(refreshToken);
                LoginKVUtil.setToken(newToken);
                loginView.loginSuccess();
            } else {
                loginView.loginFailure("");
            }
        }, throwable -> {
            throwable.printStackTrace();
            loginView.loginFailure("");
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void loginByPassword(String account, String password, boolean isEncrypted) {
        String loginPassword;
        String orgCode;
        // The stored org code selects the saved account record for this org and decides whether
        // the extra password form below is kept.
        orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (isEncrypted) {
            loginPassword = password;
        } else {
            // An already encrypted password is sent as given; a plain one is AES-encrypted with
            // the configured key and Base64-encoded without line breaks, so the value stays on one
            // line in the request.
            loginPassword = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
            // For orgCode "caldanor" a separate form of the plain password is stored. This happens
            // only when the caller supplied it unencrypted.
            if ("caldanor".equals(orgCode)) {
                LoginKVUtil.setShenPiPassword(EncryptUtil.encryptForShenPi(password));
            }
        }


        //从存储里获取多租户登陆所需要的organId，如果为空直接为default

        String organId = "default";
        // The saved account record is a JSON object; its organId is reused only when its account
        // equals the account typed now, and the comparison uses the account before any SM4 step. A
        // different user keeps "default", and a malformed record is logged and ignored.
        String currentAccount = LoginKVUtil.getAccount(orgCode);
        if (currentAccount != null) {
            try {
                JSONObject jsonObject = new JSONObject(currentAccount);
                if (jsonObject.optString("account").equals(account)) {
                    organId = jsonObject.optString("organId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With the enableSM4 preference on, both the account and the password argument as passed
        // in are encrypted with SM4 in CBC mode with hexString turned off, and this replaces the
        // AES value computed above.
        Boolean isSM4Open = SpHelper.getInstance().readBooleanPreferences("enableSM4", false);
        if (isSM4Open) {
            SM4Utils sm4 = new SM4Utils();
            sm4.hexString = false;
            account = sm4.encryptData_CBC(account);
            loginPassword = sm4.encryptData_CBC(password);
        }

        // This is the value actually sent, AES or SM4, and login() stores it in the user and
        // account records. An empty stored organId becomes "default"; for example a record with
        // account a and organId "" gives "default" for account a.
        String finalLoginPassword = loginPassword;
        String finalOrganId = "".equals(organId) ? "default" : organId;
        // Code "0000" hands the whole reply to login(); any other code sends the server message to
        // the view. An exception thrown inside this success consumer, such as a JSONException from
        // login(), is passed by RxJava to the error consumer below.
        Disposable disposable = loginRepository.loginByPassword(account, loginPassword, finalOrganId).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {

            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            if ("0000".equals(code)) {
                login(jsonObject, finalLoginPassword, finalOrganId);
            } else {

                String message = jsonObject.optString("message");
                loginView.loginFailure(message);
            }

        }, throwable -> {
            throwable.printStackTrace();
            String message;
            // Timeouts and an unknown host get the network-timeout text; every other error gets
            // the generic login-failure text.
            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                message = PlayWorkApplication.getInstance().getString(R.string.net_request_timeout);
            } else {
                message = PlayWorkApplication.getInstance().getString(R.string.login_login_fail);
            }
            loginView.loginFailure(message);
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void loginBySMS(String phoneNum, String verifyCode, String captcha) {
        // The helper only shows a toast for the first problem found and returns nothing, so the
        // same blank and phone-format tests are repeated here to stop before any request goes out.
        checkMobileAndCodeBeforeLogin(phoneNum, verifyCode);
        if (StringUtils.isBlank(phoneNum) || StringUtils.isBlank(verifyCode) || !FomatUtils.isPhoneNum(phoneNum)) {
            return;
        }
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        //从存储里获取多租户登陆所需要的organId，如果为空直接为default

        String organId = "default";
        // Same organId lookup as password login, but the stored account is matched against the
        // phone number.
        String currentAccount = LoginKVUtil.getAccount(orgCode);
        if (currentAccount != null) {
            try {
                JSONObject jsonObject = new JSONObject(currentAccount);
                if (jsonObject.optString("account").equals(phoneNum)) {
                    organId = jsonObject.optString("organId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String finalOrganId = "".equals(organId) ? "default" : organId;
        final String loginOrgan = finalOrganId;
        // Success passes an empty password to login(), so after an SMS login the stored user and
        // account records hold "" as password, and getLoginType then offers no fingerprint or
        // gesture login.
        Disposable disposable = loginRepository.loginBySMS(phoneNum, verifyCode, captcha, finalOrganId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                if ("0000".equals(code)) {
                    login(jsonObject, "", loginOrgan);
                } else {
                    String message = jsonObject.optString("message");
                    loginView.loginFailure(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                String message;
                if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                    message = PlayWorkApplication.getInstance().getString(R.string.net_request_timeout);
                } else {
                    message = PlayWorkApplication.getInstance().getString(R.string.login_login_fail);
                }
                loginView.loginFailure(message);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void switchOrganization(String organId, String bizType, String ext) {
        // The app's version code and version name are sent with the organ switch request.
        long versionCode = AppUtils.getVersionCode(PlayWorkApplication.getInstance());
        String version = AppUtils.getVersion(PlayWorkApplication.getInstance());

        // On "0000" the new token goes into OkHttpManager first, then the organ whose org_id
        // equals organId is searched for; with no match currentOrgan stays null and is passed on
        // as null. The view hears of success before upDateAccount rewrites the saved account name.
        // A missing organ array makes getJSONArray throw, which reaches the error consumer.
        Disposable disposable = loginRepository.switchOrganization(organId, bizType, ext, versionCode, version).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                if ("0000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray organList = data.getJSONArray("organ");
                    String token = data.optString("token");
                    String refreshToken = data.optString("refreshToken");
                    String extra = data.optString("ext");
                    JSONObject userInfo = data.optJSONObject("userInfo");
                    OkHttpManager.getInstance().token = token;
                    //current organ
                    JSONObject currentOrgan = null;
                    for (int i = 0; i < organList.length(); i++) {
                        JSONObject organ = organList.optJSONObject(i);
                        if (organId.equals(organ.optString("org_id"))) {
                            currentOrgan = organ;
                            break;
                        }
                    }

                    saveLoginData(userInfo, currentOrgan, token, refreshToken, extra);
                    loginView.loginSuccess();
                    upDateAccount();
                } else {
                    String message = jsonObject.optString("message");
                    loginView.loginFailure(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String message;
                if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                    message = PlayWorkApplication.getInstance().getString(R.string.net_request_timeout);
                } else {
                    // Non-network errors here use the generic request-failure text rather than the
                    // login-failure text used by the login methods.
                    message = PlayWorkApplication.getInstance().getString(R.string.net_request_fail);
                }
                loginView.loginFailure(message);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void switchOrganization(String organId) {
        // Same reply handling as the four-argument overload; only the repository call differs,
        // receiving just the organ id.
        Disposable disposable = loginRepository.switchOrganization(organId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                if ("0000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray organList = data.getJSONArray("organ");
                    String token = data.optString("token");
                    String refreshToken = data.optString("refreshToken");
                    String extra = data.optString("ext");
                    JSONObject userInfo = data.optJSONObject("userInfo");
                    OkHttpManager.getInstance().token = token;
                    //current organ
                    JSONObject currentOrgan = null;
                    for (int i = 0; i < organList.length(); i++) {
                        JSONObject organ = organList.optJSONObject(i);
                        if (organId.equals(organ.optString("org_id"))) {
                            currentOrgan = organ;
                            break;
                        }
                    }
                    saveLoginData(userInfo, currentOrgan, token, refreshToken, extra);
                    loginView.loginSuccess();
                    upDateAccount();
                } else {
                    String message = jsonObject.optString("message");
                    loginView.loginFailure(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String message;
                if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                    message = PlayWorkApplication.getInstance().getString(R.string.net_request_timeout);
                } else {
                    message = PlayWorkApplication.getInstance().getString(R.string.net_request_fail);
                }
                loginView.loginFailure(message);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Rewrites the saved account record for the current org code so that its account field holds
     * the current user's username, keeping other fields such as organId and password. With no
     * stored record a new object holding only account is written. Any failure, such as no current
     * user, is logged and swallowed.
     */
    private void upDateAccount() {
        try {
            UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
            String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
            String oldCurrentAccount = LoginKVUtil.getAccount(orgCode);
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isBlank(oldCurrentAccount)) {
                jsonObject = new JSONObject(oldCurrentAccount);
                if (jsonObject.has("account")) {
                    jsonObject.remove("account");
                }
            }
            jsonObject.put("account", currentUser.username);
            LoginKVUtil.setAccount(orgCode, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers set OkHttpManager's token before calling this. It stores user, organ and both
     * tokens, then subscribes to MQTT topics and writes the ext string, so the subscription runs
     * after the new session is in storage.
     */
    private void saveLoginData(JSONObject userInfo, JSONObject currentOrgan, String token, String refreshToken, String extra) {
        LoginKVUtil.getInstance().setCurrentUser(userInfo);
        LoginKVUtil.getInstance().setCurrentOrgan(currentOrgan);
        LoginKVUtil.setToken(token);
        LoginKVUtil.setRefreshToken(refreshToken);
        //subscribe new message
        MqttManager.getInstance().subscribeToTopic();
        //set extra token data
        LoginUtil.getInstance().writeExtraToken(extra);
    }

    /**
     * Returns false with a toast for a blank or malformed phone number; sendLoginCode uses it as
     * its gate.
     */
    private boolean checkAccountLoginBySMS(String phoneNum) {
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(R.string.login_input_phone_num);
            return false;
        } else if (!FomatUtils.isPhoneNum(phoneNum)) {
            ToastUtils.show(R.string.login_input_right_phone_num);
            return false;
        }
        return true;
    }

    @Override
    public void sendLoginCode(String phoneNum) {
        // Connectivity is checked first so that no request goes out while offline.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtils.show(R.string.net_connected_error);
            return;
        }
        if (!checkAccountLoginBySMS(phoneNum)) {
            return;
        }
        // Requests a code for the purpose "app_login". On "0000" the token inside data goes to the
        // view; another code passes the phone number, code and server message to the view, and any
        // error passes the phone number with an empty code and message.
        Disposable disposable = loginRepository.getVerifyCode(phoneNum, "app_login").observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            if ("0000".equals(code)) {
                String token = jsonObject.optJSONObject("data").optString("token");
                loginView.getLoginCodeSuccess(token);
            } else {
                String message = jsonObject.optString("message");
                loginView.getLoginCodeFail(phoneNum, code, message);
            }
        }, throwable -> loginView.getLoginCodeFail(phoneNum, "", ""));

        compositeDisposable.add(disposable);
    }

    /**
     * 获取证书列表
     *
     * @param orgCode
     * @param certCode
     */
    @Override
    public void getVersByOrgCode(String orgCode, String certCode) {
        // Sends the org code and the JSON text of the local certificate info. On "0000" each
        // returned certificate with a non-blank URL and stats -1, 2 or 3 is downloaded, and one
        // with stats 4 or 5 is deleted; for example stats 2 with a blank URL is left alone. The
        // check time is written only on success; other codes and errors are only logged.
        Disposable disposable = LoginRepository.getInstance().checkCertificate(orgCode, certCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                if ("0000".equals(code)) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                    LogUtils.LbcDebug("getVersByOrgCode\uff1a\uff1a:jsonArray::" + jsonArray.toString());
                    GetVertifications getVertifications = new GetVertifications(jsonArray);
                    for (int i = 0; i < getVertifications.getVertificationBeans().size(); i++) {
                        VertificationBean vertificationBean = getVertifications.getVertificationBeans().get(i);
                        if (!StringUtils.isBlank(vertificationBean.getCerturl()) && (vertificationBean.getStats() == -1 || vertificationBean.getStats() == 2
                                || vertificationBean.getStats() == 3)) {
                            CersDownloadUtil.getInstance().download(BaseApplication.getInstance(), vertificationBean, null);
                        } else if (vertificationBean.getStats() == 4 || vertificationBean.getStats() == 5) {
                            CersDownloadUtil.getInstance().delCertification(BaseApplication.getInstance(), vertificationBean);
                        }
                    }
                    SpHelper.getInstance().writeToPreferences("interval_between_verification", System.currentTimeMillis());
                } else {//不是0000，暂不处理
                    LogUtils.LbcDebug("message:::" + jsonObject.optString("message"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.LbcDebug(BaseApplication.getInstance().getString(R.string.network_exception));
            }
        });

        compositeDisposable.add(disposable);
    }

    @Override
    public void getRouter(final String code) {
        // Request body: the org code lowercased and trimmed, package name, app version, "android"
        // and the OS version. A failing put leaves the remaining fields out but the request still
        // goes out.
        JSONObject object = new JSONObject();
        try {
            String lcode = code.toLowerCase().trim();
            object.put("orgCode", lcode);
            object.put("appId", AppUtils.getPackageName(mActivity));
            object.put("appVersion", AppUtils.getVersion(mActivity));
            object.put("os", "android");
            object.put("osVersion", AppUtils.getSystemVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog is shown before the call and dismissed at the start of both
        // callbacks.
        loginView.showLoadingDialog();

        OkHttpClientManager.getInstance().postNotToken(com.caldanor.icity.ib.config.ServerHost.of("https://router.example/api/router/v2.0/OrgRouter"), object, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // The network callbacks touch the view only through runOnUiThread, because views
                // may only be changed on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginView.dismissLoadingDialog();
                        loginView.showTip(PlayWorkApplication.getInstance().getString(R.string.login_cant_bind));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mActivity.runOnUiThread(() -> loginView.dismissLoadingDialog());
                if (response.isSuccessful()) {
                    // The body is read only in the success branch; the other branch closes the
                    // response instead.
                    String result = response.body().string();
                    LogUtils.d("LoginPresenterImpl:", "orgCode::" + code);
                    LogUtils.jasonDebug("body=" + result);
                    JSONObject jsonResult = JSONUtils.getJSONObject(result);
                    if (jsonResult.opt("code").equals("0000")) {
                        JSONObject data = JSONUtils.getJSONObject(jsonResult, "data", new JSONObject());
                        try {
                            // Router data is stored under the code lowercased but not trimmed,
                            // while the certificate lookup, the certificate request and the organ
                            // history below use the code exactly as passed in.
                            AppConfig.getInstance().initRouterUrl(code.toLowerCase(), data);//初始化路由urL
                            String orgNameSimple = SpHelper.getInstance().readStringPreference("orgName");
                            String orgNameEnSimple = SpHelper.getInstance().readStringPreference("enOrgName");
                            // For example, an English system with enOrgName set shows the English
                            // name; a blank English name keeps orgName.
                            String finalName = orgNameSimple;
                            // the English name is only used on an English system and when it is set
                            if (DeviceUtil.isSystemLanguageEnglish(PlayWorkApplication.getInstance()) && !StringUtils.isBlank(orgNameEnSimple)) {
                                finalName = orgNameEnSimple;
                            }
                            //下载new证书
                            JSONArray certInfoArray = CersDownloadUtil.getInstance().getCersInfoByOrgCode(code);
                            getVersByOrgCode(code, certInfoArray.toString());
                            PlayWorkApplication.getInstance().initCountly();
                            final String message = mActivity.getString(R.string.login_organ_bind_success);
                            final String orgName = finalName;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginView.setOrgName(orgName);
                                    loginView.showTip(message);
                                    loginView.dismissBottomOrganChooseDialog();
                                    // The org code is added to the organ history before the
                                    // register visibility is checked.
                                    saveOrganCode(code);
                                    loginView.setForgetPassWordTextStatus();
                                    loginView.changeRegisterTextViewVisiable(isVisiableRegisterLayout());
                                    loginView.updateOrganUI();
                                    //过滤vpn登入
                                    boolean isFilterVpnLogin = SpHelper.getInstance().readBooleanPreferences("vpnSilentLogin", false);

                                    if (!isFilterVpnLogin) {
                                        VpnManager.getInstance().handleVpnLogin(mActivity, false);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An exception thrown before the UI runnable is posted shows the
                            // bind-exception tip instead, so none of the success view updates
                            // happen.
                            mActivity.runOnUiThread(() -> loginView.showTip(PlayWorkApplication.getInstance().getString(R.string.login_cant_bind_exception)));
                            e.printStackTrace();
                        }
                    } else {
                        // A code other than "0000" shows the server message, or an empty tip when
                        // the reply has none.
                        String message = JSONUtils.getString(jsonResult, "message", "");
                        mActivity.runOnUiThread(() -> loginView.showTip(message));
                    }
                } else {
                    response.close();
                    mActivity.runOnUiThread(() -> loginView.showTip(PlayWorkApplication.getInstance().getString(R.string.login_net_exception)));
                }
            }
        }, "", "");
    }

    /**
     * Offers every available type except the current one; for example [PASSWORD, SMS, FORGET] with
     * PASSWORD current gives [SMS, FORGET]. No dialog appears when nothing is left.
     */
    public void showLoginTypeDialog(String account, String organId) {
        mLoginTypes = getLoginType(account, organId);

        ArrayList<LoginType> loginType = new ArrayList<>();
        for (int i = 0; i < mLoginTypes.size(); i++) {
            if (mCurrentLoginType != mLoginTypes.get(i)) {
                loginType.add(mLoginTypes.get(i));
            }
        }
        if (loginType.size() > 0) {
            loginView.showLoginTypeDialog(loginType);
        }
    }

    @Override
    public void LoginTypeOnClick(LoginType loginType) {
        // The four login modes switch the view and become current; forget and register only open
        // their screens and leave the current mode unchanged.
        switch (loginType) {
            case LOGIN_TYPE_PASSWORD:
            case LOGIN_TYPE_GESTURE:
            case LOGIN_TYPE_FINGERPRINT:
            case LOGIN_TYPE_SMS: {
                loginView.changeViewByLoginType(loginType);
                mCurrentLoginType = loginType;
            }
            break;
            case LOGIN_TYPE_FORGET: {
                forgetPassword();
            }
            break;
            case LOGIN_TYPE_REGISTER: {
                registerNewUser();
            }
            break;
        }
    }

    @Override
    public void updateViewByLoginType(LoginType loginType, String account, String organId) {
        // A null type takes the first entry of the rebuilt list. getLoginType always adds
        // PASSWORD, so get(0) cannot fail; fingerprint or gesture come first when offered, so
        // [FINGERPRINT, PASSWORD, SMS] picks FINGERPRINT.
        mLoginTypes = getLoginType(account, organId);

        if (loginType == null) {
            loginType = mLoginTypes.get(0);
        }
        mCurrentLoginType = loginType;

        // Only logs the names of the offered types.
        for (int i = 0; i < mLoginTypes.size(); i++) {
            LogUtils.d("gesture", mLoginTypes.get(i).name + "");
        }
        loginView.changeViewByLoginType(loginType);
    }

    @Override
    public void jumpPrivatePolicyActivity() {
        String url;

        // Opens a fixed policy page through the ARouter web route; the title is the app name
        // followed by the privacy label, and the two flags ask for the index-style page with a
        // back button.
        url = "https://cdn.example/policy/agreement_real.html";

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", AppUtils.getAppName(mActivity) + PlayWorkApplication.getInstance().getString(R.string.privacy_privacy));
        bundle.putBoolean("web_from_index", true);
        bundle.putBoolean("web_show_back_btn", true);
        ARouter.getInstance().build("/web1/WebMainActivity").with(bundle).navigation(mActivity);
    }

    @Override
    public void jumpPrivateAgreementActivity() {
        String url;
        // Same route and flags as the policy page, with the agreement page and the agreement label
        // in the title.
        url = "https://cdn.example/policy/agreement_user.html";

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", AppUtils.getAppName(mActivity) + PlayWorkApplication.getInstance().getString(R.string.privacy_agreement));
        bundle.putBoolean("web_from_index", true);
        bundle.putBoolean("web_show_back_btn", true);
        ARouter.getInstance().build("/web1/WebMainActivity").with(bundle).navigation(mActivity);
    }

    public void forgetPassword() {
        // With no reset_password_server preference the built-in find-password screen opens,
        // prefilled with the number from the user-name field when it is not blank; otherwise the
        // configured page opens in the web view route at level 2.
        String phoneNum = loginView.getPhoneNumByUserNameEdit();
        //reset_password_server
        String resetPasswordUrl = SpHelper.getInstance().readStringPreference("reset_password_server");
        if (TextUtils.isEmpty(resetPasswordUrl)) {
            Intent intent = new Intent(mActivity, FindPasswordActivity.class);
            if (!StringUtils.isBlank(phoneNum)) {
                intent.putExtra("extra_phone_num", phoneNum);
            }
            mActivity.startActivity(intent);
        } else {
            IcityBean app = new IcityBean();
            app.setType("web");
            app.setGotoUrl(resetPasswordUrl);
            app.setLevel(2);
            app.setName(PlayWorkApplication.getInstance().getString(R.string.login_find_login_password));
            ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", app);
        }
    }

    /**
     * Opens phone-number registration, passing the user-name field's number under the same extra
     * key that forgetPassword uses.
     */
    public void registerNewUser() {
        String phoneNum = loginView.getPhoneNumByUserNameEdit();
        Intent intent = new Intent(mActivity, RegisterPhoneNumInputActivity.class);
        if (!StringUtils.isBlank(phoneNum)) {
            intent.putExtra("extra_phone_num", phoneNum);
        }
        mActivity.startActivity(intent);
    }

    /**
     * Keeps a JSON array of bound org codes under organ_history and adds code only if it is
     * absent; ["a","b"] plus "b" stays the same, plus "c" becomes ["a","b","c"]. A parse error is
     * logged, and the history is then left unwritten.
     */
    private void saveOrganCode(String code) {
        String organHistory = SpHelper.getInstance().readStringPreference("organ_history", "");
        try {
            JSONArray jsonArray;
            if (StringUtils.isBlank(organHistory)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(organHistory);
            }
            boolean hasOrgan = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.getString(i);
                if (s.equals(code)) {
                    hasOrgan = true;
                    break;
                }
            }
            if (!hasOrgan) {
                jsonArray.put(code);
            }
            SpHelper.getInstance().writeToPreferences("organ_history", jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the offered types in a fixed order: fingerprint, gesture, password, SMS, forget,
     * register. PASSWORD is always added; SMS and forget are added unless their preferences are
     * false (both default true); register follows isVisiableRegisterLayout. For example, saved
     * password set, fingerprint on, gesture off, SMS on, forget false and register hidden give
     * [FINGERPRINT, PASSWORD, SMS].
     */
    public ArrayList<LoginType> getLoginType(String account, String organId) {
        ArrayList<LoginType> loginType = new ArrayList<>();

        // Fingerprint and gesture need a saved password that is not blank after removing CRLF
        // pairs, a non-blank account and organ id, and then each its own switch.
        if (!StringUtils.isBlank(JSONUtils.getString(CommonUtils.getCurrentAccount(), "password", "").replace("\r\n", ""))
                && !StringUtils.isBlank(account) && !StringUtils.isBlank(organId)) {
            if (CommonUtils.isLoginFingerprintOpen()) {
                loginType.add(LoginType.LOGIN_TYPE_FINGERPRINT);
            }
            if (CommonUtils.isLoginGestureCodeOpen()) {
                loginType.add(LoginType.LOGIN_TYPE_GESTURE);
            }
        }

        loginType.add(LoginType.LOGIN_TYPE_PASSWORD);

        if (SpHelper.getInstance().readBooleanPreferences("enableSMSLogin", true)) {
            loginType.add(LoginType.LOGIN_TYPE_SMS);
        }

        if (SpHelper.getInstance().readBooleanPreferences("isShowForgetPassword", true)) {
            loginType.add(LoginType.LOGIN_TYPE_FORGET);
        }

        if (isVisiableRegisterLayout()) {
            loginType.add(LoginType.LOGIN_TYPE_REGISTER);
        }

        LogUtils.d("gesture", "getLoginType size::" + loginType.size());

        return loginType;
    }

    public void updateRegisterTextView() {
        loginView.changeRegisterTextViewVisiable(isVisiableRegisterLayout());
    }

    /**
     * True when no org name is stored or the org code is test, internet or hnswt; getLoginType,
     * getRouter and updateRegisterTextView all use it.
     */
    private boolean isVisiableRegisterLayout() {
        String orgName = SpHelper.getInstance().readStringPreference("orgName");
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode", "");
        if (StringUtils.isBlank(orgName) || orgCode.equals("test") || orgCode.equals("internet") || orgCode.equals("hnswt")) {
            return true;
        }
        return false;
    }

    /**
     * Toasts only the first problem, checked in this order: blank phone, blank code, bad phone
     * format.
     */
    private void checkMobileAndCodeBeforeLogin(String phoneNum, String verifyCode) {
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(R.string.login_input_phone_num);
            return;
        } else if (StringUtils.isBlank(verifyCode)) {
            ToastUtils.show(R.string.login_input_verify_code);
            return;
        } else if (!FomatUtils.isPhoneNum(phoneNum)) {
            ToastUtils.show(R.string.login_input_right_phone_num);
            return;
        }
    }

    /**
     * login common method
     *
     * @param jsonObject
     */
    private void login(JSONObject jsonObject, String loginPassword, String organId) throws Exception {
        // The data object and its organ array must be present; if either is missing an exception
        // is thrown, and the calling subscriber sends it to its error handler.
        JSONObject data = jsonObject.optJSONObject("data");
        LogUtils.d("lbc", "login::" + jsonObject.optString("code"));
        //whether first login
        boolean firstLogin = JSONUtils.getBoolean(data, "firstLogin", false);
        // The first-login flag is written even when bind_type ends the login below.
        SpHelper.getInstance().writeToPreferences("first_login", firstLogin);
        //判断bind_type字段
        String bindType = data.optString("bind_type");
        // bind_type 1 or 2 stops here and passes the whole reply JSON as the failure text, before
        // any token, user or account is saved.
        if (bindType.equals("1") || bindType.equals("2")) {
            loginView.loginFailure(jsonObject.toString());
            return;
        }
        //whether organ has changed
        boolean hasChangeOrgan = data.optBoolean("switch_organ");
        //organ list
        JSONArray organList = data.getJSONArray("organ");
        //token
        String token = data.optString("token");
        //refresh_token
        String refreshToken = data.optString("refreshToken");
        String extra = data.optString("ext");
        // For org code hnswt the ext string must parse as a JSON object; its gesture flag is
        // stored as gestureUserSwitch, and ext that is not JSON throws and ends the login.
        if (LoginKVUtil.getOrgCode().equals("hnswt")) {
            JSONObject extraObject = new JSONObject(extra);
            boolean showUnlockGesture = extraObject.optBoolean("gesture");
            SpHelper.getInstance().writeToPreferences("gestureUserSwitch", showUnlockGesture);
        }
        JSONObject currentUser = data.optJSONObject("userInfo");
        // The password that was sent (AES, SM4, or "" after SMS login) is stored inside the user
        // info.
        currentUser.put("password", loginPassword);
        // The token goes into OkHttpManager before anything is stored, so later requests already
        // carry it.
        OkHttpManager.getInstance().token = token;
        LoginKVUtil.setOrganList(organList.toString());
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        // An empty stored org code is replaced with "internet" both here and in preferences, so
        // the account record below is keyed by it.
        if ("".equals(orgCode)) {
            orgCode = "internet";
            SpHelper.getInstance().writeToPreferences("orgCode", "internet");
        }
        // The record holds account, password and organId; loginByPassword and loginBySMS read it
        // back to reuse organId for the same account next time.
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("account", currentUser.optString("username"));
        jsonObject1.put("password", loginPassword);
        jsonObject1.put("organId", organId);
        LoginKVUtil.setAccount(orgCode, jsonObject1.toString());
        //current user info
        LoginKVUtil.getInstance().setCurrentUser(currentUser);
        LoginKVUtil.setToken(token);
        LoginKVUtil.setRefreshToken(refreshToken);
        //Change organ
        if (hasChangeOrgan) {
            //load organ info
            loginView.showOrganList();
        } else {
            //current organ
            JSONObject currentOrgan = null;
            // With an empty organ list the view is told there is no organ, and saveLoginData is
            // skipped.
            if (organList.length() == 0) {
                //no organ
                loginView.onNoOrgan();
            } else {
                // A "default" organ id, or a single organ, selects the first entry. Otherwise the
                // entry whose org_id matches is used, and the first one when none matches.
                if ("default".equals(organId) || organList.length() == 1) {
                    currentOrgan = organList.optJSONObject(0);
                } else {
                    // For example organId "42" with org_ids "7", "42" and "9" selects the second
                    // entry.
                    for (int i = 0; i < organList.length(); i++) {
                        JSONObject organ = organList.getJSONObject(i);
                        if (organ.optString("org_id").equals(organId)) {
                            currentOrgan = organ;
                            break;
                        }
                    }
                }
                if (currentOrgan == null) {
                    currentOrgan = organList.optJSONObject(0);
                }
                // Stores the user and tokens again together with the chosen organ, then subscribes
                // to MQTT and writes the ext string.
                saveLoginData(currentUser, currentOrgan, token, refreshToken, extra);
                // For hnswt the gesture flag is written again from the same ext, after
                // saveLoginData has run.
                if (LoginKVUtil.getOrgCode().equals("hnswt")) {
                    JSONObject extraObject = new JSONObject(extra);
                    boolean showUnlockGesture = extraObject.optBoolean("gesture");
                    SpHelper.getInstance().writeToPreferences("gestureUserSwitch", showUnlockGesture);
                }
                // Success is reported only after the organ and session data are stored.
                loginView.loginSuccess();
            }
        }
    }
}
