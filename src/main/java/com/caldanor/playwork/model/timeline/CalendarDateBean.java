package com.caldanor.playwork.model.timeline;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of a month calendar with the titles of the events on it. month counts from 0, as in
 * Calendar.
 */
public class CalendarDateBean {
    private final int year;
    private final int month;
    private final int day;
    public List<String> events = new ArrayList<>();

    public CalendarDateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDateBean(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
