/*
 * Keeps one lazily created instance that reads a department id, the OrganUserId field, out of a
 * JSON user record stored under userInfo in the private playwork_config.xml SharedPreferences
 * file. init must be called before getUserOrganId, because the preferences handle is static and
 * stays null until then.
 */
package com.caldanor.icity.base.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class HTimeSP {
    private static HTimeSP instance;
    private static SharedPreferences sharedPreferences;
    private static final String USER_INFO = "userInfo";
    private String userOrganId = "";//用户部门Id

    synchronized public static HTimeSP getInstance() {
        if (instance == null) {
            instance = new HTimeSP();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call opens the file, and any later calls are ignored.
        if (sharedPreferences == null)
            sharedPreferences = context.getApplicationContext().getSharedPreferences("playwork_config.xml", Context.MODE_PRIVATE);
    }

    public String getUserOrganId() {
        String userJson = sharedPreferences.getString(USER_INFO, "");
        try {
            // An empty or malformed userInfo value throws here, so "" is returned.
            JSONObject jsonObject = new JSONObject(userJson);
            // A record without OrganUserId also yields "" here.
            userOrganId = jsonObject.optString("OrganUserId");
        } catch (JSONException e) {
            userOrganId = "";
            e.printStackTrace();
        }
        return userOrganId;
    }
}
