package com.caldanor.playwork.webex.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An invitee of a Webex meeting: a colleague (with a user id) or an external address.
 */
public class WebexAttendees implements Serializable {
    private String userId = "";
    private String name = "";
    private String email = "";

    public WebexAttendees(String userId, String name, String email) {
        this.userId = userId == null ? "" : userId;
        this.name = name == null ? "" : name;
        this.email = email;
    }

    public WebexAttendees(JSONObject obj) {
        userId = obj.optString("userId");
        name = obj.optString("name");
        email = obj.optString("email");
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("userId", userId).put("name", name).put("email", email);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /** One invitation per address. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WebexAttendees && email.equalsIgnoreCase(((WebexAttendees) obj).email);
    }

    @Override
    public int hashCode() {
        return email.toLowerCase().hashCode();
    }
}
