package com.caldanor.playwork;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import org.json.JSONObject;

/**
 * For tests of what lies behind the login: logs a seeded user of the stand-in in through the
 * app's data source and stores the answer as LoginPresenterImpl.login stores it.
 */
public final class TestLogin {

    private TestLogin() {
    }

    public static void logIn(String account, String password) throws Exception {
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String sent = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject data = new JSONObject(LoginRemoteDataSource.getInstance().doLogin(account, sent, "default").blockingFirst())
                .getJSONObject("data");
        OkHttpManager.getInstance().token = data.getString("token");
        LoginKVUtil.getInstance().setCurrentUser(data.getJSONObject("userInfo"));
        LoginKVUtil.getInstance().setCurrentOrgan(data.getJSONArray("organ").getJSONObject(0));
        LoginKVUtil.setToken(data.getString("token"));
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
    }
}
