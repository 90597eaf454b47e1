/*
 * Keeps the login session in a multi-process MMKV store named "login", mirroring some values into
 * SpHelper preferences under other keys. getCurrentUser and getCurrentOrgan parse stored JSON on
 * first use and cache the result in the singleton, and setCurrentOrgan spreads one organisation
 * object over separate keys. getInstance must run before any static accessor, because the store is
 * opened in the private constructor.
 */
package com.caldanor.icity.ib;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginKVUtil {
    /**
     * Static, yet assigned only in the private constructor, so static getters and setters can use
     * it only after getInstance has run.
     */
    private static MMKV mmkv;

    private static LoginKVUtil instance;

    private static final String ORGAN_LIST = "organList";
    private static final String ORGAN = "organ";
    private static final String USER = "user";
    private static final String ORG_ID = "orgID";
    private static final String ORG_CODE = "orgCode";
    private static final String TEAM_TYPE = "teamType";
    private static final String SECRET_KEY = "secret_key";
    private static final String DEVICE_ID = "deviceIDFile";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String SHEN_PI_PASSWORD="shenPiPassword";
    private static final String HN_CERT_USER_NAME = "hnCertUserName";
    private static final String TOKEN = "token";
    private static final String ACCOUNT = "account_";
    private UserInfoBean currentUser;//修改登录信息时，清空对应的登录信息
    private OrganInfo currentOrgan;
    private UserInfoBean pushUser;
    /**
     * Plain-text secret key held in memory; filled by init from the encrypted stored copy or
     * directly by setSecretKey.
     */
    private static String messageKey;

    public static LoginKVUtil getInstance() {
        if (instance == null) {
            instance = new LoginKVUtil();
        }
        return instance;
    }

    private LoginKVUtil() {
        mmkv = MMKV.mmkvWithID("login", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Call after getInstance: decrypts the stored secret key with AppConfig's ADKey so
     * getMessageKey returns plain text; before this or setSecretKey it returns null.
     */
    public void init() {
        //解密本地保存的secretKey
        messageKey = EncryptUtil.aesDecrypt(getSecretKey(), AppConfig.getInstance().getADKey());
    }

    public static String getMessageKey() {
        return messageKey;
    }

    /**
     * Overwrites the session keys with empty strings instead of removing them, which is what
     * hasLogin tests; secret key, device id, organ list, accounts and the cached user and organ
     * objects are left as they are.
     */
    public static void logout() {
        setToken("");
        setRefreshToken("");
        setUser("");
        setOrgID("");
        setOrgCode("");
        setOrgan("");
        setTeamType("");
    }

    /**
     * Needs both a stored token and a non-blank organisation id; after logout the token is "" so
     * this returns false.
     */
    public static boolean hasLogin() {
        return !"".equals(getToken()) && !StringUtils.isBlank(getOrgID());
    }

    public static String getOrganList() {
        return mmkv.decodeString(ORGAN_LIST);
    }

    public static void setOrganList(String organList) {
        mmkv.encode(ORGAN_LIST, organList);
    }

    /**
     * Has no default, so it yields null when nothing is stored, which getCurrentOrgan checks
     * before parsing.
     */
    public static String getOrgan() {
        return mmkv.decodeString(ORGAN);
    }

    public static void setOrgan(String organ) {
        mmkv.encode(ORGAN, organ);
        SpHelper.getInstance().writeToPreferences(ORGAN, organ);
    }

    public static void setUser(String user) {
        mmkv.encode(USER, user);
    }

    public static String getUser() {
        return mmkv.decodeString(USER);
    }

    public static String getOrgID() {
        return mmkv.decodeString(ORG_ID, "");
    }

    public static void setOrgID(String orgID) {
        mmkv.encode(ORG_ID, orgID);
        SpHelper.getInstance().writeToPreferences("user_company_id", orgID);
    }

    public static String getOrgCode() {
        return mmkv.decodeString(ORG_CODE, "");
    }

    public static void setOrgCode(String orgCode) {
        mmkv.encode(ORG_CODE, orgCode);
    }

    public static String getTeamType() {
        return mmkv.decodeString(TEAM_TYPE, "");
    }

    public static void setTeamType(String teamType) {
        mmkv.encode(TEAM_TYPE, teamType.trim());
    }

    public static String getSecretKey() {
        return mmkv.decodeString(SECRET_KEY, "");
    }

    /**
     * Stores only the AES-encrypted form under the ADKey and keeps the plain value in messageKey;
     * init reverses this on the next start.
     */
    public static void setSecretKey(String secretKey) {
        messageKey = secretKey;
        mmkv.encode(SECRET_KEY, EncryptUtil.encrypt2aes(secretKey, AppConfig.getInstance().getADKey()));
    }

    public static String getDeviceID() {
        return mmkv.decodeString(DEVICE_ID, "").trim();
    }

    public static void setDeviceID(String deviceID) {
        mmkv.encode(DEVICE_ID, deviceID.trim());
    }

    public static String getRefreshToken() {
        return mmkv.decodeString(REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(String refreshToken) {
        mmkv.encode(REFRESH_TOKEN, refreshToken);
    }

    public static String getToken() {
        return mmkv.decodeString(TOKEN, "");
    }

    public static void setToken(String token) {
        mmkv.encode(TOKEN, token);
        SpHelper.getInstance().writeToPreferences("cloudPlus_Token", token);
    }

    /**
     * Accounts are keyed per organisation code, e.g. orgCode "A1" reads "account_A1"; the value is
     * JSON that setOrganInfo parses and updates.
     */
    public static String getAccount(String orgCode) {
        return mmkv.decodeString(ACCOUNT + orgCode);
    }

    public static void setAccount(String orgCode, String loginName) {
        mmkv.encode(ACCOUNT + orgCode, loginName);
    }

    public static String getShenPiPassword() {
        return mmkv.decodeString(SHEN_PI_PASSWORD,"");
    }

    public static void setShenPiPassword(String shenPiPassword) {
        LogUtils.jasonDebug("shenPiPassword updated");
        mmkv.encode(SHEN_PI_PASSWORD, shenPiPassword);
    }

    public String getHnCertUserName() {
        return mmkv.decodeString(HN_CERT_USER_NAME, "");
    }

    public void setHnCertUserName(String userName) {
        mmkv.encode(HN_CERT_USER_NAME, userName);
    }

    /**
     * Kept only in SpHelper preferences, not in the MMKV store, so logout leaves it unchanged.
     */
    public static String getSocketToken() {
        return SpHelper.getInstance().readStringPreference("socket_token", "");
    }

    public static void setSocketToken(String token) {
        SpHelper.getInstance().writeToPreferences("socket_token", token);
    }


    /**
     * On first use parses the stored organ JSON through setCurrentOrgan, which also rewrites the
     * derived organisation keys; if the JSON is missing or unparsable it returns null and tries
     * again on the next call.
     */
    public OrganInfo getCurrentOrgan() {
        if (currentOrgan == null) {
            String systemUser = getOrgan();
            if (systemUser != null) {
                try {
                    setCurrentOrgan(new JSONObject(systemUser));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return currentOrgan;
    }

    public void setCurrentOrgan(JSONObject organObj) {
        setOrgan(organObj.toString());
        setOrganInfo(new OrganInfo(organObj));
    }

    /**
     * Order matters: the account JSON for the organisation code read from SpHelper (not the MMKV
     * orgCode) gets the new organId, then id, code, secret key and team type are stored, the disk
     * cache flag is set from the current user id (empty if no user is loaded), and only then is
     * currentOrgan cached.
     */
    private void setOrganInfo(OrganInfo organInfo) {
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        String json = getAccount(orgCode);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("organId", organInfo.organId);
                setAccount(orgCode, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setOrgID(organInfo.organId);
        setOrgCode(organInfo.organCode);
        setSecretKey(organInfo.secretKey);
        setTeamType("" + organInfo.teamType);
        DiskLruCacheHelper.setUserFlag(getCurrentUser().id, organInfo.organId);
        currentOrgan = organInfo;
    }


    /**
     * Never returns null: parses the stored user once and caches it, and otherwise returns a fresh
     * uncached placeholder whose id is "". A parse failure also blanks the token, so hasLogin then
     * reports false.
     */
    public UserInfoBean getCurrentUser() {
        if (currentUser == null) {
            String user = getUser();
            if (user != null) {
                try {
                    setCurrentUser(new JSONObject(user));
                } catch (JSONException e) {
                    setToken("");
                    e.printStackTrace();
                }
            }
        }
        if (currentUser == null) {
            UserInfoBean tempUser = new UserInfoBean();
            tempUser.id = "";
            return tempUser;
        }
        return currentUser;
    }

    /**
     * Persists the JSON and publishes the user's id and name to BaseApplication before caching the
     * parsed bean.
     */
    public void setCurrentUser(JSONObject userObj) {
        final UserInfoBean userInfoBean = new UserInfoBean(userObj);
        setUser(userObj.toString());
        BaseApplication.getInstance().setCurrentUserId(userInfoBean.id);
        BaseApplication.getInstance().setCurrentUserName(userInfoBean.name);
        currentUser = userInfoBean;
    }

    //只是清空值，并不是在缓存中将值移除
    public void clean() {
        // Only the user is reset; currentOrgan stays cached, and the next getCurrentUser re-reads
        // the store.
        currentUser = null;
    }
}
