/*
 * Turns a JSON array into a list of MyDoingAppInfoBean entries, one per element. An element is
 * skipped, with its stack trace printed, when a JSONException is thrown for it.
 */
package com.caldanor.playwork.chat.mvp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetTodoAppList {

    private ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans = new ArrayList<>();

    public GetTodoAppList(JSONArray data) {
        // A null or empty array leaves an empty list, never null.
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    myDoingAppInfoBeans.add(new MyDoingAppInfoBean(data.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ArrayList<MyDoingAppInfoBean> getMyDoingAppInfoBeans() {
        // Returns the list itself, not a copy, so changes made by the caller show up here.
        return myDoingAppInfoBeans;
    }

    public void setMyDoingAppInfoBeans(ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans) {
        this.myDoingAppInfoBeans = myDoingAppInfoBeans;
    }
}
