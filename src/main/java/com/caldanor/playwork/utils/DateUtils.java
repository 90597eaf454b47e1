package com.caldanor.playwork.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of messages, notes and mails as text.
 */
public class DateUtils {

    /** A time given as milliseconds text; the current time when the text is not a number. */
    public static Calendar timeString2Calendar(String millis) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(millis.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String calendar2FormatString(Context context, Calendar calendar, SimpleDateFormat format) {
        return format.format(calendar.getTime());
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd" earlier this year, else "yyyy-MM-dd". */
    public static String getCalendarText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (isSameDay(now, then)) {
            return format("HH:mm", time);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /** Date and time in full: "yyyy-MM-dd HH:mm:ss". */
    public static String getCalendarAllText(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** As getCalendarAllText, for a time given as milliseconds text; other text is kept as it is. */
    public static String getCalendarAllText(String time) {
        try {
            return getCalendarAllText(Long.parseLong(time.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return time == null ? "" : time;
        }
    }

    /** "HH:mm" today, else "MM-dd". */
    public static String time2MMDDText(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return isSameDay(Calendar.getInstance(), then) ? format("HH:mm", time) : format("MM-dd", time);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }
}
