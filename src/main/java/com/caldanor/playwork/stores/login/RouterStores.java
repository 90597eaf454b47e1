/*
 * Fetches the organisation's router URLs at most once per app version and keeps them in AppConfig.
 * initRouter compares the stored lastVersion_v1 with the running version and, on a mismatch,
 * branches on the stored orgCode. A blank code resets login preferences and clears the router
 * URLs, "internet" only clears them, and any other code goes to getOrgRouter as an asynchronous
 * POST. The currentVersion field is shared with the response callback, which records it as
 * lastVersion_v1 only after a successful lookup.
 */
package com.caldanor.playwork.stores.login;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *get router url
 */
public class RouterStores {

    /**
     * Set by initRouter before the request and read later in the response callback, which reloads
     * it from the app if it is still blank.
     */
    private String currentVersion;
    private static RouterStores instance = null ;

    /**
     * Lazily creates the single instance on first call and returns that same instance afterwards.
     */
    public static RouterStores getInstance() {
        if (instance == null) {
            instance = new RouterStores();
        }
        return instance;
    }

    public void initRouter(){
        try {
            String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
            String lastVersion = SpHelper.getInstance().readStringPreference("lastVersion_v1");
            currentVersion = AppUtils.getVersion(PlayWorkApplication.getInstance());
            // Router URLs are refreshed only once per app version
            if(!currentVersion.equals(lastVersion)) {
                // Neither this branch nor the "internet" branch writes lastVersion_v1, so both run
                // again on each initRouter call until a lookup succeeds.
                if (StringUtils.isBlank(orgCode)) {
                    SpHelper.getInstance().writeToPreferences("orgName", "");
                    SpHelper.getInstance().writeToPreferences("accountText", "");
                    SpHelper.getInstance().writeToPreferences("isShowForgetPassword", true);
                    SpHelper.getInstance().writeToPreferences("isShowModifyPassword", true);
                    SpHelper.getInstance().writeToPreferences("enableSMSLogin", true);
                    SpHelper.getInstance().writeToPreferences("attendance", true);
                    AppConfig.getInstance().clearRouterUrl();
                }else if(!orgCode.equals("internet")){
                    // The app version is read again here rather than taken from currentVersion,
                    // though both come from the same call.
                    getOrgRouter(orgCode, AppUtils.getPackageName(PlayWorkApplication.getInstance()), AppUtils.getVersion(PlayWorkApplication.getInstance()) ,"android", AppUtils.getSystemVersion() );
                }else {
                    AppConfig.getInstance().clearRouterUrl();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body shown below and posts it without a token; the result arrives later on
     * the OkHttp callback thread.
     */
    public void getOrgRouter(final String orgCode, String appId, String appVersion, String os, String osVersion){
        // Method:POST
        // Body:{"orgCode":"...","appId":"...","appVersion":"...","os":"android","osVersion":"..."}
        JSONObject object = new JSONObject();
        try {
            // Only the request copy is normalised, e.g. " ABC " becomes "abc". The callback still
            // hands the untouched orgCode to initRouterUrl.
            object.put("orgCode", orgCode.toLowerCase().trim());
            object.put("appId", appId);
            object.put("appVersion", appVersion);
            object.put("os", os);
            object.put("osVersion", osVersion);
        }catch (Exception e){
            e.printStackTrace();
        }
        // If a put failed above, the body is still sent with only the fields added before the
        // failure.
        String  requestJson = String.valueOf(object);
        LogUtils.LbcDebug("requestJson="+requestJson+"https://r.example/api/router/v2.0/OrgRouter");
        OkHttpClientManager.getInstance().postNotToken(com.caldanor.icity.ib.config.ServerHost.of("https://r.example/api/router/v2.0/OrgRouter"), object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("sunlog", "onResponse: ");
                if(response.isSuccessful()){
                    final String body = response.body().string();
                    LogUtils.jasonDebug("body="+body);
                    JSONObject jsonObject = JSONUtils.getJSONObject(body);
                    // opt returns the raw value, so only a string "0000" matches. A numeric 0 or a
                    // missing code leaves the stored URLs and version unchanged.
                    if("0000".equals(jsonObject.opt("code"))){
                        try {
                            JSONObject jsonUrls = JSONUtils.getJSONObject(jsonObject, "data", new JSONObject());
                            AppConfig.getInstance().initRouterUrl(orgCode,jsonUrls);
                            // Appends the raw data object to routerStorerouter.txt under the log
                            // path, so earlier lookups stay in the file.
                            FileUtils.writeFile(FileUtil.getLogPath() + "routerStorerouter.txt",JSONUtils.getString(jsonObject, "data", ""),true);
                            if (StringUtils.isBlank(currentVersion)) {
                                currentVersion = AppUtils.getVersion(PlayWorkApplication.getInstance());
                            }
                            // Recording the version only here, after the URLs are stored, is what
                            // keeps initRouter from fetching again until the version changes.
                            SpHelper.getInstance().writeToPreferences("lastVersion_v1", currentVersion);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    LogUtils.LbcDebug("无法绑定，请检查组织号是否正确");
                    // The successful branch closes the body through string(), so only this branch
                    // needs an explicit close.
                    response.close();
                }
            }
        },"","");
    }
}
