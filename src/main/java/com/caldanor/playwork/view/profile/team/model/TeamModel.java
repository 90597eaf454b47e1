/*
 * Team screen model contract implementation that declares no members.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.playwork.view.profile.team.contract.TeamContract;

public class TeamModel implements TeamContract.Model {
}
