/*
 * Shows recently invited members as rows of name, phone and invite time, each row freshly inflated
 * from its layout. The list starts empty. setRecentInviteMembers swaps it without notifying, so
 * the caller has to call notifyDataSetChanged, as the recent-friend screen does.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;

import java.util.ArrayList;
import java.util.List;

public class RecentFriendAdapter extends BaseAdapter {
    List<RecentInviteMember> recentInviteMembers = new ArrayList<>();
    private Context context;

    public RecentFriendAdapter(Context context){
        this.context = context;
    }

    /**
     * Returns the live list, so changes made to it show after the next refresh.
     */
    public List<RecentInviteMember> getRecentInviteMembers() {
        return recentInviteMembers;
    }

    public void setRecentInviteMembers(List<RecentInviteMember> recentInviteMembers) {
        this.recentInviteMembers = recentInviteMembers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView read the list directly, so they
        // are reached only when the count is non-zero.
        return null==recentInviteMembers? 0: recentInviteMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return recentInviteMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.team_recent_member_item,null);
        TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
        TextView phoneTv = (TextView) view.findViewById(R.id.tv_phone);
        TextView timeTv = (TextView) view.findViewById(R.id.tv_member_time);
        nameTv.setText(recentInviteMembers.get(position).getName());
        phoneTv.setText(recentInviteMembers.get(position).getPhoneNum());
        // The invite time becomes display text through TimeUtils.getTime, called with the fixed
        // argument 6.
        timeTv.setText(TimeUtils.getTime(context, recentInviteMembers.get(position).getInviteTime(), 6));
        return view;
    }
}
