package com.caldanor.busi_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

/**
 * 精彩活动 (operation): the activities in one horizontal row.
 */
public class HomeActivitiesAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    public HomeActivitiesAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onNewActivityClick(getItem(position), position);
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
