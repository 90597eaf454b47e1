/*
 * Invites a person by phone number into an organization and reports the result to the presenter.
 * The repository's response is parsed as JSON on the main thread. Code "0000" calls the success
 * callback, and any other code or a stream error calls the failure callback. Subscriptions are
 * kept in one CompositeDisposable per model instance.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.contract.TeamAddMemberFromPhoneContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class TeamAddMemberFromPhoneModel implements TeamAddMemberFromPhoneContract.Model {

    private TeamAddMemberFromPhoneContract.Presenter presenter;
    private OrganizationRepository organizationRepository;
    /**
     * Collects the Disposable of each invitation request so that all of them can be disposed at
     * once.
     */
    private CompositeDisposable compositeDisposable;

    public TeamAddMemberFromPhoneModel(TeamAddMemberFromPhoneContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void requestAddTeamByPhoneNum(String phoneNum, String organId, String inviteText) {
        // observeOn moves JSON parsing and both presenter callbacks onto the Android main thread.
        Disposable disposable = organizationRepository.initiateInvitation(phoneNum, organId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            LogUtils.LbcDebug("邀请成功111111111111111111111111");
                            presenter.requestAddTeamByPhoneNumSuccess();
                        } else {
                            // A failure code forwards the "errorMsg" field. If the field is
                            // missing, an empty string is sent.
                            String errormsg = jsonObject.optString("errorMsg");
                            presenter.requestAddTeamByPhoneNumFail(errormsg);
                            LogUtils.LbcDebug("邀请成员成功22222222222222222222222222");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport failures and exceptions thrown while parsing the success body
                        // arrive here and are reported with an empty message.
                        presenter.requestAddTeamByPhoneNumFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
