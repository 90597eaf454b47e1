/*
 * Reports that the user opened an app from the app center by posting a JSON event to a tracking
 * host read from preferences. The body holds the platform, API path, app id and name, and the
 * current user's name and id. A Body-Sum header carries an MD5 signature over that body combined
 * with a stored id, a fixed suffix and the user id. With no tracking host stored the event is
 * dropped, and the response is only logged on the main thread.
 */
package com.caldanor.icity.square.view;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class RecordOpenAppUtils {
    public static void recordAppClickEvent(String apiPath, String appId, String appName){
        JSONObject dataBody = new JSONObject();
        // A failed put is only logged, so the request still goes out with whichever fields were
        // set.
        try {
            dataBody.put("platform", "Android");
            dataBody.put("apiPath", apiPath);
            dataBody.put("appId", appId);
            dataBody.put("appName", appName);
            dataBody.put("userName", LoginKVUtil.getInstance().getCurrentUser().name);
            dataBody.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);

        }catch (Exception e){
            e.printStackTrace();
        }

        String countlyHost = SpHelper.getInstance().readStringPreference("pref_countly_url");
        LogUtils.YfcDebug("url:" + countlyHost +"/et/appCenterEventTracking");
        String url = SpHelper.getInstance().readStringPreference("pref_countly_url");
        // A blank host turns tracking off, returning before any request is built.
        if(StringUtils.isBlank(url)){
            return;
        }
        url += "/et/appCenterEventTracking";
        // The header is signed over the exact string sent as the body, so the body must not change
        // after signing.
        OkHttpManager.postJson().url(url).addHeader("Body-Sum", getParamSignature(dataBody.toString()))
                .json(dataBody).build().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);
                    String code = jsonObj.optString("code");
                    // Only a "0000" code is logged as success; other codes are ignored.
                    if ("0000".equals(code)) {
                        String data = jsonObj.optString("data");
                        LogUtils.YfcDebug("请求成功");
                    }
                } catch (Exception e) {
                    LogUtils.YfcDebug("失败：" + e.getMessage());

                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.YfcDebug("失败：" + throwable.getMessage());
            }
        });
    }

    /**
     * Hashes the body, then the stored id, then the fixed suffix, then the user id; changing that
     * order or any part changes the hash.
     */
    private static String getParamSignature(String params){
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id");
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        uniqueId += "<SIGNATURE_SALT>";
        return EncryptUtil.md5(params+ uniqueId + userId);
    }
}
