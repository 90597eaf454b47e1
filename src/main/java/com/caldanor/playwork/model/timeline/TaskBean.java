package com.caldanor.playwork.model.timeline;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One task of the timeline, as the task requests (getTaskList, searchTaskBySubject) return it.
 * Times are epoch milliseconds; a negative endTime is a task without an end. taskType 9 is a
 * to-do (only its start shows); unClearTime 1-3 is a task set only to a morning, afternoon or
 * evening. A task the user has not ordered by hand keeps sortNum Integer.MAX_VALUE.
 */
public class TaskBean implements Parcelable {
    public String taskId = "";
    public String taskContent = "";
    public String createUser = "";
    public long startTime;
    public long endTime;
    public String startTimeString = "";
    public String endTimeString = "";
    public int taskType;
    public int setPrivate;
    public int isDuban;
    public int isSupervise;
    public int unClearTime;
    public int sortNum = Integer.MAX_VALUE;

    public TaskBean() {
    }

    public TaskBean(JSONObject json) {
        taskId = json.optString("taskId");
        taskContent = json.optString("taskContent");
        createUser = json.optString("createUser");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        startTimeString = json.optString("startTimeString", hourOf(startTime));
        endTimeString = json.optString("endTimeString", endTime < 0 ? "" : hourOf(endTime));
        taskType = json.optInt("taskType");
        setPrivate = json.optInt("setPrivate");
        isDuban = json.optInt("isDuban");
        isSupervise = json.optInt("isSupervise");
        unClearTime = json.optInt("unClearTime");
        sortNum = json.optInt("sortNum", Integer.MAX_VALUE);
    }

    private static String hourOf(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The placeholder of a day without tasks: it has no task id.
     */
    public boolean isEmptyTask() {
        return TextUtils.isEmpty(taskId);
    }

    /**
     * Whether the current user created the task.
     */
    public boolean isMineTask() {
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        return user != null && !TextUtils.isEmpty(createUser) && createUser.equals(user.id);
    }

    /**
     * Whether the task starts and ends on one day; otherwise it runs across days (or has no end).
     */
    public boolean isTodayTask() {
        if (endTime < 0) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(Math.max(endTime, startTime));
        return start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
    }

    protected TaskBean(Parcel in) {
        taskId = in.readString();
        taskContent = in.readString();
        createUser = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        startTimeString = in.readString();
        endTimeString = in.readString();
        taskType = in.readInt();
        setPrivate = in.readInt();
        isDuban = in.readInt();
        isSupervise = in.readInt();
        unClearTime = in.readInt();
        sortNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(taskContent);
        dest.writeString(createUser);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(startTimeString);
        dest.writeString(endTimeString);
        dest.writeInt(taskType);
        dest.writeInt(setPrivate);
        dest.writeInt(isDuban);
        dest.writeInt(isSupervise);
        dest.writeInt(unClearTime);
        dest.writeInt(sortNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel in) {
            return new TaskBean(in);
        }

        @Override
        public TaskBean[] newArray(int size) {
            return new TaskBean[size];
        }
    };
}
