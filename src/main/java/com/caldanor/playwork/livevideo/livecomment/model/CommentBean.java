package com.caldanor.playwork.livevideo.livecomment.model;

import com.caldanor.playwork.livevideo.model.BaseComment;

/**
 * One live comment as the comment service publishes it on the room's MQTT topic:
 * {"type":"comment","comment":"...","fromUserName":"..."}.
 */
public class CommentBean extends BaseComment {
    private String type;
    private String comment;
    private String fromUserName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
}
