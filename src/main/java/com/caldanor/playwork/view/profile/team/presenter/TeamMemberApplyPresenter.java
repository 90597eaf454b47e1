/*
 * Manages pending team join applications, with approve or reject for one entry and a batch clear.
 * Each action shows loading and calls the model. A successful action reloads the list without a
 * second loading indicator, and the load result then sets the data and dismisses loading. Failures
 * show the message with code -1 and dismiss loading.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import android.content.Context;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.MemberApplyBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.TeamMemberApplyContract;
import com.caldanor.playwork.view.profile.team.model.TeamMemberApplyModel;

import java.util.ArrayList;

public class TeamMemberApplyPresenter extends BasePresenter<TeamMemberApplyContract.View>
        implements TeamMemberApplyContract.Presenter {

    private Context context;
    TeamMemberApplyContract.Model model = new TeamMemberApplyModel(this);


    public TeamMemberApplyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getApplyList(boolean isNeedShowLoading) {

        // Callers pass false when loading is already showing, as the reloads after a successful
        // action do.
        if (isNeedShowLoading) {
            mView.showLoading();
        }

        model.requestApplyList();
    }

    @Override
    public void setApplyDataSuccess(ArrayList<MemberApplyBean> applyList) {
        mView.setData(applyList);
        mView.dismissLoading();

    }

    @Override
    public void setApplyDataFail(String msg) {
        mView.showError(msg, -1);
        mView.dismissLoading();
    }

    @Override
    public void batchClearJoinApply(String action) {
        mView.showLoading();
        model.batchClearJoinApply(action);
    }


    @Override
    public void batchClearJoinApplySuccess() {
        // Loading from batchClearJoinApply is still showing; the reload's result dismisses it.
        getApplyList(false);// 获取申请数据
    }

    @Override
    public void batchClearJoinApplyFail(String msg) {
        mView.showError(msg, -1);
        mView.dismissLoading();
    }

    @Override
    public void joinApplyAction(String applyId, String action, String joinRemark) {
        mView.showLoading();
        model.joinApplyAction(applyId, action, joinRemark);
    }

    @Override
    public void joinApplyActionSuccess(String action) {

        // Only pass and reject get a toast; any other action string still hides the multi-select
        // bar and reloads.
        if (action.equals("pass")) {
            ToastUtils.show(R.string.team_apply_passed);
        } else if (action.equals("reject")) {
            ToastUtils.show(R.string.team_apply_rejected);
        }

        mView.hideMultiOperationView();
        getApplyList(false);// 获取申请数据
    }

    @Override
    public void joinApplyActionFail(String msg) {
        mView.showError(msg, -1);
        mView.dismissLoading();

    }

    @Override
    public void handleNoData() {

        mView.showNoDataLayout();
    }
}
