package com.caldanor.playwork.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An event for the screens: what happened (a type code) and its data, in the order given.
 */
public class UpdateUIAction {

    private final int actionType;
    private final List<Object> actionData;

    public UpdateUIAction(int actionType, Object... actionData) {
        this.actionType = actionType;
        this.actionData = actionData == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(actionData));
    }

    public int getActionType() {
        return actionType;
    }

    public List<Object> getActionData() {
        return actionData;
    }
}
