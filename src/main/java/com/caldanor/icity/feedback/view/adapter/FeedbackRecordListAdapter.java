package com.caldanor.icity.feedback.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.model.FeedbackRecordBean;
import com.caldanor.icity.feedback.view.FeedbackDetailActivity;

import java.util.List;

/**
 * The feedback history: topic, date and state of each feedback; a tap opens its detail (for a
 * result, which FeedbackRecordListActivity passes on).
 */
public class FeedbackRecordListAdapter extends RecyclerView.Adapter<FeedbackRecordListAdapter.RecordViewHolder> {

    public static final int REQUEST_DETAIL = 1;
    private final Context context;
    private final List<FeedbackRecordBean.ResultBean> records;

    public FeedbackRecordListAdapter(Context context, List<FeedbackRecordBean.ResultBean> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.fb_item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        FeedbackRecordBean.ResultBean record = records.get(position);
        holder.theme.setText(record.theme);
        holder.date.setText(record.date);
        holder.status.setText(record.status);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, FeedbackDetailActivity.class).putExtra("id", record.id);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_DETAIL);
            } else {
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView theme;
        final TextView date;
        final TextView status;

        RecordViewHolder(View itemView) {
            super(itemView);
            theme = itemView.findViewById(R.id.tv_record_theme);
            date = itemView.findViewById(R.id.tv_record_date);
            status = itemView.findViewById(R.id.tv_record_status);
        }
    }
}
