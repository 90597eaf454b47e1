/*
 * Runs the SMS-code login screen. It checks the typed phone number, asks LoginPresenterImpl for a
 * login code, keeps a 60-second countdown on the request button, and then submits the phone, the
 * code and the token returned with the code. For one stored organization code, the submit first
 * waits for a certificate check through SmartSafeManager. The outcome is handled in the view
 * callbacks here: success connects the socket and updates the avatar, failure may open a
 * device-binding screen, a no-permission error offers registration, and an organization list opens
 * a selection dialog. The fields phone, token and progressDialog are shared between the click
 * handler and these callbacks, and token is set only once a code request has succeeded.
 */
package com.caldanor.playwork.view.login.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.scan.smartsafe.SmartSafeManager;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.register.view.RegisterPhoneNumInputActivity;
import com.caldanor.playwork.register.view.TeamCreateOrJoinActivity;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.view.common.DialogBottomMenu;
import com.caldanor.playwork.view.common.MyDialog;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.login.BindDeviceActivity;
import com.caldanor.playwork.view.login.contract.LoginBySMSContract;
import com.caldanor.playwork.view.login.contract.LoginContract;
import com.caldanor.playwork.view.login.model.LoginType;
import com.caldanor.playwork.view.login.presenter.LoginBySMSPresenter;
import com.caldanor.playwork.view.login.presenter.LoginPresenterImpl;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录界面
 */
public class LoginBySMSActivity extends BaseMvpActivity<LoginBySMSPresenter> implements LoginBySMSContract.View, LoginContract.LoginView {
    @BindView(R.id.et_phone)
    EditText phoneEdit;
    @BindView(R.id.et_captcha)
    EditText codeEdit;
    @BindView(R.id.bt_get_captcha)
    Button getCodeBtn;
    @BindView(R.id.bt_login)
    Button loginBtn;

    /**
     * Last phone number read by onViewClick; the no-register dialog passes it on to the
     * registration screen.
     */
    private String phone;
    /**
     * Set only by getLoginCodeSuccess and sent with each loginBySMS call, so it stays null until a
     * code request has succeeded.
     */
    private String token;
    /**
     * Non-null exactly while a loading dialog is shown; showLoadingDlg and dismissLoadingDlg use
     * it so dialogs never stack.
     */
    private DialogFragment progressDialog;
    /**
     * Performs the code request, the login and the organization switch; it is built with this
     * activity as its view.
     */
    private LoginPresenterImpl loginPresenter;

