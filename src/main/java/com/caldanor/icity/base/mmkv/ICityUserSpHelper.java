/*
 * Singleton wrapper around the MMKV store icity_us that keeps the logged-in user's record as
 * AES-encrypted JSON under USER_INFO and offers typed read and write pass-throughs for other keys.
 * refreshUserInfo encrypts and stores a bean and makes it the cached one. getUserInfoBean decrypts
 * the stored record only when nothing is cached, and clearPreferences wipes both the store and the
 * cache.
 */
package com.caldanor.icity.base.mmkv;

import android.text.TextUtils;

import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.util.AESUtils;
import com.tencent.mmkv.MMKV;

public class ICityUserSpHelper {
    public final static String KEY_USER_INFO="USER_INFO";
    protected IcityUserInfoBean userInfoBean;
    private static ICityUserSpHelper spHelper;
    private MMKV mmkvUser;
    private final static String MMKV_COMMON="icity_us";
    /**
     * The same key is passed to aesEncrypt in refreshUserInfo and to aesDecrypt in
     * getUserInfoBean, so changing it means records written under the old value get decrypted with
     * the new one.
     */
    private final static String AES_CODE="AES_KEY_PLACEHOLDER";
    public static ICityUserSpHelper getInstance(){
        if(spHelper==null){
            synchronized(ICityUserSpHelper.class) {
                if(spHelper==null){
                    spHelper=new ICityUserSpHelper();
                }
            }
        }
        return spHelper;
    }

    /**
     * The store is opened on first use, so MMKV must already be initialised by then; the handle is
     * then reused for every call.
     */
    private MMKV getMMKV(){
        if(mmkvUser==null){
            mmkvUser=MMKV.mmkvWithID(MMKV_COMMON);
        }
        return mmkvUser;
    }

    /**
     * Read and decrypted only once. After that, the cached bean is returned even if the stored
     * entry is removed; clearPreferences drops the cached bean as well.
     */
    public IcityUserInfoBean getUserInfoBean() {
        if (userInfoBean == null) {
            String userJson = getMMKV().decodeString(KEY_USER_INFO, "");
            // An absent entry comes back as "" and is handed to getUserInfo without decryption;
            // whatever bean that yields is cached just the same.
            if(!TextUtils.isEmpty(userJson)){
                userJson = AESUtils.aesDecrypt(userJson, AES_CODE);
                userInfoBean = IcityUserInfoBean.getUserInfo(userJson);
            }else{
                userInfoBean = IcityUserInfoBean.getUserInfo(userJson);
            }
        }
        return userInfoBean;
    }

    public void refreshUserInfo(IcityUserInfoBean icityUserInfoBean) {
        if (icityUserInfoBean == null)
            return;
        // The bean is serialized, encrypted and written before the cache is replaced, so an
        // exception while encoding leaves the old cached bean in place.
        getMMKV().encode(KEY_USER_INFO,AESUtils.aesEncrypt(icityUserInfoBean.toJson().toString(),AES_CODE));
        userInfoBean = icityUserInfoBean;
    }

    public void writeToPreferences(String name, String value) {
        // Writing KEY_USER_INFO through these generic methods stores the value unencrypted and
        // does not touch the cached bean.
        getMMKV().encode(name, value);
    }

    public String readStringPreference(String name) {
        return getMMKV().decodeString(name, "");
    }

    public String readStringPreference(String name, String defaultValue) {
        return getMMKV().decodeString(name, defaultValue);
    }

    public void writeToPreferences(String name, int value) {
        getMMKV().encode(name, value);
    }

    public int readIntPreference(String name, int defaultValue) {
        return getMMKV().decodeInt(name, defaultValue);
    }

    public int readIntPreference(String name) {
        // Returns -1 when the key is missing.
        return getMMKV().decodeInt(name, -1);
    }

    public void writeToPreferences(String name, double value) {
        getMMKV().encode(name, value);
    }

    public double readDoublePreferences(String name, double defaultValue) {
        return getMMKV().decodeDouble(name, defaultValue);
    }

    public void writeToPreferences(String name, float value) {
        getMMKV().encode(name, value);
    }

    public void readFloatPreferences(String name, float defaultValue) {
        getMMKV().decodeFloat(name, defaultValue);
    }

    public void writeToPreferences(String name, boolean value) {
        getMMKV().encode(name, value);
    }

    public boolean readBooleanPreferences(String name, boolean defaultValue) {
        return getMMKV().decodeBool(name, defaultValue);
    }

    public void writeToPreferences(String name, long value) {
        getMMKV().encode(name, value);
    }

    public long readLongPreferences(String name, long defaultValue) {
        return getMMKV().decodeLong(name, defaultValue);
    }

    public void writeToPreferences(String name, byte[] value) {
        getMMKV().encode(name, value);
    }

    public byte[] readBytesPreferences(String name) {
        return getMMKV().decodeBytes(name);
    }

    /**
     * 移除某个键值对
     *
     * @param name
     */
    public void removeValueForKey(String name) {
        getMMKV().removeValueForKey(name);
    }

    /**
     * 清空数据
     */
    public void clearPreferences() {
        // Removes the encrypted user info as well, and drops the bean cached in userInfoBean.
        getMMKV().clearAll();
        userInfoBean = null;
    }
}
