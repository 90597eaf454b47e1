/*
 * Plain holder of task day, time, type, privacy, place and title values; @Keep stops shrinking
 * tools from removing or renaming it.
 */
package com.caldanor.playwork.model.sendmail;

import androidx.annotation.Keep;

@Keep
public class CustomInfo {

    public int timeDay;

    public int startDay;
    public int endDay;

    public int startTime;
    public int endTime;

    public int timeType;

    public int setPrivate;

    public String taskPlace;
    public String taskTitle;
}
