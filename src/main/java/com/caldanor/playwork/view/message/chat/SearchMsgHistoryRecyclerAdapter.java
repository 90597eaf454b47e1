/*
 * Lists message search hits, showing each hit's sender name, avatar, short send time and content,
 * with every occurrence of the keyword coloured. The caller passes the messages and keyword
 * together through setBeanArrayList. For a row, onBindViewHolder flattens newlines and estimates
 * how many characters fit on one line. When the content is longer, it cuts a window around the
 * first keyword match and marks the cut sides with ellipses. Taps on a row go to an optional
 * OnClickListener with the message and its position.
 */
package com.caldanor.playwork.view.message.chat;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchMsgHistoryRecyclerAdapter extends RecyclerView.Adapter<SearchMsgHistoryRecyclerAdapter.ViewHolder> {


    private ArrayList<MessageBean> messageBeans;
    private OnClickListener onClickListener;
    private String keyWord;

    /**
     * A null or empty list returns early and keeps the previous messages and keyword.
     */
    void setBeanArrayList(ArrayList<MessageBean> messages, String keyWord) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        messageBeans = messages;
        this.keyWord = keyWord;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageBean messageBean = messageBeans.get(position);
        holder.tvTime.setText(DateTimeUtil.formatShortDateTime(messageBean.sendTime));
        String msgDescription = messageBean.content.replaceAll("\n", " ");
        // Both content and keyWord must be non-null here; an absent keyword gives -1, and the
        // window below then starts at the text's beginning.
        int keyIndex = msgDescription.indexOf(keyWord);
        // The line is measured at 16sp against the screen width less 66dp, and the estimate is
        // truncated to int.
        int lineMaxWorldNumber = (int) getLineMaxNumber(msgDescription, DeviceUtil.spTopx(holder.itemView.getContext(), 16), (float) DeviceUtil.getScreenWidth(holder.itemView.getContext()) - DeviceUtil.dpTopx(holder.itemView.getContext(), 66));
        // If the keyword nearly fills a line, the full text is shown and is used as its own
        // pattern, so the whole text is coloured.
        if (lineMaxWorldNumber - 1 < keyWord.length()) {
            holder.tvContent.setText(handleSearchKeyWord(msgDescription, msgDescription));
        } else {
            if (msgDescription.length() > lineMaxWorldNumber) {
                // Example: a line fits 20, a 4-char keyword sits at index 30 of 50 chars, so
                // lastNumber is 16 and leftStart is 22. rightEnd is 42, and the row shows "…" plus
                // chars 22–41 plus "…".
                int lastNumber = lineMaxWorldNumber - keyWord.length();
                int leftStart = keyIndex - (lastNumber / 2);
                int rightEnd = keyIndex + keyWord.length() + (lastNumber / 2);
                boolean hasHead = true;
                if (rightEnd > msgDescription.length()) {
                    rightEnd = msgDescription.length();
                }
                boolean hasEnd = true;
                // A window that reaches either end of the text gets no ellipsis on that side.
                if (leftStart <= 0) {
                    leftStart = 0;
                    hasHead = false;
                }
                if (rightEnd >= msgDescription.length()) {
                    hasEnd = false;
                }
                String tip = "";
                if (hasHead) {
                    tip = "…";
                }
                msgDescription = tip + msgDescription.substring(leftStart, rightEnd);
                if (hasEnd) {
                    msgDescription = msgDescription + "…";
                }
                holder.tvContent.setText(handleSearchKeyWord(msgDescription, keyWord));
            } else {
                holder.tvContent.setText(handleSearchKeyWord(msgDescription, keyWord));
            }
        }
        holder.tvName.setText(messageBean.sendMessageUser.name);

        AvatarUtil.getUserAvatar(holder.itemView.getContext(), messageBean.sendMessageUser, holder.ivAvatar);
        // The listener reports the position this row had when it was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onclick(messageBean, position);
            }
        });
    }

    /**
     * Each non-overlapping match, scanned left to right, gets a foreground span in one fixed
     * highlight colour.
     */
    private SpannableString handleSearchKeyWord(String content, String keyword) {
        SpannableString spannableString = new SpannableString(content);
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0F78CD")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    // estimates how many characters of the content fit into the given width
    private float getLineMaxNumber(String content, float textSize, float width) {
        if (content == null || "".equals(content)) {
            return 0;
        }
        Paint tp = new Paint();
        tp.setTextSize(textSize);
        float contentWidth = tp.measureText(content);
        float widthOneNumber = contentWidth / content.length();
        return width / widthOneNumber;
    }

    @Override
    public int getItemCount() {
        if (messageBeans != null) {
            return messageBeans.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_msg_history_search_item, parent, false));
    }

    public void setListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public interface OnClickListener {
        void onclick(MessageBean messageBean, int pos);
    }

    /**
     * Caches the row's four child views so binding needs no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView ivAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_msg);
            tvName = itemView.findViewById(R.id.tv_name);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

}
