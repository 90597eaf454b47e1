/*
 * Performs the square module's network calls and caches the square list on disk.
 * getAppLstByCityForSquare posts the user's organisation and client details and stores successful
 * replies under the request address. getListFromDisk rebuilds that same address to read the stored
 * copy back. The other methods send single requests for badges, collected apps, message counts and
 * app authorizations, and return each body as-is. SquareRepository is the only caller shown.
 */
package com.caldanor.icity.square.data;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.icity.ib.util.HttpUtil;
import com.caldanor.icity.square.config.SquareConfig;
import com.caldanor.icity.square.contract.SquareContract;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareRemoteDataSource implements SquareContract.SquareDataSource {
    private static final String TAG = "SquareRemoteDataSource";
    /**
     * Created lazily by getInstance.
     */
    public static SquareRemoteDataSource INSTANCE;
    /**
     * Set by getAppLstByCityForSquare and read later inside its response mapper as the cache key.
     */
    private String url = "";

    private SquareRemoteDataSource() {

    }


    /**
     * Builds the object on the first call and returns that same object afterwards.
     */
    public static SquareRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SquareRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> getAppLstByCityForSquare() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("orgId", SpHelper.getInstance().readStringPreference("user_company_id"));
        param.put("userId", BaseApplication.getInstance().getCurrentUserId());
        // The host comes from a stored preference, with a default. getListFromDisk must build the
        // identical string, or the disk read misses the cached entry.
        url = SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://portal.example/")) + "htimeapp/square/getAppLstByOrganForSquare";
       // The user is identified by the stored company id and the current user id, followed by
       // fixed client identification fields and the app-store channel.
       return OkHttpManager.postForm()
                .url(url)
                .addParam("orgId", SpHelper.getInstance().readStringPreference("user_company_id"))
                .addParam("userId", BaseApplication.getInstance().getCurrentUserId())
                .addParam("version", "3.9.5")
                .addParam("os", "android")
                .addParam("appFlag", "cloudPlus")
                .addParam("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()))
                .build().execute().map(s -> {
                    // A body that is not a JSON object throws here, so the Observable emits an
                    // error instead of the string.
                    JSONObject jsonObject = new JSONObject(s);
                    // Only replies with code "0000" are cached; any other reply is still passed on
                    // to the subscriber unchanged.
                    if (jsonObject.optString("code").equals("0000")) {
                        LogUtils.jasonDebug("url=" + url);
                        LogUtils.jasonDebug("s=" + s);
                        DiskLruCacheHelper.asyncWriteStringToCache(url, s);
                    }
                    return s;

                });
    }

    @Override
    public Observable<String> getMyAppsBadges() {
        // A GET request that carries only the current user id.
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "message/getMyAppsBadges";
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON fails, the error is printed and the request is still sent with
            // whatever the object holds.
            jsonObject.put("userId", BaseApplication.getInstance().getCurrentUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpUtil.getInstance().get(url, jsonObject);
    }

    @Override
    public Observable<String> getListFromDisk() {
        // Same address as the square-list request, used as the cache key.
        String url = SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://portal.example/")) + "htimeapp/square/getAppLstByOrganForSquare";
        return DiskLruCacheHelper.getLocal(url);
    }

    @Override
    public Observable<String> collectApp(String appList) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appList", appList);
        // Sent with headers, with retry turned on and capped at one retry.
        return new ICityHttpOperation.ICityRequestBuilder()
                .url(SquareConfig.COLLECT_APP)
                .post()
                .params(params)
                .isHaveHeader(true)
                .retryWhenFailed(true)
                .maxRetryTimes(1)
                .execute();
    }

    @Override
    public Observable<String> getMessageCount() {
        // The message-count request posts an empty JSON object, so the server identifies the user
        // from the headers alone.
        return new ICityHttpOperation.ICityRequestBuilder()
                .isHaveHeader(true)
                .url(SquareConfig.GET_MICRO_APPLICATION_MESSAGE_COUNT)
                .params(new JSONObject())
                .post()
                .execute();
    }

    @Override
    public Observable<String> getAuthorizationList() {
                // Plain GET with no parameters against the login server.
                String url = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/app/authorize/list";
        return OkHttpManager.get()
                .url(url)
                .build()
                .execute();
    }

    @Override
    public Observable<String> cancelAuthorization(String code) {
                // The app code goes in the form body, not the query, even though the address ends
                // with "?".
                String url = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/app/authorize/cancel?";
        return OkHttpManager.postForm()
                .url(url)
                .addParam("appCode", code)
                .build()
                .execute();
    }

    @Override
    public Observable<String> addAuthorization(String code) {
                 // The same shape as cancelAuthorization, pointed at the add endpoint.
                 String url = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/app/authorize/add?";
        return OkHttpManager.postForm()
                .url(url)
                .addParam("appCode", code)
                .build()
                .execute();
    }
}
