/*
 * Holds the user record being edited and sends the edit to the organization repository as a
 * user-to-department relation, reporting the outcome to the presenter. The presenter stores the
 * record with setUserInfo and reads it back with getUserInfo before calling requestModifyUserInfo;
 * until it is set, getUserInfo returns null. Replies are handled on the Android main thread, and
 * each request's subscription is added to a CompositeDisposable owned by this model.
 */
package com.caldanor.playwork.contact.model;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.contact.contract.UserInfoModifyContract;
import com.caldanor.playwork.contact.presenter.UserInfoModifyPresenter;
import com.caldanor.playwork.model.source.OrganizationRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class UserInfoModifyModel implements UserInfoModifyContract.Model {
    private UserInfoModifyPresenter presenter;
    private OrganizationRepository organizationRepository;
    /**
     * Package-private and null until setUserInfo is called; getUserInfo returns whatever object
     * was last stored, not a copy.
     */
    UserInfoBean userInfoBean = null;
    /**
     * Collects the subscription of every modify request made through this model.
     */
    private CompositeDisposable compositeDisposable;

    public UserInfoModifyModel(UserInfoModifyPresenter userInfoModifyPresenter) {
        this.presenter = userInfoModifyPresenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfoBean = userInfo;
    }

    @Override
    public void requestModifyUserInfo(UserInfoBean userInfoBean) {
        // The parameter shadows the userInfoBean field, so the department id, uid and office name
        // come from the argument and not from the stored record; the third argument is the literal
        // "0".
        Disposable get = organizationRepository.addRelationBetweenUserAndDep(userInfoBean.subDepartmentId, userInfoBean.uid, "0", userInfoBean.officeName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        // A malformed body is printed here and reported to the presenter as an
                        // error.
                        try {
                            JSONObject resultsData = new JSONObject(responseData);
                            String code = resultsData.optString("code");
                            // Any code other than "0000" is reported as an error with an empty
                            // message.
                            if ("0000".equals(code)) {
                                // 数据获取成功
                                presenter.requestModifyUserInfoSuccess();
                            } else {
                                presenter.requestModifyUserInfoError("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.requestModifyUserInfoError("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or stream errors also pass an empty message, so the presenter
                        // cannot tell them apart from a rejected request.
                        presenter.requestModifyUserInfoError("");
                    }
                });
        compositeDisposable.add(get);
    }
}
