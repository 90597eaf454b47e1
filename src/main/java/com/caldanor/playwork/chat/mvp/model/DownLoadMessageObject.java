package com.caldanor.playwork.chat.mvp.model;

/**
 * The download progress of one message's file: the message id and the percent done.
 */
public class DownLoadMessageObject {
    private final String id;
    private final int percent;

    public DownLoadMessageObject(String id, int percent) {
        this.id = id;
        this.percent = percent;
    }

    public String getId() {
        return id;
    }

    public int getPercent() {
        return percent;
    }
}
