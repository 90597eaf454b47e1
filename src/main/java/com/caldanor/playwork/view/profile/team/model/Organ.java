/*
 * Holds one team as parsed by fastjson, with JSONField mapping snake_case keys such as org_id,
 * unread_num and team_type onto the camel-case fields. name has no annotation and is read from the
 * key "name". Instances are built by FastJsonUtils.getArray in MobileModel and in
 * Portal.getOrganList.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Organ {
    private String name;//团队名
    @JSONField(name = "org_id")
    private String organId;//团队id
    @JSONField(name = "unread_num")
    private int unreadNum;//消息数
    @JSONField(name = "secret_key")
    private String secretKey;
    @JSONField(name = "organ_code")
    private String organCode;
    @JSONField(name = "team_type")
    private int teamType;//团队类型
    @JSONField(name = "is_admin")
    private boolean isAdmin;
    @JSONField(name = "password_type")
    private String passwordType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
