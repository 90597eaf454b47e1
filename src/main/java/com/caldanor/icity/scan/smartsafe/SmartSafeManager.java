/*
 * Drives a certificate flow through the IMSSdk library. It requests storage permission,
 * initialises the SDK, checks whether the stored user has signed up and signs up if needed,
 * queries the certificate status online and requests a certificate if needed. It then either signs
 * a fixed plain text or performs a QR code login. Each step runs inside the previous step's result
 * callback, and most failure branches end with a toast and SafeResultListener.onFail. The static
 * scanFlag and qrData choose and feed the QR login path, so they must be set before checkCert
 * starts the chain.
 */
package com.caldanor.icity.scan.smartsafe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.infosec.mobile.android.IMSSdk;
import cn.com.infosec.mobile.android.managers.CertManager;
import cn.com.infosec.mobile.android.managers.QRManager;
import cn.com.infosec.mobile.android.managers.SignManager;
import cn.com.infosec.mobile.android.managers.UserManager;
import cn.com.infosec.mobile.android.result.Result;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SmartSafeManager {
    /**
     * Lazily created single instance, published through this volatile field for the double-checked
     * locking in getInstance.
     */
    static volatile SmartSafeManager instance;
    private String mHost = "cert-service.example";
    /**
     * PIN passed to requestCert, sign and qrLoginByCert.
     */
    private String PIN = "123456";
    /**
     * QR payload sent by qrLogin; it stays empty until setQrData is called.
     */
    static String qrData = "";

    /**
     * Fixed data signed by sign(), converted to bytes with the platform default charset.
     */
    public static final String PLAIN_TEXT = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String mProtocol = "http";
    /**
     * PEM certificate passed to IMSSdk.initialization together with mHost.
     */
    private String base64Cert = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\n" +
            "QTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\n" +
            "MRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\n" +
            "b20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n" +
            "9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\n" +
            "CSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\n" +
            "nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n" +
            "43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\n" +
            "T19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\n" +
            "gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\n" +
            "BgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\n" +
            "TLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\n" +
            "DQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\n" +
            "hMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n" +
            "06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\n" +
            "PnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\n" +
            "YSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\n" +
            "CAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n" +
            "-----END CERTIFICATE-----";
    /**
     * Optional callback; every use is guarded by a null check, so the flow runs without it but
     * then reports nothing.
     */
    SafeResultListener safeResultListener;
    /**
     * When true, the chain ends in qrLogin instead of signing, and a failed status check fails at
     * once instead of requesting a certificate.
     */
    private static boolean scanFlag;

    public static SmartSafeManager getInstance() {
        if (instance == null) {
            synchronized (SmartSafeManager.class) {
                if (instance == null) {
                    instance = new SmartSafeManager();
                }
                // Reset only when getInstance finds no instance yet, that is on the first call;
                // later calls keep whatever setScanFlag stored.
                scanFlag = false;
            }
        }
        return instance;
    }

    /**
     * Entry point of the chain. Only when storage permission is granted is the SDK initialised,
     * and a result of "000000" moves on to checkSignUpStatus. A denial, an error result or an
     * exception thrown by initialization each ends in onFail.
     */
    public void checkCert(final Context context, final String signCode) {
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(context, Permissions.STORAGE, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                try {
                    IMSSdk.initialization(context, mHost, base64Cert, null, null, new Result.ResultListener() {

                        @Override
                        public void handleResult(Result result) {
                            if ("000000".equals(result.getResultID())) {
                                //初始化成功
                                Log.i("TAG", "初始化结果: " + result.getResultDesc());
                                checkSignUpStatus(context,signCode);

                                IMSSdk.setNetworkTimeout(500000);
                            } else {
                                //初始化失败
                                Log.i("TAG", "初始化结果: " + result.getResultDesc());
                                ToastUtils.show(result.getResultDesc());
                                if (safeResultListener != null) {
                                    safeResultListener.onFail();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                if (safeResultListener != null) {
                    safeResultListener.onFail();
                }
            }
        }, Permissions.getStorageBeforeRequestContent(context, 2), Permissions.getStorageAfterRequestContent(context, 2));
        
    }

    //已签约的用户
    private List<String> signedUsers;

    /**
     * Chooses the next step. In scan mode it goes straight to the status check. Otherwise, a user
     * in the SDK's signed-user list goes to the status check, and an unsigned user with a
     * non-blank signCode is signed up. An unsigned user without one gets a toast asking to
     * download the certificate first, followed by onFail.
     */
    private void checkSignUpStatus(Context context, String signCode) {
        UserManager userManager = new UserManager(context);
        signedUsers = userManager.getSignedUsers();
        String userName = LoginKVUtil.getInstance().getHnCertUserName();
        String userSignCode = userManager.getSignCode(userName);

        if (scanFlag) {
            getCertStatus(context, signCode);
        } else {
            // The null and size checks keep contains from running on a missing list.
            if (signedUsers != null && signedUsers.size() > 0 && signedUsers.contains(userName)) {
                //已签名
                getCertStatus(context, signCode);

                Log.i("TAG", "真实姓名: " + userManager.getRealName(userName));
                Log.i("TAG", "手机号: " + userManager.getMobileNo(userName));

            } else {
                //未签名
                if (!StringUtils.isBlank(signCode)) {
                    doSignUp(context, signCode);
                } else {
                    ToastUtils.show("请先下载证书");
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }
        }
    }

    /**
     * Signs the stored user up with signCode and continues to getCertStatus on "000000". On any
     * other result it shows the download-first toast when no local certificate exists, when
     * signCode is blank, or for "RS0003"; otherwise it shows the SDK's description, and then it
     * calls onFail.
     */
    private void doSignUp(final Context context, final String signCode) {
        final String userName = LoginKVUtil.getInstance().getHnCertUserName();
        final UserManager userManager = new UserManager(context);
        userManager.signUp(userName, signCode, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                //返回是否签约成功
                if (TextUtils.equals("000000", result.getResultID())) {
                    //签约成功，请求证书状态
                    getCertStatus(context, signCode);
                } else {
                    if (new CertManager(context).isCertExist(userName)) {
                        if (StringUtils.isBlank(signCode)) {
                            ToastUtils.show("请先下载证书");
                        } else if ("RS0003".equals(result.getResultID())) {
                            ToastUtils.show("请先下载证书");
                        } else {
                            ToastUtils.show("签约失败:" + result.getResultDesc());
                        }
                    } else {
                        ToastUtils.show("请先下载证书");
                    }
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }
        });
    }

    //请求证书状态
    private void getCertStatus(final Context context, final String signCode) {

        // Queries the certificate status online. In scan mode, both "000000" and "IE1023" lead to
        // qrLogin, while outside scan mode only "000000" leads to sign with type 2. Any other
        // result posts "scanQrCertFail" and calls onFail in scan mode, or requests a new
        // certificate through goRequestCert otherwise.
        final String userName = LoginKVUtil.getInstance().getHnCertUserName();
        new CertManager(context).getStatusOnLine(userName, new Result.ResultListener() {

            @Override
            public void handleResult(Result result) {
                // 返回是否请求证书状态成功
                if (scanFlag && result.getResultID().equals("IE1023")) {
                    qrLogin(context);
                } else if (result.getResultID().equals("000000")) {
                    if (scanFlag) {
                        qrLogin(context);
                    } else {
                        sign(context, 2);
                    }
                } else {
                    //扫码时直接失败，否则申请证书
                    if (scanFlag) {
                        EventBus.getDefault().post(new SimpleEventMessage("scanQrCertFail"));
                        if (safeResultListener != null) {
                            safeResultListener.onFail();
                        }
                    } else {
                        goRequestCert(context, userName, signCode);
                    }
                }
            }
        });
    }

    //签名
    private void sign(Context context, int signType) {
        // Signs PLAIN_TEXT for the stored user with the PIN and the given signType, and both
        // callers pass 2. On "000000" it posts "HNCertSuccess" and calls onSuccess; otherwise it
        // shows the result text and calls onFail.
        String userName = LoginKVUtil.getInstance().getHnCertUserName();
        final SignManager signManager = new SignManager(context);

        final Result.ResultListener resultListener = new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                // 返回签名结果
                if (TextUtils.equals("000000", result.getResultID())) {
                    //签名成功
                    EventBus.getDefault().post(new SimpleEventMessage("HNCertSuccess"));
                    if (safeResultListener != null) {
                        safeResultListener.onSuccess();
                    }
                } else {
                    ToastUtils.show(result.toString());
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }

        };
        signManager.sign(userName, PIN, PLAIN_TEXT.getBytes(), signType, resultListener);
    }

    //申请证书
    private void goRequestCert(final Context context, final String userName, final String signCode) {
        // Requests a certificate, and on "000000" goes on to sign. On "RS0003" it deletes the
        // local user and, if that succeeds, runs doSignUp again, which can lead back here through
        // getCertStatus. If the deletion fails, it shows the description and calls onFail.
        new CertManager(context).requestCert(userName, PIN, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                // 返回是否申请证书成功
                if (result.getResultID().equals("000000")) {
                    sign(context, 2);
                } else if (result.getResultID().equals("RS0003")) {

                    final UserManager userManager = new UserManager(context);

                    if (userManager.deleteUser(userName)) {
                        //本地删除用户后重新签约
                        doSignUp(context, signCode);
                    } else {
                        ToastUtils.show(result.getResultDesc());
                        if (safeResultListener != null) {
                            safeResultListener.onFail();
                        }
                    }
                    // Ends the "RS0003" branch so it never reaches the failure handling below.
                    return;
                }
                new CertManager(context).isCertExist(userName);
                // A successful request also falls through to this point, so this check keeps the
                // success path from showing a toast; every other code shows its description and
                // calls onFail.
                if (!result.getResultID().equals("000000")) {
                    ToastUtils.show(result.getResultDesc());
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }
        });
    }

    //扫码登录
    public void qrLogin(final Context context) {
        // Logs in by QR code with the stored user's certificate, sending the static qrData.
        // Success is reported only by the "scanQrFinish" EventBus message, not by onSuccess, while
        // failure shows a toast and calls onFail.
        String userName = LoginKVUtil.getInstance().getHnCertUserName();

        QRManager qrManager = new QRManager(context);
        qrManager.qrLoginByCert(userName, PIN, qrData, 0, new Result.ResultListener() {

            @Override
            public void handleResult(Result result) {
                if (TextUtils.equals("000000", result.getResultID())) {
                    EventBus.getDefault().post(new SimpleEventMessage("scanQrFinish"));
                } else {
                    ToastUtils.show(result.getResultDesc());
                    if (safeResultListener != null) {
                        safeResultListener.onFail();
                    }
                }
            }
        });
    }

    /**
     * Must be set before a scan-mode checkCert, since qrLogin reads it at the end of that chain.
     */
    public void setQrData(String qrData) {
        SmartSafeManager.qrData = qrData;
    }

    /**
     * Static, and cleared to false when getInstance first creates the instance, so set it after
     * that first getInstance call.
     */
    public void setScanFlag(boolean scanFlag) {
        SmartSafeManager.scanFlag = scanFlag;
    }

    /**
     * Replaces any earlier listener; callbacks of a chain already running report to whichever
     * listener is set when they fire.
     */
    public void setSafeResultListener(SafeResultListener safeResultListener) {
        this.safeResultListener = safeResultListener;
    }

    /**
     * Fetches a sign code from the server and signs up with it only when the reply's "code" is
     * "0000". Any other code does nothing, and a request error only shows a toast.
     */
    private void getSignCode(final Context context) {
        String orgCode = LoginKVUtil.getOrgCode();
        SmartSafeDataSource.getInstance().getSignCode(orgCode, "getUserCA")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject root = new JSONObject(s);
                        String code = root.optString("code");
                        if (!StringUtils.isBlank(code) && code.equals("0000")) {
                            JSONObject data = root.optJSONObject("data");
                            String signCode = data.optString("signCode");
                            doSignUp(context, signCode);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("获取签约码发生异常");
                    }
                });
    }


    /**
     * Outcome of the checkCert chain: onSuccess comes only after a successful signature, and
     * onFail comes on most failure paths.
     */
    public interface SafeResultListener {

        void onSuccess();

        void onFail();
    }

}
