/*
 * Runs a VPN login through the SangforAuthManager SDK with no layout of its own. doLogin reads the
 * saved server, method and credentials from preferences, checks them and starts certificate or
 * password login. The SDK then calls back into this activity: onLoginProcess builds and shows a
 * dialog for the next required step, and that dialog's commit button sends the entered values back
 * through commitAdditional, until onLoginSuccess or onLoginFailed ends the flow. Most exits report
 * to the VpnResultListener held by VpnManager, when one is set, and then finish. The isAsync extra
 * decides whether failures are reported at once or lead to retry paths.
 */
package com.caldanor.playwork.view.login.vpn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.sangfor.bugreport.logger.Log;
import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.ChallengeMessage;
import com.sangfor.ssl.ChangePswMessage;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.RandCodeListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.SmsMessage;
import com.sangfor.ssl.common.ErrorCode;
import com.sangfor.ssl.service.utils.jni.CertUtils;

import java.net.URL;

/**
 * VPN登录处理Activity
 * 此界面用于处理VPN未登录的情况
 */
public class VpnHandleActivity extends BaseActivity implements LoginResultListener, RandCodeListener {
    private final static String TAG = "VpnHandleActivity";

    /**
     * Filled from the vpn_server preference in doLogin, then parsed into mVpnAddressURL by
     * getValueFromView.
     */
    String mVpnAddress = ""; // 服务器地址

    /**
     * Countdown in seconds, used when the SDK reports a negative SMS resend countdown.
     */
    private static final int DEFAULT_SMS_COUNTDOWN = 30; // 默认短信倒计时

    // dialog
    private static final int DIALOG_CERTFILE_REQUESTCODE = 34;// 证书路径请求码

    // Component
    private EditText mCertPathDialogEditView = null;// 证书路径输入框
    /**
     * Set only when a graphic code dialog is built; onShowRandCode draws each fetched image into
     * it.
     */
    private ImageView mRandCodeView = null; // 图形校验码图片

    /**
     * SDK singleton, fetched again on each initLoginParms call.
     */
    private SangforAuthManager mSFManager = null;// 深信服设备管理类

    // vpn
    private IConstants.VPNMode mVpnMode = IConstants.VPNMode.L3VPN; // 代理协议类型
    /**
     * Overwritten by each smsCountDownTimer call with the number of seconds actually used.
     */
    private int mSmsRefreshTime = 30; // 短信刷新时间

    /**
     * Codes follow SFUtils: 0 is certificate and 1 is password. startVPNInitAndLogin rejects any
     * other stored value.
     */
    private int mAuthMethod = 1;// 默认使用密码认证
    /**
     * Non-null with a non-empty host once getValueFromView has returned true.
     */
    private URL mVpnAddressURL = null;
    private String mUserName = "";// 登陆的用户名
    private String mUserPassword = "";// 登陆的用户名密码
    private String mCertPath = "";// 证书路径
    private String mCertPassword = "";// 证书密码

