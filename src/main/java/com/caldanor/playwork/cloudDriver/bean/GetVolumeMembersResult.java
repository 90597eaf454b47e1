/*
 * Parses a JSON array into VolumeMemberBean objects and keeps every parsed member in the full
 * list. Permit "2" also goes to the common list and permit "3" to the manager list; any other
 * permit appears only in the full list.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetVolumeMembersResult {

	// 全部列表信息
	private ArrayList<VolumeMemberBean> volumeMemberBeanList;
	// 管理员列表
	private ArrayList<VolumeMemberBean> managerMemberList;
	// 普通成员列表
	private ArrayList<VolumeMemberBean> commonMemberList;

	public GetVolumeMembersResult(String json) {
		volumeMemberBeanList = new ArrayList<>();
		managerMemberList = new ArrayList<>();
		commonMemberList = new ArrayList<>();
		JSONArray jsonArray = JSONUtils.getJSONArray(json, new JSONArray());
		for (int i = 0; i < jsonArray.length(); i++) {
			// A failure on one element is printed and skipped, so the remaining elements still
			// parse.
			try {
				// Each element is turned back into text with toString because the bean parses a
				// string.
				VolumeMemberBean volumeMemberBean = new VolumeMemberBean(jsonArray.get(i).toString());
				volumeMemberBeanList.add(volumeMemberBean);
				if (volumeMemberBean.getPermit().equals("2")) {
					commonMemberList.add(volumeMemberBean);
				} else if (volumeMemberBean.getPermit().equals("3")) {
					managerMemberList.add(volumeMemberBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<VolumeMemberBean> getVolumeMemberBeanList() {
		return volumeMemberBeanList;
	}

	public ArrayList<VolumeMemberBean> getManagerMemberList() {
		return managerMemberList;
	}

	public ArrayList<VolumeMemberBean> getCommonMemberList() {
		return commonMemberList;
	}

}
