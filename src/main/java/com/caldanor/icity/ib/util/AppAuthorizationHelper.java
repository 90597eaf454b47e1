/*
 * Keeps per-user boolean authorization flags in an MMKV store shared across processes. A lazily
 * created singleton resolves the current user's store afresh on each read or write, so results
 * follow whichever user LoginKVUtil reports at call time.
 */
package com.caldanor.icity.ib.util;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

public class AppAuthorizationHelper {

    private static AppAuthorizationHelper instance;
    private MMKV mmkv;

    /**
     * Double-checked creation that locks on SpHelper.class rather than on this class.
     */
    public static AppAuthorizationHelper getInstance() {
        if (instance == null)
            synchronized (SpHelper.class) {
                if (instance == null)
                    instance = new AppAuthorizationHelper();
            }
        return instance;
    }

    public MMKV getMMKV() {
        String userId  = LoginKVUtil.getInstance().getCurrentUser().id;
        // A null id maps to a store named just "_app_authorization"; user "42" gets
        // "42_app_authorization".
        if(userId == null) userId = "";
        return MMKV.mmkvWithID(userId+"_app_authorization", MMKV.MULTI_PROCESS_MODE);
    }

    public boolean readBooleanPreferences(String key,boolean defaultValue) {
        return getMMKV().decodeBool(key,defaultValue);
    }

    public void writeToPreferences(String key,boolean value) {
        getMMKV().encode(key,value);
    }

}
