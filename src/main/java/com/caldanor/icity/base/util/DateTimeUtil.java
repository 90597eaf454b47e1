package com.caldanor.icity.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts from millisecond times.
 */
public class DateTimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private DateTimeUtil() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String formatTodayDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatShortDateTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", time);
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", time);
        }
        return format("MM-dd HH:mm", time);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * "yyyyMMddHHmmss" of now, for file names.
     */
    public static String getFileTimestamp() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    /**
     * Whole days from the time to now, counting the first day (a time of today gives 1).
     */
    public static int calculateDays(long time) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(time);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return (int) ((System.currentTimeMillis() - start.getTimeInMillis()) / DAY) + 1;
    }
}
