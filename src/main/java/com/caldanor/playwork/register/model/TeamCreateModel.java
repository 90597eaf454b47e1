/*
 * Sends a create-team request through the shared OrganizationRepository and turns the string reply
 * into a success or failure call on the presenter. The reply is observed on the Android main
 * thread and parsed as JSON. A "code" of "0000" passes the whole object to the presenter. Any
 * other code forwards the reply's "message" text. A stream error forwards an empty message.
 */
package com.caldanor.playwork.register.model;

import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.register.contract.TeamCreateContract;
import com.caldanor.playwork.register.presenter.TeamCreatePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class TeamCreateModel implements TeamCreateContract.Model {


    private OrganizationRepository organizationRepository;
    private CompositeDisposable compositeDisposable;
    private TeamCreatePresenter presenter;
    public TeamCreateModel(TeamCreatePresenter presenter){
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        // Collects every subscription made by requestToCreateTeam, one per call.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void requestToCreateTeam(String teamName) {
        Disposable disposable = organizationRepository.createTeam(teamName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // If the reply is not valid JSON, this constructor throws. RxJava then
                        // sends the exception to the error consumer below, so the presenter gets
                        // requestToCreateTeamFail("").
                        JSONObject jsonObject = new JSONObject(result);
                        if("0000".equals(jsonObject.optString("code"))){
                            presenter.requestToCreateTeamSuccess(jsonObject);
                        }else{
                            // optString returns "" when "message" is absent, so a reply such as
                            // {"code":"1001"} reaches the presenter as a blank error.
                            String errorMsg = jsonObject.optString("message");
                            presenter.requestToCreateTeamFail(errorMsg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The empty message makes the presenter show its generic retry toast
                        // instead of server text.
                        presenter.requestToCreateTeamFail("");
                    }
                });

        compositeDisposable.add(disposable);
    }
}
