/*
 * Sends team-binding and SMS verification requests through OrganizationRepository and turns each
 * JSON reply into one presenter callback. Every request is observed on the Android main thread, so
 * presenter callbacks run there, and each subscription is kept in compositeDisposable. Replies
 * share one shape: a code field, with "0000" meaning success and the payload under data. A few
 * codes go to showDifViewByBindResult, and every other code goes to a fail callback with the
 * server message or the team_request_fail text. Callers do not pass the org code for binding; it
 * is read from the "orgCode" preference on each call.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.contract.BindIntentTeamContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

public class BindIntentTeamModel implements BindIntentTeamContract.Model {
    private BindIntentTeamContract.Presenter presenter;
    private OrganizationRepository organizationRepository;
    private LoginRepository loginRepository;
    private CompositeDisposable compositeDisposable;
    private int bindType = 1;

    public BindIntentTeamModel(BindIntentTeamContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        loginRepository = LoginRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Binds with account and password only. Here "0062" and "0050" get their own view through
     * showDifViewByBindResult, unlike the codes picked out by the overload that also takes a
     * verification code.
     */
    @Override
    public void bindIntentTeam(String account, String password) {
        // Read on every call, so a change to the stored org code applies to the next bind without
        // rebuilding the model.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        compositeDisposable.add(organizationRepository.bindIntentTeam(account, password, orgCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A reply that is not valid JSON throws here. RxJava routes an exception
                        // thrown in the success consumer to the error consumer below, so it ends
                        // as bindIntentTeamFail with the generic text.
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            // 通过返回的数据，构建对象
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            // The raw portal_list text is passed on together with the list parsed
                            // from it, so the presenter receives both the JSON string and the
                            // Portal objects built from it.
                            String portalListJson = jsonObject1.optString("portal_list");
                            ArrayList<Portal> portalArrays = FastJsonUtils
                                    .getArray(portalListJson, Portal.class);
                            presenter.bindIntentTeamSuccess(portalListJson, portalArrays);
                        } else if ("0062".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else if ("0050".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else {
                            // optString gives "" when message is missing, and isBlank also catches
                            // whitespace-only text; either way the user sees the team_request_fail
                            // string instead of an empty message.
                            String message = jsonObject.optString("message");
                            if (StringUtils.isBlank(message)) {
                                message = BaseApplication.getInstance().getString(R.string.team_request_fail);
                            }
                            presenter.bindIntentTeamFail(message);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable's own message is dropped, so network errors and exceptions
                        // from the success consumer all show the same team_request_fail text.
                        presenter.bindIntentTeamFail(BaseApplication.getInstance().getString(R.string.team_request_fail));
                    }
                }));
    }

    /**
     * Same flow as the two-argument bind, with the verification code also sent. Here "0060" and
     * "0057" go to showDifViewByBindResult, while "0062" and "0050" fall through to the generic
     * failure branch with the server message.
     */
    @Override
    public void bindIntentTeam(String account, String password, String vercode) {
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        compositeDisposable.add(organizationRepository.bindIntentTeam(account, password, vercode, orgCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            // 通过返回的数据，构建对象
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            String portalListJson = jsonObject1.optString("portal_list");
                            ArrayList<Portal> portalArrays = FastJsonUtils
                                    .getArray(portalListJson, Portal.class);
                            presenter.bindIntentTeamSuccess(portalListJson, portalArrays);
                        } else if ("0060".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else if ("0057".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else {
                            String message = jsonObject.optString("message");
                            if (StringUtils.isBlank(message)) {
                                message = BaseApplication.getInstance().getString(R.string.team_request_fail);
                            }
                            presenter.bindIntentTeamFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.bindIntentTeamFail(BaseApplication.getInstance().getString(R.string.team_request_fail));
                    }
                }));
    }

    /**
     * Requests a verification SMS for phoneNum, and on "0000" hands data.token to sendVerSuccess.
     * It picks out the same "0060" and "0057" codes as the three-argument bind, but reports other
     * failures through sendVerFail rather than bindIntentTeamFail.
     */
    @Override
    public void sendVer(String phoneNum) {
        compositeDisposable.add(organizationRepository.sendSMS(phoneNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            // optString yields "" if data has no token, so sendVerSuccess can
                            // receive an empty token.
                            String token = jsonObject1.optString("token");
                            presenter.sendVerSuccess(token);
                        } else if ("0060".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else if ("0057".equals(code)) {
                            presenter.showDifViewByBindResult(code);
                        } else {
                            String message = jsonObject.optString("message");
                            if (StringUtils.isBlank(message)) {
                                message = BaseApplication.getInstance().getString(R.string.team_request_fail);
                            }
                            presenter.sendVerFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.sendVerFail(BaseApplication.getInstance().getString(R.string.team_request_fail));
                    }
                }));
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }
}
