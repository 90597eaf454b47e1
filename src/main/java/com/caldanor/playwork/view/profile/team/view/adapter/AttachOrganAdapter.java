/*
 * Lists organisation names as plain single-line text rows, building a new TextView for each row
 * from the organ list given at construction. The list must be non-null, since getCount reads its
 * size.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.Organ;

import java.util.List;

public class AttachOrganAdapter extends BaseAdapter {
    private List<Organ> organList;
    private Context context;

    public AttachOrganAdapter(Context context, List<Organ> organList) {
        this.organList = organList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return organList.size();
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
        // Rows are built in code rather than inflated, and convertView is not reused, so all
        // styling is set here on each call: 14sp text, 10dp padding above and below, and one line.
        TextView view = new TextView(context);
        String organName = organList.get(position).getName();
        view.setText(organName);

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = DensityUtil.dip2px(10);
        view.setPadding(0, padding, 0, padding);
        view.setMaxLines(1);
        view.setTextColor(context.getResources().getColor(R.color.color_333333));
        return view;
    }
}
