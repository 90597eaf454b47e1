/*
 * Passes profile edits from the view to a MyInfoModel and shows failures as toasts. Each modify
 * call first checks connectivity through the application instance and only then hands the value to
 * the model. Without a network it shows the net_exception_error string instead of making a
 * request.
 */
package com.caldanor.playwork.view.profile.presenter;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.contract.MyInfoContract;
import com.caldanor.playwork.view.profile.model.MyInfoModel;

import java.io.File;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.View> implements MyInfoContract.Presenter {
    /**
     * The model is created with a reference to this presenter, so the presenter and the model hold
     * each other for the presenter's lifetime.
     */
    MyInfoModel myInfoModel = new MyInfoModel(this);

    @Override
    public void finishActivity() {
        mView.finishActivity();
    }

    @Override
    public void dealRequestError(String msg) {
        // The reported text is shown as it is, with no check for null or empty text.
        ToastUtils.show(msg);
    }

    @Override
    public void uploadAvatar(File file) {

    }

    @Override
    public void modifyUserName(String userName) {
        if (NetStateUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            myInfoModel.requestModifyUserName(userName);
        } else {
            ToastUtils.show(activity.getString(R.string.net_exception_error));
        }
    }

    @Override
    public void modifyUserMail(String userMail) {
        if (NetStateUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            myInfoModel.requestModifyUserMail(userMail);
        } else {
            ToastUtils.show(activity.getString(R.string.net_exception_error));
        }
    }
}
