package com.caldanor.playwork.common.app;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONObject;

public class AppConfigBean {


    /**
     * 官方网站
     */
    private String officialWebsite;

    /**
     * 联系电话
     */
    private String tel;

    /**
     * 智能助手
     */
    private String intelligentAssistant;

    /**
     * 邀请好友
     */
    private String inviteFriend;

    /**
     * 用户策略
     */
    private String strategy;

    /**
     * 查看账号组织编码
     */
    private String orgCode;

    /**
     * 绑定网页端
     */
    private String bindWebTeam;

    /**
     * 团队管理
     */
    private String teamManage;

    /**
     * 换绑手机
     */
    private String mobileChange;

    /**
     * 隐私
     */
    private String privacyPolicy;

    /**
     * Stays empty unless the privacy policy display flag is exactly "1".
     */
    private String privacyPolicyAddress = "";

    /**
     * 用户协议
     */
    private String userAgreement;

    /**
     * Stays empty unless the user agreement display flag is exactly "1".
     */
    private String userAgreementAddress = "";
    /**
     * 应用联系人
     */
    private String isShowAppContact = "1"; //默认1

    /**
     * Field initializers run before the constructor body, so this empty value is replaced by the
     * parsed display flag or "-1" when missing.
     */
    private String myTodoDisplay = ""; //默认待办展示

    private String myTodoDisplayName = ""; //默认待办名称

    private String hideWatermark = ""; //水印隐藏

    /**
     * Read from the talk section, not from me, at the end of the constructor.
     */
    private String contactName = ""; //应用联系人名称

    public String getMyTodoDisplay() {
        return myTodoDisplay;
    }

    public void setMyTodoDisplay(String myTodoDisplay) {
        this.myTodoDisplay = myTodoDisplay;
    }

    public AppConfigBean(String appDeployConfigBeanString) {
        // The whole configuration comes from this one string; AppDeployUtils passes the data
        // object it cached from the server response.
        JSONObject jsonObjectAppConfig = JSONUtils.getJSONObject(appDeployConfigBeanString);
        this.officialWebsite = JSONUtils.getString(jsonObjectAppConfig, "officialWebsite", "");
        this.tel = JSONUtils.getString(jsonObjectAppConfig, "tel", "");

        // Every nested lookup passes a fresh empty object as fallback, so a missing
        // menuDisplayConfig or sub-section leads to the default strings below instead of a broken
        // chain.
        JSONObject jsonObject_menuDisplayConfig = JSONUtils.getJSONObject(jsonObjectAppConfig, "menuDisplayConfig", new JSONObject());

        JSONObject jsonObject_talk = JSONUtils.getJSONObject(jsonObject_menuDisplayConfig, "talk", new JSONObject());
        JSONObject jsonObject_intelligentAssistant = JSONUtils.getJSONObject(jsonObject_talk, "intelligentAssistant", new JSONObject());
        this.intelligentAssistant = JSONUtils.getString(jsonObject_intelligentAssistant, "display", "-1");

        // myTodo is looked up twice, once for its display flag and once for its name, both from
        // the same sub-object of talk.
        this.myTodoDisplay = JSONUtils.getString(JSONUtils.getJSONObject(jsonObject_talk, "myTodo", new JSONObject()), "display", "-1");
        this.myTodoDisplayName = JSONUtils.getString(JSONUtils.getJSONObject(jsonObject_talk, "myTodo", new JSONObject()), "name", "");
        // The watermark flag sits directly in the talk section and defaults to empty, not "-1".
        this.hideWatermark = JSONUtils.getString(jsonObject_talk, "hidenWatermark", "");//配置键错误hiden


        JSONObject jsonObject_me = JSONUtils.getJSONObject(jsonObject_menuDisplayConfig, "me", new JSONObject());
        JSONObject jsonObject_inviteFriend = JSONUtils.getJSONObject(jsonObject_me, "inviteFriend", new JSONObject());
        this.inviteFriend = JSONUtils.getString(jsonObject_inviteFriend, "display", "-1");
        JSONObject jsonObject_strategy = JSONUtils.getJSONObject(jsonObject_me, "strategy", new JSONObject());
        String strategyString = JSONUtils.getString(jsonObject_strategy, "display", "-1");
        this.strategy = strategyString;
        JSONObject jsonObject_orgCode = JSONUtils.getJSONObject(jsonObject_me, "orgCode", new JSONObject());
        this.orgCode = JSONUtils.getString(jsonObject_orgCode, "display", "-1");
        JSONObject jsonObject_bindWebTeam = JSONUtils.getJSONObject(jsonObject_me, "bindWebTeam", new JSONObject());
        this.bindWebTeam = JSONUtils.getString(jsonObject_bindWebTeam, "display", "-1");
        JSONObject jsonObject_teamManage = JSONUtils.getJSONObject(jsonObject_me, "teamManage", new JSONObject());
        this.teamManage = JSONUtils.getString(jsonObject_teamManage, "display", "-1");
        JSONObject jsonObject_mobileChange = JSONUtils.getJSONObject(jsonObject_me, "mobileChange", new JSONObject());
        this.mobileChange = JSONUtils.getString(jsonObject_mobileChange, "display", "-1");


        JSONObject jsonObject_userSecurity = JSONUtils.getJSONObject(jsonObject_menuDisplayConfig, "userSecurity", new JSONObject());
        JSONObject jsonObject_privacyPolicy = JSONUtils.getJSONObject(jsonObject_userSecurity, "privacyPolicy", new JSONObject());

        this.privacyPolicy = JSONUtils.getString(jsonObject_privacyPolicy, "display", "-1");
        // Example: privacyPolicy {"display":"0","address":"x"} leaves the address empty; only
        // display "1" reads it. A missing display becomes "-1", so equals never sees null.
        if (privacyPolicy.equals("1")) {
            privacyPolicyAddress = JSONUtils.getString(JSONUtils.getJSONObject(jsonObject_userSecurity, "privacyPolicy", new JSONObject()), "address", "");
        }
        JSONObject jsonObject_userAgreement = JSONUtils.getJSONObject(jsonObject_userSecurity, "userAgreement", new JSONObject());
        this.userAgreement = JSONUtils.getString(jsonObject_userAgreement, "display", "-1");
        // Same rule as the privacy policy: the address is kept only when display is exactly "1".
        if (userAgreement.equals("1")) {
            userAgreementAddress = JSONUtils.getString(JSONUtils.getJSONObject(jsonObject_userSecurity, "userAgreement", new JSONObject()), "address", "");
        }
        //应用联系人
        this.contactName = JSONUtils.getString(jsonObject_talk, "contactName", "");

    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }


    public String getTel() {
        return tel;
    }

    public String getIntelligentAssistant() {
        return intelligentAssistant;
    }

    public String getInviteFriend() {
        return inviteFriend;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getBindWebTeam() {
        return bindWebTeam;
    }

    public String getTeamManage() {
        return teamManage;
    }

    public String getMobileChange() {
        return mobileChange;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPrivacyPolicyAddress() {
        return privacyPolicyAddress;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserAgreementAddress() {
        return userAgreementAddress;
    }



    public String getMyTodoDisplayName() {
        return myTodoDisplayName;
    }

    public void setMyTodoDisplayName(String myTodoDisplayName) {
        this.myTodoDisplayName = myTodoDisplayName;
    }

    public String getHideWatermark() {
        return hideWatermark;
    }

    public String getContactName() {
        return contactName;
    }
}