    /**
     * Current step dialog. closeDialog dismisses and clears it only while it is showing.
     */
    private AlertDialog mDialog = null;
    /**
     * Non-null while the connect-failure dialog is up, which stops showConnectFailDialog from
     * opening a second one.
     */
    private AlertDialog loginVpnFailDialog = null;
    /**
     * Comes from the isAsync intent extra and defaults to true. When true, failures go straight to
     * the listener. When false, the user sees a connecting toast and may be offered a retry.
     */
    private boolean isAsync = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // isAsync is read before doLogin because the failure callback branches on it.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(android.R.color.transparent).init();
        if (getIntent() != null) {
            isAsync = getIntent().getBooleanExtra("isAsync", true);
        }
        doLogin();
    }

    /**
     * Also the retry entry point from the connect-failure dialog. Each run re-reads every
     * preference, so values changed in the meantime are picked up.
     */
    private void doLogin() {
        // A failure to register the status listener is only printed, and login carries on.
        try {
            VpnManager.getInstance().addStatusChangedListener();
        } catch (SFException e) {
            e.printStackTrace();
        }
        mVpnAddress = SpHelper.getInstance().readStringPreference("vpn_server");
        // A missing method preference defaults to 1, password login.
        mAuthMethod = SpHelper.getInstance().readIntPreference("VpnAuthMethod", 1);
        mUserName = SpHelper.getInstance().readStringPreference("VpnUserName");
        mUserPassword = SpHelper.getInstance().readStringPreference("VpnUserPassword");
        mCertPath = SpHelper.getInstance().readStringPreference("VpnCertPath");
        mCertPassword = SpHelper.getInstance().readStringPreference("VpnCertPassword");
        initLoginParms();
        boolean validFlag = getValueFromView();
        // Invalid settings end the activity before any SDK login call and report failure to the
        // listener if one is set.
        if (!validFlag) {
            VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
            finish();
            return;
        }
        startVPNInitAndLogin();
    }

    // 初始化SDK
    private void initLoginParms() {
        // Registers this activity as the SDK login result listener and sets a 15 second connect
        // timeout. If registration throws, the error only appears as a toast and the caller goes
        // on.
        mSFManager = SangforAuthManager.getInstance();
        try {
            // 登陆结果回调
            mSFManager.setLoginResultListener(this);
        } catch (SFException e) {
            ToastUtils.show("设置vpn回调异常：" + e.toString());
        }
        // 设置登录超时时间
        mSFManager.setAuthConnectTimeOut(15);
    }

    /**
     * 校验登录信息
     */
    private boolean getValueFromView() {
        // server address
        try {
            // A malformed or null address throws, and a parsable URL with an empty host is turned
            // into an exception, so both take the same toast-and-false path.
            mVpnAddressURL = new URL(mVpnAddress);
            if (TextUtils.isEmpty(mVpnAddressURL.getHost())) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            ToastUtils.show("VPN地址为空，请重新输入:" + e.toString());
            Log.error(TAG, "", e);
            return false;
        }
        // Only the certificate and password methods are checked here. Certificate needs a path and
        // password needs a user name, so an empty password passes. Other codes pass and are
        // rejected later in startVPNInitAndLogin.
        switch (mAuthMethod) {
            // 证书认证
            case 0:
                if (TextUtils.isEmpty(mCertPath)) {
                    ToastUtils.show("证书路径为空，请重新输入");
                    return false;
                }
                break;
            // 密码认证
            case 1:
                if (TextUtils.isEmpty(mUserName)) {
                    ToastUtils.show("用户名为空，请重新输入");
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 开启认证
    private void startVPNInitAndLogin() {
        // The connecting toast appears only in non-async mode.
        if (!isAsync) {
            ToastUtils.show("正在连接vpn");
        }
        // Runs again here, so the listener and timeout are set on the SDK instance right before
        // login starts, including on a retry.
        initLoginParms();
        try {
            switch (mAuthMethod) {
                // 证书认证
                case 0:
                    // Both start calls pass the application context and this activity. Results
                    // come back through the LoginResultListener methods below.
                    mSFManager.startCertificateAuthLogin(BaseApplication.getInstance(), this, mVpnMode, mVpnAddressURL, mCertPath, mCertPassword);
                    break;
                // 密码认证
                case 1:
                    mSFManager.startPasswordAuthLogin(BaseApplication.getInstance(), this, mVpnMode, mVpnAddressURL, mUserName, mUserPassword);
                    break;
                // An unknown method reports failure and finishes without calling the SDK.
                default:
                    ToastUtils.show("认证方式错误");
                    VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
                    if (vpnResultListener != null) {
                        vpnResultListener.onFail();
                    }
                    finish();
                    break;
            }
        } catch (SFException e) {
            Log.info(TAG, "SFException:%s", e);
            VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
            ToastUtils.show("vpn初始化登录异常:" + e.toString());
            finish();
        }
    }

    // 关闭窗口
    private void closeDialog() {
        // Dismisses only a showing dialog. A dialog that was created but not shown keeps its
        // reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    // 创建认证dialog
    public void createAuthDialog(SangforAuthDialog authUI, int authType, BaseMessage message) {
        // Any earlier step dialog is dismissed first, so only one auth dialog is up when the SDK
        // moves on to the next step.
        closeDialog();

        String title = SFUtils.getDialogTitle(authType);
        // 创建Dialog View
        final View dialogView = createDialogView(authType, SFUtils.getAuthDialogViewId(authType), message);
        // 创建Dialog
        authUI.createDialog(title, dialogView);

        // Commit closes the dialog before handing the view to commitAdditional. Dismissing does
        // not discard the inflated view, so its input fields can still be read.
        authUI.setPositiveButton(R.string.str_commit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
                commitAdditional(authType, dialogView);
            }
        });

        authUI.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears the saved user name and password before reporting failure. A
                // later doLogin with password login then fails validation until new credentials
                // are stored.
                SpHelper.getInstance().writeToPreferences("VpnUserName", "");
                SpHelper.getInstance().writeToPreferences("VpnUserPassword", "");

                VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
                if (vpnResultListener != null) {
                    vpnResultListener.onFail();
                }
                closeDialog();
                finish();
            }
        });

        // The dialog is only created here; onLoginProcess shows it.
        mDialog = authUI.create();
    }

    // 创建认证界面
    public View createDialogView(int authType, int viewId, BaseMessage baseMessage) {
        // Inflated with a null parent because the AlertDialog hosts the view.
        View dialogView = getLayoutInflater().inflate(viewId, null);

        switch (authType) {
            // 强制修改密码
            case 18:
            // Types 18 and 20 share the policy text view. Policy text is taken only from a
            // ChangePswMessage; any other message type shows the no-policy text.
            case 20:
                TextView policyMessage = dialogView.findViewById(R.id.tv_policy);
                String policyMsg = "";
                if (baseMessage instanceof ChangePswMessage) {
                    policyMsg = ((ChangePswMessage) baseMessage).getPolicyMsg();
                }
                if (TextUtils.isEmpty(policyMsg)) {
                    policyMessage.setText(R.string.str_no_policy);
                } else {
                    policyMessage.setText(getString(R.string.str_policy_hint) + "\n" + policyMsg);
                }
                break;
            // 短信认证
            case 2:
                // The phone number and first countdown come only from an SmsMessage. For any other
                // message type the number shows as not obtained and no timer is started.
                TextView tvTel = dialogView.findViewById(R.id.tv_tel);
                final Button btnGetVerficationCode = dialogView.findViewById(R.id.bt_getVerficationCode);

                String phoneNum = "";
                if (baseMessage instanceof SmsMessage) {
                    phoneNum = ((SmsMessage) baseMessage).getPhoneNum();
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    tvTel.setText(R.string.str_not_get_phone_number);
                } else {
                    tvTel.setText(getString(R.string.str_phone_number) + phoneNum);
                }

                if (baseMessage instanceof SmsMessage) {
                    smsCountDownTimer(btnGetVerficationCode, ((SmsMessage) baseMessage).getCountDown());
                }

                btnGetVerficationCode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 重发后返回的提示消息
                        new AsyncTask<Void, Void, SmsMessage>() {
                            // Asking for a new SMS code runs on a background thread. A non-null
                            // result restarts the countdown with the new value; a null result
                            // starts no timer.
                            @Override
                            protected SmsMessage doInBackground(Void... args) {
                                // 重发短信
                                return mSFManager.reacquireSmsCode();
                            }

                            @Override
                            protected void onPostExecute(SmsMessage result) {
                                if (result != null) {
                                    smsCountDownTimer(btnGetVerficationCode, result.getCountDown());
                                }
                            }
                        }.execute();
                    }
                });
                break;
            // 证书认证
            case 0:
                // Saved in a field so that onActivityResult can fill in the picked file path and
                // commitAdditional can read it later.
                mCertPathDialogEditView = dialogView.findViewById(R.id.et_certPath);
                TextView tvCertPath = dialogView.findViewById(R.id.tv_certPath);

                tvCertPath.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openSystemFile(DIALOG_CERTFILE_REQUESTCODE);
                    }
                });
                break;
            // 图形校验码
            case 22:
                mRandCodeView =  dialogView.findViewById(R.id.iv_graphCode);

                // The activity registers as RandCodeListener before asking for a code, so each
                // image from reacquireRandCode arrives in onShowRandCode. A registration failure
                // is only shown as a toast.
                try {
                    // 设置校验码回调
                    mSFManager.setRandCodeListener(this);
                } catch (SFException e) {
                    Log.info(TAG, "SFException:%s", e);
                    ToastUtils.show("vpn验证码异常：" + e.toString());
                }
                // The first code is fetched as soon as the view is built; tapping the image
                // fetches a new one.
                mSFManager.reacquireRandCode();
                mRandCodeView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mSFManager.reacquireRandCode();
                    }
                });
                break;
            // 挑战认证
            case 6:
                // The challenge text comes only from a ChallengeMessage; otherwise the no-hint
                // text is shown.
                TextView authMessage = dialogView.findViewById(R.id.tv_reminder);

                String challegeMsg = "";
                if (baseMessage instanceof ChallengeMessage) {
                    challegeMsg = ((ChallengeMessage) baseMessage).getChallengeMsg();
                }
                if (TextUtils.isEmpty(challegeMsg)) {
                    authMessage.setText(R.string.str_no_hint);
                } else {
                    authMessage.setText(getString(R.string.str_hint) + challegeMsg);
                }
                break;
            default:
                break;
        }

        return dialogView;
    }

    // 更新短信认证显示信息
    private void smsCountDownTimer(final Button button, final int countDown) {
        // Example: a countDown of 60 gives a 60000 ms timer that ticks every second. A negative
        // value such as -1 uses 30 s instead. Zero gives a zero-length timer that goes straight to
        // the finished state.
        mSmsRefreshTime = countDown < 0 ? DEFAULT_SMS_COUNTDOWN : countDown;
        CountDownTimer smsTimer = new CountDownTimer(mSmsRefreshTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the whole seconds left and blocks clicks; for example, 29500 ms
                // left shows 29.
                button.setText((millisUntilFinished / 1000) + getString(R.string.str_after_time_resend));
                button.setTextColor(Color.parseColor("#708090"));
                button.setClickable(false);
            }

            @Override
            public void onFinish() {
                button.setText(R.string.str_resend);
                button.setTextColor(Color.parseColor("#000000"));
                button.setClickable(true);
            }
        };
        smsTimer.start();
    }

    // 打开系统文件目录，选择证书
    private void openSystemFile(int requestCode) {
        // Any MIME type is accepted. The chosen Uri comes back in onActivityResult under the given
        // request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 提交认证界面信息
     */
    public void commitAdditional(int authType, View dilaogView) {
        // 根据当前认证类型提交对应的信息
        showProgressDialog();
        // A progress dialog was shown just before this. The next login callback hides it, and the
        // password mismatch branches below hide it directly.
        try {
            switch (authType) {
                // 密码认证
                case 1:
                    EditText etName = dilaogView.findViewById(R.id.et_username);
                    EditText etPassword = dilaogView.findViewById(R.id.et_password);
                    mSFManager.doPasswordAuth(etName.getText().toString(), etPassword.getText().toString());
                    break;
                // 短信认证
                case 2:
                    EditText etVerCode = dilaogView.findViewById(R.id.et_verficationCode);
                    mSFManager.doSMSAuth(etVerCode.getText().toString());
                    break;
                // 证书认证
                case 0:
                    EditText etCertPwd = dilaogView.findViewById(R.id.et_certPwd);
                    // The certificate path comes from the field saved when the certificate view
                    // was built.
                    mSFManager.doCertificateAuth(mCertPathDialogEditView.getText().toString(), etCertPwd.getText().toString());
                    break;
                // 图形校验码
                case 22:
                    EditText etGraphCode = dilaogView.findViewById(R.id.et_graphCode);
                    String text = etGraphCode.getText().toString();
                    mSFManager.doRandCodeAuth(text);
                    break;
                // 挑战认证
                case 6:
                    EditText etAuthAnswer = dilaogView.findViewById(R.id.et_authAnswer);
                    mSFManager.doRadiusAuth(etAuthAnswer.getText().toString());
                    break;
                // 令牌认证
                case 7:
                    EditText etDynamicToken = dilaogView.findViewById(R.id.et_dynamicToken);
                    mSFManager.doTokenAuth(etDynamicToken.getText().toString());
                    break;
                // 强制修改密码，无旧密码
                case 18:
                    EditText etNewPwd = dilaogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwd = dilaogView.findViewById(R.id.et_renewpwd);
                    String newPwd = etNewPwd.getText().toString();
                    String reNewPwd = etReNewPwd.getText().toString();
                    // When the two new passwords differ, no SDK call is made and only a toast is
                    // shown.
                    if (!newPwd.equals(reNewPwd)) {
                        hideProgressDialog();
                        ToastUtils.show(R.string.str_password_not_same);
                    } else {
                        mSFManager.doRenewPasswordAuth(newPwd);
                    }
                    break;
                // 强制修改密码，带旧密码
                case 20:
                    EditText etOldPwd = dilaogView.findViewById(R.id.et_oldpwd);
                    EditText etNewPwdPolicy = dilaogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwdPolicy = dilaogView.findViewById(R.id.et_renewpwd);
                    String oldPwd = etOldPwd.getText().toString();
                    String newPwdPolicy = etNewPwdPolicy.getText().toString();
                    String reNewPwdPolicy = etReNewPwdPolicy.getText().toString();
                    if (!newPwdPolicy.equals(reNewPwdPolicy)) {
                        hideProgressDialog();
                        ToastUtils.show(R.string.str_password_not_same);
                    } else {
                        // Type 20 also sends the old password, through the two-argument overload.
                        mSFManager.doRenewPasswordAuth(oldPwd, newPwdPolicy);
                    }
                    break;
            }
        } catch (SFException e) {
            // Any SDK exception during a step ends the flow: failure is reported, the error is
            // shown and the activity finishes.
            Log.info(TAG, "SFException:%s", e);
            VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
            ToastUtils.show("vpn认证流程异常:" + e.toString());
            finish();
        }
    }

    /**
     * 登录失败回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    @Override
    public void onLoginFailed(ErrorCode errorCode, String errorMessage) {
        // Progress and any step dialog are cleared first, since the SDK can fail at any step.
        hideProgressDialog();
        closeDialog();

        // The message uses the SDK text if there is one, then the error code's name and value,
        // then a bare notice.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show("登录失败!" + errorMessage);
        } else if (errorCode != null) {
            ToastUtils.show("登录失败!" + errorCode.name() + ":" + errorCode.value());
        } else {
            ToastUtils.show("登录失败!");
        }

        // With silent login on, async callers just get onFail. The non-async path hides the
        // caller's loading view and offers confirm, retry or cancel. In both cases the saved
        // credentials are kept.
        boolean silentLogin = SpHelper.getInstance().readBooleanPreferences("vpnSilentLogin", false);
        VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
        if (silentLogin) {
            if (isAsync) {
                if (vpnResultListener != null) {
                    vpnResultListener.onFail();
                }
                finish();
            } else {
                if (vpnResultListener != null) {
                    vpnResultListener.hideLoading();
                }
                showConnectFailDialog();
            }
            return;
        }

        // Credentials are cleared only for these two error codes; other failures keep them for the
        // next attempt.
        if (errorCode == ErrorCode.SF_ERROR_PASSWOR_INVALID || errorCode == ErrorCode.SF_ERROR_USER_NEED_WORD_VERIFICATION) {
            //vpn登陆用户名和密码错误
            SpHelper.getInstance().writeToPreferences("VpnUserName", "");
            SpHelper.getInstance().writeToPreferences("VpnUserPassword", "");
        }
        if (isAsync) {
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
        } else {
            // In non-async mode without silent login, control goes back to
            // VpnManager.handleVpnLogin with isAsync false. If that throws, the listener gets
            // onFail.
            try {
                VpnManager.getInstance().handleVpnLogin(BaseApplication.getInstance(), isAsync);
            } catch (Exception e) {
                e.printStackTrace();
                if (vpnResultListener != null) {
                    vpnResultListener.onFail();
                }
            }
        }
        // The activity finishes on both branches, after any retry has been handed off.
        finish();
    }

    /**
     * Shows a dialog that cannot be cancelled. Confirm reports failure and finishes. Retry runs
     * doLogin again in this same activity. The neutral cancel button finishes without notifying
     * the listener.
     */
    private void showConnectFailDialog() {
        try {
            if (loginVpnFailDialog == null) {
                VpnHandleActivity activity = this;
                    loginVpnFailDialog = new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage("VPN登录失败，点击\"确定\"将继续登录，部分应用将不能使用")
                            .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                                VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
                                if (vpnResultListener != null) {
                                    vpnResultListener.onFail();
                                }
                                dialog.dismiss();
                                loginVpnFailDialog = null;
                                activity.finish();
                            })
                            .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    loginVpnFailDialog = null;
                                    doLogin();
                                }
                            })
                            .setNeutralButton(R.string.cancel, (dialog, which) -> {
                                dialog.dismiss();
                                loginVpnFailDialog = null;
                                activity.finish();
                            }).show();
            }
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the activity finishes without calling the
            // listener.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 提示下次需要认证方式
     *
     * @param nextAuthType 认证类型
     * @param baseMessage  消息体
     */
    @Override
    public void onLoginProcess(int nextAuthType, BaseMessage baseMessage) {
        // Each step the SDK asks for gets a fresh builder and dialog. The toast names the step
        // through getAuthTypeDescription.
        hideProgressDialog();
        ToastUtils.show("下一次认证为:" + SFUtils.getAuthTypeDescription(nextAuthType));
        createAuthDialog(new SangforAuthDialog(this), nextAuthType, baseMessage);
        mDialog.show();
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onLoginSuccess() {
        hideProgressDialog();
        saveLoginInfo();
        VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
        // Socket and MQTT connections are tried after the VPN is up. The finally block reports
        // success and finishes even if either throws, so a socket error only shows a toast.
        try {
            SocketService.getInstance().connectSocket(false);
            MqttManager.getInstance().mqttConnect();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("socket初始化异常:" + e.toString());
        } finally {
            if (vpnResultListener != null) {
                vpnResultListener.onSuccess();
            }
            finish();
        }
    }

    /**
     * 回调图形校验码图片 RandCodeListener的回调方法
     *
     * @param picture 校验码图片
     */
    @Override
    public void onShowRandCode(Drawable picture) {
        // Called by the SDK after reacquireRandCode with the new image, which goes into the view
        // saved by the graphic code dialog.
        mRandCodeView.setImageDrawable(picture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_CERTFILE_REQUESTCODE:
                String filePath = "";
                if (resultCode == RESULT_OK) {
                    // A cancelled pick writes an empty path into the field. A picked Uri is turned
                    // into a file path by CertUtils and trimmed.
                    filePath = CertUtils.fromUriGetRealPath(this, data.getData()).trim();
                }
                mCertPathDialogEditView.setText(filePath);
                break;
            // SDK请求码
            case 1:
                // Request code 1 is passed to the SDK along with the result code only.
                mSFManager.onActivityResult(requestCode, resultCode);
                break;
            default:
                break;
        }
        // The base class still receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveLoginInfo() {
    }

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }
}
