/*
 * Lists organizations to switch between. The row whose organ id equals currentOrg is marked as
 * current, and the other rows show an unread badge. setOrgsList copies the given entries into the
 * adapter's own list, and each getView call inflates a fresh row from it.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.BadgeView;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.ArrayList;
import java.util.List;

public class OrgsSelectAdapter extends BaseAdapter{
    List<PortalOrgan> organInfoArrayList = new ArrayList<>();
    Context mContext;
    String currentOrg  = null;
    public OrgsSelectAdapter (Context context,String currentOrg) {
        mContext = context;
        this.currentOrg = currentOrg;
    }
    /**
     * Replaces the contents without calling notifyDataSetChanged, so callers refresh afterwards.
     * The adapter keeps its own list, so later changes to the argument do not show.
     */
    public void setOrgsList(List<PortalOrgan> organInfoArrayList) {
        this.organInfoArrayList.clear();
        this.organInfoArrayList.addAll(organInfoArrayList);
    }
    @Override
    public int getCount() {
        return organInfoArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = View.inflate(mContext, R.layout.organ_select_item, null);
        TextView tvItemName = inflate.findViewById(R.id.tv_item_name);
        TextView tvCurrentOrg = inflate.findViewById(R.id.tv_current_org);
        BadgeView badgeUnreadMsgCount = inflate.findViewById(R.id.badge_unread_msg_count);

        PortalOrgan treeNode = organInfoArrayList.get(i);
        if (treeNode == null) return null;
        tvItemName.setText(treeNode.getOrgan().getName());
        // With no current organization set, neither the current tag nor any badge is shown.
        if (!StringUtils.isBlank(currentOrg)) {
            tvCurrentOrg.setVisibility((currentOrg.equals(treeNode.getOrgan().getOrganId())) ? View.VISIBLE : View.GONE);
            badgeUnreadMsgCount.setVisibility((currentOrg.equals(treeNode.getOrgan().getOrganId())) ? View.GONE : View.VISIBLE);
            //显示未读数目
            int unreadNum = treeNode.getOrgan().getUnreadNum();
            // The current organization gets the tag and no badge. Every other organization gets a
            // visible badge, which the count check below may hide again.
            if (currentOrg.equals(treeNode.getOrgan().getOrganId())) {
                badgeUnreadMsgCount.setVisibility(View.GONE);
            } else {
                badgeUnreadMsgCount.setVisibility(View.VISIBLE);
            }
            // Badge text is capped at 99. For example, 150 unread shows "99+" and 5 shows "5",
            // while zero or a negative count hides the badge.
            if (unreadNum > 99) {
                badgeUnreadMsgCount.setText("99+");
            } else if (unreadNum > 0) {
                badgeUnreadMsgCount.setText(unreadNum + "");
            } else {
                badgeUnreadMsgCount.setVisibility(View.GONE);
            }
        }else {
            tvCurrentOrg.setVisibility(View.GONE);
            badgeUnreadMsgCount.setVisibility(View.GONE);
        }
        return inflate;
    }
}
