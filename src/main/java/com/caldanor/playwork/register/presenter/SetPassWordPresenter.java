/*
 * Registers a new account and, on success, stores the returned session and sends the user either
 * to team setup or into the app. createNewUser shows a loading dialog, AES-encrypts the password
 * with the app key, Base64-encodes it, and calls the register endpoint, handling the reply on the
 * main thread. A "0000" code saves the token, refresh token, organization list, user info and
 * account record. Any other code, or a stream error, goes through createNewUserFail, which closes
 * the dialog and shows a toast.
 */
package com.caldanor.playwork.register.presenter;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.register.contract.SetPasswordContact;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPassWordPresenter extends BasePresenter<SetPasswordContact.View> implements SetPasswordContact.Presenter {


    @Override
    public void createNewUser(String phone, String code, String password, String pageType, String practicalNameField, String clientID, String channelID) {
        mView.showLoadingDlg();
        //                password 加密
        String optimizedPd = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        LoginRemoteDataSource.getInstance().register(phone, code, pageType, practicalNameField, optimizedPd, clientID, channelID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject resBody = JSONUtils.getJSONObject(s);
                        if ("0000".equals(JSONUtils.getString(resBody, "code", ""))) {
                            JSONObject dataObject = JSONUtils.getJSONObject(resBody, "data", new JSONObject());
                            // getJSONArray throws when "organ" is missing. The subscriber routes
                            // that exception to the error consumer, which leads to the generic
                            // "创建用户失败" toast.
                            JSONArray organArray = dataObject.getJSONArray("organ");
                            //存入用户信息
                            String token = dataObject.optString("token");
                            String refreshToken = dataObject.optString("refreshToken");
                            JSONObject info = dataObject.optJSONObject("userInfo");
                            // The encrypted password is added to the user info before that object
                            // is saved as the current user below.
                            info.put("password", optimizedPd);
                            // The token is set in the HTTP manager's field and, below, also
                            // persisted through LoginKVUtil.setToken.
                            OkHttpManager.getInstance().token = token;
                            LoginKVUtil.setOrganList(organArray.toString());
                            SpHelper.getInstance().writeToPreferences("first_login", false);
                            String currentOrg = SpHelper.getInstance().readStringPreference("orgCode");
                            // An empty stored orgCode is replaced by "internet", both locally and
                            // in preferences. The account record below is then filed under that
                            // key.
                            if ("".equals(currentOrg)) {
                                currentOrg = "internet";
                                SpHelper.getInstance().writeToPreferences("orgCode", "internet");
                            }
                            JSONObject accountObject = new JSONObject();
                            accountObject.put("account", info.optString("username"));
                            accountObject.put("password", optimizedPd);
                            accountObject.put("organId", "default");
                            // The account record pairs the server's "username" with the encrypted
                            // password and a fixed organId of "default".
                            LoginKVUtil.setAccount(currentOrg, accountObject.toString());

                            LoginKVUtil.getInstance().setCurrentUser(info);
                            LoginKVUtil.setToken(token);
                            LoginKVUtil.setRefreshToken(refreshToken);

                            //处理组织
                            if (organArray.length() == 0) {//没有组织，创建或加入团队
                                // An empty organ array means the new user belongs to no
                                // organization, so the view is asked to offer creating or joining
                                // a team.
                                mView.createOrJoinTeam();

                            } else {
                                //选择第一个组织
                                JSONObject organObject = organArray.optJSONObject(0);
                                // With one or more organizations, the first one in server order
                                // becomes the current organization before the view enters the app.
                                LoginKVUtil.getInstance().setCurrentOrgan(organObject);
                                //通知登录
                                mView.enterApp();
                            }
                        } else {
                            // A non-"0000" reply forwards its "message", or "" when it is absent,
                            // which createNewUserFail turns into the default toast.
                            String message = JSONUtils.getString(s, "message", "");
                            createNewUserFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        createNewUserFail("");
                    }
                });
    }

    @Override
    public void createNewUserFail(String message) {
        mView.dismissLoadingDlg();
        // The toast is posted to the UI thread through the view's activity. A blank message, such
        // as the "" from the error consumer, shows "创建用户失败".
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isBlank(message)) {
                    ToastUtils.show("创建用户失败");
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }


}
