package com.caldanor.icity.ib.util;

import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

/**
 * 按当前用户与组织存储的MMKV工具
 * 存储文件名由uid与org_id共同命名
 * 使用多进程模式
 */
public class SpHelperByUserAndOrgan {
    private static final String TAG = SpHelperByUserAndOrgan.class.getSimpleName();

    private static SpHelperByUserAndOrgan spHelper;

    public static SpHelperByUserAndOrgan getInstance() {
        if (spHelper == null) {
            synchronized (SpHelperByUserAndOrgan.class) {
                if (spHelper == null) {
                    spHelper = new SpHelperByUserAndOrgan();
                }
            }
        }
        return spHelper;
    }

    public MMKV getMMKV() {
        String orgID = LoginKVUtil.getOrgID();
        String uid = LoginKVUtil.getInstance().getCurrentUser().uid;
        if (uid == null) {
            uid = "";
        }
        StringBuilder mmkvName = new StringBuilder( uid).append("_").append( orgID);
        return MMKV.mmkvWithID(mmkvName.toString(), MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 写入String类型的传入
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, String value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取String类型的存储 默认值为""
     *
     * @param key 键
     * @return 值
     */
    public String readStringPreference(String key) {
        return getMMKV().decodeString(key, "");
    }

    /**
     * 读取String类型的存储
     *
     * @param key 键
     * @return 值
     */
    public String readStringPreference(String key, String defaultValue) {
        return getMMKV().decodeString(key, defaultValue);
    }

    /**
     * 写入int类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, int value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取int类型的数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public int readIntPreference(String key, int defaultValue) {
        return getMMKV().decodeInt(key, defaultValue);
    }
    /**
     * 读取int类型的数据
     *
     * @param key          键
     * @return 值
     */
    public int readIntPreference(String key) {
        return getMMKV().decodeInt(key, -1);
    }

    /**
     * 写入double类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, double value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取double类型的数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public double readDoublePreferences(String key, double defaultValue) {
        return getMMKV().decodeDouble(key, defaultValue);
    }

    /**
     * 写入float类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, float value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取float类型的数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public float readFloatPreferences(String key, float defaultValue) {
        return getMMKV().decodeFloat(key, defaultValue);
    }

    /**
     * 写入boolean类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, boolean value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取boolean类型的数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public boolean readBooleanPreferences(String key, boolean defaultValue) {
        return getMMKV().decodeBool(key, defaultValue);
    }

    /**
     * 写入long类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, long value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取long类型的数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public long readLongPreferences(String key, long defaultValue) {
        return getMMKV().decodeLong(key, defaultValue);
    }

    /**
     * 写入bytes类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void writeToPreferences(String key, byte[] value) {
        getMMKV().encode(key, value);
    }

    /**
     * 读取bytes类型的数据
     *
     * @param key 键
     * @return 值
     */
    public byte[] readBytesPreferences(String key) {
        return getMMKV().decodeBytes(key);
    }

    /**
     * 清除特定key的存储数据
     *
     * @param key 键
     */
    public void removeValueForKey(String key) {
        getMMKV().removeValueForKey(key);
    }

    /**
     * 清除数据库
     */
    public void clearPreferences() {
        getMMKV().clearAll();
    }

    /**
     * 判断是否存在键
     *
     * @param key 键
     * @return true 存在，false 不存在
     */
    public boolean isHaveKey(String key) {
        return getMMKV().contains(key);
    }
}
