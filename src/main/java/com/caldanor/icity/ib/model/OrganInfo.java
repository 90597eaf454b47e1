/*
 * Holds one organization's attributes, filled from a constructor's arguments or from a JSON object
 * with snake_case keys. Equality and hashing are keyed on organId.
 */
package com.caldanor.icity.ib.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class OrganInfo {
    public String organId;
    public String name;
    public String passwordType;
    public String secretKey;
    public String organCode;
    public boolean isAdmin;
    public int teamType;

    public OrganInfo(){}
    public OrganInfo(String organId, String name, String passwordType, String secretKey, String organCode, boolean isAdmin, int teamType) {
        this.organId = organId;
        this.name = name;
        this.passwordType = passwordType;
        this.secretKey = secretKey;
        this.organCode = organCode;
        this.isAdmin = isAdmin;
        this.teamType = teamType;
    }

    /**
     * The JSON key for organId is "org_id", not "organ_id". Missing keys give "" for strings,
     * false for is_admin and 0 for team_type.
     */
    public OrganInfo(JSONObject jsonObject){
        this.organId = jsonObject.optString("org_id");
        this.name = jsonObject.optString("name");
        this.passwordType = jsonObject.optString("password_type");
        this.secretKey = jsonObject.optString("secret_key");
        this.organCode = jsonObject.optString("organ_code");
        this.isAdmin = jsonObject.optBoolean("is_admin");
        this.teamType = jsonObject.optInt("team_type");
    }

    /**
     * Compares organId only, so two objects with the same organId but different names or admin
     * flags are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof OrganInfo)) {
            return false;
        }
        OrganInfo info = (OrganInfo) o;
        return organId.equals(info.organId);
    }

    @Override
    public int hashCode() {
        // A null or empty organId falls back to the identity hash from Object. Any other organId
        // hashes by its string value.
        return TextUtils.isEmpty(organId) ? super.hashCode() : organId.hashCode();
    }
}
