package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.view.profile.team.contract.TeamContract;

/**
 * 设置：团队
 */
public class TeamPresenter extends BasePresenter<TeamContract.View> implements TeamContract.Presenter {


}
