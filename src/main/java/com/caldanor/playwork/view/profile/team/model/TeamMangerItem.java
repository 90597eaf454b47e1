package com.caldanor.playwork.view.profile.team.model;

/**
 * One entry of the team management menu: its shown name and the id that decides what it opens.
 */
public class TeamMangerItem {
    public static final String MEMBERS_DEPARTMENT = "members_department";
    public static final String MEMBERS_ADD_INVITE = "members_add_invite";
    public static final String LOGIN_BACKGROUND = "login_background";

    private String itemName;
    private String itemId;

    public TeamMangerItem(String itemName, String itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemId() {
        return itemId;
    }
}
