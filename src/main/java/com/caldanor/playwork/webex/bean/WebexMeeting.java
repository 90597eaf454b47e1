package com.caldanor.playwork.webex.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One Webex meeting as the meeting service gives it: its id and key (the number to join with),
 * topic, host, start (ms) and duration (minutes), password, host key (for the host alone) and
 * invitees.
 */
public class WebexMeeting implements Serializable {
    private String meetingID;
    private String meetingKey;
    private String confName;
    private String hostUserId;
    private String hostName;
    private long startDate;
    private int duration;
    private String meetingPassword;
    private String hostKey;
    private List<WebexAttendees> attendeesList = new ArrayList<>();

    public WebexMeeting(JSONObject obj) {
        meetingID = obj.optString("meetingID");
        meetingKey = obj.optString("meetingKey");
        confName = obj.optString("confName");
        hostUserId = obj.optString("hostUserId");
        hostName = obj.optString("hostName");
        startDate = obj.optLong("startDate");
        duration = obj.optInt("duration");
        meetingPassword = obj.optString("meetingPassword");
        hostKey = obj.optString("hostKey");
        JSONArray attendees = obj.optJSONArray("attendees");
        for (int i = 0; attendees != null && i < attendees.length(); i++) {
            attendeesList.add(new WebexAttendees(attendees.optJSONObject(i)));
        }
    }

    public String getMeetingID() {
        return meetingID;
    }

    public String getMeetingKey() {
        return meetingKey;
    }

    public String getConfName() {
        return confName;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public String getHostName() {
        return hostName;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndDate() {
        return startDate + duration * 60000L;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public String getHostKey() {
        return hostKey;
    }

    public List<WebexAttendees> getAttendeesList() {
        return attendeesList;
    }
}
