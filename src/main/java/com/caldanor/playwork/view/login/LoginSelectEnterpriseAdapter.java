/*
 * Presents organisations to an AdapterView, one row per entry, each row a single-line text view
 * that shows the organisation's name.
 */
package com.caldanor.playwork.view.login;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.ib.model.OrganInfo;

import java.util.ArrayList;

public class LoginSelectEnterpriseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount reads its size on every call, so a null list makes
     * getCount throw.
     */
    private ArrayList<OrganInfo> organList;

    public LoginSelectEnterpriseAdapter(Context context, ArrayList<OrganInfo> organList) {
        this.context = context;
        this.organList = organList;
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
        // Builds a fresh TextView on every call rather than reusing convertView, so each row gets
        // its styling applied from scratch.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setSingleLine();
        // The padding is given in dp values 36, 21 and 12, converted by DensityUtil.dip2px. bottom
        // reuses top, so vertical padding is symmetric.
        int left = DensityUtil.dip2px(context, 36);
        int right = DensityUtil.dip2px(context, 21);
        int top = DensityUtil.dip2px(context, 12);
        int bottom = top;
        textView.setPadding(left, top, right, bottom);
        textView.setTextColor(Color.parseColor("#333333"));
        // position must be a valid index into organList, otherwise get throws.
        textView.setText(organList.get(position).name);
        return textView;
    }
}
