/*
 * Shows search results as a day-grouped timeline of tasks in a RecyclerView. setBeanArrayList
 * installs the first page and fixes the first and last timestamps that decide where the timeline's
 * connector lines stop. addBeanArrayList appends later pages into that same list. onBindViewHolder
 * derives each row's date header and line visibility from its neighbouring row and those two
 * bounds. The caller must call notifyDataSetChanged after either setter, and setBeanArrayList must
 * come before addBeanArrayList because the list starts out null.
 */
package com.caldanor.playwork.view.timeline;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SearchTaskRecyclerAdapter extends RecyclerView.Adapter<SearchTaskRecyclerAdapter.ViewHolder> {
    private ArrayList<TaskBean> taskBeans;
    /**
     * Start time of the first task of the current result set; rows on that calendar day hide their
     * upper connector line.
     */
    private long firstTaskTime;// 当前第一条
    /**
     * Day bound the caller passes in for the end of the result set; rows on that calendar day hide
     * their lower connector line.
     */
    private long lastTaskTime;// 当前最后一条
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.SIMPLIFIED_CHINESE);

    /**
     * True when both millisecond timestamps fall on the same year, month and day of month in the
     * device's default time zone, whatever the time of day.
     */
    public static boolean isSameDay(long day1Long, long day2Long) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(day1Long);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(day2Long);
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH) && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);
    }

    public void addBeanArrayList(ArrayList<TaskBean> beans) {
        // Appends into whichever list object setBeanArrayList stored, so the first and last bounds
        // stay as they were set for the first page.
        taskBeans.addAll(beans);
    }

    public void setBeanArrayList(ArrayList<TaskBean> beans, long lastDate) {
        // A null or empty page is ignored, leaving the previous list and both bounds unchanged.
        if (beans == null || beans.size() == 0)
            return;
        // The caller's list is kept by reference rather than copied, so later additions go into
        // this same object.
        taskBeans = beans;
        lastTaskTime = lastDate;
        firstTaskTime = beans.get(0).startTime;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.LbcDebug("onCreateViewHolder::::" + viewType);
        // Inflates against the application instance rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_task_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskBean taskBean = taskBeans.get(position);
        // The date header appears on the first row of each day: for start times on days D, D, D+1
        // it shows on positions 0 and 2 only.
        boolean showDateIcon = position == 0 || !isSameDay(taskBean.startTime, taskBeans.get(position - 1).startTime);
        holder.viewDate.setVisibility(showDateIcon ? View.VISIBLE : View.GONE);//显示图标
        holder.viewTopLine.setVisibility(isSameDay(taskBean.startTime, firstTaskTime) ? View.INVISIBLE : View.VISIBLE);//上线
        holder.viewBottomLine.setVisibility(isSameDay(taskBean.startTime, lastTaskTime) ? View.INVISIBLE : View.VISIBLE);//下线
        holder.tvDate.setText(DateTimeUtil.getTime(taskBean.startTime, sdf));
        holder.tvTaskContent.setText(taskBean.taskContent);
        // Task type 9 shows only its start string; any other type shows the trimmed start and end
        // joined by a hyphen, such as "09:00-10:00".
        String timeString = taskBean.taskType == 9 ? taskBean.startTimeString :  //代办只显示开始时间
                String.format("%s-%s", taskBean.startTimeString.trim(), taskBean.endTimeString.trim());
        holder.tvTime.setText(timeString);
        holder.tvTaskType.setVisibility(taskBean.setPrivate == 1 ? View.VISIBLE : View.GONE);
        holder.tvTaskDuban.setVisibility(taskBean.isDuban == 1 ? View.VISIBLE : View.GONE);
        holder.tvTaskSuperVise.setVisibility(taskBean.isSupervise == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ChatActivityNew.class);
            String target = taskBean.taskId;
            // When a chat window record exists for the task id, its title is updated and its group
            // id is passed along; otherwise only the task bean is sent.
            ChatWindowInfoBean chatWindowInfoBean = ChatWindowInfoBean.getChatWindowInfoBeanByTaskId(target);
            if (chatWindowInfoBean != null) {
                chatWindowInfoBean.taskTitle = taskBean.taskContent;
                intent.putExtra("extra_group_id", chatWindowInfoBean.groupId);
            }
            intent.putExtra("taskBean", taskBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until the first non-empty page is installed.
        return taskBeans != null ? taskBeans.size() : 0;
    }


    /**
     * Looks up each row's views once when the holder is created, so binding only sets text and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTaskContent;
        TextView tvTaskType;
        TextView tvTaskDuban;
        TextView tvTaskSuperVise;
        TextView tvTime;
        View viewDate;
        View viewTopLine;
        View viewBottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTaskContent = itemView.findViewById(R.id.tv_content);
            tvTaskType = itemView.findViewById(R.id.tv_task_type);
            tvTaskDuban =  itemView.findViewById(R.id.tv_task_type_duban);
            tvTaskSuperVise = itemView.findViewById(R.id.tv_task_du_sync);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewDate = itemView.findViewById(R.id.view_date);
            viewTopLine = itemView.findViewById(R.id.view_top_line);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }


}
