/*
 * Pairs a group id string with an int privilege value.
 */
package com.caldanor.playwork.cloudDriver.bean;

import org.json.JSONObject;

public class GroupPrivilege {

	private String groupId;
	private int privilege;

	public GroupPrivilege() {
	}

	public GroupPrivilege(JSONObject object) {
		groupId = "";
	}
}
