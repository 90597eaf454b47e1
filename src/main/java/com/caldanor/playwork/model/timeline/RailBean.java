package com.caldanor.playwork.model.timeline;

import org.json.JSONObject;

/**
 * One recorded sign-in point of a track (MapActivity's "rails_value" entries): where and when.
 * datetime is in milliseconds.
 */
public class RailBean {
    private String address;
    private long datetime;
    private double latitude;
    private double longitude;

    public RailBean(JSONObject json) {
        address = json.optString("address");
        datetime = json.optLong("datetime");
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
    }

    public String getAddress() {
        return address;
    }

    public long getDatetime() {
        return datetime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
