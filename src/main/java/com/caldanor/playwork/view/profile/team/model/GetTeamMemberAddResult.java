/*
 * Holds nothing; its constructor accepts a JSON string and keeps none of it.
 */
package com.caldanor.playwork.view.profile.team.model;

public class GetTeamMemberAddResult {

    public GetTeamMemberAddResult(String jsonStr) {
    }

}
