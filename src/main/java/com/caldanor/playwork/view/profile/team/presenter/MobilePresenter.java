/*
 * Runs the change-phone-number flow, which first proves the user owns the account with an SMS code
 * sent to the old number or with the account password. It then passes the resulting modify token
 * on to the view. Requests show a progress dialog and call the model. The model answers through
 * the return callbacks, which do nothing once the view is detached and otherwise hide the dialog
 * and show the result. sendSMS must succeed before verifyOldMobile, because the token it stores is
 * sent with that check.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import android.util.Base64;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.MobileContract;
import com.caldanor.playwork.view.profile.team.model.MobileModel;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.view.MobileActivity;

import java.util.List;

/**
 * 修改手机号
 */

public class MobilePresenter extends BasePresenter<MobileActivity> implements MobileContract.Presenter {

    private MobileModel model;
    /**
     * Starts empty and is replaced by returnSendSMSSuccess; verifyOldMobile sends whatever value
     * it holds at that moment.
     */
    private String token = "";

    public MobilePresenter() {
        this.model = new MobileModel(this);
    }


    @Override
    public void getAttachOrgan(String mobile) {
        mView.showProgressDialog();
        model.getAttachOrgan(mobile);
    }


    @Override
    public void verifyPassword(String password) {
        // The password is AES-encrypted with the configured key and Base64-encoded without line
        // breaks before the model sends it.
        byte[] result = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
        String resultEncrypt = Base64.encodeToString(result, Base64.NO_WRAP);
        model.verifyPassword(resultEncrypt);
    }


    @Override
    public void returnAttachOrganSuccess(List<Organ> organList) {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showOrganList(organList);
        }
    }

    @Override
    public void returnAttachOrganFail(String errorCode) {
        if (mView != null) {
            mView.hideProgressDialog();
            String msg = "";
            // A blank error code falls back to the generic network-error text; otherwise the code
            // string itself is toasted. The other failure callbacks use the same rule.
            if (StringUtils.isBlank(errorCode)) {
                msg = activity.getString(R.string.contact_net_error_tip);
            } else {
                msg = errorCode;
            }
            mView.showToast(msg);
        }
    }

    /**
     * 发验证码成功
     */
    @Override
    public void returnSendSMSSuccess(String token) {
        if (mView != null) {
            mView.hideProgressDialog();
            // Stored only while a view is attached, so a result that arrives after detach keeps
            // the previous token.
            this.token = token;
            mView.showSendSMSSuccessTips();
        }
    }

    @Override
    public void returnSendSMSFail(String errorCode) {
        if (mView != null) {
            mView.hideProgressDialog();
            String msg = "";
            if (StringUtils.isBlank(errorCode)) {
                msg = activity.getString(R.string.contact_net_error_tip);
            } else {
                msg = errorCode;
            }
            mView.showToast(msg);
        }
    }

    @Override
    public void verifyOldMobile(String mobile) {
        mView.showProgressDialog();
        model.verifyOldMobile(mobile, token);
    }


    @Override
    public void returnVerifyOldMobileSuccess(String modifyToken) {
        if (mView != null) {
            mView.hideProgressDialog();
            // Both verification routes end the same way, handing the server's modify token to the
            // next screen.
            mView.gotoModifyMobile(modifyToken);
        }
    }

    @Override
    public void returnVerifyOldMobileFail(String errorCode) {
        if (mView != null) {
            mView.hideProgressDialog();
            String msg = "";
            if (StringUtils.isBlank(errorCode)) {
                msg = activity.getString(R.string.contact_net_error_tip);
            } else {
                msg = errorCode;
            }
            mView.showToast(msg);
        }
    }

    @Override
    public void returnVerifyPasswordSuccess(String modifyToken) {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.gotoModifyMobile(modifyToken);
        }
    }

    @Override
    public void returnVerifyPasswordFail(String errorCode) {
        if (mView != null) {
            mView.hideProgressDialog();
            String msg = "";
            if (StringUtils.isBlank(errorCode)) {
                msg = activity.getString(R.string.contact_net_error_tip);
            } else {
                msg = errorCode;
            }
            mView.showToast(msg);
        }
    }

    @Override
    public void sendSMS(String mobile) {
        mView.showProgressDialog();
        model.sendSMS(mobile);
    }


    @Override
    public void detachView() {
        super.detachView();
        // The model is disposed after the base class detaches the view.
        model.dispose();
    }

}
