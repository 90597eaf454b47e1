/*
 * Drives the verification page: it requests an SMS code through LoginRemoteDataSource and checks
 * an entered code through VerificationModel. Both flows show a loading dialog first. They report
 * back through verificationCodeCallState or startSetPasswordPageByState after dismissing it. On a
 * "0000" code, the send flow hands the "token" from the reply's "data" object to the view.
 */
package com.caldanor.playwork.register.presenter;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.register.contract.VerificationContract;
import com.caldanor.playwork.register.model.VerificationModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 验证码页
 */
public class VerificationPresenter extends BasePresenter<VerificationContract.View> implements VerificationContract.Presenter {
    VerificationModel verificationModel;

    public VerificationPresenter() {
        // The model keeps this presenter and calls its verificationCode and getVerificationNumber
        // callbacks.
        verificationModel = new VerificationModel(this);

    }

    @Override
    public void getVerificationNumberFromServer(String phone) {//请求验证码
        //显示进度弹窗
        mView.showLoadingDlg();
        // The send request carries the phone and the tag "app_register". Its reply is handled on
        // the main thread.
        LoginRemoteDataSource.getInstance().send(phone, "app_register")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("0000".equals(jsonObject.optString("code"))) {//请求验证码成功
                            //data对象中获取token
                            String tokenR = jsonObject.optJSONObject("data").optString("token");
                            //注册-需要获取到token
                            getVerificationNumberSuccess(tokenR);
                        } else {
                            getVerificationNumberFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getVerificationNumberFail();
                    }
                });
    }

    @Override
    public void getVerificationNumberSuccess(String token) {
        //隐藏进度弹窗
        mView.dismissLoadingDlg();
        // Success passes true with the token; the fail path passes false with null.
        mView.verificationCodeCallState(true, token);
    }

    @Override
    public void getVerificationNumberFail() {
        // VerificationModel's OkHttp callback also calls this method, so the UI work is posted
        // through the view's activity.
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoadingDlg();
                mView.verificationCodeCallState(false, null);
                ToastUtils.show("验证码获取失败");
            }
        });
    }


    //------------------------验证码验证------------------------
    @Override
    public void verificationCode(String phone, String code) {//验证验证码
        mView.showLoadingDlg();
        verificationModel.verificationCode(phone, code);
    }

    @Override
    public void verificationCodeSuccess() {
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoadingDlg();
                // A passed check opens the password page state with true and an empty message.
                mView.startSetPasswordPageByState(true, "");
            }
        });
    }

    @Override
    public void verificationCodeFail(String message) {
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoadingDlg();
                // The view receives the fixed text "验证码验证失败" on every failure path, whatever
                // message arrives.
                mView.startSetPasswordPageByState(false, "验证码验证失败");
            }
        });
    }

    //------------------------验证码验证 END------------------------
}
