/*
 * Finds the next run time after a start time from a five-field cron-like expression. nextDate
 * splits the expression on whitespace and turns each field into a CronRange with parseRange.
 * calMonthDay then merges the month, day-of-month and weekday fields into sorted month-day keys
 * for one year. Minute, hour and day are advanced in turn, carrying into the next field when one
 * runs out, and moving to the next year when no day is left. Month and day travel together as one
 * int from encodeMonthday, so sorted keys follow calendar order.
 */
package com.caldanor.icity.base.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TreeSet;

public class CronParser {

    private String cronExp;

    public CronParser(String cronExp) {
        this.cronExp = cronExp;
    }

    /**
     * Returns a time later than startTime, or null when no day matches in the year searched. The
     * expression needs at least five fields, or indexing split throws.
     */
    public Date nextDate(Date startTime) {
        Calendar c = Calendar.getInstance();

        c.setTime(startTime);
        Integer year = c.get(Calendar.YEAR);
        Integer monthday = encodeMonthday(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        Integer hour = c.get(Calendar.HOUR_OF_DAY);
        Integer minute = c.get(Calendar.MINUTE);
        Integer second = c.get(Calendar.SECOND);

        String[] split = cronExp.split("\\s+");
        // The first field is parsed 0-59 and applied to the minute; then come hour, day of month,
        // month and weekday (Monday is 1). The second is kept from startTime.
        CronRange secondRange = parseRange(split[0], 0, 59);
        CronRange hourRange = parseRange(split[1], 0, 23);
        CronRange monthdayRange = parseRange(split[2], 1, 31);
        CronRange monthRange = parseRange(split[3], 1, 12);
        CronRange weekdayRange = parseRange(split[4], 1, 7);

        // Saved because monthdayRange is replaced by day keys, and the year rollover has to
        // rebuild them from the raw field.
        CronRange dayRange = monthdayRange;
        monthdayRange = calMonthDay(monthRange, monthdayRange, weekdayRange, year);

        // E.g. day 31 with month 2 matches no day, so the result is null.
        if (monthdayRange.isEmpty()) {
            return null;
        }

        boolean overflow = true;
        boolean nextday = false;
        // 起始时间的时、分，用于跨天判断
        int curHour = hour;
        int curMinute = minute;

        // 当天在执行日期范围内
        if (monthdayRange.inRange(monthday)) {
            if (hourRange.inRange(hour)) {
                // The next value must be strictly greater: with a first field of 0,30 and hour *,
                // a start at 10:30 gives 11:00.
                minute = secondRange.getNextValue(minute);
                overflow = minute == null ? true : false;
                if (overflow) {
                    hour = hourRange.getNextValue(hour);
                    overflow = hour == null ? true : false;
                    nextday = overflow;
                    minute = secondRange.getMin();
                }
            } else {
                hour = hourRange.getNextValue(hour);
                overflow = hour == null ? true : false;
                nextday = overflow;
                minute = secondRange.getMin();
            }
            // Reached only when no later hour is left today, so nextday is always true here.
            if (overflow) {
                if (nextday) {
                    // With every day allowed there are no keys to step through, so the calendar
                    // adds one day; 31 December gives 1 January and updates the year.
                    if ((monthdayRange.isAll())) {

                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(startTime);
                        c1.add(Calendar.DATE, 1);

                        monthday = encodeMonthday(c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH));
                        year = c1.get(Calendar.YEAR);
                    } else {

                        // Null when no allowed day is left this year; the rollover below handles
                        // that.
                        monthday = monthdayRange.getNextValue(monthday);
                    }
                }
                hour = hourRange.getMin();
                minute = secondRange.getMin();
            }
        } else {
            // The start day is not allowed, so this jumps to the next allowed day at its earliest
            // hour and minute.
            monthday = monthdayRange.getNextValue(monthday);
            hour = hourRange.getMin();
            minute = secondRange.getMin();
        }
        // Rebuilt for the new year because weekdays and 29 February shift with the year.
        if (monthday == null) {
            year = year + 1;
            monthdayRange = calMonthDay(monthRange, dayRange, weekdayRange, year);
            if (monthdayRange.isEmpty()) {
                return null;
            }
            // 0x0101 is the key for 1 January, used when every day is allowed.
            monthday = monthdayRange.isAll() ? 0x0101 : monthdayRange.getMin();
            hour = hourRange.getMin();
            minute = secondRange.getMin();
        }
        Calendar c1 = Calendar.getInstance();

        c1.set(Calendar.MONTH, decodeMonth(monthday) - 1);
        c1.set(Calendar.DATE, decodeDay(monthday));
        c1.set(Calendar.HOUR_OF_DAY, hour);
        c1.set(Calendar.MINUTE, minute);
        c1.set(Calendar.SECOND, second);
        c1.set(Calendar.YEAR, year);
        return c1.getTime();
    }

