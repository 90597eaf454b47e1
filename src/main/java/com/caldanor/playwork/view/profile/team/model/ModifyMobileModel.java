/*
 * Sends an SMS code, checks whether a number is already known, and submits a mobile-number change
 * with a modify token. Requests are observed on the Android main thread and tracked in one
 * CompositeDisposable that dispose clears. After that, any later request is disposed as soon as it
 * is added. Replies with code "0000" go to a success callback and other codes go to a fail
 * callback with the server message. verifyMobileIfExist is the exception: it maps its reply onto
 * two not-registered callbacks.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;
import com.caldanor.playwork.view.profile.team.contract.ModifyMobileContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class ModifyMobileModel implements ModifyMobileContract.Model {

    private ModifyMobileContract.Presenter presenter;
    private CompositeDisposable compositeDisposable;

    public ModifyMobileModel(ModifyMobileContract.Presenter presenter) {
        this.presenter = presenter;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void sendSMS(String mobile) {
        // Passes the purpose "modify_mobile"; the data.token from a "0000" reply goes to
        // returnSendSMSSuccess.
        compositeDisposable.add(LoginRemoteDataSource.getInstance().send(mobile, "modify_mobile").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            String token = jsonObject.optJSONObject("data").optString("token");
                            presenter.returnSendSMSSuccess(token);
                        } else {
                            String message = jsonObject.optString("message");
                            presenter.returnSendSMSFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.returnSendSMSFail(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends the token, number, SMS code and new password in one request. The model reads nothing
     * from a "0000" reply, so the success callback takes no arguments.
     */
    @Override
    public void modifyMobile(String modifyToken, String mobile, String mobileCode, String newPassword) {
        compositeDisposable.add(OrganizationRemoteDataSource.getInstance().modifyMobile(modifyToken, mobile, mobileCode,newPassword).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.returnModifyMobileSuccess();
                        } else {
                            String message = jsonObject.optString("message");
                            presenter.returnModifyMobileFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may be null, so the fail callback can receive null.
                        presenter.returnModifyMobileFail(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void verifyMobileIfExist(String mobile) {
        compositeDisposable.add(OrganizationRemoteDataSource.getInstance().doVerifyPhoneNumberExists(mobile).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        // Any code other than "0000" is reported the same way as a failed request.
                        if ("0000".equals(code)) {
                            // A true data flag calls returnVerifyMobileNotRegisterFail and false
                            // calls returnVerifyMobileNotRegisterSuccess. getBoolean, unlike
                            // optBoolean, throws when data is missing or not a boolean, and RxJava
                            // then sends that exception to the error consumer.
                            boolean data = jsonObject.getBoolean("data");
                            if (data) {
                                presenter.returnVerifyMobileNotRegisterFail();
                            } else {
                                presenter.returnVerifyMobileNotRegisterSuccess();
                            }
                        } else {
                            presenter.returnVerifyMobileNotRegisterSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.returnVerifyMobileNotRegisterSuccess();
                    }
                }));
    }


    @Override
    public void dispose() {
        // Cancels pending requests so no callback reaches the presenter afterwards.
        compositeDisposable.dispose();
    }
}
