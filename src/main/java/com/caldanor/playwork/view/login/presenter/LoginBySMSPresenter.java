package com.caldanor.playwork.view.login.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.view.login.contract.LoginBySMSContract;

/**
 * 短信登录的表示层
 */
public class LoginBySMSPresenter extends BasePresenter<LoginBySMSContract.View> implements LoginBySMSContract.Presenter {

}
