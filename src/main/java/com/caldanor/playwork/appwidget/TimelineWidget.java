/*
 * Home-screen widget provider that shows the current date and weekday and a task list, and
 * refreshes them from the server. Update broadcasts go through onReceive. A sign-out flag redraws
 * the widget with empty data. Otherwise, when the network is up, getTimeLineWidgetDataFromNet
 * sends an asynchronous getTaskList request. A successful reply whose ClientId matches the
 * request's UUID goes to updateAppWidget. It rebuilds the views for every instance of this
 * provider, stores the raw JSON in the static newData and points the list at
 * WidgetListViewService. The list factory reads newData when notified, so newData must be set
 * before notifyAppWidgetViewDataChanged.
 */
package com.caldanor.playwork.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.AppSchemeActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间轴widget
 */
public class TimelineWidget extends AppWidgetProvider {
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.caldanor.playwork";
    /**
     * 标志的静态变量
     */
    public static final String WIDGET_ACTION_OPEN_TIME_LINE = "action_widget_open_time_line";
    public static final String WIDGET_ACTION_OPEN_TIME_LINE_SEARCH = "action_widget_open_time_line_search";
    /**
     * These scheme URIs are set as intent data so AppSchemeActivity can tell a timeline tap from a
     * search tap; WidgetListViewService reuses SCHEME_TIME_LINE for row clicks.
     */
    public final static String SCHEME_TIME_LINE = "widget://open_time_line";
    public final static String SCHEME_TIME_LINE_SEARCH = "widget://open_time_line_search";
    /**
     * Extra key under which the raw response JSON is passed to WidgetListViewService.
     */
    public static final String TIME_LINE_DATA = "time_line_data";
    /**
     * Rebuilt on each updateAppWidget call rather than reused.
     */
    RemoteViews remoteViews;
    /**
     * Holds the last JSON pushed to the widget. It is static so the list factory in
     * WidgetListViewService can re-read it in onDataSetChanged. It is empty until the first update
     * and again after sign-out.
     */
    public static String newData = "";


    /**
     * 更新widget
     *
     * @param context context
     * @param data    数据源
     */
    private void updateAppWidget(Context context, String data) {
        // Because a new RemoteViews is made each time, every click handler and the adapter below
        // must be set again on every update.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.timeline_widget);
        remoteViews.setTextViewText(R.id.tv_date, TimeUtils.calendar2FormatString(context, Calendar.getInstance(), 5));
        remoteViews.setTextViewText(R.id.tv_week, TimeUtils.getWeekDayFormat(context, Calendar.getInstance()));
        //点击打开widget界面
        Intent intent = new Intent(context, AppSchemeActivity.class);
        intent.setAction(WIDGET_ACTION_OPEN_TIME_LINE);
        intent.setData(Uri.parse(SCHEME_TIME_LINE));
        intent.setPackage(PACKAGE_NAME);
        // Request code 2 with FLAG_UPDATE_CURRENT: WidgetListViewService.jump2TimeLine builds an
        // equal intent with the same code, so both resolve to this same PendingIntent.
        PendingIntent timeLinePend = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_right_arrow, timeLinePend);
        remoteViews.setOnClickPendingIntent(R.id.tv_date, timeLinePend);
        remoteViews.setOnClickPendingIntent(R.id.tv_week, timeLinePend);
        remoteViews.setOnClickPendingIntent(R.id.ll_content, timeLinePend);
        remoteViews.setOnClickPendingIntent(R.id.rl_all_content, timeLinePend);
        remoteViews.setOnClickPendingIntent(R.id.ll_outside_layout, timeLinePend);
        // Template for list rows; the fill-in intent that fillInJump2TimeLine sets on each row is
        // merged into it when a row is tapped.
        remoteViews.setPendingIntentTemplate(R.id.lv_widget_timeline, timeLinePend);
        //点击搜索功能
        Intent intentSearch = new Intent(context, AppSchemeActivity.class);
        intentSearch.setAction(WIDGET_ACTION_OPEN_TIME_LINE_SEARCH);
        intentSearch.setData(Uri.parse(SCHEME_TIME_LINE_SEARCH));
        intentSearch.setPackage(PACKAGE_NAME);
        // Request code 3 keeps the search PendingIntent apart from the timeline one.
        PendingIntent searchPend = PendingIntent.getActivity(context, 3, intentSearch, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_search, searchPend);

        // 获取widget管理器
        ComponentName thisWidget = new ComponentName(context,
                getClass());
        // Looks up all instances of this provider itself, so the ids passed to onUpdate are not
        // used here.
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(thisWidget);
        //填充listview
        Intent i = new Intent(context, WidgetListViewService.class);
        i.putExtra(TIME_LINE_DATA, data);
        // Set before the notify call at the end so onDataSetChanged reads this data and not the
        // previous reply.
        newData = data;
        remoteViews.setRemoteAdapter(R.id.lv_widget_timeline, i);


        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, remoteViews);
        // Makes the list factory run onDataSetChanged and rebuild its rows.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_widget_timeline);


    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Without a network no request is made and the widget keeps its last content.
        if (NetStateUtil.isNetworkAvailable(context)) {
            getTimeLineWidgetDataFromNet(context);
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // A broadcast whose widget_sign_out extra equals sign_out clears the widget; any other
            // update broadcast refetches.
            String signOutFlag = intent.getStringExtra("widget_sign_out");
            if (!StringUtils.isBlank(signOutFlag) && signOutFlag.equals("sign_out")) {
                updateAppWidget(context, "");
            } else {
                if (NetStateUtil.isNetworkAvailable(context)) {
                    getTimeLineWidgetDataFromNet(context);
                }
            }
        }
        // super.onReceive dispatches the standard widget callbacks, such as onUpdate when the
        // broadcast carries widget ids.
        super.onReceive(context, intent);
    }


    @Override
    public void onDisabled(Context context) {

    }

    /**
     * 获取widget数据
     */
    private void getTimeLineWidgetDataFromNet(final Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Asks for two days of tasks from now for the current user; a fresh UUID is sent as
            // ClientId so the reply can be matched to this request.
            jsonObject.put("type", 2);
            jsonObject.put("dateNow", System.currentTimeMillis());
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("days", 2);
            final String needUuid = UUID.randomUUID().toString();
            jsonObject.put("ClientId", needUuid);
            // Writes the same ClientId again and adds isPhone to the same object.
            createRequestJson(jsonObject, needUuid);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getTaskList", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.YfcDebug("获取数据失败：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed before the status check; invalid JSON ends in
                    // the catch below without touching the widget.
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        //判断请求是否成功
                        if (response.isSuccessful()) {
                            //判断回调id是否是此次请求的id
                            String id = object.optString("ClientId");
                            // A reply carrying another request's ClientId is ignored, for example
                            // an older request that finishes late.
                            if (!id.equals(needUuid)) {
                                return;
                            }
                            // The reply's boolean type field marks success; only then is the
                            // widget redrawn, and it is given the whole raw reply.
                            boolean isSuccess = object.optBoolean("type");
                            if (isSuccess) {
                                updateAppWidget(context, result);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, jsonObject, needUuid);
        } catch (Exception e) {
            // A failure while building the request is printed, and the widget is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Changes and returns the given object; an empty or null id leaves any existing ClientId as it
     * is.
     */
    private JSONObject createRequestJson(JSONObject jsonObject, String mClientId) throws JSONException {
        if (!TextUtils.isEmpty(mClientId)) {
            jsonObject.put("ClientId", mClientId);
        }
        jsonObject.put("isPhone", true);
        return jsonObject;
    }


}
