/*
 * Invites a person to a team by phone number through the phone-invite model and passes the
 * success, or the failure message, straight to the view. Each invitation is also recorded in the
 * recent-invites cache.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.utils.RecentInviteMemberCatchUtils;
import com.caldanor.playwork.view.profile.team.contract.TeamAddMemberFromPhoneContract;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;
import com.caldanor.playwork.view.profile.team.model.TeamAddMemberFromPhoneModel;

/**
 * 邀请新成员
 */

public class TeamAddMemberFromPhonePresenter extends BasePresenter<TeamAddMemberFromPhoneContract.view> implements TeamAddMemberFromPhoneContract.Presenter {



    TeamAddMemberFromPhoneContract.Model model = new TeamAddMemberFromPhoneModel(this);

    @Override
    public void addTeamByPhoneMember(String phoneNum, String teamId, String taskName) {
        mView.showLoadingDlg();
        model.requestAddTeamByPhoneNum(phoneNum, teamId,taskName);

        // Recorded as soon as the request starts, not after it succeeds; the member id is the
        // taskName value followed by the phone number.
        RecentInviteMember member =new RecentInviteMember();
        long time = System.currentTimeMillis();
        member.setInviteTime(time);
        member.setMemberId(taskName + phoneNum);
        member.setName(taskName);
        member.setPhoneNum(phoneNum);
        member.setInvite(true);
        RecentInviteMemberCatchUtils.saveOrUpdateRecentInviteMember(member);
    }

    @Override
    public void requestAddTeamByPhoneNumSuccess() {

        // No thread switch is made here, so the view is called on whichever thread the model uses.
        mView.setAddTeamByPhoneNumSuccess();

    }

    @Override
    public void requestAddTeamByPhoneNumFail(String msg) {

        mView.setAddTeamByPhoneNumFail(msg);

    }

}
