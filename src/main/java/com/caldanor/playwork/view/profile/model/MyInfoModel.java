/*
 * Sends a user's new name or e-mail to the remote user service and, on success, writes the new
 * value into the locally stored current user and closes the screen through the presenter. Both
 * request methods follow one pattern: the result is observed on the Android main thread, and a
 * response whose code field equals "0000" counts as success. Any other code passes the server's
 * message, or a fixed fallback text when it has none, to the presenter. A stream error always
 * passes the fallback text.
 */
package com.caldanor.playwork.view.profile.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.view.profile.contract.MyInfoContract;
import com.caldanor.playwork.view.profile.presenter.MyInfoPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class MyInfoModel implements MyInfoContract.Model {

    private UserRemoteDataSource userRemoteDataSource;
    private MyInfoPresenter myInfoPresenter;

    /**
     * Takes the presenter that receives every result; the remote data source is the shared
     * singleton, so all models use the same instance.
     */
    public MyInfoModel(MyInfoPresenter myInfoPresenter){
        userRemoteDataSource = UserRemoteDataSource.getInstance();
        this.myInfoPresenter = myInfoPresenter;
    }

    @Override
    public void requestModifyUserName(final String name) {
        userRemoteDataSource.requestModifyUserName(name).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // Parsing runs on the main thread because of the observeOn call above, so
                        // the presenter callbacks below can touch views directly.
                        JSONObject responseJson = new JSONObject(json);
                        if ("0000".equals(responseJson.optString("code"))) {
                            // The cached user record is re-read and rewritten with only the name
                            // replaced, so its other stored fields are kept; the local copy is
                            // saved before the screen is finished.
                            String userInfoJson =  LoginKVUtil.getUser();
                            JSONObject userJson=new JSONObject(userInfoJson);
                            userJson.remove("name");
                            userJson.put("name",name);
                            LoginKVUtil.getInstance().setCurrentUser(userJson);
                            myInfoPresenter.finishActivity();
                            LogUtils.d("lbc", "responseJson::" + responseJson.toString());
                        } else {
                            myInfoPresenter.dealRequestError(JSONUtils.getString(responseJson, "message", "修改失败"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or stream failures carry no server message, so only the fixed
                        // fallback text can be shown.
                        myInfoPresenter.dealRequestError("修改失败");
                    }
                });
    }

    @Override
    public void requestModifyUserMail(final String mail) {
        userRemoteDataSource.requestModifyUserMail(mail).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject responseJson = new JSONObject(json);
                        // Same flow as the name update, except that the email field of the stored
                        // user is replaced with the value that was sent.
                        if ("0000".equals(responseJson.optString("code"))) {
                            String userInfoJson =  LoginKVUtil.getUser();
                            JSONObject userJson=new JSONObject(userInfoJson);
                            userJson.remove("email");
                            userJson.put("email",mail);
                            LoginKVUtil.getInstance().setCurrentUser(userJson);
                            myInfoPresenter.finishActivity();
                            LogUtils.d("lbc", "responseJson::" + responseJson.toString());
                        } else {
                            myInfoPresenter.dealRequestError(JSONUtils.getString(responseJson, "message", "修改失败"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        myInfoPresenter.dealRequestError("修改失败");
                    }
                });
    }
}
