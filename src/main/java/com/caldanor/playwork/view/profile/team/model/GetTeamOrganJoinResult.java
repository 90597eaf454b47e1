/*
 * Pulls a join value out of a reply: data is read as a string, then its code entry is read from
 * that string, each step falling back to empty text.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONObject;

public class GetTeamOrganJoinResult {

    private String teamOrganJoinUrl = "";//团队二维码

    public GetTeamOrganJoinResult(JSONObject object) {
        String data = JSONUtils.getString(object, "data", "");
        this.teamOrganJoinUrl = JSONUtils.getString(data, "code", "");
    }

    public String getTeamOrganJoinUrl() {
        return teamOrganJoinUrl;
    }

    public void setTeamOrganJoinUrl(String teamOrganJoinUrl) {
        this.teamOrganJoinUrl = teamOrganJoinUrl;
    }
}
