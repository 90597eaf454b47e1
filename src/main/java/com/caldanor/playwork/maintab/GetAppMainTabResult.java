package com.caldanor.playwork.maintab;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The main tab deploy config ("data" of htimeapp/configForApp/configs, also kept as
 * app_main_tab_deploy_data): updateTime, useDefault (1 = show the built-in tabs) and the tab list
 * tabs.
 */
public class GetAppMainTabResult {

    private long updateTime;
    private int useDeafult;
    private ArrayList<MainTabResult> mainTabResultList = new ArrayList<>();

    public GetAppMainTabResult(String deployData) {
        JSONObject object = JSONUtils.getJSONObject(deployData);
        updateTime = JSONUtils.getLong(object, "updateTime", 0L);
        useDeafult = JSONUtils.getInt(object, "useDefault", 0);
        JSONArray array = JSONUtils.getJSONArray(object, "tabs", new JSONArray());
        for (int i = 0; i < array.length(); i++) {
            mainTabResultList.add(new MainTabResult(array.optJSONObject(i)));
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUseDeafult() {
        return useDeafult;
    }

    public ArrayList<MainTabResult> getMainTabResultList() {
        return mainTabResultList;
    }
}
