/*
 * Parses a JSON array string into a list of WebexMeeting objects. Each array element becomes one
 * WebexMeeting, kept in array order, and the list stays open to replacement through its setter.
 */
package com.caldanor.playwork.webex.bean;

import com.caldanor.icity.base.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWebexMeetingListResult {
    private List<WebexMeeting> webexMeetingList = new ArrayList<>();

    /**
     * JSONUtils.getJSONArray is given an empty JSONArray as its second argument; when the returned
     * array is empty, the loop never runs and the list stays empty.
     */
    public GetWebexMeetingListResult(String jsonStr) {
        JSONArray jsonArray = JSONUtils.getJSONArray(jsonStr, new JSONArray());
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element index is read as an object, with a new empty JSONObject as the second
            // argument.
            JSONObject jsonObject = JSONUtils.getJSONObject(jsonArray, i, new JSONObject());
            WebexMeeting webexMeeting = new WebexMeeting(jsonObject);
            webexMeetingList.add(webexMeeting);
        }
    }

    public List<WebexMeeting> getWebexMeetingList() {
        return webexMeetingList;
    }

    public void setWebexMeetingList(List<WebexMeeting> webexMeetingList) {
        this.webexMeetingList = webexMeetingList;
    }
}
