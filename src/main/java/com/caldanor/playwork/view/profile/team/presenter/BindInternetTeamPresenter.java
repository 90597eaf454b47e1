/*
 * Drives binding the account to a team, either by phone and password or by phone and SMS
 * verification code. The bind mode lives in the model and decides both the input layout the view
 * shows and which model request is sent. The model answers through the callbacks below, which
 * clear loading and update the view. A code-based bind needs sendVer to succeed first, because
 * that callback stores the token the request carries.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.BindIntentTeamContract;
import com.caldanor.playwork.view.profile.team.model.BindIntentTeamModel;
import com.caldanor.playwork.view.profile.team.model.Portal;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BindInternetTeamPresenter extends BasePresenter<BindIntentTeamContract.View> implements BindIntentTeamContract.Presenter {


    private BindIntentTeamModel model = new BindIntentTeamModel(this);

    /**
     * Stays null until sendVerSuccess stores one; it is then sent with the code-based bind
     * request.
     */
    private String token;

    @Override
    public void init() {
        mView.initViewByBindType(model.getBindType());
    }

    @Override
    public void changeBindType() {
        // Toggles the mode: 1 becomes 2, and any other value, such as 2 or an unset 0, becomes 1;
        // the view is then rebuilt for the new mode.
        int bindType = model.getBindType();

        if (bindType == 1) {
            model.setBindType(2);
        } else {
            model.setBindType(1);
        }

        mView.initViewByBindType(model.getBindType());
    }

    @Override
    public void bindIntentTeam(String phone, String password) {
        // The number must be a 1 followed by exactly ten digits, so 13800000000 passes while
        // 1380000000 (ten digits) gets a toast and nothing is sent.
        if(!isPhoneNum(phone)){
            ToastUtils.show(R.string.login_input_right_phone_num);
            return;
        }

        if (StringUtils.isBlank(phone) || StringUtils.isBlank(password)) {
            if (model.getBindType() == 1) {
                mView.showError(getContext().getString(R.string.login_account_and_password_cant_null),
                        0);
            } else {
                mView.showError(getContext().getString(R.string.login_account_or_verify_code_cant_null),
                        0);
            }
        } else {
            mView.showLoading();

            // Mode 1 sends the password AES-encrypted with the configured key and Base64-encoded
            // without line breaks; any other mode sends the entered text as the code together with
            // the stored token.
            if (model.getBindType() == 1) {
                byte[] bytes = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
                String encodeResult = Base64.encodeToString(bytes, Base64.NO_WRAP);
                model.bindIntentTeam(phone, encodeResult);
            } else {
                model.bindIntentTeam(phone, password, token);
            }
        }
    }

    private Boolean isPhoneNum(String phoneNum) {

        String REG_CHINA_PHONE = "^([1])\\d{10}$";
        Pattern pattern = Pattern.compile(REG_CHINA_PHONE);
        Matcher matcher = pattern.matcher(phoneNum);

        return matcher.matches();

    }

    @Override
    public void sendVer(final String phoneNum) {
        if (StringUtils.isBlank(phoneNum) || !StringUtil.isPhone(phoneNum)) {
            mView.showError(getContext().getString(R.string.login_please_input_right_phone_num),
                    0);
        } else {
            mView.showLoading();
            model.sendVer(phoneNum);
        }
    }


    @Override
    public void bindIntentTeamSuccess(String resultCode, List<Portal> portalList) {
        mView.dismissLoading();

        // The result code is saved under the preference key bind_portal before the portals are
        // broadcast and the screen closes.
        SpHelper.getInstance().writeToPreferences("bind_portal", resultCode);

        SimpleEventMessage eventMessage= new SimpleEventMessage("tag_portal_list",portalList);
        // EventBus subscribers for the tag_portal_list message receive the returned portals;
        // finishing the activity afterwards ends the bind flow.
        EventBus.getDefault().post(eventMessage);
        mView.showToast(getContext().getString(R.string.login_organ_bind_success));
        mView.getActivity().finish();
    }

    @Override
    public void bindIntentTeamFail(String msg) {
        mView.dismissLoading();

        mView.showError(msg, 0);
    }

    @Override
    public void sendVerSuccess(String msg) {
        token = msg;

        mView.showToast(getContext().getString(R.string.login_get_verify_code_success));
        mView.dismissLoading();
        mView.updateSendVerView();
    }

    @Override
    public void sendVerFail(String msg) {
        mView.dismissLoading();

        // A blank failure message is replaced with the generic code-failure text, so the error
        // shown is never empty.
        if (StringUtils.isBlank(msg)) {
            msg = getContext().getString(R.string.login_get_verify_code_fail);
        }
        mView.showError(msg, 0);

    }

    @Override
    public void showDifViewByBindResult(String portalCode) {

        mView.dismissLoading();

        // Only these four codes switch the layout: 0060 and 0062 show the not-registered view, and
        // 0057 and 0050 show the registered-without-team view. Any other code just dismisses
        // loading.
        if (portalCode.equals("0060") || portalCode.equals("0062")) {
            mView.showNoRegisterView();
        } else if (portalCode.equals("0057") || portalCode.equals("0050")) {
            mView.showRegisterNoTeamView();
        }

    }


}
