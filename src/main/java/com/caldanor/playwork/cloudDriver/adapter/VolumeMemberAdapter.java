/*
 * Builds a cloud drive's member grid from a list of UserInfoBean. In edit mode the first two cells
 * are add and remove icons and member i sits at cell i+2; otherwise member i sits at cell i.
 * Unless isShowAll is set, the grid is capped at twelve cells, and when members overflow that cap
 * the twelfth cell becomes an all entry.
 */
package com.caldanor.playwork.cloudDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VolumeMemberAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfoBean> userInfoBeanList = new ArrayList<>();
    /**
     * When true, the two leading cells are the add and remove controls.
     */
    private boolean isEditModel;
    /**
     * When true, every member is shown with no cap and no all entry.
     */
    private boolean isShowAll = false;

    public VolumeMemberAdapter(Context context, boolean isEditModel) {
        this.context = context;
        this.isEditModel = isEditModel;
    }

    public VolumeMemberAdapter(Context context, boolean isEditModel, boolean isShowAll) {
        this.context = context;
        this.isEditModel = isEditModel;
        this.isShowAll = isShowAll;
    }

    public void setData(List<UserInfoBean> data) {
        this.userInfoBeanList = data;
    }

    @Override
    public int getCount() {
        int status_size = userInfoBeanList.size();
        // 区分是否从所有成员界面进入
        if (isShowAll) {
            // 是否为编辑模式 编辑模式后续添加+-显示项目
            return isEditModel ? status_size + 2 : status_size;
        } else {
            // 是否为编辑模式 编辑模式后续添加+-显示项目
            if (isEditModel) {
                if (status_size == 0) {
                    // With no members, edit mode shows only the add cell and no remove cell.
                    return 1;
                }
                // For example, 15 members give 12 cells: add, remove, nine members and the all
                // entry.
                return status_size + 2 > 12 ? 12 : status_size + 2;
            } else {
                // For example, 20 members give 12 cells, eleven members plus the all entry, while
                // exactly 12 members are all shown.
                return status_size > 12 ? 12 : status_size;
            }
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call, with no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.volume_member_item_view, null);
        RoundedImageView logo = (RoundedImageView) view.findViewById(R.id.iv_chat_members_head);
        TextView nameText = (TextView) view.findViewById(R.id.tv_chat_members_name);
        if (isEditModel) {
            if (position == 0) {
                Glide.with(context).load(R.drawable.chat_conversation_member_add).into(logo);
            } else if (position == 1) {
                Glide.with(context).load(R.drawable.chat_conversation_member_del).into(logo);
            } else if (userInfoBeanList.size() > 10 && position == 11 && !isShowAll) {
                Glide.with(context).load(R.drawable.volume_home_adapter_more).into(logo);
                nameText.setText(context.getString(R.string.volume_all));
            } else {
                // Offset by two to skip the control cells.
                AvatarUtil.getUserAvatar(context, userInfoBeanList.get(position - 2), logo);
                nameText.setText(userInfoBeanList.get(position - 2).name);
            }
        } else {
            // Only more than 12 members overflow without controls, so cell 11 becomes the all
            // entry.
            if (userInfoBeanList.size() > 12 && position == 11 && !isShowAll) {
                Glide.with(context).load(R.drawable.volume_home_adapter_more).into(logo);
                nameText.setText(context.getString(R.string.volume_all));
            } else {
                AvatarUtil.getUserAvatar(context, userInfoBeanList.get(position), logo);
                nameText.setText(userInfoBeanList.get(position).name);
            }
        }
        return view;
    }
}
