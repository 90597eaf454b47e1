/*
 * Parses a JSON string into user and session fields through JSONUtils.getJSONObject, reading
 * token, sid, uid, user_name, userDeptName, Subdepartment and userCorpName in that order; any
 * exception while reading is printed and swallowed, so the object is still built.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONObject;

public class VolumeUserInfo
{
    private String token;
    private String uid;
    private String user_name;
    private String sid;
    private String userDeptName;
    private String Subdepartment;
    private String userOrganType;
    private String userCorpName;
    private boolean isFreekSupervisor;

    public VolumeUserInfo(String json)
    {
        JSONObject object = JSONUtils.getJSONObject(json);
        try
        {
            token = object.getString("token");
            sid = object.getString("sid");
            uid = object.getString("uid");
            user_name = object.getString("user_name");
            userDeptName = object.getString("userDeptName");
            Subdepartment = object.getString("Subdepartment");
            userCorpName = object.getString("userCorpName");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
