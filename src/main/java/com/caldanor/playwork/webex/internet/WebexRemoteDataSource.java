/*
 * Builds HTTP calls to the Webex endpoints through OkHttpManager, taking each URL from
 * WebexAPIUri, and returns the resulting Observable<String> without subscribing. The calls cover
 * listing, scheduling, fetching and removing meetings and fetching a tk. Every call except
 * scheduling attaches the same header set from getHeaderMap. One lazily created instance is shared
 * process-wide.
 */
package com.caldanor.playwork.webex.internet;

import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.playwork.webex.api.WebexAPIUri;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class WebexRemoteDataSource {

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private volatile static WebexRemoteDataSource instance;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each constructing one.
     */
    public static WebexRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (WebexRemoteDataSource.class) {
                if (instance == null) {
                    instance = new WebexRemoteDataSource();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a new map on every call, so no two requests share the same header map object.
     */
    private HashMap<String, String> getHeaderMap() {
        HashMap<String, String> heards = new HashMap();
        heards.put("Accept", "application/json");
        heards.put("Connect", "close");
        heards.put("Authorization", "");
        return heards;
    }

    public Observable<String> getWebexMeetingList() {
        String url = WebexAPIUri.getWebexMeetingListUrl();
        return OkHttpManager.get().url(url).headers(getHeaderMap()).build().execute();
    }

    /**
     * Posts the payload as a JSON body and, unlike the other calls here, sets no headers from
     * getHeaderMap.
     */
    public Observable<String> scheduleWebexMeetingList(JSONObject payload) {
        String url = WebexAPIUri.getScheduleWebexMeetingUrl();
        return OkHttpManager.postJson().url(url).json(payload).build().execute();
    }

    public Observable<String> getWebexMeeting(String meetingID) {
        String url = WebexAPIUri.getWebexMeetingUrl(meetingID);
        return OkHttpManager.get().url(url).headers(getHeaderMap()).build().execute();
    }

    public Observable<String> getWebexTK() {
        String url = WebexAPIUri.getWebexTK();
        return OkHttpManager.get().url(url).headers(getHeaderMap()).build().execute();
    }

    public Observable<String> removeMeeting(String meetingKey) {
        String url = WebexAPIUri.getRemoveWebexMeetingUrl(meetingKey);
        return OkHttpManager.get().url(url).headers(getHeaderMap()).build().execute();
    }
}
