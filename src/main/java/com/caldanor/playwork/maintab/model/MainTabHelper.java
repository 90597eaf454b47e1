/*
 * Provides MMKV storage for main-tab data, keyed per user and organisation. The store is looked up
 * again on every read and write, so each access goes to the file for whichever user and
 * organisation are current at that moment.
 */
package com.caldanor.playwork.maintab.model;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.tencent.mmkv.MMKV;

public  class MainTabHelper   {

    private static MainTabHelper helper;

    public static MainTabHelper getInstance() {
        if (helper == null) {
            synchronized (SpHelper.class) {
                if (helper == null) {
                    helper = new MainTabHelper();
                }
            }
        }
        return helper;
    }

    public  MMKV getMMKV() {
        String orgID = LoginKVUtil.getOrgID();
        String uid = LoginKVUtil.getInstance().getCurrentUser().uid;
        // A null uid is replaced with "", so the store ID still forms, as "_<orgID>_app_main_tab".
        if (uid == null) {
            uid = "";
        }
        // MULTI_PROCESS_MODE lets other processes of the app open the same store.
        return MMKV.mmkvWithID(uid + "_" + orgID + "_app_main_tab", MMKV.MULTI_PROCESS_MODE);
    }

    public String readStringPreferences(String key, String defaultValue) {
        return getMMKV().decodeString(key, defaultValue);
    }

    public void writeToPreferences(String key, String value) {
        getMMKV().encode(key, value);
    }
}
