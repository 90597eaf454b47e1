/*
 * Shows one avatar per SelectGroupBean in a RecyclerView. There are three cases. A task-type group
 * gets a two-character text avatar. Any other group gets an icon built from its members, or a
 * default chosen by iconType. An entry with a blank groupId is a single user, shown with that
 * user's avatar or a default. Rows take no clicks.
 */
package com.caldanor.playwork.view.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ForwardResultAdapter extends RecyclerView.Adapter<ForwardResultAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SelectGroupBean> selectGroupList;

    /**
     * The list is kept by reference, so later changes by the caller appear after the next bind.
     */
    public ForwardResultAdapter(Context context, ArrayList<SelectGroupBean> dataList) {
        this.context = context;
        this.selectGroupList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.forward_item_icon_result, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SelectGroupBean selectGroupBean = selectGroupList.get(position);
        // A null entry binds nothing, so the row keeps what a reused view last showed.
        if (selectGroupBean != null) {
            if(!StringUtils.isBlank(selectGroupBean.groupId)) {
                // A null name is treated as empty, so the text avatar is blank rather than
                // throwing, and "Alpha" shows as "Al".
                if (selectGroupBean.isTaskType == 1) {
                    holder.avatarIv.setVisibility(View.GONE);
                    holder.taskAvatarTv.setVisibility(View.VISIBLE);
                    String name = selectGroupBean.name == null ? "" : selectGroupBean.name;
                    holder.taskAvatarTv.setText(name.length() >= 2 ? name.substring(0, 2) : name);
                } else {
                    holder.avatarIv.setVisibility(View.VISIBLE);
                    holder.taskAvatarTv.setVisibility(View.GONE);

                    try {
                        ArrayList<UserInfoBean> memberList = selectGroupBean.memberList;
                        // Only isGroup equal to 1 counts as a group for icon building.
                        Bitmap groupIcon = GroupIconUtil.getGroupIcon(context, selectGroupBean.groupId, memberList, selectGroupBean.isGroup == 1, holder.avatarIv);
                        if (groupIcon == null) {
                            // A null icon or an exception both lead to the iconType default with
                            // no background, and a built icon gets the avatar background.
                            handleAvatarDefaultIcon(holder.avatarIv, selectGroupBean.iconType);
                            holder.avatarIv.setBackgroundDrawable(null);
                        } else {
                            holder.avatarIv.setImageBitmap(groupIcon);
                            holder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleAvatarDefaultIcon(holder.avatarIv, selectGroupBean.iconType);
                        holder.avatarIv.setBackgroundDrawable(null);
                    }
                }
            } else {
                holder.avatarIv.setVisibility(View.VISIBLE);
                holder.taskAvatarTv.setVisibility(View.GONE);
                // Without a user or a non-blank user id, the bundled default avatar is shown and
                // AvatarUtil is not called.
                if(selectGroupBean.userInfoBean == null
                        || StringUtils.isBlank(selectGroupBean.userInfoBean.id)){
                    holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chat_default_avatar));
                } else {
                    AvatarUtil.getUserAvatar(context, selectGroupBean.userInfoBean, holder.avatarIv);
                }
            }
        }
    }

    /**
     * Types 0 and 3 both map to the no-topic icon. Any other value sets no image, leaving what the
     * reused view had.
     */
    private void handleAvatarDefaultIcon(RoundedImageView iconIv, int iconType) {
        switch (iconType) {
            case 0:
                iconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                break;
            case 1:
                /*
                 * 任务标识头像
                 * */
                iconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_task));
                break;
            case 2:
                /*
                 * 话题标识头像
                 * */
                iconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
                break;
            case 3:
                /*
                 * 无话题标识头像
                 * */
                iconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return selectGroupList == null ? 0 : selectGroupList.size();
    }

    /**
     * Binds the three row views through ButterKnife. No click listener is attached here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forward_item_result_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.forward_item_avatar_timeline_task)
        TextView taskAvatarTv;
        @BindView(R.id.forward_item_result_tv)
        TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
