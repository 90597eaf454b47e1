package com.caldanor.playwork.view.profile.team.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Someone recently invited to the team by phone number. memberId is the name followed by the
 * number, so a repeated invite of the same person updates one record. Kept in the local database
 * (RecentInviteMemberCatchUtils).
 */
@Table(name = "recent_invite_member")
public class RecentInviteMember {
    @Column(name = "memberId", isId = true, autoGen = false)
    private String memberId;
    @Column(name = "name")
    private String name;
    @Column(name = "phoneNum")
    private String phoneNum;
    @Column(name = "inviteTime")
    private long inviteTime;
    @Column(name = "invite")
    private boolean invite;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }
}
