/*
 * Shows rounded picture cards sized from the screen width. A click passes the tapped item and its
 * position to the listener's onQualityCodeClick.
 */
package com.caldanor.busi_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.ib.RoundRectImageView;

/**
 * 质量码顶部图片适配器
 */
public class QualityCodeTopAdapter extends BaseHomeListAdapter<HomePageItemBean, QualityCodeTopAdapter.ViewHolder> {
    public QualityCodeTopAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        // Reads the inherited list directly by position. No count cap is applied here, so every
        // item in mList gets a cell.
        listener.onQualityCodeClick(mList.get(position), position);
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        HomePageItemBean mData = getItem(position);
        PictureUtils.loadPictureIntoView(recyclerView.getContext(), mData.getImageUrl(), holder.icon);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
        // The picture is 314 by 170 units of a 750-unit width: on a 1080 px screen, 1080*314/750
        // gives 452 px wide and 1080*170/750 gives 244 px tall.
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*170/750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*314/750;
        holder.icon.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_quality_code, parent,false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundRectImageView icon;
        public TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_quality_oode);
        }
    }

}
