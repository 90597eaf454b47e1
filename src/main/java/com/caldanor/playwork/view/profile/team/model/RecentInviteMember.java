package com.caldanor.playwork.view.profile.team.model;

/**
 * Someone recently invited to the team by phone number. memberId is the name followed by the
 * number, so a repeated invite of the same person updates one record.
 */
public class RecentInviteMember {
    private String memberId;
    private String name;
    private String phoneNum;
    private long inviteTime;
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
