/*
 * Fetches the link for joining a team organisation and shows it as a QR code. A loading dialog
 * covers the request. On success the view renders the returned URL; on failure it gets both the
 * error code and the message.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.view.profile.team.contract.TeamOrganJoinContract;
import com.caldanor.playwork.view.profile.team.model.GetTeamOrganJoinResult;
import com.caldanor.playwork.view.profile.team.model.TeamOrganJoinModel;

public class TeamOrganJoinPresenter extends BasePresenter<TeamOrganJoinContract.View> implements TeamOrganJoinContract.Presenter {
    private TeamOrganJoinModel teamOrganJoinModel;

    public TeamOrganJoinPresenter() {
        teamOrganJoinModel = new TeamOrganJoinModel(this);
    }

    @Override
    public void getTeamOrganJoinUrl() {
        mView.showLoadingDialog();
        teamOrganJoinModel.getTeamOrganJoinUrl();
    }

    @Override
    public void returnTeamOrganJoinSuccess(GetTeamOrganJoinResult result) {
        // The dialog stays up until the QR code has been handed to the view.
        mView.showQrCode(result.getTeamOrganJoinUrl());
        mView.dismissLoadingDialog();
    }

    @Override
    public void returnTeamOrganJoinFail(String errorCode, String errorMsg) {
        mView.dismissLoadingDialog();
        mView.showQrCodeFail(errorCode, errorMsg);
    }
}
