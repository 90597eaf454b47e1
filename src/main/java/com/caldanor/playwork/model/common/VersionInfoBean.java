package com.caldanor.playwork.model.common;

import org.json.JSONObject;

/**
 * The newest app version the server offers: number, name, what changed, where to download it,
 * how strongly to urge it (3 = forced) and whether the organisation's routing is to be checked.
 */
public class VersionInfoBean {

    public String Version;
    public String VersionName;
    public String Updatecontent;
    public String VURL;
    public int isForce;
    public boolean updateRoute;

    public VersionInfoBean(JSONObject object) {
        Version = object.optString("Version");
        VersionName = object.optString("VersionName");
        Updatecontent = object.optString("Updatecontent");
        VURL = object.optString("VURL");
        isForce = object.optInt("isForce");
        updateRoute = object.optBoolean("updateRoute");
    }
}
