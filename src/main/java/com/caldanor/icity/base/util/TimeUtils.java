package com.caldanor.icity.base.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar texts. The int format codes: 5 "yyyy年M月d日", 6 "yyyy-MM-dd", 8 "HH:mm",
 * 10 "MM-dd HH:mm", 12 "yyyy-MM-dd HH:mm", others "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    static String pattern(int type) {
        switch (type) {
            case 5:
                return "yyyy年M月d日";
            case 6:
                return "yyyy-MM-dd";
            case 8:
                return "HH:mm";
            case 10:
                return "MM-dd HH:mm";
            case 12:
                return "yyyy-MM-dd HH:mm";
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public static String calendar2FormatString(Context context, Calendar calendar, int type) {
        return new SimpleDateFormat(pattern(type), Locale.getDefault()).format(calendar.getTime());
    }

    public static String getTime(Context context, long time, int type) {
        return new SimpleDateFormat(pattern(type), Locale.getDefault()).format(new Date(time));
    }

    public static String getTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * The text parsed with the format; now when it does not parse.
     */
    public static Calendar timeString2Calendar(String time, SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException | NullPointerException e) {
            LogProxy.w("TimeUtils", "timeString2Calendar: " + time);
        }
        return calendar;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String getWeekDay(Context context, Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "M月d日 星期X".
     */
    public static String getWeekDayFormat(Context context, Calendar calendar) {
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(calendar.getTime()) + " " + getWeekDay(context, calendar);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String timeParse(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
