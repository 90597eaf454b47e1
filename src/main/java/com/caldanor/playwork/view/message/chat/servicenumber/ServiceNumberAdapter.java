package com.caldanor.playwork.view.message.chat.servicenumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VChatBean;

import java.util.ArrayList;

/**
 * The service accounts: name, description or last message, unread count, and in the list of all
 * accounts (state 2) a follow / unfollow button.
 */
public class ServiceNumberAdapter extends RecyclerView.Adapter<ServiceNumberAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<VChatBean> chatList = new ArrayList<>();
    private ServiceNumberOnItemClickListener listener;
    private int state = 1;

    public interface ServiceNumberOnItemClickListener {
        void onItemClick(VChatBean chatBean);

        void onItemLongClick(VChatBean chatBean);

        void onAttentionClick(VChatBean chatBean);
    }

    public ServiceNumberAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void setChatList(ArrayList<VChatBean> chatList) {
        this.chatList = chatList == null ? new ArrayList<>() : chatList;
        notifyDataSetChanged();
    }

    public void setServiceNumberOnItemClickListener(ServiceNumberOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VChatBean chat = chatList.get(position);
        holder.nameTv.setText(chat.topic);
        holder.descTv.setText(chat.lastMsg);
        holder.unreadTv.setVisibility(state != 2 && chat.unReadMsgNum > 0 ? View.VISIBLE : View.GONE);
        holder.unreadTv.setText(String.valueOf(chat.unReadMsgNum));
        holder.attentionTv.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        boolean followed = chat.isAttention == 1;
        holder.attentionTv.setSelected(followed);
        holder.attentionTv.setText(followed ? R.string.chat_service_cancel_focus : R.string.chat_service_add_focus);
        holder.attentionTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttentionClick(chat);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && state != 2) {
                listener.onItemClick(chat);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null && state != 2) {
                listener.onItemLongClick(chat);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView descTv;
        TextView unreadTv;
        TextView attentionTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_service_number_name);
            descTv = itemView.findViewById(R.id.tv_service_number_desc);
            unreadTv = itemView.findViewById(R.id.tv_service_number_unread);
            attentionTv = itemView.findViewById(R.id.tv_service_number_attention);
        }
    }
}
