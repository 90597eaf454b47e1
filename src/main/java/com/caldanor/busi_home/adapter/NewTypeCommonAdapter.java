/*
 * Shows service entries as a wide picture with its name underneath, both sized from the screen
 * width. The type string given to the constructor is stored and passed unchanged with every click
 * report, so the listener can tell this list apart from others that use the same callback. Rows
 * alternate between two placeholder drawables by position.
 */
package com.caldanor.busi_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * 新样式通用适配器
 */
public class NewTypeCommonAdapter extends BaseHomeListAdapter<HomePageItemBean, NewTypeCommonAdapter.ViewHolder> {

    /**
     * Set once in the constructor and sent with each onNewTypeAppsClick call.
     */
    private String mType;

    public NewTypeCommonAdapter(RecyclerView recyclerView, int currentStyle, String type) {
        super(recyclerView, currentStyle);
        mType = type;
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onNewTypeAppsClick(mList.get(position), position, mType);
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        HomePageItemBean mData = getItem(position);
        int defalutPic;
        // Even positions (0, 2, …) use the first placeholder and odd positions use the second, so
        // neighbouring cells that are still loading look different.
        if(position%2 == 0){
            defalutPic = R.drawable.home_ic_service_defalut_1;
        }else{
            defalutPic = R.drawable.home_ic_service_defalut_2;
        }
        PictureUtils.loadPictureIntoView(recyclerView.getContext(), mData.getImageUrl(), holder.icon,defalutPic);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
        // The icon is 304 by 170 units out of a 750-unit width. On a 1080 px screen that is 437 by
        // 244 px after integer truncation.
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*170/750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*304/750;
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
        // The title gets the same width as the picture, so the text lines up under it.
        tvParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*304/750;
        holder.title.setLayoutParams(tvParams);
        holder.icon.setLayoutParams(layoutParams);
        holder.title.setText(mData.name);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_new_type_common, parent,false));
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
