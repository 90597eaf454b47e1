/*
 * Collects VPN credentials, runs a login through the SDK's SangforAuthManager, and then starts the
 * app's socket and MQTT connections once the VPN is up. After storage permission is granted, init
 * reads the server address from preferences and wires the tab group that switches between the
 * password and certificate forms. The login button validates the active form into fields and
 * starts the matching login. The manager calls back onLoginProcess for each extra step (shown as a
 * dialog whose submit goes to commitAdditional), and onLoginFailed or onLoginSuccess at the end.
 * Results are passed on to the listener held by VpnManager.
 */
package com.caldanor.playwork.view.login;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.view.login.vpn.SFUtils;
import com.caldanor.playwork.view.login.vpn.SangforAuthDialog;
import com.caldanor.playwork.view.login.vpn.VpnManager;
import com.sangfor.bugreport.logger.Log;
import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.ChallengeMessage;
import com.sangfor.ssl.ChangePswMessage;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.OnStatusChangedListener;
import com.sangfor.ssl.RandCodeListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.SmsMessage;
import com.sangfor.ssl.StatusChangedReason;
import com.sangfor.ssl.common.ErrorCode;
import com.sangfor.ssl.service.utils.jni.CertUtils;

import java.net.URL;
import java.util.List;

/**
 * Implements both SDK listener interfaces so the auth manager reports login progress, the final
 * outcome and graphic codes back to this activity.
 */
public class VpnLoginActivity extends BaseActivity implements LoginResultListener, RandCodeListener {

