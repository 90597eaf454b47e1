/*
 * Wraps a request body in an envelope JSONObject holding the stored connection id, an optional
 * client id and an isPhone flag set to true.
 */
package com.caldanor.playwork.utils.json;

import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject createRequestJson(final JSONObject jBody) throws JSONException {

        return createRequestJson(jBody, null);
    }

    public static JSONObject createRequestJson(final JSONObject jBody, String clientId) throws JSONException {
        JSONObject req = new JSONObject();
        // Read from the preference store on each call; if it is null, org.json put leaves
        // ConnectionId out.
        String connectid = SpHelper.getInstance().readStringPreference("connectid");
        req.put("ConnectionId", connectid);
        req.put("Body", jBody);

        // A null or empty client id omits ClientId, which the one-argument overload always does.
        if (!TextUtils.isEmpty(clientId)) {
            req.put("ClientId", clientId);
        }

        req.put("isPhone", true);
        return req;
    }


}
