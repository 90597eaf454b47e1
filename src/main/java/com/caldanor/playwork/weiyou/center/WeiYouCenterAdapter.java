/*
 * Shows mail items as RecyclerView rows. Each row gets an avatar, an unread dot, a name, an
 * attachment marker, a time, a subject with the search key coloured, a preview and an optional
 * group or timeline label. The list, the search key and the mode string arrive together through
 * setAndRefreshSmallMailBeanArrayList, which drops duplicates before redrawing. centerType is
 * fixed in the constructor and only decides whether the group label may show. A row click goes to
 * the listener, if one is set, with the item and its position.
 */
package com.caldanor.playwork.weiyou.center;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.DateUtils;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class WeiYouCenterAdapter extends RecyclerView.Adapter<WeiYouCenterAdapter.ViewHolder> {
    public static final String LIST_TYPE = "list_type";
    /**
     * When centerType equals this value, rows that are not single chats show the group label.
     */
    public static final String ALL_LIST = "all_list";
    public static final String GROUP_LIST = "group_list";
    /**
     * Null until the first refresh; getItemCount reports 0 until then.
     */
    private ArrayList<SmallMailBean> smallMailBeanArrayList;
    private OnWeiyouCenterItemClick onWeiyouCenterItemClick;
    /**
     * Text coloured inside each subject; replaced on every refresh.
     */
    private String keyString = "";
    /**
     * "1" or "3" means one sender avatar and the sender's name; "2" or "4" means a group icon and
     * the recipient names; any other value gives a group icon and leaves the name text as it was.
     */
    private String weiyouType = "";
    private String centerType = "";

    public WeiYouCenterAdapter(String type) {
        this.centerType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_weiyou_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final SmallMailBean smallMailBean = smallMailBeanArrayList.get(i);
        int sendMark;
        int receiveMark;
        // For example, "3" gives sendMark 1 and receiveMark 0, and "4" gives 0 and 1.
        if ("1".equals(weiyouType) || "3".equals(weiyouType)) {
            sendMark = 1;
        } else {
            sendMark = 0;
        }
        if ("2".equals(weiyouType) || "4".equals(weiyouType)) {
            receiveMark = 1;
        } else {
            receiveMark = 0;
        }
          try {
                if (sendMark != 0){
                    AvatarUtil.getUserAvatar(PlayWorkApplication.getInstance(), smallMailBean.sendUser, viewHolder.headImg);
                }else{
                    //群头像设置
                    ArrayList<UserInfoBean> infoBeanList = new ArrayList<>();
                    // Copied into a new list so the removals below do not change the item's own
                    // recipient list.
                    infoBeanList.addAll(smallMailBean.toUserList);
                    // The sender is dropped only when there is at least one other entry: [A, B]
                    // with sender A becomes [B], and [A] stays [A]. Matching uses equals on
                    // UserInfoBean.
                    if (infoBeanList.size() > 1 && infoBeanList.contains(smallMailBean.sendUser)){
                        infoBeanList.remove(smallMailBean.sendUser);
                    }
                    // With no recipients, the icon is built from the sender alone.
                    if (infoBeanList.size() == 0){
                        infoBeanList.add(smallMailBean.sendUser);
                    }
                    // The icon is keyed by groupId, or by taskId when groupId is blank.
                    Bitmap groupIconBitmap = GroupIconUtil.getWeiYouGroupIcon(viewHolder.headImg.getContext(), StringUtils.isBlank(smallMailBean.groupId) ? smallMailBean.taskId : smallMailBean.groupId, infoBeanList, true, true, viewHolder.headImg);
                    // A null bitmap falls back to the default group drawable and keeps the current
                    // background.
                    if (groupIconBitmap == null){
                        viewHolder.headImg.setImageDrawable(viewHolder.headImg.getContext().getResources().getDrawable(R.drawable.icon_member_group_topic));
                    }else {
                        viewHolder.headImg.setImageBitmap(groupIconBitmap);
                        viewHolder.headImg.setBackgroundDrawable(viewHolder.headImg.getContext().getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                    }
                }
            }catch (Exception e){
                // Any failure while building the avatar shows the default group drawable and
                // removes the background.
                e.printStackTrace();
                viewHolder.headImg.setImageDrawable(viewHolder.headImg.getContext().getResources().getDrawable(R.drawable.icon_member_group_topic));
                viewHolder.headImg.setBackgroundDrawable(null);
            }

        // 0 shows the dot and 1 hides it; any other value leaves the visibility as it was.
        if (smallMailBean.isRead == 0) {
           viewHolder.unReadImg.setVisibility(View.VISIBLE);
        } else if (smallMailBean.isRead == 1) {
            viewHolder.unReadImg.setVisibility(View.GONE);
        }

        if (sendMark != 0) {
            viewHolder.nameText.setText(smallMailBean.sendUser.name);
        } else if (receiveMark != 0) {
            viewHolder.nameText.setText(smallMailBean.toUserNames);
        }
        if (smallMailBean.attachmentSize > 0) {
            Drawable drawable_leftside = PlayWorkApplication.getInstance().getResources().getDrawable(R.drawable.wy_attachment_browse_tip);
            // setCompoundDrawables draws at the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds nothing would show.
            drawable_leftside.setBounds(0, 0, drawable_leftside.getMinimumWidth(), drawable_leftside.getMinimumHeight());
            viewHolder.nameText.setCompoundDrawables(null, null, drawable_leftside, null);
        } else {
            // Cleared explicitly because row views are reused and may still carry the marker from
            // another item.
            viewHolder.nameText.setCompoundDrawables(null, null, null, null);
        }
        viewHolder.timeText.setText(DateUtils.time2MMDDText(smallMailBean.sendTime));
        try {
            SpannableString spannableString = new SpannableString(smallMailBean.subject);
            int keyColor = PlayWorkApplication.getInstance().getResources().getColor(R.color.bg_content_single_chat_wechat);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(keyColor);
            // A negative result leaves the subject without colour. Otherwise the span covers
            // keyString.length() characters from that index: index 7 with key "report" colours 7
            // to 13.
            int keyStartIndex = StringUtils.getAllPositionInString(smallMailBean.subject, keyString);
            if (keyStartIndex >= 0) {
                spannableString.setSpan(foregroundColorSpan, keyStartIndex, keyStartIndex + keyString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            viewHolder.mainTitleText.setText(spannableString);
        } catch (Exception e) {
            LogUtils.YfcDebug("异常：" + e.getMessage());
        }
        viewHolder.mainContentText.setText(smallMailBean.propmptContent);
        String groupNameString = "";
        boolean isSingleChat = false;
        // taskId is checked before groupId, so an item with both gets the timeline prefix and a
        // single-chat flag read from the chat window info.
        if (!StringUtils.isBlank(smallMailBean.taskId)) {
            ChatWindowInfoBean bean = ChatWindowInfoBean.getChatWindowInfoBeanByTaskId(smallMailBean.taskId);
            groupNameString = PlayWorkApplication.getInstance().getString(R.string.timeline) + ":";
            isSingleChat = (bean != null) && (bean.isSingle);
        } else if (!StringUtils.isBlank(smallMailBean.groupId)) {
            VChatBean vChatBean = VChatBean.getVChatBeanById(smallMailBean.groupId);
            groupNameString = PlayWorkApplication.getInstance().getString(R.string.group_name_weiyou) + ":";
            // A group record with isGroup 0 counts as a single chat; a missing record does not.
            isSingleChat = vChatBean != null && vChatBean.isGroup == 0;
        }
        // With both ids blank there is no prefix, and the label is only taskOrGroupName.
        groupNameString += smallMailBean.taskOrGroupName;
        // Shown only when centerType is ALL_LIST and the item is not a single chat.
        viewHolder.groupNameText.setVisibility(centerType.equals(ALL_LIST) && !isSingleChat ? View.VISIBLE : View.GONE);
        viewHolder.groupNameText.setText(groupNameString);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWeiyouCenterItemClick != null) {
                    // Passes the position captured when this row was bound.
                    onWeiyouCenterItemClick.onWeiyouCenterItemClick(smallMailBean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first refresh instead of failing on the null list.
        return smallMailBeanArrayList == null ? 0 : smallMailBeanArrayList.size();
    }

    public void setOnWeiyouCenterItemClick(OnWeiyouCenterItemClick onWeiyouCenterItemClick) {
        this.onWeiyouCenterItemClick = onWeiyouCenterItemClick;
    }

    public void setAndRefreshSmallMailBeanArrayList(ArrayList<SmallMailBean> weiyouArray, String keyString, String weiyouType) {
        this.keyString = keyString;
        this.weiyouType = weiyouType;
        // Duplicates are removed before the redraw, so the positions handed to clicks refer to the
        // filtered list.
        this.smallMailBeanArrayList = removeRepeat(weiyouArray);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the first occurrence of each item, in order, using equals; [a, b, a] becomes [a, b].
     * Each contains call scans the result, so the cost grows with the square of the size. A null
     * argument throws.
     */
    public ArrayList<SmallMailBean> removeRepeat(ArrayList<SmallMailBean> smallMailBeans) {
        ArrayList<SmallMailBean> smallMailBeanArrayList = new ArrayList<>();
        for (SmallMailBean smallMailBean : smallMailBeans) {
            // 校验list中是否包含
            if (!smallMailBeanArrayList.contains(smallMailBean)) {
                smallMailBeanArrayList.add(smallMailBean);
            }
        }
        return smallMailBeanArrayList;
    }

    /**
     * Looks up the row's views once so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView unReadImg;
        private RoundedImageView headImg;
        private TextView timeText;
        private TextView nameText;
        private TextView mainTitleText;
        private TextView mainContentText;
        private TextView groupNameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            headImg = itemView.findViewById(R.id.iv_head_image);
            unReadImg = itemView.findViewById(R.id.iv_un_read);
            nameText = itemView.findViewById(R.id.tv_weiyou_name);
            timeText = itemView.findViewById(R.id.tv_weiyou_time);
            mainTitleText = itemView.findViewById(R.id.tv_weiyou_main_title);
            mainContentText = itemView.findViewById(R.id.tv_weiyou_content);
            groupNameText = itemView.findViewById(R.id.tv_weiyou_group_name);
        }
    }

    /**
     * Receives the clicked item and the position it had when its row was bound.
     */
    public interface OnWeiyouCenterItemClick {
        void onWeiyouCenterItemClick(SmallMailBean smallMailBean, int position);
    }
}
