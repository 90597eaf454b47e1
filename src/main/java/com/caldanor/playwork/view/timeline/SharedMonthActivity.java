/*
 * Shows the month plans of users who share with the current user. onCreate asks TimeLineStoresNew
 * for the list of sharers; picking one hides that list and shows a month calendar filled with that
 * user's events. The store answers through MonthShareViewOperation, and the activity registers
 * itself there as a weak reference so the store does not keep it alive. Both callbacks change
 * views only through runOnUiThread. selectedDay sets which month is shown and requested, and
 * curUserId sets whose tasks are fetched. Back first returns from the calendar to the list and
 * only then leaves the screen.
 */
package com.caldanor.playwork.view.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.CalendarDateBean;
import com.caldanor.playwork.stores.timeline.TimeLineStoresNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class SharedMonthActivity extends BaseActivity
        implements MonthShareViewOperation,
        CalendarScrollViewNew.OnCalendarChangeListener,
        RecycleCalendarAdapter.DateClickListener{
    /**
     * Intent extra key for the epoch milliseconds of the day the calendar should open at.
     */
    public static final String SELECT_TIME = "select_time";
    /**
     * Day whose month drives the title and the task requests; it is replaced when the calendar
     * moves to another month.
     */
    Calendar selectedDay;
    Context context = this;
    private TextView txtTitle;
    CalendarScrollViewNew monthEventCalendarScrollView;
    View txtNoData;
    View txtWeekTitle;
    RecyclerView recyclerViewUser;
    List<UserInfoBean> userInfoBeans;
    private static final String TAG = "SharedMonthActivity";
    RecyclerMonthEventAdapter adapter;
    /**
     * Id of the user whose calendar is shown; it stays null until an entry in the list is picked.
     */
    String curUserId;
    private View viewLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request at the end of onCreate, so the store's answer has an
        // activity to report to.
        TimeLineStoresNew.getInstance().setMonthViewOperationWeakReference(new WeakReference<MonthShareViewOperation>(this));
        LogUtils.i(TAG, "onCreate: SharedMonthActivity savedInstanceState == null" + (savedInstanceState == null));
        setContentView(R.layout.activity_shared_month);
        setContentView(R.layout.activity_shared_month);
        userInfoBeans = new ArrayList<>();
        selectedDay = Calendar.getInstance();
        // Without the extra this stays the current time, so the calendar opens at the present month.
        long longExtra = selectedDay.getTimeInMillis();
        if (getIntent() != null){
            longExtra = getIntent().getLongExtra(SELECT_TIME, longExtra);
        }
        selectedDay.setTimeInMillis(longExtra);
        initView();
        // Requests the sharer list with an empty id list and the "get" action; the answer arrives
        // in onGetSharedPeople.
        TimeLineStoresNew.getInstance().shareMonthTask(new ArrayList<String>(),"get");


    }

    private void initView() {
        monthEventCalendarScrollView = findViewById(R.id.calendar_event_root_view);
        monthEventCalendarScrollView.setNeedAnim(false);
        txtWeekTitle = findViewById(R.id.week_view);

        viewLeft = findViewById(R.id.iv_left);
        viewLeft.setVisibility(View.VISIBLE);
        viewLeft.setOnClickListener(v -> onBackPressed());

        recyclerViewUser = findViewById(R.id.rcy_list);
        txtTitle = findViewById(R.id.tv_title);
        txtNoData = findViewById(R.id.view_no_data);

        // Tapping the empty-state view repeats the same sharer request, so it also works as a
        // retry button.
        txtNoData.setOnClickListener(v -> {
            TimeLineStoresNew.getInstance().shareMonthTask(new ArrayList<String>(),"get");
        });

        // Starts in list mode, with the week header hidden and the user list shown; the list's
        // item listener switches to the calendar.
        txtWeekTitle.setVisibility(View.GONE);
        recyclerViewUser.setVisibility(View.VISIBLE);
        // The calendar starts at selectedDay, which is either the intent's time or the current
        // time.
        monthEventCalendarScrollView.init(selectedDay.getTimeInMillis());
        monthEventCalendarScrollView.setCalendarClickListener(this);
        monthEventCalendarScrollView.setDateChangeListener(this);
        setTitleDate(selectedDay);
    }

    private void setTitleDate(Calendar calendar) {
        // Calendar.MONTH counts from zero, so one is added for display; March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        // Months below ten get a leading zero, so 3 becomes "03". The two branches also append
        // different month strings.
        String date = getString(R.string.time_line_month_plan) + calendar.get(Calendar.YEAR) + getString(R.string.time_line_year)
                + (month >= 10 ? month + getString(R.string.time_line_month_space_before)
                : "0" + month + getString(R.string.time_line_month_space_after));
        txtTitle.setText(date);
    }

    @Override
    public void onGetSharedPeople(boolean isSuccess, JSONArray userList) {
        // runOnUiThread runs the block at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure or an empty list shows the empty state and returns, leaving any
                // earlier list and adapter unchanged.
                if (!isSuccess || userList.length() == 0){
                    txtNoData.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is rebuilt from scratch, so a repeated answer replaces the entries
                // rather than adding to them.
                userInfoBeans.clear();
                txtNoData.setVisibility(View.GONE);
                for (int i = 0; i < userList.length(); i++) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    // Only userId and username are read from each entry; optString returns a
                    // default instead of throwing when a key is missing.
                    userInfoBean.id = userList.optJSONObject(i).optString("userId");
                    userInfoBean.name = userList.optJSONObject(i).optString("username");
                    userInfoBeans.add(userInfoBean);
                }

                // The adapter and its layout manager are created once; later answers pass the same
                // refilled list and refresh it.
                if (adapter == null){
                    adapter = new RecyclerMonthEventAdapter(userInfoBeans);
                    // Picking a user stores the id, requests that user's tasks for the selected
                    // month and switches to calendar mode. The week header's visibility is what
                    // onBackPressed later uses to tell the two modes apart.
                    adapter.setListener(bean -> {
                        curUserId = bean.id;
                        TimeLineStoresNew.getInstance().getSharedTask(selectedDay, curUserId);
                        monthEventCalendarScrollView.setVisibility(View.VISIBLE);
                        txtWeekTitle.setVisibility(View.VISIBLE);
                        recyclerViewUser.setVisibility(View.GONE);
                    });
                    recyclerViewUser.setAdapter(adapter);
                    recyclerViewUser.setLayoutManager(new LinearLayoutManager(context));
                }else {
                    adapter.setList(userInfoBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showMonthEvent(boolean isSuccess, List<CalendarDateBean> calendarDateBeanList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The day entries are handed to the calendar as received; isSuccess is not read
                // here.
                monthEventCalendarScrollView.setMonthEvent(calendarDateBeanList);
            }
        });
    }



    /**
     * 判断是否是同一个月
     *
     * @param selectedDay 已选中的日期
     */
    public boolean isSameMonth(Calendar selectedDay) {
        // Both month and year must match, so March of two different years counts as a different
        // month.
        return this.selectedDay.get(Calendar.MONTH) == selectedDay.get(Calendar.MONTH) &&
                this.selectedDay.get(Calendar.YEAR) == selectedDay.get(Calendar.YEAR);
    }

    @Override
    public void onDateChanged(Calendar selectedDay) {
        // Only a move to another month updates the title and fetches tasks again; a new day within
        // the same month changes nothing here.
        if (!isSameMonth(selectedDay)) {
            this.selectedDay = selectedDay;
            //设置年月标题
            setTitleDate(selectedDay);
            //重新请求月事件；
            TimeLineStoresNew.getInstance().getSharedTask(selectedDay, curUserId);
        }
    }

    @Override
    public void onStateChanged(int newState) {

    }

    @Override
    public void onOneDayClick(CalendarDateBean item) {
        // Days with a null or empty event list open no dialog.
        if (item.events == null || item.events.size() == 0){
            return;
        }
        String event = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Each event is put on its own line, and a newline also follows the last one.
        for (String s : item.events) {
            event = event + s + "\n";
        }
        builder.setMessage(event);
        // The title is written as year-month-day, using getMonth() + 1 and no zero padding.
        builder.setTitle(item.getYear() + "-" + (item.getMonth() + 1) + "-" + item.getDay());
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // isShown is true only while the week header and all its ancestors are visible, which
        // marks calendar mode. In that mode back returns to the user list instead of closing the
        // screen.
        if (txtWeekTitle.isShown()){
            monthEventCalendarScrollView.setVisibility(View.GONE);
            txtWeekTitle.setVisibility(View.GONE);
            recyclerViewUser.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The calendar's clearListener runs before the base class tears the activity down.
        monthEventCalendarScrollView.clearListener();
        super.onDestroy();
    }
}
