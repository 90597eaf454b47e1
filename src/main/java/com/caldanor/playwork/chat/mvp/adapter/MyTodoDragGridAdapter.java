/*
 * Feeds a grid of to-do app tiles. Each tile shows the app name, a dot badge on the icon when the
 * app's count is positive, and an action icon whose kind depends on two flags. isCurrent chooses
 * between tiles that can be removed (a delete icon, shown only while isEdit is on) and tiles that
 * always show an add icon. Both flags and the list are read on every getView call. The flag
 * setters do not redraw, so callers follow them with notifyDataSetChanged.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.view.BadgeView;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.model.MyDoingAppInfoBean;

import java.util.ArrayList;

public class MyTodoDragGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans;
    private boolean isCurrent = true;
    private boolean isEdit = false;
    /**
     * Drawable resource id applied as the background of each tile's outer layout.
     */
    private int background = 0;

    public ArrayList<MyDoingAppInfoBean> getMyDoingAppInfoBeans() {
        return myDoingAppInfoBeans;
    }

    public void setMyDoingAppInfoBeans(ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans) {
        this.myDoingAppInfoBeans = myDoingAppInfoBeans;
        notifyDataSetChanged();
    }

    public MyTodoDragGridAdapter(Context context, ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans, boolean isCurrent, int background) {
        this.myDoingAppInfoBeans = myDoingAppInfoBeans;
        this.context = context;
        this.isCurrent = isCurrent;
        this.background = background;
    }

    @Override
    public int getCount() {
        return myDoingAppInfoBeans != null ? myDoingAppInfoBeans.size() : 0;
    }

    @Override
    public MyDoingAppInfoBean getItem(int position) {
        // Returns null for a missing or empty list instead of indexing into it.
        if (myDoingAppInfoBeans == null || myDoingAppInfoBeans.size() == 0) {
            return null;
        }
        return myDoingAppInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is never reused, so each bind
        // also builds a fresh BadgeView on the icon.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_todo_app_info, null);
        RelativeLayout rlAllView = view.findViewById(R.id.rl_all_view);
        rlAllView.setBackgroundResource(background);
        ImageView optImage = view.findViewById(R.id.iv_opt);
        TextView name = view.findViewById(R.id.tv_app_name);
        ImageView icImage = view.findViewById(R.id.iv_ic);
        name.setText(myDoingAppInfoBeans.get(position).getAppName());

        BadgeView badgeOfflineView = new BadgeView(context, 7, 7);
        badgeOfflineView.setTargetView(icImage);
        badgeOfflineView.setBadgeMargin(0, DensityUtil.dip2px(0), DensityUtil.dip2px(0), 0);
        // The badge carries no number and acts only as a dot. A count of 3 shows it; a count of 0
        // hides it.
        badgeOfflineView.setBadgeCountNull();
        badgeOfflineView.setVisibility(myDoingAppInfoBeans.get(position).getCount() > 0 ? View.VISIBLE : View.GONE);
        // Current and editing shows the delete icon; current and not editing hides the icon; not
        // current always shows the add icon.
        if (isCurrent) {
            if (isEdit) {
                optImage.setImageResource(R.drawable.ic_todo_app_del);
                optImage.setVisibility(View.VISIBLE);
            } else {
                optImage.setVisibility(View.GONE);
            }
        } else {
            optImage.setImageResource(R.drawable.ic_todo_add);
            optImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    /**
     * Only stores the flag; the grid keeps its old icons until it is redrawn.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; call notifyDataSetChanged to switch the delete icons on or off.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
