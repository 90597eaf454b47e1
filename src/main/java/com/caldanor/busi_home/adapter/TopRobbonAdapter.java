/*
 * Shows at most four entries as a square icon with a label beneath it. The label prefers the
 * item's alias over its name. getItemCount caps the rows, so bindView and itemClick only see
 * positions 0 to 3.
 */
package com.caldanor.busi_home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * 顶部彩带适配器,最多显示4项
 */
public class TopRobbonAdapter extends BaseHomeListAdapter<HomePageItemBean, TopRobbonAdapter.ViewHolder> {
    public TopRobbonAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onTopRobbon(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and the count is capped at 4: with 6 items only positions 0 to
        // 3 are shown.
        return mList == null?0:mList.size()>4?4:mList.size();
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        HomePageItemBean mData = getItem(position);
        PictureUtils.loadPictureIntoView(recyclerView.getContext(),mData.getImageUrl(), holder.icon);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
        // Icons are 80 units square out of a 750-unit width. On a 1080 px screen, 1080*80/750
        // truncates to 115 px.
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*80/750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*80/750;
        holder.icon.setLayoutParams(layoutParams);
        // Any non-empty alias replaces the name. An empty or null alias falls back to name.
        if(!TextUtils.isEmpty(mData.alias)){
            holder.title.setText(mData.alias);
        }else{
            holder.title.setText(mData.name);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_top_ribbon, parent,false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_apps);
            title = view.findViewById(R.id.tv_app_name);
        }
    }

}
