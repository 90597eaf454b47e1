/*
 * Typed key-value storage in an MMKV store chosen by the current organisation code rather than its
 * ID. getMMKV runs on every call, so each read or write follows whichever organisation is current
 * at that moment. A blank code sends data to a shared "internet" store. The other methods are thin
 * wrappers over MMKV encode and decode.
 */
package com.caldanor.icity.ib.util;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

/**
 * 根据组织编码进行获取
 */
public class SpHelperByOrganCode {
    private static final String TAG = "SpHelperByUserAndOrgan";

    private static SpHelperByOrganCode spHelper;

    /**
     * Lazy double-checked singleton; the instance itself holds no state, since the store is looked
     * up per call.
     */
    public static SpHelperByOrganCode getInstance() {
        if (spHelper == null) {
            synchronized (SpHelperByOrganCode.class) {
                if (spHelper == null) {
                    spHelper = new SpHelperByOrganCode();
                }
            }
        }
        return spHelper;
    }

    public MMKV getMMKV() {
        String organCode = LoginKVUtil.getOrgCode();
        // Code "GS01" gives "mmkv_GS01", and a blank code gives "mmkv_internet". The prefix is the
        // same as in SpHelperByOrgan, so an org code equal to some org ID would share that
        // helper's store.
        String id = "mmkv_" + (StringUtils.isBlank(organCode) ? "internet" : organCode);
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }

    public void writeToPreferences(String key, String value) {
        getMMKV().encode(key, value);
    }

    public String readStringPreference(String key) {
        // A missing key reads as "".
        return getMMKV().decodeString(key, "");
    }

    public String readStringPreference(String key, String defaultValue) {
        return getMMKV().decodeString(key, defaultValue);
    }

    public void writeToPreferences(String key, int value) {
        getMMKV().encode(key, value);
    }

    public int readIntPreference(String key, int defaultValue) {
        return getMMKV().decodeInt(key, defaultValue);
    }

    public int readIntPreference(String key) {
        // A missing key reads as -1, the same value a stored -1 would give.
        return getMMKV().decodeInt(key, -1);
    }

    public void writeToPreferences(String key, double value) {
        getMMKV().encode(key, value);
    }

    public double readDoublePreferences(String key, double defaultValue) {
        return getMMKV().decodeDouble(key, defaultValue);
    }

    public void writeToPreferences(String key, float value) {
        getMMKV().encode(key, value);
    }

    public float readFloatPreferences(String key, float defaultValue) {
        return getMMKV().decodeFloat(key, defaultValue);
    }

    public void writeToPreferences(String key, boolean value) {
        getMMKV().encode(key, value);
    }

    public boolean readBooleanPreferences(String key, boolean defaultValue) {
        return getMMKV().decodeBool(key, defaultValue);
    }

    public void writeToPreferences(String key, long value) {
        getMMKV().encode(key, value);
    }

    public long readLongPreferences(String key, long defaultValue) {
        return getMMKV().decodeLong(key, defaultValue);
    }

    public void writeToPreferences(String key, byte[] value) {
        getMMKV().encode(key, value);
    }

    public byte[] readBytesPreferences(String key) {
        return getMMKV().decodeBytes(key);
    }

    public void removeValueForKey(String key) {
        // Acts on the store of the code that is current now, not the one current when the key was
        // written.
        getMMKV().removeValueForKey(key);
    }

    public void clearPreferences() {
        // Wipes every key of the current code's store, including the shared "internet" store when
        // the code is blank.
        getMMKV().clearAll();
    }

}
