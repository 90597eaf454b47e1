package com.caldanor.playwork.view.profile.team.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One titled group of the team management menu and the entries under it.
 */
public class TeamManagerGroup {
    public static final String COMMUNICATION = "communication";
    public static final String BACKGROUND_MANAGER = "background_manager";

    private String groupName;
    private String groupId;
    private List<TeamMangerItem> subItemList = new ArrayList<>();

    public TeamManagerGroup(String groupName, String groupId) {
        this.groupName = groupName;
        this.groupId = groupId;
    }

    public void addTeamItem(TeamMangerItem item) {
        subItemList.add(item);
    }

    public String getGroupName() {
        return groupName;
    }

    public List<TeamMangerItem> getSubItemList() {
        return subItemList;
    }
}
