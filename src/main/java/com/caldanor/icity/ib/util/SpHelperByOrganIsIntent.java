/*
 * Typed key-value storage in an MMKV store tied to the current user and organisation, rebuilt from
 * login state on every call. Organisations whose team type is 3 all share one fixed store instead
 * of a per-user one. isHaveKey adds a presence check that the two organisation-only helpers lack.
 */
package com.caldanor.icity.ib.util;

import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

public class SpHelperByOrganIsIntent {
    private static final String TAG = "SpHelperByUserAndOrgan";

    private static SpHelperByOrganIsIntent spHelper;

    public static SpHelperByOrganIsIntent getInstance() {
        if (spHelper == null) {
            synchronized (SpHelperByOrganIsIntent.class) {
                if (spHelper == null) {
                    spHelper = new SpHelperByOrganIsIntent();
                }
            }
        }
        return spHelper;
    }

    /**
     * The current user and the current organ must be non-null, since both are dereferenced here.
     */
    public MMKV getMMKV() {
        String organId = LoginKVUtil.getOrgID();
        String userId = LoginKVUtil.getInstance().getCurrentUser().uid;
        // Team type 3 replaces both parts, giving the id "notification_last_message_" for every
        // user in such organisations.
        if(LoginKVUtil.getInstance().getCurrentOrgan().teamType == 3) {
            userId = "notification_last_message";
            organId = "";
        }else{
            // A missing uid becomes "", so org "1001" then gives "_1001". organId is not checked,
            // so a null org id concatenates as "null".
            if(userId == null){
                userId = "";
            }
        }
        String id = userId + "_" + organId;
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
        // A missing key reads as -1.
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
        getMMKV().removeValueForKey(key);
    }

    public void clearPreferences() {
        // Clears the store for the current user and organisation, or the shared type-3 store.
        getMMKV().clearAll();
    }

    /**
     * Reports whether the key exists whatever type its value has, so callers can tell a stored
     * default apart from an absent key.
     */
    public boolean isHaveKey(String key) {
        return getMMKV().contains(key);
    }

}
