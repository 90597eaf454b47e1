/*
 * Shows a row of rounded pictures with no text, each 146 by 172 units out of a 750-unit screen
 * width. Clicks report the item, its position and the type string stored by the constructor.
 */
package com.caldanor.busi_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.ib.RoundRectImageView;

/**
 * 质量码底部图片适配器
 */
public class QualityCodeBottomAdapter extends BaseHomeListAdapter<HomePageItemBean, QualityCodeBottomAdapter.ViewHolder> {

    /**
     * Set once in the constructor and passed unchanged with every onQualityCodeBottomClick call.
     */
    private String mType;

    public QualityCodeBottomAdapter(RecyclerView recyclerView, int currentStyle, String type) {
        super(recyclerView, currentStyle);
        mType = type;
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onQualityCodeBottomClick(mList.get(position), position, mType);
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        HomePageItemBean mData = getItem(position);
        // No placeholder drawable is passed here, unlike the news and key-app lists.
        PictureUtils.loadPictureIntoView(recyclerView.getContext(), mData.getImageUrl(), holder.icon);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
        // Height is computed before width and both are truncated: on a 1080 px screen,
        // 1080*172/750 gives 247 px tall and 1080*146/750 gives 210 px wide.
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*172/750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*146/750;
        holder.icon.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_quality_bottom_code, parent,false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundRectImageView icon;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_quality_oode);
        }
    }

}