    /**
     * Returns returnAll when all three fields are bare wildcards. Otherwise it lists, as ascending
     * keys, each day of each allowed month that passes both the day and weekday fields.
     */
    private CronRange calMonthDay(CronRange monthRange, CronRange monthdayRange, CronRange weekdayRange, int year) {
        CronRange range = new CronRange();

        // * * *
        if (monthRange.isAll() && monthdayRange.isAll() && weekdayRange.isAll()) {
            range.setReturnAll(true);
            return range;
        }

        int[] day = new int[]{31, 0, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Leap year and the weekday lookup below are judged on the given year.
        day[1] = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
        // Month values are concrete even for *, because parseRange fills the range before setting
        // returnAll.
        for (Integer month : monthRange.getRange()) {
            for (int j = 1; j <= day[month - 1]; j++) {
                if (monthdayRange.inRange(j)) {
                    if (!weekdayRange.isAll()) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month - 1);
                        c.set(Calendar.DATE, j);
                        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting one and
                        // mapping 0 to 7 gives Monday=1 through Sunday=7.
                        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
                        weekday = weekday == 0 ? 7 : weekday;
                        if (weekdayRange.inRange(weekday)) {
                            range.addRange(encodeMonthday(month, j));
                        }
                        continue;
                    }
                    range.addRange(encodeMonthday(month, j));
                }
            }
        }
        return range;
    }

    public CronRange parseRange(final String s, int min, int max) {
        String s1 = s.trim();
        String[] arr = s1.split("/");
        CronRange range = new CronRange();
        if (arr.length > 1) {
            range.setCycle(Integer.parseInt(arr[1]));
        }

        // 空表达式
        if (arr[0].trim().length() == 0) {
            range.range(min, max);
        } else {
            // 通配符
            if ("*".equals(arr[0])) {
                range.range(min, max);
                // Only a bare * sets returnAll; with a step, inRange checks the listed values.
                range.setReturnAll(arr.length == 1 ? true : false);
                // 范围
            } else if (arr[0].contains("-")) {
                // Inclusive bounds, e.g. 8-10 gives 8, 9 and 10. A hyphen is tested before a
                // comma, so a field holding both is split here.
                s1 = arr[0];
                arr = s1.split("-");
                range.range(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                // 枚举
            } else if (arr[0].contains(",")) {
                s1 = arr[0];
                arr = s1.split(",");
                for (String s_ : arr) {
                    range.addRange(Integer.parseInt(s_));
                }
                // 占位符
            } else if ("?".equals(arr[0])) {
                // ? fills the range without returnAll, so calMonthDay's all-wildcard test treats
                // it as a restriction.
                range.range(min, max);
            } else {
                // 单个值
                range.addRange(Integer.parseInt(arr[0]));
            }
        }
        return range;
    }

    public int decodeDay(int monthday) {
        return monthday & 0xFF;
    }

    public int decodeMonth(int monthday) {
        return (monthday & 0xFF00) >> 8;
    }

    /**
     * Month goes in bits 8-15 and day in bits 0-7, e.g. 5 March gives 0x0305 and 31 December gives
     * 0x0C1F.
     */
    public int encodeMonthday(int month, int day) {
        return (month << 8) & 0xFF00 | (day & 0xFF);
    }

    /**
     * Allowed values in a sorted set with running min and max, an optional step, and a returnAll
     * flag that lets inRange accept any value.
     */
    class CronRange {
        // 周期，
        private Integer cycle;
        // 范围
        private Set<Integer> values = new TreeSet<>();
        // 最大值
        private Integer max = null;
        // 最小值
        private Integer min = null;
        // 返回所有
        private Boolean returnAll = false;

        public CronRange range(int min, int max) {
            for (int i = min; i <= max; i++) {
                addRange(i);
            }
            return this;
        }

        public CronRange addRange(int v) {
            // Widens the bounds: adding 5 and then 2 leaves min 2 and max 5; the set absorbs
            // duplicates.
            this.max = this.max != null && v <= this.max ? this.max : v;
            this.min = this.min != null && v >= this.min ? this.min : v;
            this.values.add(v);
            return this;
        }

        public Set<Integer> getRange() {
            return this.values;
        }

        public void setCycle(Integer cycle) {
            this.cycle = cycle;
        }

        public boolean inRange(int v) {
            return this.returnAll ? true : this.values.contains(v);
        }

        public boolean isEmpty() {
            return this.returnAll == false && this.values.isEmpty();
        }

        // 根据输入值返回周期内下一个值
        public Integer getNextValue(int v) {
            if (this.cycle != null) {
                // Steps are aligned to the range start: step 15 over 0-59 with v = 10 gives 15.
                // Stepping past max returns null.
                int i = v - Math.floorMod(v - min, cycle) + cycle;
                // Each candidate must also be a listed value, so with 0-30/15 an input of 30 gives
                // null, not 45.
                while (true) {
                    if (inRange(i)) {
                        return i;
                    }
                    i += cycle;
                    if (i > max) {
                        break;
                    }
                }
                return null;
            }
            return getNextMin(v);
        }

        // 获取范围列表内的下一个值
        private Integer getNextMin(int min) {
            // values is a TreeSet, so the array is ascending and the first entry above the
            // argument is the next one.
            Integer[] arr = this.values.toArray(new Integer[this.values.size()]);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > min) {
                    return arr[i];
                }
            }
            return null;
        }

        public Boolean isAll() {
            return this.returnAll;
        }

        public void setReturnAll(Boolean returnAll) {
            this.returnAll = returnAll;
        }

        public Integer getMin() {
            return this.min;
        }
    }
}
