/*
 * Supplies the rows of the widget's timeline list. The response JSON holds a data array of arrays.
 * initData turns each non-empty inner array into one group of TaskBean and appends it to
 * arrayListInService, which the service and its inner factory share. onGetViewFactory fills that
 * list from the intent extra, and onDataSetChanged clears it and refills it from
 * TimelineWidget.newData. getViewAt turns one group into a row: a date header plus one child view
 * per task, each set to open the timeline when tapped.
 */
package com.caldanor.playwork.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.view.AppSchemeActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * 填充时间轴列表
 */
public class WidgetListViewService extends RemoteViewsService {
    /**
     * One entry per list row, each a non-empty group of tasks; the factory clears and refills it.
     */
    ArrayList<ArrayList<TaskBean>> arrayListInService = new ArrayList<>();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        try {
            //初始化数据
            String timeLineData = intent.getStringExtra(TimelineWidget.TIME_LINE_DATA);
            // An empty JSONArray is passed as the default when the extra yields no data array.
            JSONArray jsonArray = JSONUtils.getJSONArray(timeLineData, "data", new JSONArray());
            initData(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A factory is returned even if parsing failed; it then shows only what the list already
        // holds.
        return (new ListRemoteViewFactory(this
                .getApplicationContext(), intent));
    }

    class ListRemoteViewFactory implements
            RemoteViewsFactory {

        private Context mContext;

        public ListRemoteViewFactory(Context context, Intent intent) {
            mContext = context;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onDataSetChanged() {
            try {
                // Clearing first keeps a refresh from adding the new groups after the old ones.
                arrayListInService.clear();
                // Reads the static newData, which TimelineWidget sets before each notify, so a
                // refresh sees the latest reply even though this factory was built with an earlier
                // intent.
                JSONArray jsonArray = JSONUtils.getJSONArray(TimelineWidget.newData, "data", new JSONArray());
                initData(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //在此处理耗时操作
        }

        @Override
        public void onDestroy() {
            arrayListInService.clear();
        }

        @Override
        public int getCount() {
            // The count is the number of groups, one row each.
            return (arrayListInService == null ? 0 : arrayListInService
                    .size());
        }

        @Override
        public RemoteViews getViewAt(int position) {
            final ArrayList<TaskBean> listItem = arrayListInService.get(position);
            RemoteViews itemView = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_list);
            // Empties the nested container so each row is built only from this group's tasks.
            itemView.removeAllViews(R.id.lv_item_widget_nest);
            //填充某天中列表
            if (listItem.size() > 0 && listItem.get(0).isTodayTask()) {
                for (int i = 0; i < listItem.size(); i++) {
                    TaskBean taskBean = listItem.get(i);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(listItem.get(i).startTime);
                    // The header fields are rewritten on every pass, so the last task's start date
                    // is the one that shows.
                    itemView.setTextViewText(R.id.tv_item_widget_date, "" + calendar.get(Calendar.DAY_OF_MONTH));
                    itemView.setTextViewTextSize(R.id.tv_item_widget_date, TypedValue.COMPLEX_UNIT_SP, 14);
                    itemView.setTextColor(R.id.tv_item_widget_date, Color.parseColor(TimeUtils.isSameDay(calendar, Calendar.getInstance()) ? "#399CFF" : "#666666"));
                    itemView.setTextColor(R.id.tv_item_week, Color.parseColor(TimeUtils.isSameDay(calendar, Calendar.getInstance()) ? "#399CFF" : "#666666"));
                    itemView.setTextViewText(R.id.tv_item_week, TimeUtils.getWeekDay(mContext, calendar));
                    RemoteViews itemViewChild = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_list_item);
                    itemViewChild.setTextViewText(R.id.tv_task_name, taskBean.taskContent);
                    // unClearTime is turned into the morning, afternoon or night label by getTime.
                    itemViewChild.setTextViewText(R.id.tv_task_time, getTime(taskBean.unClearTime));
                    // An isDuban of 0 gives the blue marker; any other value gives the red one.
                    itemViewChild.setImageViewResource(R.id.iv_icon, taskBean.isDuban == 0 ? R.drawable.shape_widget_bg_blue : R.drawable.shape_widget_bg_red);
                    itemView.addView(R.id.lv_item_widget_nest, itemViewChild);
                    // Each child view gets its own click PendingIntent on rl_time_line_item.
                    jump2TimeLine(mContext, itemViewChild);
                }
            } else {
                for (int i = 0; i < listItem.size(); i++) {
                    TaskBean taskBean = listItem.get(i);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(taskBean.startTime);
                    String startText = TimeUtils.calendar2FormatString(mContext, calendar, 8);
                    calendar.setTimeInMillis(taskBean.endTime);
                    String endText = TimeUtils.calendar2FormatString(mContext, calendar, 8);
                    itemView.setTextViewText(R.id.tv_item_widget_date, mContext.getString(R.string.time_line_task_cross));
                    // 10sp here, against 14sp for the day number in the other branch.
                    itemView.setTextViewTextSize(R.id.tv_item_widget_date, TypedValue.COMPLEX_UNIT_SP, 10);
                    itemView.setTextColor(R.id.tv_item_widget_date, Color.parseColor("#666666"));
                    itemView.setTextViewText(R.id.tv_item_week, mContext.getString(R.string.time_line_task_cross_task));
                    itemView.setTextColor(R.id.tv_item_week, Color.parseColor("#666666"));
                    RemoteViews itemViewChild = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_list_item);
                    itemViewChild.setTextViewText(R.id.tv_task_name, taskBean.taskContent);
                    // An end date that formats as 1970-01-01 is shown as ?, so the time reads
                    // "start ~ ?".
                    itemViewChild.setTextViewText(R.id.tv_task_time, startText + " ~ " + (endText.equals("1970-01-01") ? "?" : endText));
                    itemViewChild.setImageViewResource(R.id.iv_icon, taskBean.isDuban == 0 ? R.drawable.shape_widget_bg_blue : R.drawable.shape_widget_bg_red);
                    itemView.addView(R.id.lv_item_widget_nest, itemViewChild);
                    jump2TimeLine(mContext, itemViewChild);
                }
            }
            // Fill-in intent on the row root; it is merged with the template set in TimelineWidget
            // when the row is tapped.
            fillInJump2TimeLine(mContext, itemView);

            return itemView;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the list host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Every row uses item_widget_list, so there is one view type.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and are reported as unstable across refreshes.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }

    /**
     * Parses each inner array as one group; empty inner arrays add no row. A failure stops
     * parsing, which keeps the groups already added but drops the group being read.
     */
    private void initData(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<TaskBean> temp = new ArrayList<>();
                JSONArray jsonArrayInside = jsonArray.getJSONArray(i);
                //将任务添加到一天中
                for (int j = 0; j < jsonArrayInside.length(); j++) {
                    temp.add(new TaskBean(jsonArrayInside.getJSONObject(j)));
                }
                //添加一天到列表中
                if (temp.size() > 0) {
                    arrayListInService.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击item跳转到新页面
     */
    private void jump2TimeLine(Context context, RemoteViews remoteViews) {
        //点击跳转
        Intent intent = new Intent(context, AppSchemeActivity.class);
        intent.setAction(TimelineWidget.WIDGET_ACTION_OPEN_TIME_LINE);
        intent.setData(Uri.parse(TimelineWidget.SCHEME_TIME_LINE));
        intent.setPackage(TimelineWidget.PACKAGE_NAME);
        // Same action, data and request code 2 as TimelineWidget's timeline intent, so this yields
        // that same PendingIntent.
        PendingIntent pend = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_time_line_item, pend);
    }

    private void fillInJump2TimeLine(Context context, RemoteViews remoteViews) {
        //点击跳转
        Intent intent = new Intent(context, AppSchemeActivity.class);
        intent.setAction(TimelineWidget.WIDGET_ACTION_OPEN_TIME_LINE);
        intent.setData(Uri.parse(TimelineWidget.SCHEME_TIME_LINE));
        intent.setPackage(TimelineWidget.PACKAGE_NAME);
        // This sets only a fill-in intent; it needs the PendingIntent template set on
        // lv_widget_timeline to launch anything.
        remoteViews.setOnClickFillInIntent(R.id.ll_all_content, intent);
    }

    /**
     * @param type 1-早晨,2-下午,3-晚间
     * @return 对应时间段
     */
    private String getTime(int type) {
        // Any type other than 1, 2 or 3 yields an empty label.
        String result = "";
        switch (type) {
            case 1:
                result = PlayWorkApplication.getInstance().getString(R.string.chat_morning);
                break;
            case 2:
                result = PlayWorkApplication.getInstance().getString(R.string.chat_afternoon);
                break;
            case 3:
                result = PlayWorkApplication.getInstance().getString(R.string.chat_at_night);
                break;
        }
        return result;
    }

}
