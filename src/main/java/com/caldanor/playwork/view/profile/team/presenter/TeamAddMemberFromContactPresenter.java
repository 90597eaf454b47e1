/*
 * Invites people from the device contacts to a team. initData creates a contacts model, which
 * calls setData with the loaded people. An invitation goes through the phone-invite model, and the
 * person is also written to the recent-invites cache. Invite results are moved onto the UI thread
 * before the view is updated.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.utils.RecentInviteMemberCatchUtils;
import com.caldanor.playwork.view.profile.team.contract.AddFromContactContract;
import com.caldanor.playwork.view.profile.team.model.PersonDto;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;
import com.caldanor.playwork.view.profile.team.model.TeamAddContactMemberModel;
import com.caldanor.playwork.view.profile.team.model.TeamAddMemberFromPhoneModel;

import java.util.List;

/**
 * 从通讯录添加新成员
 */

public class TeamAddMemberFromContactPresenter extends BasePresenter<AddFromContactContract.View>
        implements AddFromContactContract.Presenter {

    @Override
    public void initData() {

        // A fresh model is created per call; it reports the contact list back through setData.
        TeamAddContactMemberModel model = new TeamAddContactMemberModel(this);

        model.getData();
    }

    @Override
    public void setData(List<PersonDto> dataList) {

        mView.showDataLayout(dataList);
    }

    @Override
    public void addTeamByPhoneMember(String phoneNum, String teamId, String personName) {

        mView.showLoadingDlg();
        TeamAddMemberFromPhoneModel model = new TeamAddMemberFromPhoneModel(this);
        model.requestAddTeamByPhoneNum(phoneNum, teamId, personName);


        // The cache entry is written right after the request starts, without waiting for its
        // result. Its member id is the name followed by the number, so name A and phone
        // 13800000000 give A13800000000.
        RecentInviteMember member = new RecentInviteMember();
        long time = System.currentTimeMillis();
        member.setInviteTime(time);
        member.setMemberId(personName + phoneNum);
        member.setName(personName);
        member.setPhoneNum(phoneNum);
        member.setInvite(true);
        RecentInviteMemberCatchUtils.saveOrUpdateRecentInviteMember(member);
    }

    @Override
    public void requestAddTeamByPhoneNumSuccess() {
        // The model may call back off the main thread, so the view update is posted to the
        // activity's UI thread.
        activity.runOnUiThread(() -> mView.setAddTeamByPhoneNumSuccess());
    }

    @Override
    public void requestAddTeamByPhoneNumFail(String errorMsg) {
        activity.runOnUiThread(() -> mView.setAddTeamByPhoneNumFail(errorMsg));
    }
}
