package com.caldanor.playwork.view.login.model;

import com.caldanor.playwork.view.login.contract.LoginBySMSContract;

/**
 * 短信登录的模型层
 */
public class LoginBySMSModel implements LoginBySMSContract.Model {
}
