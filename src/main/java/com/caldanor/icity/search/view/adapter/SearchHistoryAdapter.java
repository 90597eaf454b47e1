package com.caldanor.icity.search.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first; a tap hands the keyword back to be searched again.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    private List<String> mData = new ArrayList<>();
    private OnClickListener mOnClickListener;

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        String keyword = mData.get(position);
        holder.keyword.setText(keyword);
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView keyword;

        HistoryViewHolder(View itemView) {
            super(itemView);
            keyword = itemView.findViewById(R.id.tv_search_history_item);
        }
    }

    public interface OnClickListener {
        void onClick(String keyword);
    }
}
