/*
 * Holds one volume member, read key by key from a JSON string with "" or 0 as fallbacks, and
 * adapts it to UserInfoBean. GetVolumeMembersResult builds one bean per array element and sorts
 * members by their permit string. Keys mix camelCase (userDeptName, userCorpName) and snake_case,
 * matching the JSON as it is read.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.io.Serializable;

public class VolumeMemberBean implements Serializable {
	private String userDeptName = "";
	private long permitId = 0;
	private String userId = "";
	private String ownerId = "";
	private String userName = "";
	private String permit = "";
	private String userCorpName = "";
	private String ownerType = "";
	private long diskId = 0;

	/**
	 * Every read is handed the raw JSON string, so the caller does not need to supply a
	 * JSONObject.
	 */
	public VolumeMemberBean(String jsonString) {
		userDeptName = JSONUtils.getString(jsonString, "userDeptName", "");
		permitId = JSONUtils.getLong(jsonString, "permit_id", 0);
		userId = JSONUtils.getString(jsonString, "user_id", "");
		ownerId = JSONUtils.getString(jsonString, "owner_id", "");
		userName = JSONUtils.getString(jsonString, "user_name", "");
		// GetVolumeMembersResult compares permit as a string: "2" files the member as common and
		// "3" as manager.
		permit = JSONUtils.getString(jsonString, "permit", "");
		userCorpName = JSONUtils.getString(jsonString, "userCorpName", "");
		ownerType = JSONUtils.getString(jsonString, "owner_type", "");
		diskId = JSONUtils.getLong(jsonString, "disk_id", 0);
	}

	public String getUserDeptName() {
		return userDeptName;
	}

	public void setUserDeptName(String userDeptName) {
		this.userDeptName = userDeptName;
	}

	public long getPermitId() {
		return permitId;
	}

	public void setPermitId(long permitId) {
		this.permitId = permitId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPermit() {
		return permit;
	}

	public void setPermit(String permit) {
		this.permit = permit;
	}

	public String getUserCorpName() {
		return userCorpName;
	}

	public void setUserCorpName(String userCorpName) {
		this.userCorpName = userCorpName;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public long getDiskId() {
		return diskId;
	}

	public void setDiskId(long diskId) {
		this.diskId = diskId;
	}

	/**
	 * 转换为UserInfoBean
	 */
	public UserInfoBean convertUserInfoBean() {
		// Copies three fields: userId, lower-cased with the default locale, becomes id; userName
		// becomes name; and ownerId, not userId, becomes uid. userId must be non-null or
		// toLowerCase throws.
		UserInfoBean userInfo = new UserInfoBean();
		userInfo.id = this.userId.toLowerCase();
		userInfo.name = this.userName;
		userInfo.uid = this.ownerId;
		return userInfo;
	}
}
