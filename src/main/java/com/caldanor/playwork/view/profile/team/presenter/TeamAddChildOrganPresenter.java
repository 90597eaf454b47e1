/*
 * Forwards a request to create a child organisation under a given parent to the model. The model's
 * success, or its failure with a message, is relayed straight to the view.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.view.profile.team.contract.TeamAddChildOrganContract;
import com.caldanor.playwork.view.profile.team.model.TeamAddChildOrganModel;

public class TeamAddChildOrganPresenter extends BasePresenter<TeamAddChildOrganContract.View> implements TeamAddChildOrganContract.Presenter {


    private TeamAddChildOrganModel model;


    public TeamAddChildOrganPresenter() {
        this.model = new TeamAddChildOrganModel(this);
    }


    @Override
    public void requestToAddChildOrgan(String parentOrganId, String organNameInput) {

        // No loading state is shown here; the view learns the outcome only through the two
        // callbacks below.
        model.requestToAddChildOrgan(parentOrganId,organNameInput);

    }

    @Override
    public void requestToAddChildOrganSuccess() {

        mView.setAddChildOrganSuccess();


    }

    @Override
    public void requestToAddChildOrganFail(String errorMsg) {

        mView.setAddChildOrganFail(errorMsg);

    }
}
