/*
 * Backs a list where the user picks members to mention: each row shows a member's avatar and name,
 * plus a tick image when that member is in the selection list. The caller supplies members through
 * setUiMemebersList and toggles selection either by position or by member. The selection list is
 * shared by reference with whoever passes it in or reads it through getIsCheckedList, and each row
 * re-reads it every time it is bound, so changes to it appear at the next redraw.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;

import java.util.ArrayList;

public class MentionMembersAdapter extends BaseAdapter {
    /**
     * Rows to show. setUiMemebersList replaces this list without copying it, so later changes to
     * the caller's list appear at the next redraw.
     */
    ArrayList<UserInfoBean> uiMemebersList = new ArrayList<>();
    /**
     * Current selection. Membership is tested with contains, so it relies on UserInfoBean's
     * equals, and toggling the same member twice removes it again.
     */
    ArrayList<UserInfoBean> isCheckedList = new ArrayList<>();
    private Context context;

    public MentionMembersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return uiMemebersList.size();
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
        ViewHolder holder = null;
        View view = convertView;
        // The three child views are looked up and cached in a ViewHolder tag only for a freshly
        // inflated row; recycled rows reuse the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mention_person_list_item, null);
            holder.memberHeadImage = view.findViewById(R.id.iv_user_head);
            holder.checkImage = view.findViewById(R.id.img_member_selected);
            holder.userNameText = view.findViewById(R.id.tv_user_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // If the member list has shrunk under a pending redraw, binding is skipped and the row
        // keeps whatever a recycled view last showed.
        if (position < uiMemebersList.size()) {
            UserInfoBean userInfo = uiMemebersList.get(position);
            if (userInfo != null) {
                AvatarUtil.getUserAvatar(context,userInfo, holder.memberHeadImage);
                holder.userNameText.setText(userInfo.name);
                // Unselected rows hide the tick entirely, so a recycled row never keeps a stale
                // tick from an earlier member.
                if (userInfo != null && isCheckedList.contains(userInfo)) {
                    holder.checkImage.setVisibility(View.VISIBLE);
                    holder.checkImage.setImageResource(R.drawable.img_add_task_select);
                } else {
                    holder.checkImage.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    public ArrayList<UserInfoBean> getIsCheckedList() {
        return isCheckedList;
    }

    public void setIsCheckedList(ArrayList<UserInfoBean> isCheckedList) {
        this.isCheckedList = isCheckedList;
        notifyDataSetChanged();
    }

    public int getSelectedNum() {
        return isCheckedList.size();
    }

    /**
     * Toggles the member at position without calling notifyDataSetChanged, so the caller refreshes
     * to show the tick. A position outside the member list throws.
     */
    public void operationItemData(int position) {
        UserInfoBean deviceBean = uiMemebersList.get(position);
        if (isCheckedList.contains(deviceBean)) {
            isCheckedList.remove(deviceBean);
        } else {
            isCheckedList.add(deviceBean);
        }
    }

    public boolean isSelect(int position) {
        UserInfoBean userModel = uiMemebersList.get(position);
        if (isCheckedList.contains(userModel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toggles the given member and reports its new state: true when it was added, false when it
     * was removed. For example, an unselected member returns true, and a second call with the same
     * member returns false.
     */
    public boolean isHaveOperationItem(UserInfoBean deviceBean) {
        if (isCheckedList.contains(deviceBean)) {
            isCheckedList.remove(deviceBean);
            return false;
        } else {
            isCheckedList.add(deviceBean);
        }
        return true;
    }

    /**
     * Does not notify the adapter; call notifyDataSetChanged afterwards to redraw.
     */
    public void setUiMemebersList(ArrayList<UserInfoBean> uiMemebersList) {
        this.uiMemebersList = uiMemebersList;
    }

    private class ViewHolder {
        ImageView memberHeadImage;
        ImageView checkImage;
        TextView userNameText;
    }

}
