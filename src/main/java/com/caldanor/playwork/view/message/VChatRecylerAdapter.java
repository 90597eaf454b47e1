package com.caldanor.playwork.view.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.TalkDetailBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.MyDoingActivity;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.DateUtils;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.caldanor.playwork.view.message.chat.servicenumber.ServiceNumberActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: one row a chat (avatar, name, last message, time, unread count, pinned rows
 * shaded), with the "my to-do" and "service accounts" entries above the chats when they are on.
 */
public class VChatRecylerAdapter extends RecyclerView.Adapter<VChatRecylerAdapter.ViewHolder> {
    private static final int TYPE_CHAT = 0;
    private static final int TYPE_MY_TODO = 1;
    private static final int TYPE_SERVICE_NUMBER = 2;

    private final Context context;
    private final RecyclerView recyclerView;
    private List<VChatBean> vChatList = new ArrayList<>();
    private ItemClickListener listener;
    private boolean isMyTodoDisplay = false;
    private boolean isShowServiceNum = false;

    public interface ItemClickListener {
        void onItemClick(VChatBean vChatBean, int position);

        void onItemLongClick(VChatBean vChatBean, int position);
    }

    public VChatRecylerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setvChatList(List<VChatBean> vChatList) {
        this.vChatList = vChatList == null ? new ArrayList<>() : vChatList;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the "my to-do" entry when the organisation's talk settings do not turn it off.
     */
    public void setMyTodoDisplay(boolean show) {
        isMyTodoDisplay = show && isEntryOn(AppConfigNewUtils.getInstance().getTalkBean().getMyTodo());
    }

    /**
     * Shows the "service accounts" entry when the organisation's talk settings do not turn it off.
     */
    public void setShowServiceNum(boolean show) {
        isShowServiceNum = show && isEntryOn(AppConfigNewUtils.getInstance().getTalkBean().getServiceNumber());
    }

    private static boolean isEntryOn(TalkDetailBean entry) {
        String display = entry == null ? "" : entry.getDisplay();
        return StringUtils.isBlank(display) || "1".equals(display);
    }

    private int headerCount() {
        return (isMyTodoDisplay ? 1 : 0) + (isShowServiceNum ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isMyTodoDisplay && position == 0) {
            return TYPE_MY_TODO;
        }
        if (isShowServiceNum && position == (isMyTodoDisplay ? 1 : 0)) {
            return TYPE_SERVICE_NUMBER;
        }
        return TYPE_CHAT;
    }

    @Override
    public int getItemCount() {
        return headerCount() + vChatList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_vchat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        holder.unreadTv.setVisibility(View.GONE);
        holder.timeTv.setText("");
        holder.dndIv.setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(null);
        if (type == TYPE_MY_TODO) {
            TalkDetailBean myTodo = AppConfigNewUtils.getInstance().getTalkBean().getMyTodo();
            holder.nameTv.setText(myTodo != null && !StringUtils.isBlank(myTodo.getName()) ? myTodo.getName() : context.getString(R.string.chat_my_todo));
            holder.contentTv.setText("");
            holder.avatarIv.setImageResource(R.drawable.ic_chat_my_todo);
            holder.itemView.setBackgroundResource(R.drawable.chat_list_item_bg);
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MyDoingActivity.class)));
            return;
        }
        if (type == TYPE_SERVICE_NUMBER) {
            TalkDetailBean serviceNumber = AppConfigNewUtils.getInstance().getTalkBean().getServiceNumber();
            holder.nameTv.setText(serviceNumber != null && !StringUtils.isBlank(serviceNumber.getName()) ? serviceNumber.getName() : context.getString(R.string.chat_service_number));
            holder.contentTv.setText("");
            holder.avatarIv.setImageResource(R.drawable.ic_chat_service_number);
            holder.itemView.setBackgroundResource(R.drawable.chat_list_item_bg);
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ServiceNumberActivity.class)));
            return;
        }
        int index = position - headerCount();
        VChatBean chat = vChatList.get(index);
        try {
            Bitmap bitmap = GroupIconUtil.getGroupIcon(context, chat.groupId, chat.memberList, chat.isGroup == 1, holder.avatarIv);
            if (bitmap == null) {
                holder.avatarIv.setImageResource(R.drawable.icon_member_group_topic);
            } else {
                holder.avatarIv.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.avatarIv.setImageResource(R.drawable.icon_member_group_topic);
        }
        holder.nameTv.setText(chat.topic);
        String content = chat.lastMsg == null ? "" : chat.lastMsg;
        if (chat.isGroup == 1 && !TextUtils.isEmpty(chat.lastMsgSender) && !TextUtils.isEmpty(content)) {
            content = chat.lastMsgSender + ": " + content;
        }
        holder.contentTv.setText(EmojiHandler.getInstance().getEmojiSpannableString(context, content, (int) (holder.contentTv.getTextSize() * 15 / 10)));
        if (chat.lastChatTime > 0) {
            holder.timeTv.setText(DateUtils.time2MMDDText(chat.lastChatTime));
        }
        if (chat.unReadMsgNum > 0) {
            holder.unreadTv.setVisibility(View.VISIBLE);
            holder.unreadTv.setText(chat.unReadMsgNum > 99 ? "99+" : String.valueOf(chat.unReadMsgNum));
        }
        holder.dndIv.setVisibility(chat.isDND == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundResource(chat.setTop == 1 ? R.drawable.chat_list_item_top_bg : R.drawable.chat_list_item_bg);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(chat, index);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(chat, index);
            }
            return true;
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        ImageView dndIv;
        TextView nameTv;
        TextView contentTv;
        TextView timeTv;
        TextView unreadTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_chat_avatar);
            dndIv = itemView.findViewById(R.id.iv_chat_dnd);
            nameTv = itemView.findViewById(R.id.tv_chat_name);
            contentTv = itemView.findViewById(R.id.tv_chat_content);
            timeTv = itemView.findViewById(R.id.tv_chat_time);
            unreadTv = itemView.findViewById(R.id.tv_chat_unread);
        }
    }
}
