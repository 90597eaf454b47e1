package com.caldanor.playwork.stores.timeline;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.CalendarDateBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.timeline.MonthShareViewOperation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The timeline's server state: month plans shared between users and the sign-in track. Answers
 * go to the screen that registered itself, on OkHttp's thread.
 */
public class TimeLineStoresNew {

    private static TimeLineStoresNew instance;
    private WeakReference<MonthShareViewOperation> monthViewOperationWeakReference = new WeakReference<>(null);

    private TimeLineStoresNew() {
    }

    public static synchronized TimeLineStoresNew getInstance() {
        if (instance == null) {
            instance = new TimeLineStoresNew();
        }
        return instance;
    }

    public void setMonthViewOperationWeakReference(WeakReference<MonthShareViewOperation> reference) {
        monthViewOperationWeakReference = reference;
    }

    private String currentUserId() {
        return LoginKVUtil.getInstance().getCurrentUser().id;
    }

    /**
     * Shares my month plan with the users ("add"), stops sharing it ("delete"), or with "get"
     * asks who shares theirs with me. The answer is the list of users sharing with me.
     */
    public void shareMonthTask(ArrayList<String> userIds, String operate) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", currentUserId());
            params.put("operate", operate);
            params.put("shareUserIds", new JSONArray(userIds));
            params.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().post2TimeLine(AppConfig.getInstance().HTTP_SERVER_IP + "shareMonthTask", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MonthShareViewOperation view = monthViewOperationWeakReference.get();
                        if (view != null) {
                            view.onGetSharedPeople(false, new JSONArray());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject json = JSONUtils.getJSONObject(response.body().string());
                        boolean success = response.isSuccessful() && json.optBoolean("type");
                        JSONArray users = json.optJSONArray("data");
                        MonthShareViewOperation view = monthViewOperationWeakReference.get();
                        if (view != null) {
                            view.onGetSharedPeople(success, users == null ? new JSONArray() : users);
                        }
                    }
                }, null);
    }

    /**
     * The month (of the given day) of a user who shares it with me, as the days of that month
     * with the titles of the tasks on each.
     */
    public void getSharedTask(Calendar selectedDay, String shareUserId) {
        final Calendar monthStart = (Calendar) selectedDay.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        Calendar monthEnd = (Calendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", currentUserId());
            params.put("shareUserId", shareUserId);
            params.put("startTime", monthStart.getTimeInMillis());
            params.put("endTime", monthEnd.getTimeInMillis() - 1);
            params.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().post2TimeLine(AppConfig.getInstance().HTTP_SERVER_IP + "getSharedMonthTask", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showMonthEvent(false, monthDays(monthStart, new JSONArray()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject json = JSONUtils.getJSONObject(response.body().string());
                        boolean success = response.isSuccessful() && json.optBoolean("type");
                        JSONArray tasks = json.optJSONArray("data");
                        showMonthEvent(success, monthDays(monthStart, success && tasks != null ? tasks : new JSONArray()));
                    }
                }, null);
    }

    private void showMonthEvent(boolean success, List<CalendarDateBean> days) {
        MonthShareViewOperation view = monthViewOperationWeakReference.get();
        if (view != null) {
            view.showMonthEvent(success, days);
        }
    }

    /**
     * Every day of the month from monthStart, each with the tasks that run on it; a task without
     * an end shows on its first day only.
     */
    static List<CalendarDateBean> monthDays(Calendar monthStart, JSONArray tasks) {
        List<CalendarDateBean> days = new ArrayList<>();
        Calendar day = (Calendar) monthStart.clone();
        int month = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == month) {
            CalendarDateBean bean = new CalendarDateBean(day);
            long dayStart = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            long dayEnd = day.getTimeInMillis();
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject taskJson = tasks.optJSONObject(i);
                if (taskJson == null) {
                    continue;
                }
                TaskBean task = new TaskBean(taskJson);
                long end = task.endTime < task.startTime ? task.startTime : task.endTime;
                if (task.startTime < dayEnd && end >= dayStart) {
                    bean.events.add(task.taskContent);
                }
            }
            days.add(bean);
        }
        return days;
    }

    /**
     * Signs in at a place: adds the point to my track.
     */
    public void markRailOfAction(String address, double latitude, double longitude, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", currentUserId());
            params.put("address", address == null ? "" : address);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("datetime", System.currentTimeMillis());
            params.put("type", type);
            params.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().post2TimeLine(AppConfig.getInstance().HTTP_SERVER_IP + "markRailOfAction", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject json = JSONUtils.getJSONObject(response.body().string());
                        if (response.isSuccessful() && json.optBoolean("type")) {
                            ToastUtils.show(R.string.time_line_sign_success);
                        } else {
                            ToastUtils.show(R.string.chat_net_request_fail);
                        }
                    }
                }, null);
    }
}
