package com.caldanor.playwork.webex.api;

import com.caldanor.icity.ib.config.AppConfig;

/**
 * Addresses of the organisation's Webex meeting service (under the new API host).
 */
public class WebexAPIUri {

    private static String getWebexBaseUrl() {
        return AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/webex/";
    }

    /** My meetings (as host or invitee). */
    public static String getWebexMeetingListUrl() {
        return getWebexBaseUrl() + "getMeetingList";
    }

    /** Schedules a meeting (JSON body). */
    public static String getScheduleWebexMeetingUrl() {
        return getWebexBaseUrl() + "scheduleMeeting";
    }

    public static String getWebexMeetingUrl(String meetingID) {
        return getWebexBaseUrl() + "getMeeting?meetingID=" + meetingID;
    }

    /** The host's ticket to start a meeting in the Webex app. */
    public static String getWebexTK() {
        return getWebexBaseUrl() + "getTK";
    }

    public static String getRemoveWebexMeetingUrl(String meetingKey) {
        return getWebexBaseUrl() + "removeMeeting?meetingKey=" + meetingKey;
    }
}
