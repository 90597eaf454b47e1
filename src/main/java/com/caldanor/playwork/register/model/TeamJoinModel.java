/*
 * Sends a join-team request with a team code through the shared OrganizationRepository and reports
 * the outcome to TeamJoinPresenter. The string reply is handled on the Android main thread. A
 * "code" of "0000" calls requestToJoinTeamSuccess with the parsed object. Any other code calls
 * requestToJoinTeamFail with the reply's "message". A stream error calls requestToJoinTeamFail
 * with an empty string.
 */
package com.caldanor.playwork.register.model;

import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.register.contract.TeamJoinContract;
import com.caldanor.playwork.register.presenter.TeamJoinPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 团队加入界面model
 */
public class TeamJoinModel implements TeamJoinContract.Model {


    private OrganizationRepository organizationRepository;
    private CompositeDisposable compositeDisposable;
    private TeamJoinPresenter presenter;
    public TeamJoinModel(TeamJoinPresenter presenter){
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        // Every subscription from requestToJoinTeam is added here.
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void requestToJoinTeam(String teamCode) {
        Disposable disposable = organizationRepository.joinTeam(teamCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // A reply that is not JSON throws here. The subscriber routes that
                        // exception to the error consumer, which reports an empty error.
                        JSONObject jsonObject = new JSONObject(result);
                        if("0000".equals(jsonObject.optString("code"))){
                            presenter.requestToJoinTeamSuccess(jsonObject);
                        }else{
                            // A missing "message" becomes "", and the presenter then falls back to
                            // its own "加入失败，请重试" toast.
                            String errorMsg = jsonObject.optString("message");
                            presenter.requestToJoinTeamFail(errorMsg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or stream errors carry no text, so the presenter's default toast
                        // is used.
                        presenter.requestToJoinTeamFail("");
                    }
                });

        compositeDisposable.add(disposable);
    }
}
