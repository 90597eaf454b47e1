/*
 * Supplies a grid of member avatars and names from a list of UserInfoBean, collapsed by default to
 * at most five cells. When there are more than five members and the adapter is collapsed, the
 * fifth cell shows a "more" icon and a fixed label in place of a member. setExpand switches
 * between showing every member and the collapsed form, then refreshes the grid.
 */
package com.caldanor.playwork.supervise;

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

import java.util.List;

/**
 * 督查事项--人员信息适配器
 */
public class SuperviseMemberAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfoBean> memberList;
    /**
     * Starts collapsed, so at most five cells show until setExpand(true) is called.
     */
    private boolean isExpand = false;

    public SuperviseMemberAdapter(Context context, List<UserInfoBean> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
        // Makes the grid ask getCount again and redraw, so the new mode takes effect straight
        // away.
        notifyDataSetChanged();
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public int getCount() {
        if (isExpand){
            return memberList.size();
        }else{
            // Example: 3 members give 3 cells. 8 members give 5 cells when collapsed and 8 when
            // expanded.
            if (memberList.size() <= 5) {
                return memberList.size();
            } else {
                return 5;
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
        View view = LayoutInflater.from(context).inflate(R.layout.member_item_view, null);
        RoundedImageView headImg = view.findViewById(R.id.iv_head);
        TextView name = view.findViewById(R.id.tv_name);
        // Position 4 is the fifth cell. With 8 members collapsed, cells 0 to 3 show members and
        // cell 4 shows "more". With exactly 5 members, all five are shown as members.
        if (memberList.size() > 5 && position == 4 && !isExpand) {
            Glide.with(context).load(R.drawable.ic_member_more).into(headImg);
            name.setText(R.string.volume_all);
        } else {
            // position is always below getCount, which never exceeds the list size, so
            // get(position) stays in range.
            AvatarUtil.getUserAvatar(context, memberList.get(position), headImg);
            name.setText(memberList.get(position).name);
        }
        return view;
    }
}
