/*
 * Creates temporary and permanent groups and lists a temporary group's members, posting JSON to
 * the HTTP_SERVER_IP host through OkHttpManager. Each of the three request methods adds isPhone,
 * the current user's id and the organization id to the caller's fields. It then serializes the
 * object once to compute a Body-Sum header through getParamSignature and sends that same object as
 * the body. The response body comes back as an RxJava Observable of String, and getInstance hands
 * out one shared instance.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AspectantRemoteDataSource {

    /**
     * Declared volatile so the double-checked locking in getInstance shows a fully built object to
     * threads that never enter the synchronized block.
     */
    static volatile AspectantRemoteDataSource instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from each creating one.
     */
    public static AspectantRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (AspectantRemoteDataSource.class) {
                if (instance == null) {
                    instance = new AspectantRemoteDataSource();
                }
            }
        }
        return instance;
    }


    /**
     * Latitude and longitude are put as the strings passed in, not as numbers. Any exception while
     * filling the object, including one from the login lookups, is only printed, and the request
     * still goes out with the keys put so far.
     */
    public Observable<String> createTempAspectantGroup(String code, String latitude, String longitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("isPhone", true);
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("organId", LoginKVUtil.getOrgID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is computed from jsonObject.toString() just before the same object becomes
        // the body, so the header and the body describe the same content.
        return OkHttpManager.postJson().url(AppConfig.getInstance().HTTP_SERVER_IP + "createTempAspectantGroup")
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString())).json(jsonObject).build().execute();
    }

    /**
     * The caller's value is sent under the key tempId, not code.
     */
    public Observable<String> createAspectantGroup(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tempId", code);
            jsonObject.put("isPhone", true);
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("organId", LoginKVUtil.getOrgID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return OkHttpManager.postJson().url(AppConfig.getInstance().HTTP_SERVER_IP + "createAspectantGroup")
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString())).json(jsonObject).build().execute();
    }

    /**
     * The body has the same fields as createAspectantGroup; only the endpoint path differs.
     */
    public Observable<String> getTempAspectantGroupMembers(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tempId", code);
            jsonObject.put("isPhone", true);
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("organId", LoginKVUtil.getOrgID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return OkHttpManager.postJson().url(AppConfig.getInstance().HTTP_SERVER_IP + "getTempAspectantGroupMembers")
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString())).json(jsonObject).build().execute();
    }

    // MD5 over the payload, the stored device id, a salt and the current user id
    private String getParamSignature(String param) {
        String unqiue_id = SpHelper.getInstance().readStringPreference("unqiue_id");
        String MOOC_SECRET = "YOUR_SIGNATURE_SALT";
        // The hash input is joined in fixed order with no separators: payload, stored id, salt,
        // user id. For payload {"a":1}, stored id d and user id 7 it reads {"a":1}d, then the
        // salt, then 7. Reordering any part changes the hash.
        String key = unqiue_id + MOOC_SECRET;
        return EncryptUtil.md5(param + key + LoginKVUtil.getInstance().getCurrentUser().id);
    }

}
