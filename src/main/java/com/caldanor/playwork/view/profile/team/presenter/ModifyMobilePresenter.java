/*
 * Confirms a new phone number. It checks that the number is not yet registered, requests an SMS
 * code, and then submits the change. The final request combines four values: the new number, the
 * SMS token from returnSendSMSSuccess, the typed code, and a modify token read from the launching
 * intent. Requests are skipped while no view is attached.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.view.profile.team.contract.ModifyMobileContract;
import com.caldanor.playwork.view.profile.team.model.ModifyMobileModel;
import com.caldanor.playwork.view.profile.team.view.ModifyMobileActivity;

/**
 * 修改手机号
 */

public class ModifyMobilePresenter extends BasePresenter<ModifyMobileActivity> implements ModifyMobileContract.Presenter {
    private ModifyMobileContract.Model model;
    /**
     * Empty until returnSendSMSSuccess runs; that callback stores it even if the view has already
     * detached.
     */
    private String token = "";

    public ModifyMobilePresenter() {
        this.model = new ModifyMobileModel(this);
    }

    @Override
    public void sendSMS(String mobile) {
        if (mView != null) {
            model.sendSMS(mobile);
        }
    }

    @Override
    public void verifyMobileIfExist(String mobile) {
        if (mView != null) {
            mView.showProgressDialog();
            model.verifyMobileIfExist(mobile);
        }
    }

    @Override
    public void returnVerifyMobileNotRegisterSuccess() {
        if (mView != null) {
            // The success path leaves the progress dialog for the view to handle, while the
            // failure path below hides it first.
            mView.showVerifyMobileNotRegisterSuccess();
        }
    }

    @Override
    public void returnVerifyMobileNotRegisterFail() {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showVerifyMobileNotRegisterFail();
        }
    }

    @Override
    public void modifyMobile(String mobile, String verifyCode) {
        if (mView != null) {
            mView.showProgressDialog();
            // Falls back to an empty string when extra_modify_token is absent; the intent must
            // still carry an extras bundle.
            String modifyMobileToken = activity.getIntent().getExtras().getString("extra_modify_token", "");
            model.modifyMobile(mobile, token, verifyCode, modifyMobileToken);
        }
    }


    @Override
    public void returnSendSMSSuccess(String token) {
        this.token = token;
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showSendSMSSuccess();
        }
    }

    @Override
    public void returnSendSMSFail(String msg) {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showToast(msg);
        }
    }

    @Override
    public void returnModifyMobileSuccess() {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showModifyMobileSuccess();
        }
    }

    @Override
    public void returnModifyMobileFail(String msg) {
        if (mView != null) {
            mView.hideProgressDialog();
            mView.showToast(msg);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        model.dispose();
    }
}
