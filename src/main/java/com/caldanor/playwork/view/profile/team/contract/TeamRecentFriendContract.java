/*
 * Declares the MVP roles for the list of recently invited members: the model reads, saves or
 * deletes RecentInviteMember records, and the presenter fills the list or a default empty view and
 * offers per-member delete and copy.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;

import java.util.List;

public interface TeamRecentFriendContract {

    interface View extends BaseView{
        void showOperationDialog(RecentInviteMember member);
        void isShowDefaultView(boolean isShow);
        void upDateListView(List<RecentInviteMember> memberList);
    }

    interface Model{
        void delInviteMember(RecentInviteMember member);
        void saveOrUpdateInviteMember(RecentInviteMember member);
        /**
         * Returns the stored members directly rather than through a callback.
         */
        List<RecentInviteMember> getRecentInviteMemberFromDb();
    }

    interface Presenter{
        void initView();
        void delMember(RecentInviteMember member);
        void copyValue(RecentInviteMember member);
    }
}
