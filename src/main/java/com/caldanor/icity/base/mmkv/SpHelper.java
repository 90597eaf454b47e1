/*
 * Singleton over the multi-process MMKV store play_work_common that also collects preference key
 * names and broadcast action strings. importFromSp moves the contents of two older
 * SharedPreferences files into that store and empties them, so a later call finds nothing to copy.
 * The typed read and write methods pass straight through to the store, while getShenPiPassword
 * reads from a separate store named login.
 */
package com.caldanor.icity.base.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.icity.base.app.BaseApplication;
import com.tencent.mmkv.MMKV;

public class SpHelper {
    private static final String TAG = "SpHelper";

    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String IS_RECEIVE_PUSH = "isReceivePush";
    public static final String ISLOGIN = "isLogin";
    public static final String JPUSH_REGISTER_ID = "jPushRegisterId";
    public static final String DEFAULT_WP_URI_HOST = "https://portal.example/";
    public static final String KEY_SIGN_NO = "SIGN_NO";//签到号
    public static final String KEY_IS_REAL_DEVICE_ID = "IS_REAL_DEVICE_ID";
    public static final String KEY_BIND_PORTAL = "bind_portal";
    public static final String KEY_ADDRESS = "address";

    public static final String DEFAULT_SQUARE_HOST = "default_square_host_url";
    public static final String ORGAN = "organ";


    /**
     * The BROADCAST_ constants are action strings, not storage keys; nothing in this class reads
     * or writes them.
     */
    public static final String BROADCAST_ASK_ACTION = "ai_assistant_action";

    public static final String BROADCAST_FEEDBACK_ACTION = "ai_assistant_feedback_action";

    public static final String BROADCAST_ASSISTANT_EVALUATE = "ai_assistant_evaluate";

    public static final String BROADCAST_SIGN_ACTION = "sign_in_out";//签到签退

    public static final String BROADCAST_ASSISTANT_LAST_ACTION = "ai_assistant_last_action";

    public static final String BROADCAST_ASSISTANT_JUMP_ACTION = "ai_assistant_jump_action";

    public static final String BROADCAST_ASSISTANT_JUMP_TO_LOGIN_ACTION = "ai_assistant_jump_to_login_action";

    public static final String BROADCAST_ASSISTANT_EVALUATE_POSITION = "ai_assistant_evaluate_position";

    //    关闭反馈界面
    public static final String BROADCAST_FINISH_ACTIVITY_ACTION = "feedback_detail_finish_action";

    //广播，通知更新正反馈界面
    public static final String BROADCAST_FEEDBACK_DETAIL_ACTION = "feedback_detail_action";

    /**
     * Created once by getInstance with double-checked locking; the MMKV handle itself is opened
     * lazily by getMMKV.
     */
    private static SpHelper spHelper;

    private MMKV mmkv;

    public static SpHelper getInstance() {
        if (spHelper == null) {
            synchronized (SpHelper.class) {
                if (spHelper == null) {
                    spHelper = new SpHelper();
                }
            }
        }
        return spHelper;
    }

    private MMKV getMMKV() {
        if (mmkv == null) {
            // MULTI_PROCESS_MODE lets several processes of the app open this file and see each
            // other's writes.
            mmkv = MMKV.mmkvWithID("play_work_common", MMKV.MULTI_PROCESS_MODE);
        }
        return mmkv;
    }

    public void importFromSp(BaseApplication application) {
        SharedPreferences sharedPreferences = application.
                getSharedPreferences("playwork_config.xml", Context.
                        MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Empty files are skipped, so calling this on every start copies data only the first
            // time entries are found.
            if (sharedPreferences.getAll() != null && sharedPreferences.getAll().size() > 0) {
                // Importing writes each entry over any value MMKV already holds for that key, so
                // clearing the file right afterwards keeps a later run from overwriting newer
                // values with stale ones.
                getMMKV().importFromSharedPreferences(sharedPreferences);
                //确保从Sp中导入后，Sp对应的key-value被清空，避免重复导入。如果要重复使用Sp作为MMKV的文件输入的话，就不要执行下面的代码，
                sharedPreferences.edit().clear().apply();
            }
        }

        SharedPreferences preferences = application.
                getSharedPreferences("TrineaAndroidCommon", Context.
                        MODE_PRIVATE);
        if (preferences != null) {
            if (preferences.getAll() != null && preferences.getAll().size() > 0) {
                // This runs after the first import, so a key present in both files ends up with
                // this file's value.
                getMMKV().importFromSharedPreferences(preferences);
                //确保从Sp中导入后，Sp对应的key-value被清空，避免重复导入。如果要重复使用Sp作为MMKV的文件输入的话，就不要执行下面的代码，
                preferences.edit().clear().apply();
            }
        }
    }

    public void writeToPreferences(String name, String value) {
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
        // Returns -1 when the key is missing, so a stored -1 cannot be told apart from absence;
        // isHaveKey can.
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

    public float readFloatPreferences(String name, float defaultValue) {
        return getMMKV().decodeFloat(name, defaultValue);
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
        // No default is taken, so a missing key gives null.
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
        // Only play_work_common is emptied; the login store read by getShenPiPassword and the
        // icity_us store of ICityUserSpHelper keep their data.
        getMMKV().clearAll();
    }

    public String getShenPiPassword() {
        // Opened in the default single-process mode, unlike the main store, and looked up on every
        // call rather than kept in a field.
        MMKV mmkv = MMKV.mmkvWithID("login");
        return mmkv.decodeString("shenPiPassword", "");
    }

    public boolean isHaveKey(String key){
        // Checks presence directly, unlike the read methods, which fall back to a default.
        return getMMKV().contains(key);
    }

}
