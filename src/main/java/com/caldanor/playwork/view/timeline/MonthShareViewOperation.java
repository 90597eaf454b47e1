package com.caldanor.playwork.view.timeline;

import com.caldanor.playwork.model.timeline.CalendarDateBean;

import java.util.List;

import org.json.JSONArray;

/**
 * What the timeline store hands back to the shared-month screen; called off the UI thread.
 */
public interface MonthShareViewOperation {

    /**
     * The users who share their month plans with me: [{userId, username}].
     */
    void onGetSharedPeople(boolean isSuccess, JSONArray userList);

    /**
     * The days of the asked month with the events of the chosen user.
     */
    void showMonthEvent(boolean isSuccess, List<CalendarDateBean> calendarDateBeanList);
}
