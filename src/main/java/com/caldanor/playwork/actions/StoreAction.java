package com.caldanor.playwork.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An event for the stores: what to do (a type code) and its data, in the order given.
 */
public class StoreAction {

    private final int actionType;
    private final List<Object> actionData;

    public StoreAction(int actionType, Object... actionData) {
        this.actionType = actionType;
        this.actionData = actionData == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(actionData));
    }

    public int getActionType() {
        return actionType;
    }

    public List<Object> getActiontData() {
        return actionData;
    }
}
