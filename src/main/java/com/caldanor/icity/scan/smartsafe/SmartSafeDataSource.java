/*
 * Builds a form POST that asks the login server to run a named method for an organisation code,
 * sending the current user's name as JSON in ext_data, and returns the reply as an Observable of
 * String. One shared instance is created lazily with double-checked locking on the volatile field.
 */
package com.caldanor.icity.scan.smartsafe;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSafeDataSource {
    static volatile SmartSafeDataSource instance;

    public static SmartSafeDataSource getInstance() {
        if (instance == null) {
            synchronized (SmartSafeDataSource.class) {
                if (instance == null) {
                    instance = new SmartSafeDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<String> getSignCode(String orgCode, String methodName) {

        JSONObject object = new JSONObject();
        try {
            // If this put throws, ext_data is sent as an empty JSON object.
            object.put("userName", LoginKVUtil.getInstance().getCurrentUser().username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "third/auth/exec/method")
                .addParam("org_code", orgCode)
                .addParam("method_name", methodName)
                .addParam("ext_data", object.toString())
                .build()
                .execute();

    }
}
