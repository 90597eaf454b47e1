/*
 * Builds the JSON object a plugin reports back: {"status": int, "errormessage": text, "result":
 * value}. The three overloads differ only in whether result is an array, a string or an object.
 */
package com.caldanor.icity.web.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResultUtils {

    /**
     * Status values for the "status" field: 1 success, 0 failure.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;

    public static JSONObject getPluginResult(int status , String errormsg , JSONArray result) {
        JSONObject object = new JSONObject() ;
        try {
            // With org.json, putting a null value removes the key, so a null message or result
            // leaves that field out.
            object.put("status" , status);
            object.put("errormessage",errormsg);
            object.put("result" , result);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return object ;
    }


    public static JSONObject getPluginResult(int status , String errormsg , String result) {
        JSONObject object = new JSONObject() ;
        try {
            object.put("status" , status);
            object.put("errormessage",errormsg);
            object.put("result" , result);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return object ;
    }

    public static JSONObject getPluginResult(int status , String errormsg , JSONObject result) {
        JSONObject object = new JSONObject() ;
        try {
            object.put("status" , status);
            object.put("errormessage",errormsg);
            object.put("result" , result);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return object ;
    }
}
