package com.caldanor.playwork.contact;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import org.json.JSONObject;

/**
 * Logs a seed user of the stand-in in for the contacts and profile tests and keeps what the login
 * screen keeps (LoginPresenterImpl.saveLoginData): tokens, current user, current organisation, the
 * organisation list and code.
 */
public final class StandInLogin {
    private StandInLogin() {
    }

    public static void login(String account, String password) throws Exception {
        login(account, password, "default");
    }

    /** orgId: the organisation to enter, or "default" for the first of the account's. */
    public static void login(String account, String password, String orgId) throws Exception {
        LoginKVUtil.getInstance().init();
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String encrypted = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject answer = new JSONObject(LoginRemoteDataSource.getInstance().doLogin(account, encrypted, orgId).blockingFirst());
        JSONObject data = answer.getJSONObject("data");
        JSONObject user = data.getJSONObject("userInfo").put("password", encrypted);
        OkHttpManager.getInstance().token = data.getString("token");
        LoginKVUtil.setToken(data.getString("token"));
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
        LoginKVUtil.setOrganList(data.getJSONArray("organ").toString());
        LoginKVUtil.getInstance().setCurrentUser(user);
        LoginKVUtil.getInstance().setCurrentOrgan(data.getJSONArray("organ").getJSONObject(0));
    }
}
