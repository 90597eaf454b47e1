package com.caldanor.icity.ib.model;

/**
 * The EventBus message of the app: an action tag, an optional payload and an optional extra
 * payload.
 */
public class SimpleEventMessage {

    private String action;
    private Object messageObj;
    private Object extraObj;

    public SimpleEventMessage(String action) {
        this.action = action;
    }

    public SimpleEventMessage(String action, Object messageObj) {
        this.action = action;
        this.messageObj = messageObj;
    }

    public String getAction() {
        return action;
    }

    public Object getMessageObj() {
        return messageObj;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }
}
