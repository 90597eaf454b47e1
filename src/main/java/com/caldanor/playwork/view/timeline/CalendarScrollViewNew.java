package com.caldanor.playwork.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.model.timeline.CalendarDateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month calendar (weeks start on Sunday) that pages by a horizontal swipe: the listener hears
 * the chosen date when the month or the day changes, and the grid's scroll state; the days carry
 * the month's events given by setMonthEvent.
 */
public class CalendarScrollViewNew extends LinearLayout {

    public interface OnCalendarChangeListener {
        void onDateChanged(Calendar selectedDay);

        void onStateChanged(int newState);
    }

    private final RecyclerView grid;
    private final RecycleCalendarAdapter adapter = new RecycleCalendarAdapter();
    private final GestureDetector gestureDetector;
    private Calendar selectedDay = Calendar.getInstance();
    private OnCalendarChangeListener dateChangeListener;
    private RecycleCalendarAdapter.DateClickListener calendarClickListener;
    private boolean needAnim = true;

    public CalendarScrollViewNew(Context context) {
        this(context, null);
    }

    public CalendarScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        grid.setAdapter(adapter);
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (dateChangeListener != null) {
                    dateChangeListener.onStateChanged(newState);
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter.setListener(day -> {
            Calendar chosen = (Calendar) selectedDay.clone();
            chosen.set(Calendar.DAY_OF_MONTH, day.getDay());
            selectedDay = chosen;
            if (dateChangeListener != null) {
                dateChangeListener.onDateChanged((Calendar) chosen.clone());
            }
            if (calendarClickListener != null) {
                calendarClickListener.onOneDayClick(day);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    /**
     * Shows the month of the given time, with that day chosen.
     */
    public void init(long timeMillis) {
        selectedDay = Calendar.getInstance();
        selectedDay.setTimeInMillis(timeMillis);
        fillMonth();
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    public void setCalendarClickListener(RecycleCalendarAdapter.DateClickListener listener) {
        calendarClickListener = listener;
    }

    public void setDateChangeListener(OnCalendarChangeListener listener) {
        dateChangeListener = listener;
    }

    public void clearListener() {
        calendarClickListener = null;
        dateChangeListener = null;
    }

    /**
     * Puts the events of the given days on the days of the month shown.
     */
    public void setMonthEvent(List<CalendarDateBean> monthEvents) {
        for (CalendarDateBean day : adapter.getDays()) {
            if (day == null) {
                continue;
            }
            day.events.clear();
            if (monthEvents == null) {
                continue;
            }
            for (CalendarDateBean event : monthEvents) {
                if (event.getYear() == day.getYear() && event.getMonth() == day.getMonth() && event.getDay() == day.getDay()) {
                    day.events.addAll(event.events);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves by months (1 next, -1 previous), keeping the day where the month has it.
     */
    public void showMonth(int offset) {
        Calendar month = (Calendar) selectedDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, offset);
        month.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay.get(Calendar.DAY_OF_MONTH), month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selectedDay = month;
        fillMonth();
        if (needAnim && getWidth() > 0) {
            grid.setTranslationX(offset * getWidth());
            grid.animate().translationX(0).setDuration(250).start();
        }
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged((Calendar) selectedDay.clone());
        }
    }

    private void fillMonth() {
        List<CalendarDateBean> days = new ArrayList<>();
        Calendar day = (Calendar) selectedDay.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        CalendarDateBean chosen = null;
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= count; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            CalendarDateBean bean = new CalendarDateBean(day);
            if (i == selectedDay.get(Calendar.DAY_OF_MONTH)) {
                chosen = bean;
            }
            days.add(bean);
        }
        adapter.setDays(days, chosen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
