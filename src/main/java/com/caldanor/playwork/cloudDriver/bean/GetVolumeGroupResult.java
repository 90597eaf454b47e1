/*
 * Gathers the "id" string of each object in a JSON array, in array order, into a list that is
 * never null and is empty when no ids are found.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分组id列表
 */
public class GetVolumeGroupResult {
	private List<String> groupIdList = new ArrayList<String>();

	public GetVolumeGroupResult(String json) {
		JSONArray array = JSONUtils.getJSONArray(json, new JSONArray());
		for (int i = 0; i < array.length(); i++) {
			JSONObject itemObj = JSONUtils.getJSONObject(array, i, new JSONObject());
			String groupId = JSONUtils.getString(itemObj, "id", "");
			// Blank or missing ids are skipped rather than stored as empty strings.
			if (!StringUtils.isBlank(groupId)) {
				groupIdList.add(groupId);
			}
		}
	}

	public List<String> getGroupIdList() {
		return groupIdList;
	}

}
