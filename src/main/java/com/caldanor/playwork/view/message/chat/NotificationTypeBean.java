package com.caldanor.playwork.view.message.chat;

import org.json.JSONObject;

/**
 * One column of the notification centre (notice/getNoticeColumn): its name and its type, 0 all,
 * 1 new members, 2 system announcements, 3 app notices. Two columns are equal when both match.
 */
public class NotificationTypeBean {
    private final String name;
    private final int type;

    public NotificationTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public NotificationTypeBean(JSONObject json) {
        this(json.optString("name"), json.optInt("type"));
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationTypeBean)) {
            return false;
        }
        NotificationTypeBean other = (NotificationTypeBean) o;
        return type == other.type && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * type + (name == null ? 0 : name.hashCode());
    }
}
