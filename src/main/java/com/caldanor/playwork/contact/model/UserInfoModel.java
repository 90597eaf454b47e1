/*
 * Reads the user record passed to the screen in an Intent and asks the remote data source to open
 * a communication with that user. The server reply arrives on the Android main thread and is
 * parsed as JSON; only the success code "0000" makes the presenter send a message to the
 * recipient. Any other code does nothing, and an error from the request stream shows a failure
 * toast.
 */
package com.caldanor.playwork.contact.model;

import android.content.Intent;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.contact.contract.UserInfoContract;
import com.caldanor.playwork.contact.presenter.UserInfoPresenter;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class UserInfoModel implements UserInfoContract.Model {
    private UserInfoPresenter userInfoPresenter;
    private UserRemoteDataSource userRemoteDataSource;

    public UserInfoModel(UserInfoPresenter userInfoPresenter) {
        this.userInfoPresenter = userInfoPresenter;
        userRemoteDataSource = UserRemoteDataSource.getInstance();
    }

    @Override
    public UserInfoBean getUserInfo(Intent intent) {
        // Intent.getParcelableExtra returns null when no "userInfoBean" extra is present, so
        // callers can receive null here.
        return intent.getParcelableExtra("userInfoBean");
    }

    @Override
    public void requestCommunication(String communicationUserId,final UserInfoBean recipient) {
        // recipient.id is read while the request is built, so a null recipient fails here, before
        // any network call.
        userRemoteDataSource.requestCommunication(communicationUserId,recipient.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           JSONObject jsonObject = new JSONObject(s);
                                           if("0000".equals(jsonObject.optString("code"))){
                                               LogUtils.LbcDebug("UserInfoModel:::" + jsonObject.toString());
                                               userInfoPresenter.sendMessage(recipient);
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           ToastUtils.show("请求沟通失败");
                                       }
                                   });
    }
}
