/*
 * Fetches the join information for a team organization and passes it to the presenter. The JSON
 * response is parsed on the main thread. On code "0000" the whole object is wrapped in a
 * GetTeamOrganJoinResult. Otherwise the failure callback receives both the message and the code.
 * Subscriptions are collected in a CompositeDisposable.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.contract.TeamOrganJoinContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class TeamOrganJoinModel implements TeamOrganJoinContract.Model {

    private TeamOrganJoinContract.Presenter presenter;
    private OrganizationRepository organizationRepository;
    private CompositeDisposable compositeDisposable;

    public TeamOrganJoinModel(TeamOrganJoinContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getTeamOrganJoinUrl() {
        Disposable disposable = organizationRepository.getTeamOrganJoinUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // The code is read with optString, so a missing "code" key becomes an
                        // empty string and falls through to the failure branch.
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.returnTeamOrganJoinSuccess(new GetTeamOrganJoinResult(jsonObject));
                        } else {
                            String errormsg = jsonObject.optString("errorMsg");
                            // The raw code is passed along with the message so that the presenter
                            // can react to specific codes.
                            presenter.returnTeamOrganJoinFail(errormsg,code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage() may be null. The code is an empty string here, which lets
                        // the presenter tell these errors apart from server failures that have a
                        // code.
                        presenter.returnTeamOrganJoinFail(throwable.getMessage(),"");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
