/*
 * Static helpers that read and write single values in Android SharedPreferences files. Most
 * methods share one cached SharedPreferences field, which is opened by whichever method runs
 * first, so the file name passed on that first call decides which file all later cached calls use.
 * The three-argument string methods skip the cache and open the named file on every call. remove
 * clears the key from both the cached file and the named one. Writes use apply, so a new value is
 * visible in memory at once and reaches disk later.
 */
package com.caldanor.icity.ib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.IcityApplication;

public class SharesPreferencesUtil {
    private static final String TAG = "PreferencesHelperFan";

    public static final String ORGAN_DEPT_ID = "user_company_id";
    public static final String USER_ORGAN_CORP_ID = "userCorpOrganId";
    public static final String USER_ID = "user_name";
    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * Set lazily and never reset. Once it is set, the packagename arguments of putBoolean,
     * getBoolean, putInt, getInt and remove, and the fixed name in the two-argument string
     * methods, no longer choose the file.
     */
    private static SharedPreferences sharedPreferences;
    public static final String IS_CONVERSATION_STICKY = "isConversationSticky";
    public static final String IS_CONVERSATION_MUTE = "isConversationMute";
    public static final String IS_MSG_NOTIFY = "isMessageNotify";

    public static final String IS_CALL_NOTIFY = "isCallNotify";

    public static final String ORG_NAME = "orgName";

    public static final String IS_GUIDE_PAGE_SHOW = "isguildpageshow";
    public static final String HAVE_LOGIN_AD_SERVER = "loginadserver";

    public static final String COMMON_CONFIG = "TrineaAndroidCommon";

    public static final String REQUEST_HOST_URL = "host_url";

    public static final String SHEN_PI_PASSWORD = "shenpiPassword";
    public static final String SP_KEY_OF_KEY = "sp_key_of_key";
    public static final String IS_FROM_PROFILE = "isFromProfile";
    public static final String CONNECTID = "connectid";
    public static final String LOGIN_NAME = "login_name";
    public static final String UNIQUE_ID = "unqiue_id";
    public static final String ORGANLIST = "organList";
    public static final String VERSION_INFO = "versionInfo";
    public static final String USER_INFO = "userInfo";

    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String SCREEN_DESTINY = "screen_destiny";
    public static final String INPUT_HEIGHT = "input_method_height";

    public static final String KEY_IMEI = "key_imei";


    /**
     * Example: if getBoolean("a", ...) ran first, a later putBoolean("b", k, true) still writes k
     * into file "a".
     */
    public static void putBoolean(String packagename, String key, boolean value){
        if(null == sharedPreferences){
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key,value).apply();
    }

    public static boolean getBoolean(String packagename, String key,boolean defValue){
        if(null == sharedPreferences){
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key,defValue);
    }
    /**
     * Opens "newSharedPreferences" only if nothing is cached yet; otherwise it writes to whatever
     * file the first cached call opened.
     */
    public static void putString(String key, String value){
        if(null == sharedPreferences){
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences("newSharedPreferences", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).apply();
    }
    /**
     * Reads from the cached file, which is "newSharedPreferences" only when this method or
     * putString(key, value) ran before any other cached method.
     */
    public static String getString(String key, String defValue){
        if(null == sharedPreferences){
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences("newSharedPreferences", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Goes through BaseApplication instead of the cached field, so the value lands in the file
     * named here whatever the cache holds. The three-argument getString is the matching reader.
     */
    public static void putString(String packagename, String key, String value){
        BaseApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String packagename, String key, String defValue){
        return BaseApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(String packagename, String key,int value) {
        if (null == sharedPreferences) {
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key,value).apply();
    }

    /**
     * Returns defValue when the key is absent from the cached file, which may not be the file
     * named by packagename.
     */
    public static int getInt(String packagename, String key,int defValue){
        if (null == sharedPreferences) {
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key,defValue);
    }

    /**
     * Removes from the cached file and from the file named by packagename.
     */
    public static void remove(String packagename, String key){
        // packagename is used here only if no earlier call has cached a file.
        if(null == sharedPreferences){
            sharedPreferences = IcityApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove(key).apply();
        // Removing a key that is already absent changes nothing, so this second removal only
        // matters when the cached file differs from the named one.
        BaseApplication.getInstance().getSharedPreferences(packagename, Context.MODE_PRIVATE).edit().remove(key).apply();

    }
}
