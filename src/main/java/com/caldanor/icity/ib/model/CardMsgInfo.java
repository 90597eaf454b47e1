/*
 * Holds business-card fields parsed from a JSON string; a blank string leaves every field null,
 * and so does malformed JSON, because the JSONObject constructor throws before any field is
 * assigned.
 */
package com.caldanor.icity.ib.model;

import com.caldanor.icity.base.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 名片解析封装数据
 */
public class CardMsgInfo {
    public CardMsgInfo(String jsonli){
        if(StringUtils.isBlank(jsonli)){
            return;
        }
        try {
            // optString returns an empty string for a missing key, so a successfully parsed card
            // has no null fields.
            JSONObject obj = new JSONObject(jsonli);
            id = obj.optString("id");
            name = obj.optString("name");
            uid = obj.optString("uid");
            avatar = obj.optString("avatar");
            email = obj.optString("email");
            officeName = obj.optString("officeName");
            engName = obj.optString("engName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   public String id;
   public String name;
   public String uid;
   public String avatar;
   public String email;
   public String officeName;
   public String engName;
}
