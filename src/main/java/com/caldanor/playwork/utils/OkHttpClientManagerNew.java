package com.caldanor.playwork.utils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import okhttp3.OkHttpClient;

/**
 * The HTTP client for a URL (the app's shared client with its certificate trust) and the
 * "Body-Sum" signature the servers check on signed requests.
 */
public class OkHttpClientManagerNew {

    private static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";
    private static OkHttpClientManagerNew instance;

    public static synchronized OkHttpClientManagerNew getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManagerNew();
        }
        return instance;
    }

    public OkHttpClient getHttpClient(String url) {
        return OkHttpManager.getInstance().getHttpClient(url);
    }

    /**
     * MD5 over the payload, the stored device id, the salt and the current user id (empty when
     * nobody is logged in), as the remote data sources sign theirs.
     */
    public String getParamSignature(String param) {
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id");
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        String userId = user == null || user.id == null ? "" : user.id;
        return EncryptUtil.md5(param + uniqueId + SIGNATURE_SALT + userId);
    }
}
