/*
 * Lists the user's organisations, marking with a check image the one whose id matches the
 * organisation stored at login. For team type 3 it also shows an operation label. setData must run
 * before the list asks for its size, and setData does not refresh the view itself. Each row is
 * inflated fresh on every call.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.List;

public class OrganAdapter extends BaseAdapter {
    private List<PortalOrgan> portalOrganList;
    private Context context;
    private String currentOrgan;


    public OrganAdapter(Context context) {
        // Read once when the adapter is created, so a later change of the current organisation
        // shows only in a newly made adapter.
        currentOrgan = LoginKVUtil.getOrgID();
        this.context = context;
    }

    public void setData(List<PortalOrgan> portalOrganList) {
        this.portalOrganList = portalOrganList;
    }

    @Override
    public int getCount() {
        return portalOrganList.size();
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
        Organ organ = portalOrganList.get(position).getOrgan();
        View view = LayoutInflater.from(context).inflate(R.layout.profile_organ_list_item_view, null);
        TextView organTv = (TextView) view.findViewById(R.id.tv_organ_name);
        ImageView select = (ImageView) view.findViewById(R.id.iv_select);
        TextView operate = (TextView) view.findViewById(R.id.tv_operation);
        // Only team type 3 gets the label: admins see the team_break_up text in red, and everyone
        // else sees the team_out text in blue.
        if (organ.getTeamType() == 3) {
            operate.setVisibility(View.VISIBLE);
            if (organ.isAdmin()) {
                operate.setText(R.string.team_break_up);
                operate.setTextColor(Color.parseColor("#ff0000"));
            }else {
                operate.setText(R.string.team_out);
                operate.setTextColor(Color.parseColor("#0A8DFF"));
            }
        }else {
            // INVISIBLE rather than GONE keeps the label's space in the row.
            operate.setVisibility(View.INVISIBLE);
        }
        organTv.setText(organ.getName());
        // getOrganId must be non-null, since equals is called on it.
        if (organ.getOrganId().equals(this.currentOrgan)) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        return view;
    }
}
