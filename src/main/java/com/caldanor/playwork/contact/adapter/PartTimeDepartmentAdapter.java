/*
 * Lists a user's part-time positions in a BaseAdapter-backed list, one row per DepartmentInfo.
 * Each row shows the office name and a department path made by joining the names from
 * getDeptTreeNameList with hyphens.
 */
package com.caldanor.playwork.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.icity.ib.model.DepartmentInfo;
import com.caldanor.playwork.R;

import java.util.ArrayList;

public class PartTimeDepartmentAdapter extends BaseAdapter {

    private ArrayList<DepartmentInfo> departmentInfoList = new ArrayList<>();
    private Context context;

    public PartTimeDepartmentAdapter(Context context, ArrayList<DepartmentInfo> departmentInfoList) {
        this.departmentInfoList = departmentInfoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return departmentInfoList.size();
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
        DepartmentInfo departmentInfo = departmentInfoList.get(position);
        // Each call inflates a new row against parent with attachToRoot false. The XML layout
        // params therefore apply, but the row is returned unattached.
        View convertView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_part_time_department_item_view, parent, false);

        TextView tvPosition = convertView1.findViewById(R.id.tv_position);
        TextView tvDepartment = convertView1.findViewById(R.id.tv_department);
        tvPosition.setText(departmentInfo.getOfficeName());
        StringBuilder department = new StringBuilder();
        // Example: names ['Head Office', 'Sales'] become 'Head Office-Sales-' here, and the check
        // below removes the last hyphen. An empty name list gives an empty string.
        for (String temp : departmentInfo.getDeptTreeNameList()) {
            department.append(temp);
            department.append("-");
        }
        // drop the trailing separator
        if (department.length() > 0) {
            department.deleteCharAt(department.length() - 1);
        }
        tvDepartment.setText(department.toString());
        return convertView1;
    }
}
