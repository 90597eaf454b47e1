/*
 * Formats a count of seconds as a clock string, with each field zero-padded by unitFormat;
 * unitFormat2 pads a number to three digits instead.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

public class TimeTransferUtils {

    /**
     * 把秒数格式化为时间字符串
     *
     * @param ms
     * @return mm:ss 或 HH:mm:ss
     */
    public static String msecToTime(int ms) {
        String strMin;
        String strSecond;

        String strHour;
        int min;
        int second;
        // Zero or negative input returns the fixed string below; otherwise the output has two or
        // three fields depending on magnitude.
        if (ms <= 0)
            return "00:00:00.000";
        else {
            // The argument is treated as seconds, not milliseconds: 125 gives min 2 and second 5,
            // so the result is "02:05".
            min = ms / 60;
            int msecond = ms % 1000;
            if (ms < 60) {//小于六十秒的
                strSecond = unitFormat(ms);
                return "00:" + strSecond;
            } else {//min <60大于六十秒小于六十分钟
                if (min < 60) {
                    second = ms % 60;
                    strMin = unitFormat(min);
                    strSecond = unitFormat(second);
                    return strMin + ":" + strSecond;
                } else {
                    // Past an hour, 3725 gives hour 1, then min 62 % 60 = 2 and second 3725 - 3600
                    // - 120 = 5, so "01:02:05".
                    int hour = min / 60;
                    min = min % 60;
                    second = ms - hour * 3600 - min * 60;
                    strHour = unitFormat(hour);
                    strMin = unitFormat(min);
                    strSecond = unitFormat(second);
                    return strHour + ":" + strMin + ":" + strSecond;
                }

            }

        }
    }


    /**
     * Pads 0 to 9 with one leading zero (7 gives "07"); negatives and values of 10 or more come
     * back as plain digits.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
    /**
     * Pads 0 to 99 to three digits (7 gives "007", 42 gives "042"); anything else comes back as
     * plain digits.
     */
    public static String unitFormat2(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "00" + Integer.toString(i);
        else if (i>=10&&i<100)
            retStr = "0" + Integer.toString(i);
        else
            retStr=""+i;
        return retStr;
    }
}
