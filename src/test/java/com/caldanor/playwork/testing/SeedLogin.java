package com.caldanor.playwork.testing;

import android.util.Base64;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.model.source.LoginRepository;

import org.json.JSONObject;

/**
 * Logs a seed user of the stand-in in through LoginRepository and keeps what the login screen
 * keeps: tokens, the current user and organisation.
 */
public final class SeedLogin {
    private SeedLogin() {
    }

    /** The answer of the login, whatever its code; on success the session is stored. */
    public static JSONObject login(String account, String password) throws Exception {
        LoginKVUtil.getInstance().init();
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String encrypted = Base64.encodeToString(EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject answer = new JSONObject(LoginRepository.getInstance().loginByPassword(account, encrypted, "default").blockingFirst());
        JSONObject data = answer.optJSONObject("data");
        if (data != null) {
            OkHttpManager.getInstance().token = data.getString("token");
            LoginKVUtil.setToken(data.getString("token"));
            LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
            LoginKVUtil.setOrganList(data.getJSONArray("organ").toString());
            LoginKVUtil.getInstance().setCurrentUser(data.getJSONObject("userInfo"));
            LoginKVUtil.getInstance().setCurrentOrgan(data.getJSONArray("organ").getJSONObject(0));
        }
        return answer;
    }
}
