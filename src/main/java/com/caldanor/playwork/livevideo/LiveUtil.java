/*
 * Gives the logged-in organization ID, or Config.DEFAULT_ORGAN_ID when that ID is null or empty.
 */
package com.caldanor.playwork.livevideo;

import android.text.TextUtils;

import com.caldanor.icity.ib.LoginKVUtil;

public class LiveUtil {

    public static String getOrganId() {
        return TextUtils.isEmpty(LoginKVUtil.getOrgID()) ? Config.DEFAULT_ORGAN_ID : LoginKVUtil.getOrgID();
    }

}
