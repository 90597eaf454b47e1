package com.caldanor.playwork.view.timeline;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.CalendarDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a month grid: a blank (null) for each weekday before the 1st, then the days; a day
 * with events is marked, the chosen day is highlighted, and a tap on a day is told to the listener.
 */
public class RecycleCalendarAdapter extends RecyclerView.Adapter<RecycleCalendarAdapter.ViewHolder> {

    public interface DateClickListener {
        void onOneDayClick(CalendarDateBean item);
    }

    private List<CalendarDateBean> days = new ArrayList<>();
    private CalendarDateBean selectedDay;
    private DateClickListener listener;

    public void setDays(List<CalendarDateBean> days, CalendarDateBean selectedDay) {
        this.days = days;
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    public List<CalendarDateBean> getDays() {
        return days;
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalendarDateBean day = days.get(position);
        if (day == null) {
            holder.dayText.setText("");
            holder.eventMark.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        holder.dayText.setText(String.valueOf(day.getDay()));
        holder.eventMark.setVisibility(day.events.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        boolean selected = selectedDay != null && selectedDay.getDay() == day.getDay();
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#D6EBFF") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            selectedDay = day;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOneDayClick(day);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        View eventMark;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day);
            eventMark = itemView.findViewById(R.id.view_event_mark);
        }
    }
}
