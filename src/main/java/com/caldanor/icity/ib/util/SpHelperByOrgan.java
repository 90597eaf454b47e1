/*
 * A single shared instance stores typed key-value pairs in an MMKV store chosen by the current
 * organisation ID. Every call reopens the store through getMMKV, so after the logged-in
 * organisation changes, reads and writes go to that organisation's store without resetting the
 * singleton. Stores are opened in multi-process mode, so other processes of the app share the same
 * data.
 */
package com.caldanor.icity.ib.util;

import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

public class SpHelperByOrgan {
    private static final String TAG = "SpHelperByUserAndOrgan";

    private static SpHelperByOrgan spHelper;

    /**
     * Double-checked locking builds the instance on first use; later calls skip the lock.
     */
    public static SpHelperByOrgan getInstance() {
        if (spHelper == null) {
            synchronized (SpHelperByOrgan.class) {
                if (spHelper == null) {
                    spHelper = new SpHelperByOrgan();
                }
            }
        }
        return spHelper;
    }

    public MMKV getMMKV() {
        // The store id is "mmkv_" plus the org id, so org "1001" gives "mmkv_1001". A null id
        // concatenates as "mmkv_null".
        String organId = LoginKVUtil.getOrgID();
        String id = "mmkv_" + organId;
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
        // A missing key reads as -1, so a stored -1 cannot be told apart from absence.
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
        // Removes the key only from the current organisation's store.
        getMMKV().removeValueForKey(key);
    }

    public void clearPreferences() {
        // Clears only the current organisation's store; stores of other organisations keep their
        // data.
        getMMKV().clearAll();
    }

}
