/*
 * Lists group entries as selectable rows in a RecyclerView, each with a name, an optional member
 * count, an avatar and a check mark shown in multi-select mode. pageIndex decides the avatar form:
 * page 1 gets a two-character text avatar, and other pages build a group icon, falling back to a
 * default drawable. Selection state comes from each entry's isSelect value, and row clicks go to
 * MyItemClickListener with the adapter position. The setters only store values, so already bound
 * rows change only when they are bound again.
 */
package com.caldanor.playwork.view.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.utils.EmojiUtil;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ForwardContactAdapter extends RecyclerView.Adapter<ForwardContactAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor argument and held by reference, so changes the caller makes to
     * that list show on the next bind; getItemCount treats null as an empty list.
     */
    private ArrayList<GroupInfoBean> dataList = new ArrayList<>();

    private boolean isMultiSelect = false;

    private int pageIndex = 0;

    /**
     * The raw ArrayList type is unchecked, so every element must be a GroupInfoBean or
     * onBindViewHolder throws ClassCastException on get.
     */
    public ForwardContactAdapter(Context context, ArrayList dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Controls only the check mark's visibility, applied in onBindViewHolder.
     */
    public void setMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.contact_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GroupInfoBean groupInfoBean = dataList.get(position);

        EmojiUtil.setEmojiText(context, holder.nameTv, groupInfoBean.getGroupName());
        ArrayList<UserInfoBean> userInfoBeans = groupInfoBean.getMemberList();
        if (userInfoBeans != null) {
            holder.countTip.setVisibility(View.VISIBLE);
            String countTip = "";
            // The count is the member list size plus one, so 3 members format as 4; on other pages
            // a non-group entry keeps the tip visible but empty.
            if (pageIndex == 1 || groupInfoBean.getIsGroup() == 1) {
                countTip = context.getResources().getString(R.string.chat_group_person_count_tip, groupInfoBean.getMemberList().size() + 1);
            }
            holder.countTip.setText(countTip);
        } else {
            holder.countTip.setVisibility(View.GONE);
        }

        // Page 0 shows the group icon, other pages a text avatar
        holder.avatarIv.setVisibility(pageIndex == 0 ? View.VISIBLE:View.GONE);
        holder.timelineTaskAvatarIv.setVisibility(pageIndex == 0 ? View.GONE:View.VISIBLE);
        // Page 1 shows the name cut to two characters, so "Design" becomes "De" and a
        // one-character name is shown whole.
        if (pageIndex ==1 ) {
            String groupName = groupInfoBean.getGroupName();
            holder.timelineTaskAvatarIv.setText(groupName.length() >= 2 ? groupName.substring(0, 2) : groupName);
        } else {
            // Any exception while building the icon falls back to the same default icon as a null
            // result, so one bad entry does not stop the row from binding.
            try {
                ArrayList<UserInfoBean> memberList = groupInfoBean.getMemberList();
                Bitmap groupIcon = GroupIconUtil.getGroupIcon(context, groupInfoBean.getGroupId(), memberList, groupInfoBean.getIsGroup() == 1, holder.avatarIv);
                if (groupIcon == null) {
                    handleAvatarDefaultIcon(holder, groupInfoBean);
                    holder.avatarIv.setBackgroundDrawable(null);
                } else {
                    holder.avatarIv.setImageBitmap(groupIcon);
                    holder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleAvatarDefaultIcon(holder, groupInfoBean);
                holder.avatarIv.setBackgroundDrawable(null);
            }
        }

        holder.checkImg.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        // Values other than 0 and 1 leave whatever background the reused check view already had.
        if (groupInfoBean.isSelect==0) {
            holder.checkImg.setBackgroundResource(R.drawable.contact_item_normal);
        } else if (groupInfoBean.isSelect==1) {
            holder.checkImg.setBackgroundResource(R.drawable.contact_item_select);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Each holder registers its own click listener once, when it is created, and reports the
     * position as of the click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_item_check_img)
        ImageView checkImg;
        @BindView(R.id.contact_item_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.contact_item_avatar_timeline_task)
        TextView timelineTaskAvatarIv;
        @BindView(R.id.contact_item_name)
        TextView nameTv;
        @BindView(R.id.contact_item_count_tip)
        TextView countTip;
        @BindView(R.id.contact_item_desc)
        TextView descTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read on each click, so a listener set after rows exist still
                    // receives their clicks; while it is null, clicks are dropped.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    MyItemClickListener itemClickListener;

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * A non-empty task id wins over a subject, which wins over everything else. Every remaining
     * case gets the no-topic icon whether or not _Subject is set.
     */
    private void handleAvatarDefaultIcon(ViewHolder holder, GroupInfoBean item){
        if (!TextUtils.isEmpty(item.getTaskId())) {
            holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_task));
        } else {
            if (!TextUtils.isEmpty(item.getSubject())) {
                holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
            } else {
                if (!TextUtils.isEmpty(item.get_Subject())) {
                    holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                } else {
                    holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                }
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
