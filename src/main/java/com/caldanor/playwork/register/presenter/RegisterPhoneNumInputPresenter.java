package com.caldanor.playwork.register.presenter;

import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.contract.RegisterPhoneNumInputContract;
import com.caldanor.playwork.register.model.RegisterPhoneNumInputModel;

/**
 * Checks the number typed on the first registration step: a well-formed number that is not yet
 * registered goes on to the next step; a registered one gets the tip dialog.
 */
public class RegisterPhoneNumInputPresenter extends BasePresenter<RegisterPhoneNumInputContract.View> implements RegisterPhoneNumInputContract.Presenter {

    private RegisterPhoneNumInputModel model;

    @Override
    public void checkPhoneNum(String phoneNum) {
        if (StringUtils.isBlank(phoneNum)) {
            mView.showToast(context.getString(R.string.login_input_phone_num));
            return;
        }
        if (!FomatUtils.isPhoneNum(phoneNum)) {
            mView.showToast(context.getString(R.string.login_input_right_phone_num));
            return;
        }
        if (model == null) {
            // the model reads the context, which exists once the view is attached
            model = new RegisterPhoneNumInputModel(this);
        }
        mView.showLoading();
        model.checkPhoneNum(phoneNum);
    }

    /**
     * result is true when the number is already registered; msg is "success" when the server
     * answered, else the reason the check failed.
     */
    @Override
    public void getCheckPhoneNumResult(final Boolean result, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isViewAttached()) {
                    return;
                }
                mView.dismissLoading();
                if (!"success".equals(msg)) {
                    mView.showToast(context.getString(R.string.net_request_failed));
                } else if (Boolean.TRUE.equals(result)) {
                    mView.showDialog(context.getString(R.string.register_phone_num_registered));
                } else {
                    mView.goToNextStep();
                }
            }
        });
    }
}