    private static final String TAG = "VpnLoginActivity";
    /**
     * onActivityResult routes on this code and DIALOG_CERTFILE_REQUESTCODE, so they must stay
     * distinct from each other and from 1, which is forwarded to the auth manager.
     */
    private static final int CERTFILE_REQUESTCODE = 33;
    // 短信重新获取验证码 倒计时默认时间 单位秒
    private static final int DEFAULT_SMS_COUNTDOWN = 30;
    private static final int DIALOG_CERTFILE_REQUESTCODE = 34;

    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.vpn_auth_tab_header) RadioGroup authTabGroup;
    @BindView(R.id.vpn_user_auth_tab) RadioButton userAuthTab;
    @BindView(R.id.vpn_cert_auth_tab) RadioButton certAuthTab;
    @BindView(R.id.vpn_user_auth_layout) LinearLayout userAuthLayout;
    @BindView(R.id.et_vpn_user_account) EditText userAccountEt;
    @BindView(R.id.et_vpn_user_password) EditText userPwdEt;
    @BindView(R.id.vpn_cert_auth_layout) LinearLayout certAuthLayout;
    @BindView(R.id.et_vpn_cert_path) EditText certPathEt;
    @BindView(R.id.et_vpn_cert_password) EditText certPwdEt;

    String mVpnAddress = "";
    int currentIndex = 0;
    /**
     * Set only when a type 0 dialog is built; commitAdditional and the DIALOG_CERTFILE_REQUESTCODE
     * result both read it, so both assume that dialog was created first.
     */
    private EditText mCertPathDialogEditView = null;
    /**
     * Set only when a type 22 dialog is built; onShowRandCode draws each received image into it.
     */
    private ImageView mRandCodeView = null;
    /**
     * Stays null until initLoginParms runs, so dialog code and the request-code 1 branch of
     * onActivityResult depend on a login having been started.
     */
    private SangforAuthManager mSFManager = null;
    private IConstants.VPNMode mVpnMode = IConstants.VPNMode.L3VPN;
    private int mSmsRefreshTime = DEFAULT_SMS_COUNTDOWN;
    // 0: 证书认证 1: 用户名密码认证
    private int mAuthMethod = 1;
    /**
     * The fields from here to mCertPassword are filled by getValueFromView and written to
     * preferences by saveLoginInfo after a successful login.
     */
    private URL mVpnAddressURL = null;
    private String mUserName = "";
    private String mUserPassword = "";
    private String mCertPath = "";
    private String mCertPassword = "";
    /**
     * The auth dialog currently tracked; createAuthDialog replaces it and closeDialog clears it,
     * so at most one step dialog is held at a time.
     */
    private AlertDialog mDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_login);
        ButterKnife.bind(this);

        // init runs only after storage permission is granted; on refusal a toast explains and the
        // activity closes, so the tab listener is never wired.
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(this, Permissions.STORAGE, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        init();
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), permissions));
                        finish();
                    }
                },
                Permissions.getStorageBeforeRequestContent(this, 3),
                Permissions.getStorageAfterRequestContent(this, 3));
    }

    private void init() {
        // The server address has no input field here and comes only from the "vpn_server"
        // preference; with the empty default, getValueFromView rejects every login attempt.
        mVpnAddress = SpHelper.getInstance().readStringPreference("vpn_server", "");
        titleTv.setText("VPN");

        authTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Keeps mAuthMethod in step with the visible form: the password tab gives 1 and
                // the certificate tab gives 0, the values getValueFromView and
                // startVPNInitAndLogin switch on.
                switch (checkedId) {
                    case R.id.vpn_user_auth_tab:
                        mAuthMethod = 1;
                        currentIndex = 0;
                        userAuthLayout.setVisibility(View.VISIBLE);
                        certAuthLayout.setVisibility(View.GONE);
                        break;
                    case R.id.vpn_cert_auth_tab:
                        mAuthMethod = 0;
                        currentIndex = 1;
                        userAuthLayout.setVisibility(View.GONE);
                        certAuthLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.et_vpn_cert_path, R.id.vpn_login_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Leaving through the back arrow asks first; on confirm it calls onSuccess on the
                // VpnManager listener before finishing, as onBackPressed does, so the caller
                // continues without waiting for a connection.
                new AlertDialog.Builder(this).setMessage("返回可能导致连接失败，确定返回？").setPositiveButton(R.string.common_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
                                if (vpnResultListener != null) {
                                    vpnResultListener.onSuccess();
                                }
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.vpn_login_button:
                doLogin();
                break;
            case R.id.et_vpn_cert_path:
                openSystemFile(CERTFILE_REQUESTCODE);
                break;
            default:
                break;
        }
    }

    /**
     * Validation gates the start: with an invalid address or an empty required field, a toast is
     * shown and no login begins.
     */
    private void doLogin() {
        initLoginParms();
        if (getValueFromView()) {
            startVPNInitAndLogin();
        }
    }

    /**
     * 初始化登录参数
     */
    private void initLoginParms() {
        // A failure to register this activity as the result listener is only logged and toasted;
        // the connect timeout of 15 is still set and the flow continues.
        mSFManager = SangforAuthManager.getInstance();
        try {
            mSFManager.setLoginResultListener(this);
        } catch (SFException e) {
            Log.info(TAG, "SFException:%s", e);
            ToastUtils.show("登录设置vpn回调异常：" + e.toString());
        }
        mSFManager.setAuthConnectTimeOut(15);
    }

    /**
     * 从View中读取参数
     *
     * @return 返回参数是否合法
     */
    private boolean getValueFromView() {
        // 获取vpn地址 合法性验证
        try {
            // A malformed or empty address makes the URL constructor throw, and a string with a
            // scheme but no host parses with an empty host, which the check turns into an
            // exception; both end at the same toast and return false.
            mVpnAddressURL = new URL(mVpnAddress);
            if (TextUtils.isEmpty(mVpnAddressURL.getHost())) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            ToastUtils.show("VPN地址为空，请重新输入：" + e.toString());
            Log.error(TAG, "", e);
            return false;
        }

        // Only the user name or certificate path is required; either password may be empty. Values
        // are trimmed before use.
        switch (mAuthMethod) {
            case 0: // 证书认证
                mCertPath = certPathEt.getText().toString().trim();
                mCertPassword = certPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(mCertPath)) {
                    ToastUtils.show("证书路径为空，请重新输入");
                    return false;
                }
                break;
            case 1: // 密码认证
                mUserName = userAccountEt.getText().toString().trim();
                mUserPassword = userPwdEt.getText().toString().trim();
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

    /**
     * VPN初始化
     */
    private void startVPNInitAndLogin() {
        // Skips the login if the activity is already closing, for example after the back
        // confirmation has called finish.
        if (isFinishing()) {
            return;
        }
        initLoginParms();
        // The progress dialog is hidden again by onLoginFailed, onLoginProcess, onLoginSuccess or
        // the catch below.
        showProgressDialog();
        try {
            // Registered before the start call so status changes raised during the login are
            // delivered.
            addStatusChangedListener();
            switch (mAuthMethod) {
                case 0:
                    mSFManager.startCertificateAuthLogin(getApplication(), this, mVpnMode, mVpnAddressURL, mCertPath, mCertPassword);
                    break;
                case 1:
                    mSFManager.startPasswordAuthLogin(getApplication(), this, mVpnMode, mVpnAddressURL, mUserName, mUserPassword);
                    break;
                default:
                    ToastUtils.show("认证方式错误");
                    break;
            }
        } catch (SFException e) {
            hideProgressDialog();
            Log.info(TAG, "SFException:%s", e);
            ToastUtils.show("登录vpn初始化登录异常:" + e.toString());
        }
    }

    /**
     * 监听VPN状态变更情况
     */
    private static final OnStatusChangedListener STATUS_LISTENER = new OnStatusChangedListener() {
        @Override
        public void onStatusCallback(final IConstants.VPNStatus status, final StatusChangedReason reason) {
            switch (status) {
                default:
                    break;
            }
        }
    };
    /**
     * Static, like the listener, so the listener is added once per process however many times this
     * activity is created; the static listener holds no reference to any activity instance.
     */
    private static boolean sStatusListenerAdded = false;

    private void addStatusChangedListener() throws SFException {
        if (sStatusListenerAdded) {
            return;
        }
        mSFManager.addStatusChangedListener(STATUS_LISTENER);
        sStatusListenerAdded = true;
    }

    /**
     * 关闭认证对话框
     */
    private void closeDialog() {
        // The reference is cleared only when the dialog is showing; a hidden one stays in mDialog
        // until createAuthDialog replaces it.
        if ((null != mDialog) && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Closes any earlier step dialog, takes the title and layout for authType from SFUtils, and
     * builds the content view. The submit button passes that same view to commitAdditional, so the
     * fields read are the ones of this dialog. The result is stored in mDialog but not shown;
     * onLoginProcess shows it.
     */
    public void createAuthDialog(SangforAuthDialog dialog, final int authType, BaseMessage message) {

        closeDialog();

        String title = SFUtils.getDialogTitle(authType);
        int layoutId = SFUtils.getAuthDialogViewId(authType);
        final View dialogView = createDialogView(authType, layoutId, message);

        dialog.createDialog(title, dialogView);

        // 确认按钮
        dialog.setPositiveButton(R.string.str_commit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                closeDialog();

                commitAdditional(authType, dialogView);
            }
        });
        // 取消按钮
        dialog.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
            }
        });

        mDialog = dialog.create();
    }

    public View createDialogView(int authType, int layoutId, BaseMessage message) {
        // Inflated without a parent because the dialog supplies the container.
        View dialogView = getLayoutInflater().inflate(layoutId, null);

        // Only types that need extra setup are handled; types such as 1 and 7 are used as inflated
        // and read back in commitAdditional.
        switch (authType) {
            // 证书认证异常对话框控件初始化
            case 0:
                // Kept in a field because the picked file comes back through onActivityResult,
                // which has no other way to reach this dialog's view.
                mCertPathDialogEditView = (EditText) dialogView.findViewById(R.id.et_certPath);
                TextView tvCertPathDialog = (TextView) dialogView.findViewById(R.id.tv_certPath);
                tvCertPathDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSystemFile(DIALOG_CERTFILE_REQUESTCODE);
                    }
                });

                break;
            // 短信认证异常对话框控件初始化
            case 2:
                TextView tvTel = (TextView) dialogView.findViewById(R.id.tv_tel);
                final Button btnGetVerficationCode = (Button) dialogView.findViewById(R.id.bt_getVerficationCode);

                String phoneNum = "";
                if (message instanceof SmsMessage) {
                    phoneNum = ((SmsMessage) message).getPhoneNum();
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    tvTel.setText(R.string.str_not_get_phone_number);
                } else {
                    tvTel.setText(getString(R.string.str_phone_number) + phoneNum);
                }
                // The resend button starts disabled for the countdown the server sent; a negative
                // value falls back to DEFAULT_SMS_COUNTDOWN in smsCountDownTimer.
                smsCountDownTimer(btnGetVerficationCode, ((SmsMessage) message).getCountDown());

                btnGetVerficationCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // reacquireSmsCode runs in doInBackground, and onPostExecute restarts the
                        // countdown on the main thread with the new value; a null result leaves
                        // the button as it was.
                        new AsyncTask<Void, Void, SmsMessage>() {
                            @Override
                            protected SmsMessage doInBackground(Void... params) {
                                return mSFManager.reacquireSmsCode();
                            }

                            @Override
                            protected void onPostExecute(SmsMessage result) {
                                if (null != result) {
                                    smsCountDownTimer(btnGetVerficationCode, result.getCountDown());
                                }
                            }
                        }.execute();
                    }
                });
                break;
            // 修改密码对话框控件初始化
            case 18:
            // Types 18 and 20 share the policy text; they differ only at submit, where 18 sends a
            // new password and 20 sends the old one as well.
            case 20:
                TextView tvPolicy = (TextView) dialogView.findViewById(R.id.tv_policy);
                String policy = "";
                if (message instanceof ChangePswMessage) {
                    policy = ((ChangePswMessage) message).getPolicyMsg();
                }

                if (TextUtils.isEmpty(policy)) {
                    tvPolicy.setText(R.string.str_no_policy);
                } else {
                    tvPolicy.setText(getString(R.string.str_policy_hint) + "\n" + policy);
                }
                break;
            // Radius认证
            case 6:
                TextView tvReminder = (TextView) dialogView.findViewById(R.id.tv_reminder);
                String challenge = "";
                if (message instanceof ChallengeMessage) {
                    challenge = ((ChallengeMessage) message).getChallengeMsg();
                }

                if (TextUtils.isEmpty(challenge)) {
                    tvReminder.setText(R.string.str_no_hint);
                } else {
                    tvReminder.setText(getString(R.string.str_hint) + challenge);
                }
                break;
            // 图形验证码
            case 22:
                // The listener is set before requesting an image so each image arrives in
                // onShowRandCode and lands in this view; tapping the image requests another.
                mRandCodeView = (ImageView) dialogView.findViewById(R.id.iv_graphCode);
                try {
                    mSFManager.setRandCodeListener(this);
                } catch (SFException e) {
                    Log.info(TAG, "SFException:%s", e);
                    ToastUtils.show("登录vpn验证码异常：" + e.toString());
                }
                mSFManager.reacquireRandCode();
                mRandCodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSFManager.reacquireRandCode();
                    }
                });
                break;
            default:
                break;
        }
        return dialogView;
    }

    /**
     * 短信输入对话框重新获取倒计时 如果倒计时时间为负数，默认赋值为30 秒
     *
     * @param btn : 按钮
     */
    private void smsCountDownTimer(final Button btn, int countDown) {
        // Example: a countDown of -1 gives 30 seconds, and a countDown of 60 gives a 60000 ms
        // timer ticking every 1000 ms. A tick with 45000 ms left shows 45 followed by the resend
        // text. The button is not clickable until onFinish restores it.
        mSmsRefreshTime = (countDown < 0 ? DEFAULT_SMS_COUNTDOWN : countDown);
        new CountDownTimer(mSmsRefreshTime * 1000, 1 * 1000) {
            @Override
            public void onTick(long l) {
                btn.setText(l / 1000 + getString(R.string.str_after_time_resend));
                btn.setTextColor(Color.parseColor("#708090"));
                btn.setClickable(false);
            }

            @Override
            public void onFinish() {
                btn.setText(R.string.str_resend);
                btn.setTextColor(Color.parseColor("#000000"));
                btn.setClickable(true);
            }
        }.start();
    }

    /**
     * 打开系统文件选择证书文件
     */
    private void openSystemFile(int requestCode) {
        // Any openable content type may be chosen; the result returns to onActivityResult under
        // the given request code, which decides which field receives the path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 额外信息提交
     *
     * @param authType
     * @param dialogView
     */
    public void commitAdditional(int authType, View dialogView) {
        // Each branch reads its dialog fields and calls the matching manager method; the outcome
        // returns through onLoginProcess, onLoginFailed or onLoginSuccess, which hide the progress
        // dialog.
        showProgressDialog();

        try {
            switch (authType) {
                // 证书密码认证
                case 0:
                    EditText etCertPwd = (EditText) dialogView.findViewById(R.id.et_certPwd);
                    // The path comes from the field saved in createDialogView, which the file
                    // picker may have filled, rather than a lookup in dialogView.
                    mSFManager.doCertificateAuth(mCertPathDialogEditView.getText().toString(), etCertPwd.getText().toString());
                    break;
                // 用户名密码认证
                case 1:
                    EditText etUserName = (EditText) dialogView.findViewById(R.id.et_username);
                    EditText etPassword = (EditText) dialogView.findViewById(R.id.et_password);

                    mSFManager.doPasswordAuth(etUserName.getText().toString(), etPassword.getText().toString());
                    break;
                // 短信验证码认证
                case 2:
                    EditText etVerCode = (EditText) dialogView.findViewById(R.id.et_verficationCode);

                    mSFManager.doSMSAuth(etVerCode.getText().toString());
                    break;
                // 设置新密码
                case 18:
                    EditText etNewPwd = (EditText) dialogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwd = (EditText) dialogView.findViewById(R.id.et_renewpwd);

                    String newPwd = etNewPwd.getText().toString();
                    String reNewPwd = etReNewPwd.getText().toString();

                    // Compared exactly and untrimmed; on a mismatch nothing is sent and the
                    // progress dialog is hidden here, since no callback will follow.
                    if (newPwd.equals(reNewPwd)) {
                        mSFManager.doRenewPasswordAuth(newPwd);
                    } else {
                        hideProgressDialog();
                        ToastUtils.show(R.string.str_password_not_same);
                    }
                    break;
                // 修改密码
                case 20:
                    EditText etOldPwd = (EditText) dialogView.findViewById(R.id.et_oldpwd);
                    EditText etNewPwd1 = (EditText) dialogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwd1 = (EditText) dialogView.findViewById(R.id.et_renewpwd);

                    String oldPwd = etOldPwd.getText().toString();
                    String newPwd1 = etNewPwd1.getText().toString();
                    String reNewPwd1 = etReNewPwd1.getText().toString();

                    if (newPwd1.equals(reNewPwd1)) {
                        mSFManager.doRenewPasswordAuth(oldPwd, newPwd1);
                    } else {
                        hideProgressDialog();
                        ToastUtils.show(R.string.str_password_not_same);
                    }
                    break;
                // Radius认证
                case 6:
                    EditText etAuthAnswer = (EditText) dialogView.findViewById(R.id.et_authAnswer);

                    mSFManager.doRadiusAuth(etAuthAnswer.getText().toString());
                    break;
                // 口令认证
                case 7:
                    EditText etDynamicToken = (EditText) dialogView.findViewById(R.id.et_dynamicToken);

                    mSFManager.doTokenAuth(etDynamicToken.getText().toString());
                    break;
                // 图形验证码
                case 22:
                    EditText etGraphCode = (EditText) dialogView.findViewById(R.id.et_graphCode);

                    String imgCode = etGraphCode.getText().toString();
                    mSFManager.doRandCodeAuth(imgCode);
                    break;
                default:
                    break;
            }
        } catch (SFException e) {
            hideProgressDialog();
            Log.info(TAG, "SFException:%s", e);
            ToastUtils.show("登录vpn认证流程异常:" + e.toString());
        }
    }

    /**
     * All five values are written whatever the method; fields of the method not used keep their
     * last entered values or their empty defaults.
     */
    private void saveLoginInfo() {
        SpHelper.getInstance().writeToPreferences("VpnAuthMethod", mAuthMethod);
        SpHelper.getInstance().writeToPreferences("VpnUserName", mUserName);
        SpHelper.getInstance().writeToPreferences("VpnUserPassword", mUserPassword);
        SpHelper.getInstance().writeToPreferences("VpnCertPath", mCertPath);
        SpHelper.getInstance().writeToPreferences("VpnCertPassword", mCertPassword);
    }

    /**
     * VPN 登录失败回调
     */
    @Override
    public void onLoginFailed(ErrorCode error, String errMessage) {
        // Message precedence: the SDK text if present, else the error name and value, else a plain
        // failure notice.
        hideProgressDialog();
        closeDialog();

        if (!TextUtils.isEmpty(errMessage)) {
            ToastUtils.show("登录失败!" + errMessage);
        } else if (null != error) {
            ToastUtils.show("登录失败!" + error.name() + ":" + error.value());
        } else {
            ToastUtils.show("登录失败!");
        }

        // For these two error codes the stored user name and password are cleared so the saved
        // values are not reused.
        if (error == ErrorCode.SF_ERROR_PASSWOR_INVALID || error == ErrorCode.SF_ERROR_USER_NEED_WORD_VERIFICATION) {
            SpHelper.getInstance().writeToPreferences("VpnUserName", "");
            SpHelper.getInstance().writeToPreferences("VpnUserPassword", "");
        }
    }

    /**
     * 需多次认证，该方法返回当次认证类型 及 认证信息， 并弹出输入对话框
     *
     * @param authType : 认证类型
     */
    @Override
    public void onLoginProcess(int authType, BaseMessage message) {
        // A new dialog wrapper is made per step; createAuthDialog sets mDialog, which is shown
        // right after.
        hideProgressDialog();
        ToastUtils.show("下一次认证为:" + SFUtils.getAuthTypeDescription(authType));

        SangforAuthDialog sangforAuthDialog = new SangforAuthDialog(this);
        createAuthDialog(sangforAuthDialog, authType, message);
        mDialog.show();
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onLoginSuccess() {
        // Credentials are saved before the socket and MQTT connections start. Any exception from
        // those calls reports onFail instead of onSuccess, and finally closes the activity in
        // every case.
        hideProgressDialog();
        saveLoginInfo();
        VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();

        try {
            // 创建socket
            SocketService.getInstance().connectSocket(false);
            MqttManager.getInstance().mqttConnect();
            if (vpnResultListener != null) {
                vpnResultListener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
            ToastUtils.show("登录vpn后，socket初始化异常:" + e.toString());
        } finally {
            finish();
        }
    }

    /**
     * 获取验证码成功回调
     */
    @Override
    public void onShowRandCode(Drawable randcode) {
        // Called for images requested in the type 22 dialog; relies on mRandCodeView having been
        // set there.
        mRandCodeView.setImageDrawable(randcode);
    }

    @Override
    public void onBackPressed() {
        // A system back press finishes the activity and, like the confirmed back arrow, reports
        // onSuccess to the VpnManager listener.
        super.onBackPressed();
        VpnManager.VpnResultListener vpnResultListener = VpnManager.getInstance().getVpnResultListener();
        if (vpnResultListener != null) {
            vpnResultListener.onSuccess();
        }
    }

    /**
     * 返回码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick leaves the path empty, so the field is cleared; only with RESULT_OK is
        // the returned URI resolved to a file path.
        switch (requestCode) {
            case CERTFILE_REQUESTCODE:
                String temp = ""; // 临时有存储路径即证书路径信息
                if (resultCode == RESULT_OK) {
                    temp = CertUtils.fromUriGetRealPath(this, data.getData()).trim();
                }
                certPathEt.setText(temp);
                break;
            case DIALOG_CERTFILE_REQUESTCODE:
                String certPath = ""; // 临时存储证书路径信息
                if (resultCode == RESULT_OK) {
                    certPath = CertUtils.fromUriGetRealPath(this, data.getData()).trim();
                }
                mCertPathDialogEditView.setText(certPath);
                break;
            // Request code 1 is handed to the auth manager, which must already exist from an
            // earlier login attempt.
            case 1:
                mSFManager.onActivityResult(requestCode, resultCode);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
