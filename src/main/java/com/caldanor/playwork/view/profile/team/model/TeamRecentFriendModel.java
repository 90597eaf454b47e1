/*
 * Reads, saves and deletes recently invited members by delegating directly to static methods of
 * RecentInviteMemberCatchUtils. The model keeps no state of its own.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.playwork.utils.RecentInviteMemberCatchUtils;
import com.caldanor.playwork.view.profile.team.contract.TeamRecentFriendContract;

import java.util.List;

public class TeamRecentFriendModel implements TeamRecentFriendContract.Model {
    @Override
    public List<RecentInviteMember> getRecentInviteMemberFromDb() {
        return RecentInviteMemberCatchUtils.getAllMember();
    }

    @Override
    public void saveOrUpdateInviteMember(RecentInviteMember recentInviteMember) {
        RecentInviteMemberCatchUtils.saveOrUpdateRecentInviteMember(recentInviteMember);
    }

    @Override
    public void delInviteMember(RecentInviteMember recentInviteMember) {
        // Deletion is keyed by the member's phone number and name together, not by the object
        // itself.
        RecentInviteMemberCatchUtils.deleteInviteMemberByPhoneNumAndName(recentInviteMember.getPhoneNum(),recentInviteMember.getName());
    }
}
