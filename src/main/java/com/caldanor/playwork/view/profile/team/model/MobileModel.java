/*
 * Runs the requests for checking a user's current mobile number or password, and lists the teams a
 * user is attached to. Each method subscribes to a remote data source, observes on the Android
 * main thread and adds the subscription to one CompositeDisposable that dispose clears. A reply
 * whose code is "0000" is unpacked from its data object and passed to a success callback. Any
 * other code passes the server message to the matching fail callback, and a thrown error passes
 * the throwable's message.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;
import com.caldanor.playwork.view.profile.team.contract.MobileContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

public class MobileModel implements MobileContract.Model {

    private MobileContract.Presenter presenter;
    /**
     * Shared by every request. Once dispose has run, RxJava disposes any subscription later added
     * to it at once, so this model cannot start new requests after dispose.
     */
    private CompositeDisposable compositeDisposable;

    public MobileModel(MobileContract.Presenter presenter) {
        this.presenter = presenter;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void getAttachOrgan(String userId) {
        compositeDisposable.add(OrganizationRemoteDataSource.getInstance().getAttachTeamList(userId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            // The team list arrives as data.orgList. Its JSON text is parsed into
                            // Organ objects, which read keys such as org_id and unread_num through
                            // their JSONField names.
                            String dataStr = jsonObject.optJSONObject("data").optString("orgList");
                            ArrayList<Organ> organs = FastJsonUtils.getArray(dataStr, Organ.class);
                            presenter.returnAttachOrganSuccess(organs);
                        } else {
                            // There is no fallback text here: a missing message reaches the
                            // presenter as an empty string.
                            String message = jsonObject.optString("message");
                            presenter.returnAttachOrganFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may be null for some throwables, so the fail callback can
                        // receive null.
                        presenter.returnAttachOrganFail(throwable.getMessage());
                    }
                }));


    }

    /**
     * Checks the current password. Success yields data.modify_token through the same presenter
     * callbacks as verifyOldMobile, so the presenter cannot tell which of the two checks produced
     * the token.
     */
    @Override
    public void verifyPassword(String oldPassword) {
        compositeDisposable.add(OrganizationRemoteDataSource.getInstance().verifyPassword(oldPassword).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            String modifyToken = jsonObject.optJSONObject("data").optString("modify_token");
                            presenter.returnVerifyOldMobileSuccess(modifyToken);
                        } else {
                            String message = jsonObject.optString("message");
                            presenter.returnVerifyOldMobileFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.returnVerifyOldMobileFail(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void sendSMS(String mobile) {
        // Passes the purpose string "verify_old_mobile", whereas ModifyMobileModel passes
        // "modify_mobile" for its own SMS request.
        compositeDisposable.add(LoginRemoteDataSource.getInstance().send(mobile, "verify_old_mobile").observeOn(AndroidSchedulers.mainThread())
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
     * Verifies an SMS code for the given number. A valid code yields data.modify_token, the same
     * field name that ModifyMobileModel.modifyMobile takes as its modifyToken argument.
     */
    @Override
    public void verifyOldMobile(String mobile, String code) {
        compositeDisposable.add(OrganizationRemoteDataSource.getInstance().VerifyOldMobile(mobile, code).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        JSONObject jsonObject = new JSONObject(str);
                        // This local shadows the method's code parameter inside the consumer: from
                        // here on code means the reply code, and the SMS code is no longer
                        // reachable by that name.
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            String modifyToken = jsonObject.optJSONObject("data").optString("modify_token");
                            presenter.returnVerifyOldMobileSuccess(modifyToken);
                        } else {
                            String message = jsonObject.optString("message");
                            presenter.returnVerifyOldMobileFail(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.returnVerifyOldMobileFail(throwable.getMessage());
                    }
                }));
    }


    @Override
    public void dispose() {
        // Cancels every pending request, so no callback reaches the presenter afterwards.
        compositeDisposable.dispose();
    }
}
