/*
 * Groups MessageBean objects under a year-and-month label taken from their sendTime, for use as a
 * GroupUtils grouping key.
 */
package com.caldanor.playwork.utils;

import android.content.Context;

import com.caldanor.icity.base.util.GroupUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.model.message.MessageBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageGroupByDate implements GroupUtils.GroupBy<String> {

    private Context context;

    public ImageGroupByDate(Context context) {
        this.context = context;
    }

    @Override
    public String groupBy(Object object) {
        // The quoted characters in the pattern are literal text between the year and the month
        // digits.
        String format = "yyyy'年'MM'月'";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The object must be a MessageBean or the cast throws; a blank time string puts the item
        // in the "" group.
        String time = "" + ((MessageBean) object).sendTime;
        if (!StringUtils.isBlank(time)) {
            Calendar calendar = DateUtils.timeString2Calendar(time);
            return DateUtils.calendar2FormatString(context, calendar, sdf);
        }
        return "";
    }

}
