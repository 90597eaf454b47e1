package com.caldanor.playwork.view.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.caldanor.icity.base.util.ImageUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.PositionMsgInfo;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.utils.DateUtils;
import com.caldanor.playwork.utils.EmojiHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the chat screen, oldest first: the current user's on the right, the others' on
 * the left with their names, a time line before a message sent 5 minutes or more after the one
 * before, and notices, call records and chat events (type 1000 and up) in the middle. A message that is not sent shows a mark
 * that sends it again.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {
    private static final long TIME_GAP = 5 * 60 * 1000L;

    private final Context context;
    private final ArrayList<MessageBean> messages = new ArrayList<>();
    private OnMessageClickListener listener;
    private boolean isGroup = true;

    public interface OnMessageClickListener {
        void onMessageClick(MessageBean messageBean);

        void onMessageLongClick(MessageBean messageBean);

        void onResendClick(MessageBean messageBean);
    }

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setMessages(List<MessageBean> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<MessageBean> getMessages() {
        return messages;
    }

    /**
     * Adds the message, or replaces the one with its client id; returns its position.
     */
    public int addOrUpdate(MessageBean bean) {
        for (int i = 0; i < messages.size(); i++) {
            MessageBean old = messages.get(i);
            if (!TextUtils.isEmpty(bean.uuid) && bean.uuid.equals(old.uuid)
                    || !TextUtils.isEmpty(bean.id) && bean.id.equals(old.id)) {
                if (TextUtils.isEmpty(bean.imagePath)) {
                    bean.imagePath = old.imagePath;
                }
                messages.set(i, bean);
                notifyItemChanged(i);
                return i;
            }
        }
        messages.add(bean);
        notifyItemInserted(messages.size() - 1);
        return messages.size() - 1;
    }

    public int indexOf(MessageBean bean) {
        for (int i = 0; i < messages.size(); i++) {
            MessageBean old = messages.get(i);
            if (!TextUtils.isEmpty(bean.id) && bean.id.equals(old.id) || !TextUtils.isEmpty(bean.uuid) && bean.uuid.equals(old.uuid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageBean bean = messages.get(position);
        boolean showTime = position == 0 || bean.sendTime - messages.get(position - 1).sendTime >= TIME_GAP;
        holder.timeTv.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.timeTv.setText(DateUtils.getCalendarText(bean.sendTime));

        if (bean.type == MessageBean.TYPE_NOTICE || bean.type == MessageBean.TYPE_CALL_RECORD || bean.type >= 1000) {
            holder.noticeTv.setVisibility(View.VISIBLE);
            holder.noticeTv.setText(bean.content);
            holder.messageLayout.setVisibility(View.GONE);
            return;
        }
        holder.noticeTv.setVisibility(View.GONE);
        holder.messageLayout.setVisibility(View.VISIBLE);

        boolean mine = bean.isCurrentUserMsg();
        holder.messageLayout.setGravity(mine ? Gravity.END : Gravity.START);
        holder.bubbleLayout.setGravity(mine ? Gravity.END : Gravity.START);
        ImageView avatar = mine ? holder.rightAvatarIv : holder.leftAvatarIv;
        holder.leftAvatarIv.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.rightAvatarIv.setVisibility(mine ? View.VISIBLE : View.GONE);
        AvatarUtil.getUserAvatar(context, bean.sendMessageUser, avatar);
        holder.senderTv.setVisibility(!mine && isGroup ? View.VISIBLE : View.GONE);
        holder.senderTv.setText(bean.sendMessageUser == null ? "" : bean.sendMessageUser.name);
        holder.failIv.setVisibility(mine && !bean.isSendSuccess ? View.VISIBLE : View.GONE);
        holder.failIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onResendClick(bean);
            }
        });

        holder.textTv.setVisibility(View.GONE);
        holder.imageIv.setVisibility(View.GONE);
        holder.fileLayout.setVisibility(View.GONE);
        holder.textTv.setBackgroundResource(mine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_other);
        if (bean.isImageMsg() || bean.type == MessageBean.TYPE_VIDEO) {
            bindImage(holder, bean);
        } else if (bean.isAttachmentMsg()) {
            holder.fileLayout.setVisibility(View.VISIBLE);
            holder.fileNameTv.setText(bean.attachmentBean.attachmentName);
            holder.fileSizeTv.setText(bean.attachmentBean.getSize());
            holder.fileIconIv.setImageResource(FileUtil.getFileIconResIdByFileName(bean.attachmentBean.attachmentName));
        } else if (bean.isVoiceMessage()) {
            holder.textTv.setVisibility(View.VISIBLE);
            int duration = bean.recordInfoBean == null ? 0 : bean.recordInfoBean.duration;
            holder.textTv.setText(context.getString(R.string.chat_message_type_voice) + " " + duration + "''");
        } else if (bean.isLocationMsg()) {
            holder.textTv.setVisibility(View.VISIBLE);
            holder.textTv.setText(bean.content + new PositionMsgInfo(bean.custom).getName());
        } else {
            holder.textTv.setVisibility(View.VISIBLE);
            String text = bean.type == MessageBean.TYPE_TEXT ? bean.content : bean.getShowContent();
            holder.textTv.setText(EmojiHandler.getInstance().getEmojiSpannableString(context, text, (int) (holder.textTv.getTextSize() * 15 / 10)));
            if (bean.type == MessageBean.TYPE_TEXT) {
                Linkify.addLinks(holder.textTv, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            }
        }
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onMessageClick(bean);
            }
        };
        View.OnLongClickListener longClick = v -> {
            if (listener != null) {
                listener.onMessageLongClick(bean);
            }
            return true;
        };
        for (View view : new View[]{holder.textTv, holder.imageIv, holder.fileLayout}) {
            view.setOnClickListener(click);
            view.setOnLongClickListener(longClick);
        }
    }

    /**
     * A picture shows from its local file; one not yet here is loaded from its address and kept
     * at its local path for the viewer.
     */
    private void bindImage(ViewHolder holder, MessageBean bean) {
        holder.imageIv.setVisibility(View.VISIBLE);
        if (bean.isImageFileExits()) {
            Glide.with(context).load(new File(bean.imagePath)).placeholder(R.drawable.img_veriticl).into(holder.imageIv);
        } else if (bean.imgSrc != null && !TextUtils.isEmpty(bean.imgSrc.src)) {
            Glide.with(context).load(bean.imgSrc.src).asBitmap().placeholder(R.drawable.img_veriticl)
                    .into(new BitmapImageViewTarget(holder.imageIv) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            if (!TextUtils.isEmpty(bean.imagePath)) {
                                new Thread(() -> {
                                    try {
                                        ImageUtils.saveImageToSD(bean.imagePath, resource, 100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        }
                    });
        } else {
            Glide.clear(holder.imageIv);
            holder.imageIv.setImageResource(R.drawable.img_veriticl);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView noticeTv;
        LinearLayout messageLayout;
        LinearLayout bubbleLayout;
        ImageView leftAvatarIv;
        ImageView rightAvatarIv;
        TextView senderTv;
        TextView textTv;
        ImageView imageIv;
        View fileLayout;
        ImageView fileIconIv;
        TextView fileNameTv;
        TextView fileSizeTv;
        ImageView failIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.tv_msg_time);
            noticeTv = itemView.findViewById(R.id.tv_msg_notice);
            messageLayout = itemView.findViewById(R.id.ll_msg_row);
            bubbleLayout = itemView.findViewById(R.id.ll_msg_bubble);
            leftAvatarIv = itemView.findViewById(R.id.iv_msg_avatar_left);
            rightAvatarIv = itemView.findViewById(R.id.iv_msg_avatar_right);
            senderTv = itemView.findViewById(R.id.tv_msg_sender);
            textTv = itemView.findViewById(R.id.tv_msg_text);
            imageIv = itemView.findViewById(R.id.iv_msg_image);
            fileLayout = itemView.findViewById(R.id.ll_msg_file);
            fileIconIv = itemView.findViewById(R.id.iv_msg_file_icon);
            fileNameTv = itemView.findViewById(R.id.tv_msg_file_name);
            fileSizeTv = itemView.findViewById(R.id.tv_msg_file_size);
            failIv = itemView.findViewById(R.id.iv_msg_send_fail);
        }
    }
}
