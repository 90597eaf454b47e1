package com.caldanor.playwork.model.message;

/**
 * Carried by the group events "eventbus_group_manager_tran" (the new manager's id) and
 * "eventbus_group_manager_announcement" (the new announcement).
 */
public class GroupManagerAndAnnoucementInfoBean {
    private String managerId = "";
    private String announcement = "";

    public GroupManagerAndAnnoucementInfoBean() {
    }

    public GroupManagerAndAnnoucementInfoBean(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
