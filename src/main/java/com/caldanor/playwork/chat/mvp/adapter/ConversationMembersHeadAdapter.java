/*
 * Grid adapter for a conversation's member avatars. setUserBeanList copies the given members,
 * removes duplicates by equals while keeping first-seen order, and keeps a capped prefix for
 * display. getCount adds one trailing cell when add is enabled, or two when delete is enabled.
 * getView draws the members, then the add icon, then the delete icon. The flags must be set before
 * setUserBeanList, because the cap is computed there.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;

import java.util.ArrayList;

public class ConversationMembersHeadAdapter extends BaseAdapter {
    Context context;
    private ArrayList<UserInfoBean> userBeanList;
    private ArrayList<UserInfoBean> allUserBeanList; //存放所有成员
    private ArrayList<UserInfoBean> resultAllBeanList = new ArrayList<>(); //存放去重后的所有成员
    /**
     * When set, it wins over isContainAdd in both the cap and getCount, and both the add and
     * delete cells are shown.
     */
    private boolean isContainDelete = false;
    private boolean isContainAdd = true;
    private ChatWindowInfoBean chatWindowInfoBean;

    public ConversationMembersHeadAdapter(Context context, ChatWindowInfoBean chatWindowInfoBean) {
        this.chatWindowInfoBean = chatWindowInfoBean;
        this.context = context;
        userBeanList = new ArrayList<>();
    }

    //设置所有成员
    @SuppressWarnings("unchecked")
    public void setUserBeanList(ArrayList<UserInfoBean> userBeanList) {

        // The shallow clone keeps later changes to the caller's list out of allUserBeanList; the
        // members themselves are shared.
        allUserBeanList = (ArrayList<UserInfoBean>) userBeanList.clone();
        resultAllBeanList.clear();
        for (int i = 0; i < allUserBeanList.size(); i++) {
            // contains uses equals and scans the list, so removing duplicates is quadratic in the
            // member count.
            if (!resultAllBeanList.contains(allUserBeanList.get(i))) {
                resultAllBeanList.add(allUserBeanList.get(i));
            }
        }

        this.userBeanList.clear();
        int endIndex;
        // The cap keeps the total at most 20 cells. With 25 unique members: delete gives 18 + 2
        // cells, add gives 19 + 1, neither gives 20.
        if (resultAllBeanList.size() <= 18) {
            endIndex = resultAllBeanList.size();
        } else if (isContainDelete) {
            endIndex = 18;
        } else if (isContainAdd) { //显示加号
            endIndex = 19;
        } else {
            endIndex = 20;
        }
        // This clamps the non-first branches to the real size; for example 19 members with neither
        // flag gives min(20, 19) = 19.
        endIndex = Math.min(endIndex, resultAllBeanList.size());
        for (int i = 0; i < endIndex; i++) {
            this.userBeanList.add(resultAllBeanList.get(i));
        }
        notifyDataSetChanged();
        LogUtils.d("lbc", "size::" + this.userBeanList.size() + "endIndex" + endIndex + "isContainDelete::" + isContainDelete);

        LogUtils.d("lbc", "setUserBeanList: " + userBeanList.toString());

    }

    /**
     * Returns null at or past the member count, which covers the add and delete cells.
     */
    public UserInfoBean getUserBeanByPosition(int position) {
        if (position < userBeanList.size())
            return userBeanList.get(position);
        else
            return null;
    }

    public int getUserBeanNum() {
        return this.userBeanList.size();
    }

    /**
     * Counts members including duplicates. allUserBeanList stays null until setUserBeanList runs,
     * so calling this earlier throws.
     */
    public int getAllUserBeanNum() {
        return this.allUserBeanList.size();
    }

    /**
     * Counts unique members, which can exceed getUserBeanNum when the cap applied.
     */
    public int getAllUserBeanModifyNum() {
        return this.resultAllBeanList.size();
    }

    public void setContainDelete(boolean containDelete) {
        isContainDelete = containDelete;
    }
    public void setContainAdd(boolean containAdd) {
        isContainAdd = containAdd;
    }


    @Override
    public int getCount() {
        int addNum = 0;
        if (isContainDelete) {
            addNum = 2;
        } else if (isContainAdd) {
            addNum = 1;
        }
        return userBeanList.size() + addNum;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every position and convertView is ignored.
        View view = View.inflate(context, R.layout.members_head_item, null);
        ImageView imageView = view.findViewById(R.id.iv_chat_members_head);
        TextView textView = view.findViewById(R.id.tv_chat_members_name);
        if (position < userBeanList.size()) {
            UserInfoBean userInfoBean = getItemBean(position);
            AvatarUtil.getUserAvatar(context, userInfoBean, imageView);
            textView.setText(userInfoBean.name);
        } else if (position == userBeanList.size()) {
            textView.setText("");
            Glide.with(context).load(R.drawable.chat_conversation_member_add).asBitmap().into(imageView);
            LogUtils.d("lbc", "i::===========================" + position);
        } else if (position == userBeanList.size() + 1) {
            textView.setText("");
            Glide.with(context).load(R.drawable.chat_conversation_member_del).asBitmap().into(imageView);
            LogUtils.d("lbc", "i::====" + position + "isContainDelete" + userBeanList.size());
        }
        return view;
    }

    /**
     * No bounds check, unlike getUserBeanByPosition; only call it with positions below
     * getUserBeanNum.
     */
    public UserInfoBean getItemBean(int position) {
        return userBeanList.get(position);
    }
}
