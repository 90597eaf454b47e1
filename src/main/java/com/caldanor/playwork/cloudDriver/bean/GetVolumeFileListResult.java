/*
 * Parses a JSON object into two VolumeFileInfo lists, both kept in array order: the entries of its
 * "list" array and, under "detail", the entries of "parents". Both lists start empty and are only
 * appended to, so the getters never return null.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取volume下文件列表结果
 *
 */
public class GetVolumeFileListResult {
	private List<VolumeFileInfo> volumeFileList = new ArrayList<VolumeFileInfo>();
	private List<VolumeFileInfo> parentVolumeFileList = new ArrayList<VolumeFileInfo>();

	public GetVolumeFileListResult(String json) {
		JSONObject jsonObject = JSONUtils.getJSONObject(json);
		JSONArray list = JSONUtils.getJSONArray(jsonObject, "list", new JSONArray());
		for (int i = 0; i < list.length(); i++) {
			// Each element becomes one entry; for a non-object element the empty-object argument
			// is used, so its fields take VolumeFileInfo's fallback values.
			JSONObject itemObj = JSONUtils.getJSONObject(list, i, new JSONObject());
			volumeFileList.add(new VolumeFileInfo(itemObj));
		}
		
		JSONObject detailObj = JSONUtils.getJSONObject(jsonObject, "detail", new JSONObject());
		// Without a "parents" key the parent list stays empty.
		if (detailObj.has("parents")) {
			JSONArray parents = JSONUtils.getJSONArray(detailObj, "parents", new JSONArray());
			for (int i = 0; i < parents.length(); i++) {
				JSONObject itemObj = JSONUtils.getJSONObject(parents, i, new JSONObject());
				parentVolumeFileList.add(new VolumeFileInfo(itemObj));
			}
		}
	}

	public List<VolumeFileInfo> getVolumeFileList() {
		return volumeFileList;
	}

	public List<VolumeFileInfo> getParentVolumeFileList() {
		return parentVolumeFileList;
	}

}
