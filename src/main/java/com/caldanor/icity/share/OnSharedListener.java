package com.caldanor.icity.share;

import org.json.JSONObject;

/**
 * Told the outcome of a share: the parameters to report and the state ("1" success, "2" failure,
 * "3" cancelled).
 */
public interface OnSharedListener {

    void onShareResult(JSONObject paramsJson, String sharedResult);
}
