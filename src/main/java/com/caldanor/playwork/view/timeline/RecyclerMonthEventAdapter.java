package com.caldanor.playwork.view.timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;

import java.util.List;

/**
 * The users who share their month plans with me; a tap picks one.
 */
public class RecyclerMonthEventAdapter extends RecyclerView.Adapter<RecyclerMonthEventAdapter.ViewHolder> {

    public interface OnUserClickListener {
        void onUserClick(UserInfoBean bean);
    }

    private List<UserInfoBean> users;
    private OnUserClickListener listener;

    public RecyclerMonthEventAdapter(List<UserInfoBean> users) {
        this.users = users;
    }

    public void setList(List<UserInfoBean> users) {
        this.users = users;
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_month_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfoBean user = users.get(position);
        holder.nameText.setText(user.name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
