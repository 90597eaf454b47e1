/*
 * Shows selected contacts, either users or groups, as rows in a RecyclerView, and tapping a row
 * removes that selection. The list comes from the constructor, or setSelectList and
 * setSelectGroupList replace it with ContactCheckManager's shared selection and redraw every row.
 * onBindViewHolder picks how to draw a row from the type of the first element, so the list is
 * meant to hold one kind of item. The ViewHolder's click listener removes the tapped item from
 * ContactCheckManager, announces the change and, for groups, calls the registered DeleteItemClick.
 */
package com.caldanor.playwork.contact.adapter;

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
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ContactSearchResultAdapter extends RecyclerView.Adapter<ContactSearchResultAdapter.ViewHolder> {

    private Context context;
    /**
     * Raw list holding UserInfoBean or SelectGroupBean items. The constructor and both setters
     * replace the reference rather than copying the contents.
     */
    private ArrayList dataList =  new ArrayList();
    /**
     * Optional listener for group-row taps. It stays null until setDeleteItemClick is called, and
     * the click handler checks for that.
     */
    DeleteItemClick deleteItemClick;

    public ContactSearchResultAdapter(Context context, ArrayList dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Switches the rows to the users currently selected in ContactCheckManager and redraws the
     * whole list. setSelectGroupList does the same for the selected groups.
     */
    public void setSelectList() {
        dataList = ContactCheckManager.getDefault().getUserList();
        this.notifyDataSetChanged();
    }

    public void setSelectGroupList() {
        dataList = ContactCheckManager.getDefault().getGroupSelectList();
        this.notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the XML root are not resolved against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.contact_item_search_result, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Resets a reused holder to the plain avatar layout and clears its first tag before the
        // item decides what to show. Without this, a recycled row could keep the task badge of an
        // earlier item.
        viewHolder.avatarIv.setTag(R.id.tag_first, "");
        viewHolder.avatarLayout.setVisibility(View.VISIBLE);
        viewHolder.taskAvatarLayout.setVisibility(View.GONE);
        // The branch is chosen by the type of element 0, and element i is then cast to that same
        // type.
        if (dataList.get(0) instanceof UserInfoBean) {
            UserInfoBean bean = (UserInfoBean) dataList.get(i);
            if (bean != null) {
                AvatarUtil.getUserAvatar(context, bean, viewHolder.avatarIv);
                viewHolder.nameTv.setText(bean.name);
            }
        } else if (dataList.get(0) instanceof SelectGroupBean){
            SelectGroupBean bean = (SelectGroupBean) dataList.get(i);
            if (bean != null) {

                if (!StringUtils.isBlank(bean.groupId)) {
                    // Task-type groups show a text badge instead of an image. The badge is the
                    // first two characters of the name: 'Design' gives 'De', 'A' gives 'A', and a
                    // null name gives an empty badge.
                    if (bean.isTaskType == 1) {
                        viewHolder.avatarLayout.setVisibility(View.GONE);
                        viewHolder.taskAvatarLayout.setVisibility(View.VISIBLE);
                        String name = bean.name == null ? "" : bean.name;
                        viewHolder.taskAvatarTv.setText(name.length() >= 2 ? name.substring(0, 2) : name);

                    } else {
                        viewHolder.avatarLayout.setVisibility(View.VISIBLE);
                        viewHolder.taskAvatarLayout.setVisibility(View.GONE);

                        try {
                            ArrayList<UserInfoBean> memberList = bean.memberList;
                            // Builds a composite icon from the group's members. A null result, or
                            // any exception, falls back to the iconType default with no
                            // background.
                            Bitmap groupIcon = GroupIconUtil.getGroupIcon(context, bean.groupId, memberList, bean.isGroup == 1, viewHolder.avatarIv);


                            if (groupIcon == null) {
                                handleAvatarDefaultIcon(viewHolder.avatarIv, bean.iconType);
                                viewHolder.avatarIv.setBackgroundDrawable(null);
                            } else {
                                viewHolder.avatarIv.setImageBitmap(groupIcon);
                                // The rounded background is set only behind a composite bitmap,
                                // never behind a default icon.
                                viewHolder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleAvatarDefaultIcon(viewHolder.avatarIv, bean.iconType);
                            viewHolder.avatarIv.setBackgroundDrawable(null);
                        }
                    }
                } else {
                    // A bean with a blank group id stands for a single user. That user's avatar is
                    // shown if it has an id; otherwise the default chat avatar is shown.
                    UserInfoBean userInfoBean = bean.userInfoBean;
                    if (userInfoBean != null && !StringUtils.isBlank(userInfoBean.id)) {
                        AvatarUtil.getUserAvatar(context, userInfoBean, viewHolder.avatarIv);
                    } else {
                        viewHolder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chat_default_avatar));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and element 0 is never read.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.contact_search_avatar_layout)
        View avatarLayout;
        @BindView(R.id.contact_item_iv_search_result_avatar)
        RoundedImageView avatarIv;
        @BindView(R.id.contact_search_avatar_timeline_task_layout)
        View taskAvatarLayout;
        @BindView(R.id.contact_search_avatar_timeline_task)
        TextView taskAvatarTv;
        @BindView(R.id.contact_item_search_result_tv)
        TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that ClickRuleUtil reports as too fast are dropped before anything is
                    // removed.
                    if (ClickRuleUtil.isFastClick()) { return; }

                    if (dataList.get(getAdapterPosition()) instanceof UserInfoBean) {
                        UserInfoBean bean = (UserInfoBean) dataList.get(getAdapterPosition());
                        // The user is deleted from the shared selection only if it is still there,
                        // but the event and the row removal below happen either way.
                        if (ContactCheckManager.getDefault().getUserList().contains(bean)) {
                            ContactCheckManager.getDefault().delUser(bean);
                        }

                        // Sends the tapped user through Dispatcher as a UI update event with code
                        // 10003.
                        Dispatcher.getInstance().dispatchUpdateUIEvent(10003, bean);
                        // This only notifies the RecyclerView; dataList itself is not edited in
                        // this handler.
                        notifyItemRemoved(getAdapterPosition());

                    } else if (dataList.get(getAdapterPosition()) instanceof SelectGroupBean) {
                        SelectGroupBean bean = (SelectGroupBean) dataList.get(getAdapterPosition());
                        ContactCheckManager.getDefault().delSelectGroup(bean);
                        notifyItemRemoved(getAdapterPosition());

                        // Runs only for group rows, after the removal has been notified.
                        if (deleteItemClick != null) {
                            deleteItemClick.onDeleteItem(bean);
                        }
                    }
                }
            });
        }
    }

    public interface DeleteItemClick {
        public void onDeleteItem(SelectGroupBean bean);
    }

    public void setDeleteItemClick(DeleteItemClick deleteItemClick) {
        this.deleteItemClick = deleteItemClick;
    }

    /**
     * iconType 0 and 3 give the no-topic icon, 1 gives the task icon and 2 gives the topic icon.
     * Any other value leaves the current image as it is.
     */
    private void handleAvatarDefaultIcon(RoundedImageView iv, int iconType) {
        switch (iconType) {
            case 0:
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                break;
            case 1:
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_task));
                break;
            case 2:
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
                break;
            case 3:
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                break;
        }
    }
}
