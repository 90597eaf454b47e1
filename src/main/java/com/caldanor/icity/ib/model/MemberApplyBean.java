/*
 * Builds a record of one invitation or application from a JSON object with snake_case keys. Two
 * records count as equal when their id values match.
 */
package com.caldanor.icity.ib.model;

import org.json.JSONObject;

public class MemberApplyBean {

    public String id;
    public String invitor;
    public String invitedName;
    public String invitedMobile;
    public String status;
    public String reason;
    public String avatar;
    public String createTime;
    public String updateTime;

    /**
     * isSelect is not read from JSON and takes no part in equals, so it starts false for every
     * parsed record.
     */
    public boolean isSelect;

    public MemberApplyBean(){}
    /**
     * Maps snake_case keys such as "invited_name" onto camelCase fields. optString yields "" for a
     * missing key, so no field set here is null.
     */
    public MemberApplyBean(JSONObject jsonObject){
        this.id = jsonObject.optString("id");
        this.invitor = jsonObject.optString("invitor");
        this.invitedName = jsonObject.optString("invited_name");
        this.invitedMobile = jsonObject.optString("invited_mobile");
        this.status = jsonObject.optString("status");
        this.reason = jsonObject.optString("reason");
        this.avatar = jsonObject.optString("avatar");
        this.createTime = jsonObject.optString("create_time");
        this.updateTime = jsonObject.optString("update_time");
    }

    /**
     * Equality rests on id alone, so records with the same id but a different status compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof MemberApplyBean)) {
            return false;
        }
        MemberApplyBean info = (MemberApplyBean) o;
        return id.equals(info.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which can happen only for objects made with the no-argument
        // constructor.
        return id == null ? 0 : id.hashCode();
    }
}
