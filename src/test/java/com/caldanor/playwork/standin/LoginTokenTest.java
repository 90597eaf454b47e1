package com.caldanor.playwork.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login through the app's data source against the stand-in, reached through the setting (the
 * default hosts of AppConfig); then the expired access token is refreshed by OkHttpManager on the
 * next request, which goes through with the new token, though an earlier refresh failed on the network.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTokenTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer("--token-ttl", "2");

    @Test
    public void passwordLoginThenExpiredTokenIsRefreshed() throws Exception {
        LoginKVUtil.getInstance().init(); // as PlayWorkApplication.initWorkThread does
        String host = AppConfig.getInstance().NEW_API_BASE_URI_HOST;
        AppConfig.getInstance().NEW_API_BASE_URI_HOST = "http://127.0.0.1:9/htime"; // nothing listens there
        assertThrows(RuntimeException.class, () -> OkHttpManager.getInstance().refreshToken().blockingFirst());
        AppConfig.getInstance().NEW_API_BASE_URI_HOST = host;
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt("Passw0rd!", AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject login = new JSONObject(LoginRemoteDataSource.getInstance().doLogin("zhangwei", password, "default").blockingFirst());
        assertEquals("0000", login.getString("code"));
        JSONObject data = login.getJSONObject("data");
        assertEquals("org-gsedu", data.getJSONArray("organ").getJSONObject(0).getString("org_id"));
        // stored as LoginPresenterImpl.login stores them
        OkHttpManager.getInstance().token = data.getString("token");
        LoginKVUtil.setToken(data.getString("token"));
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));

        Thread.sleep(2500);
        String tabs = OkHttpManager.get().url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/configForApp/configs")
                .build().execute().blockingFirst();

        assertEquals("0000", new JSONObject(tabs).getString("code"));
        assertNotEquals(data.getString("token"), OkHttpManager.getInstance().token);
        assertEquals(OkHttpManager.getInstance().token, LoginKVUtil.getToken());
    }
}
