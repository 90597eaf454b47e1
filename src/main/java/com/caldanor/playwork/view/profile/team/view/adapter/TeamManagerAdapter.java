/*
 * Feeds a two-level expandable list for team management. Each TeamManagerGroup is a titled header,
 * and its sub-item list supplies the child rows, each shown with an icon and a name. Counts and
 * children are read straight from dataList, so each group needs a non-null sub-item list. Group
 * and child rows reuse recycled views through two holder classes stored as tags, and each child's
 * icon is chosen from its item id. flashData replaces the whole list and refreshes the view.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.TeamManagerGroup;
import com.caldanor.playwork.view.profile.team.model.TeamMangerItem;

import java.util.ArrayList;

public class TeamManagerAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<TeamManagerGroup> dataList = new ArrayList<>();

    /**
     * The list passed in replaces the empty one from the field initialiser and is held by
     * reference. It must not be null, as getGroupCount reads its size.
     */
    public TeamManagerAdapter(Context context, ArrayList<TeamManagerGroup> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public void flashData(ArrayList<TeamManagerGroup> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).getSubItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getSubItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: after flashData the
        // same id can point to a different item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewParent holderGroup;
        if (convertView == null) {
            holderGroup = new HolderViewParent();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params. The holder tag lets later calls skip findViewById.
            convertView = mInflater.inflate(R.layout.item_team_manager_parent, parent, false);
            holderGroup.textView = (TextView) convertView.findViewById(R.id.tv_main_title);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderViewParent) convertView.getTag();
        }
        holderGroup.textView.setText(dataList.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.item_team_manager_sub, parent, false);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_sub_item_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_header);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // The icon follows the item id rather than the position, so reordering sub-items keeps
        // each icon with its item.
        setImageResource(holder.imageView,dataList.get(groupPosition).getSubItemList().get(childPosition).getItemId());

        holder.descView.setText(dataList.get(groupPosition).getSubItemList().get(childPosition).getItemName());
        return convertView;

    }

    /**
     * Maps the three known item ids to their own icons and any other id to default_image. itemId
     * must be non-null, since equals is called on it.
     */
    private void setImageResource(ImageView imageView, String itemId) {
        if (itemId.equals(TeamMangerItem.MEMBERS_DEPARTMENT)){
            imageView.setImageResource(R.drawable.ic_members_dep_manager);
        }else if (itemId.equals(TeamMangerItem.MEMBERS_ADD_INVITE)){
            imageView.setImageResource(R.drawable.ic_add_member);
        }else if (itemId.equals(TeamMangerItem.LOGIN_BACKGROUND)){
            imageView.setImageResource(R.drawable.ic_log_background);
        }else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child clicks reach the list's child click listener.
        return true;
    }

    private class HolderViewParent {
        TextView textView;
    }

    private class HolderView {
        ImageView imageView;
        TextView descView;
    }

}
