/*
 * Holds one contact's department, company, phone, name, id and email values, read once from a JSON
 * object and exposed only through getters. No setters exist, so an instance never changes after
 * construction. Each key is read with an empty string passed as the fallback, so a contact built
 * from sparse JSON keeps working with empty text in the absent fields. Department and company come
 * in pairs of a name and an organ id.
 */
package com.caldanor.playwork.contact.model;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONObject;

public class ContactUser {
    private String userDeptName;
    private String uid;
    private String englishName;
    private String userCorpOrganId;
    private String mobilePhone;
    private String userDeptOrganId;
    private String userCorpName;
    private String tel;
    private String userName;
    private String userId;
    private String email;

    public ContactUser(JSONObject json) {
        userDeptName = JSONUtils.getString(json, "userDeptName", "");
        uid = JSONUtils.getString(json, "uid", "");
        englishName = JSONUtils.getString(json, "englishName", "");
        userCorpOrganId = JSONUtils.getString(json, "userCorpOrganId", "");
        mobilePhone = JSONUtils.getString(json, "mobilePhone", "");
        userDeptOrganId = JSONUtils.getString(json, "userDeptOrganId", "");
        userCorpName = JSONUtils.getString(json, "userCorpName", "");
        // getTel comes from the "mobile" key while getMobilePhone comes from "mobilePhone"; they
        // are two separate values and one does not fill in for the other.
        tel = JSONUtils.getString(json, "mobile", "");
        userName = JSONUtils.getString(json, "userName", "");
        userId = JSONUtils.getString(json, "userId", "");
        email = JSONUtils.getString(json, "email", "");
    }

    public String getUserDeptName() {
        return userDeptName;
    }

    public String getUid() {
        return uid;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getUserCorpOrganId() {
        return userCorpOrganId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserDeptOrganId() {
        return userDeptOrganId;
    }

    public String getUserCorpName() {
        return userCorpName;
    }

    public String getTel() {
        return tel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }
}
