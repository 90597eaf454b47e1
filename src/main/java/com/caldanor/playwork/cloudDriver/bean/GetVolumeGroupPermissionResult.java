/*
 * Carries one int privilege, which is -1 until setPrivilege changes it; the constructor does not
 * set it.
 */
package com.caldanor.playwork.cloudDriver.bean;

/**
 * 获取分组在当前volume的权限
 */
public class GetVolumeGroupPermissionResult {
	private int privilege = -1;

	public GetVolumeGroupPermissionResult(String json) {
	}

	public int getPrivilege() {
		return privilege;
	}

	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}
}
