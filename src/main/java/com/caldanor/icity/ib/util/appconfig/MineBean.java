/*
 * Turns the mine-page menuDisplayConfig JSON string into settings. Five menu entries are each
 * reduced to the display string inside their own object. The personInfo section is kept as raw
 * JSON, and fastjson parses its six entries into MineDetailBean. The getters for those beans
 * return a fresh empty bean when an entry was missing.
 */
package com.caldanor.icity.ib.util.appconfig;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.icity.base.util.JSONUtils;

public class MineBean {
    /**
     * Each holds only the inner display value of its menu entry, or "" when the entry or its
     * display key is absent.
     */
    private String bindWebTeam = "";
    private String inviteFriend = "";
    private String orgCode = "";
    private String strategy = "";
    private String teamManage = "";
    /**
     * The personInfo section as an unparsed JSON string; the six beans below are cut from it.
     */
    private String personInfo = "";
    private MineDetailBean personInfoGlobal;//  个人信息
    private MineDetailBean headPortrait;
    private MineDetailBean name;
    private MineDetailBean department;
    private MineDetailBean email;
    private MineDetailBean phoneNumber;

    public MineBean(String data) {
        // Two lookups: first the entry object as a string, then its display key, e.g.
        // {"bindWebTeam":{"display":"1"}} gives "1". A missing entry passes "" into the second
        // lookup, whose fallback is also "".
        bindWebTeam = JSONUtils.getString(JSONUtils.getString(data, "bindWebTeam", ""), "display", "");
        inviteFriend = JSONUtils.getString(JSONUtils.getString(data, "inviteFriend", ""), "display", "");
        orgCode = JSONUtils.getString(JSONUtils.getString(data, "orgCode", ""), "display", "");
        strategy = JSONUtils.getString(JSONUtils.getString(data, "strategy", ""), "display", "");
        teamManage = JSONUtils.getString(JSONUtils.getString(data, "teamManage", ""), "display", "");


        // Assigned before the parses below because each of them reads its entry out of this
        // string.
        personInfo = JSONUtils.getString(data,"personInfo","");

        // fastjson returns null for the empty text a missing entry leaves, and the getters replace
        // that null with a new MineDetailBean.
        personInfoGlobal = JSONObject.parseObject(JSONUtils.getString(personInfo,"personInfoGlobal",""),MineDetailBean.class);
        headPortrait = JSONObject.parseObject(JSONUtils.getString(personInfo,"headPortrait",""),MineDetailBean.class);
        name = JSONObject.parseObject(JSONUtils.getString(personInfo,"name",""),MineDetailBean.class);
        department = JSONObject.parseObject(JSONUtils.getString(personInfo,"department",""),MineDetailBean.class);
        email = JSONObject.parseObject(JSONUtils.getString(personInfo,"email",""),MineDetailBean.class);
        phoneNumber = JSONObject.parseObject(JSONUtils.getString(personInfo,"phoneNumber",""),MineDetailBean.class);
    }


    /**
     * Returns the display value from one entry's JSON string, with "" as the fallback.
     */
    private String getDisplay(String jsonObject) {
        return JSONUtils.getString(jsonObject, "display", "");
    }

    public String getBindWebTeam() {
        return bindWebTeam;
    }

    public void setBindWebTeam(String bindWebTeam) {
        this.bindWebTeam = bindWebTeam;
    }

    public String getInviteFriend() {
        return inviteFriend;
    }

    public void setInviteFriend(String inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getTeamManage() {
        return teamManage;
    }

    public void setTeamManage(String teamManage) {
        this.teamManage = teamManage;
    }

    /**
     * Returns the raw personInfo JSON, not a parsed object.
     */
    public String getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }

    public MineDetailBean getPersonInfoGlobal() {
        // The fallback bean is new on each call and is not saved, so edits to it are lost unless
        // passed to setPersonInfoGlobal.
        return personInfoGlobal == null ?new MineDetailBean():personInfoGlobal;
    }

    public void setPersonInfoGlobal(MineDetailBean personInfoGlobal) {
        this.personInfoGlobal = personInfoGlobal;
    }

    public MineDetailBean getHeadPortrait() {
        return headPortrait == null ?new MineDetailBean():headPortrait;
    }

    public void setHeadPortrait(MineDetailBean headPortrait) {
        this.headPortrait = headPortrait;
    }

    public MineDetailBean getName() {
        return name == null ?new MineDetailBean():name;
    }

    public void setName(MineDetailBean name) {
        this.name = name;
    }

    public MineDetailBean getDepartment() {
        return department == null ?new MineDetailBean():department;
    }

    public void setDepartment(MineDetailBean department) {
        this.department = department;
    }

    public MineDetailBean getEmail() {
        return email == null ?new MineDetailBean():email;
    }

    public void setEmail(MineDetailBean email) {
        this.email = email;
    }

    public MineDetailBean getPhoneNumber() {
        return phoneNumber == null ?new MineDetailBean():phoneNumber;
    }

    public void setPhoneNumber(MineDetailBean phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
