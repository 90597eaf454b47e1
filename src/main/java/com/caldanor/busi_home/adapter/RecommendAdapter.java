package com.caldanor.busi_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

/**
 * 为你推荐 (vertical_card_large): the recommended cards.
 */
public class RecommendAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    public RecommendAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onRecommendClick(getItem(position));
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