    private DialogBottomMenu dialogBottomMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login_by_sms);
        // Binding must follow setContentView, because the binder looks the views up in the
        // window's decor view; the fields and click handlers are unusable before this.
        ButterKnife.bind(this);

        loginPresenter = new LoginPresenterImpl(this);

        // The matching unRegister is in onDestroy.
        Dispatcher.getInstance().register(this);

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white));

        // A number passed by the launching screen is prefilled; the no-register dialog sends the
        // phone on under this same extra key.
        String phoneNum = getIntent().getStringExtra("extra_phone_num");
        if (!StringUtils.isBlank(phoneNum)) {
            phoneEdit.setText(phoneNum);
        }
    }

    @OnClick({R.id.bt_get_captcha, R.id.bt_login, R.id.tv_login_password})
    public void onViewClick(View v) {
        if (v.getId() == R.id.bt_get_captcha) { //点击获取验证码
            // The trimmed number is stored in the field, not a local, so the no-register dialog
            // can forward it later.
            phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                ToastUtils.show(R.string.login_input_phone_num);
                return;
            } else {
                if (!isPhoneNum(phone)) {
                    ToastUtils.show(R.string.login_input_right_phone_num);
                    return;
                }
            }
            // Without a connection nothing happens: no dialog, no request and no message.
            if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                showLoadingDlg();
                loginPresenter.sendLoginCode(phone);
            }
        } else if (v.getId() == R.id.bt_login) { //点击登录
            String code = codeEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                ToastUtils.show(R.string.login_input_phone_num);
                return;
            } else if (StringUtils.isBlank(code)) {
                ToastUtils.show(R.string.login_input_verify_code);
                return;
            } else if (!isPhoneNum(phone)) {
                ToastUtils.show(R.string.login_input_right_phone_num);
                return;
            }

            if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                showLoadingDlg();

                // The certificate check path is taken only when the stored orgCode preference
                // equals this one organization code; every other organization logs in directly.
                if (SpHelper.getInstance().readStringPreference("orgCode").equals("hnswt")) {
                    String hnCode = SpHelper.getInstance().readStringPreference("pref_hn_sign_code", "");

                    SmartSafeManager smartSafeManager = SmartSafeManager.getInstance();
                    // The listener is installed before checkCert starts so the result can reach
                    // it, and both callbacks clear it so the shared SmartSafeManager instance
                    // stops calling into this screen.
                    smartSafeManager.setSafeResultListener(new SmartSafeManager.SafeResultListener() {
                        @Override
                        public void onSuccess() {
                            loginPresenter.loginBySMS(phone, code, token);
                            smartSafeManager.setSafeResultListener(null);
                        }

                        @Override
                        public void onFail() {
                            // A failed check only removes the loading dialog; the login request is
                            // not sent.
                            dismissLoadingDlg();
                            smartSafeManager.setSafeResultListener(null);
                        }
                    });

                    SmartSafeManager.getInstance().checkCert(getActivity(), hnCode);
                } else {
                    //登录接口
                    loginPresenter.loginBySMS(phone, code, token);
                }
            }
        } else {
            // Only tv_login_password reaches this branch, and it closes this screen.
            finish();
        }
    }

    //显示未开通弹窗
    private void showNoRegisterDlg() {
        // Shown by getLoginCodeFail for the no-permission error; close just dismisses it, while
        // register also closes this screen and opens phone-number registration with the current
        // phone.
        Dialog dialog = new MyDialog(getActivity(), R.layout.dialog_no_register);
        dialog.show();

        ImageView closeIv = dialog.findViewById(R.id.iv_close);
        Button registerBtn = dialog.findViewById(R.id.bt_register);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginBySMSActivity.this.finish();
                Intent intent = new Intent(getActivity(), RegisterPhoneNumInputActivity.class);
                intent.putExtra("extra_phone_num", phone);
                startActivity(intent);
            }
        });
    }

    //判断手机号格式是否正确
    private Boolean isPhoneNum(String phone) {
        // Accepts exactly eleven digits whose first digit is 1: "13812345678" matches, while
        // "1381234567" (ten digits) and "23812345678" (leading 2) do not. The pattern is compiled
        // on every call.
        Pattern p = Pattern.compile("^([1])\\d{10}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    public String getPhoneNumByUserNameEdit() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        // Creating a dialog only when none is held means a second tap before a reply still leaves
        // a single dialog; it is not cancelable, so it stays until dismissLoadingDlg.
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.login_loading));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDlg() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss works even after the activity state was saved, and clearing
            // the field lets the next showLoadingDlg create a fresh dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showToast(String value) {
        ToastUtils.show(value);
    }

    @Override
    public void updateOrganUI() {

    }

    @Override
    public void changeViewByLoginType(LoginType type) {

    }

    @Override
    public void changeRegisterTextViewVisiable(Boolean view) {

    }

    @Override
    public void setForgetPassWordTextStatus() {

    }

    @Override
    public void showLoginTypeDialog(ArrayList<LoginType> list) {

    }

    @Override
    public void setOrgName(String orgName) {

    }

    @Override
    public void showTip(String value) {

    }

    @Override
    public void dismissBottomOrganChooseDialog() {

    }

    @Override
    public void getVerificationCodeSuccess() {
        showToast(getString(R.string.login_verify_code_send));

        dismissLoadingDlg();
    }

    @Override
    public void getVerificationCodeFail(String info) {
        dismissLoadingDlg();
        showToast(info);

        // The button is reset and the timer cancelled so the user can ask for a new code at once.
        getCodeBtn.setText(getString(R.string.login_verify_code_get));
        getCodeBtn.setClickable(true);
        countDownTimer.cancel();
    }

    @Override
    public void setLoginFail() {
        dismissLoadingDlg();
        ToastUtils.show(R.string.login_login_fail);
    }

    @Override
    public void onNoOrgan() {
        // Opens team setup with a flag marking this as a first team creation.
        startActivity(new Intent(getActivity(), TeamCreateOrJoinActivity.class).putExtra("extra_first_create_team", true));
    }

    @Override
    public void showOrganList() {
        try {
            // The stored organization list is parsed as a JSON array; if it cannot be parsed, the
            // stack trace is printed and no dialog appears.
            JSONArray orgArray = new JSONArray(LoginKVUtil.getOrganList());
            showSelectEnterpriseDlg(orgArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginSuccess() {
        // Reads the user stored by the login, then connects the socket, refreshes the avatar with
        // that user's id and avatar, and records an analytics event.
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();

        SocketService.getInstance().connectSocket();
        AvatarUtil.updateMyAvatar(getActivity(), userInfoBean.id, userInfoBean.avatar);

        CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_loginpage_login");
    }

    @Override
    public void loginFailure(String info) {
        try {
            // info is expected to be a JSON object holding a "data" object; if it is not, the
            // parser or getJSONObject throws, and the catch shows info itself as the toast.
            JSONObject jsonObject = new JSONObject(info);
            JSONObject data = jsonObject.getJSONObject("data");
            String bind_type = data.optString("bind_type");
            String userId = "", userOrgId = "", userMobile = "", userMail = "";
            JSONObject user_info = data.optJSONObject("user_info");
            if (user_info != null) {
                userId = user_info.optString("id");
                userOrgId = user_info.optString("org_id");
                userMobile = user_info.optString("mobile");
                userMail = user_info.optString("email");
            }
            Intent i = new Intent();
            i.putExtra("userOrgan", userOrgId);
            i.putExtra("userId", userId);
            i.putExtra("userMobile", userMobile);
            i.putExtra("userMail", userMail);
            // The server bind_type maps to a different extra value. "1" opens BindDeviceActivity
            // with bind_type 0 plus the device model, and device_id as unbind_code. "2" opens it
            // with bind_type 1. Any other value, including a missing one read as "", opens
            // nothing.
            if (bind_type.equals("1")) {
                String model = data.optString("model");
                String unbind_code = data.optString("device_id");
                i.setClass(getActivity(), BindDeviceActivity.class);
                i.putExtra("bind_type", 0);
                i.putExtra("phoneModel", model);
                // Both mail and userName carry the phone field text.
                i.putExtra("mail", phoneEdit.getText().toString());
                i.putExtra("userName", phoneEdit.getText().toString());
                i.putExtra("unbind_code", unbind_code);
                startActivity(i);
            } else if (bind_type.equals("2")) {
                i.setClass(getActivity(), BindDeviceActivity.class);
                i.putExtra("mail", phoneEdit.getText().toString());
                i.putExtra("bind_type", 1);
                startActivity(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(info);
        }
        //订阅解除
        MqttManager.getInstance().unsubscribeToTopic();
        // These steps run after the try whether or not info parsed, so a failed login ends
        // unsubscribed, logged out and with the loading dialog removed.
        LoginRemoteDataSource.getInstance().logout();
        //取消loading框
        dismissLoadingDlg();
    }

    @Override
    public void getLoginCodeSuccess(String token) {
        dismissLoadingDlg();
        // The token is kept for the next loginBySMS call, and the countdown then blocks the button
        // for 60 seconds.
        this.token = token;

        showToast(getString(R.string.login_verify_code_send));
        countDownTimer.start();
    }

    @Override
    public void getLoginCodeFail(String info, String errCode, String detailMsg) {
        dismissLoadingDlg();

        getCodeBtn.setText(getString(R.string.login_verify_code_get));
        getCodeBtn.setClickable(true);
        countDownTimer.cancel();

        // Any other error shows detailMsg, or the generic failure text when detailMsg is blank.
        if (errCode.equals("0701")) {//未开通登录权限，弹出合作提示弹窗
            showNoRegisterDlg();
        } else {
            showToast(StringUtils.isBlank(detailMsg) ? getString(R.string.login_get_verify_code_fail) : detailMsg);
        }
    }

    private void showSelectEnterpriseDlg(final JSONArray jsonArray) {

        // Each array entry becomes an OrganInfo, in the same order as the stored list.
        ArrayList<OrganInfo> organInfos = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);

            OrganInfo organInfo = new OrganInfo(jsonObject);
            organInfos.add(organInfo);
        }

        dialogBottomMenu = new DialogBottomMenu(getActivity(), organInfos,
                null, new DialogBottomMenu.MenuItemOnClickListener() {
            @Override
            public void onSwitchClick(ImageView iv, OrganInfo organInfo) {
                // Tapping the switch only flips the icon's selected state; nothing else is
                // recorded.
                if (iv.isSelected()) {
                    iv.setSelected(false);
                } else {
                    iv.setSelected(true);
                }
            }

            @Override
            public void onConfirmClick(DialogBottomMenu dialog, OrganInfo info) {
                // Confirming asks the presenter to switch to the chosen organization's id and then
                // closes the dialog.
                String organId = info.organId;
                loginPresenter.switchOrganization(organId);
                dialog.dismiss();
            }
        });
        dialogBottomMenu.show();

        // Non-cancelable, so back or an outside tap does not close the selection.
        dialogBottomMenu.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the button after the screen is
        // gone; the unregister runs only if the registration is still present.
        countDownTimer.cancel();
        if (Dispatcher.getInstance().isRegistered(this)) {
            Dispatcher.getInstance().unRegister(this);
        }
    }

    public void onEventMainThread(UpdateUIAction action) {
        // Action 400 closes this screen, -115 asks how to proceed, and any other type is ignored.
        switch (action.getActionType()) {
            case 400:
                finish();
                break;
            case -115:
                // 账号已在其他设备登录
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(getActivity());
                // The dialog cannot be dismissed without a choice: OK calls singleLogin, while
                // Cancel logs out, unsubscribes from MQTT and closes the screen.
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.login_already_login_on_other_phone));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SocketProcessCenter.getInstance().singleLogin();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LoginRemoteDataSource.getInstance().logout();
                        MqttManager.getInstance().unsubscribeToTopic();
                        getActivity().finish();
                    }
                });
                builder.create().show();
                // The loading dialog is removed once the choice is on screen.
                dismissLoadingDlg();
                break;
        }
    }

    /**
     * The timer runs 60000 ms and ticks every 1000 ms, and the button stays unclickable while it
     * runs. It is started only by getLoginCodeSuccess. It is cancelled by the two failure
     * callbacks, which also restore the button text, and when the screen is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates: 45300 ms left shows "45s", and 999 ms shows "0s".
            String finishSec = String.valueOf((int) (l / 1000));
            getCodeBtn.setText(finishSec + "s");
            // Set again on every tick, so the button stays unclickable for the whole count.
            getCodeBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the count ends, the button text is restored and the button can be tapped again.
            getCodeBtn.setText(getString(R.string.login_verify_code_get));
            getCodeBtn.setClickable(true);
        }
    };
}
