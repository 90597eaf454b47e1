package com.caldanor.busi_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

/**
 * 城市视频 (city_video): the videos, opened as the module's items.
 */
public class CityVideoAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    public CityVideoAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onNewTypeAppsClick(getItem(position), position, "city_video");
    }

    @Override
    protected void bindView(ModuleViewHolder holder, int position) {
        holder.bind(getItem(position), R.drawable.home_activity_default);
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleViewHolder(parent);
    }
}
