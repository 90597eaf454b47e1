package com.caldanor.busi_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

/**
 * 竖排运营位 (operation_vertical): at most 12 items while the module has a "more" page.
 */
public class OperationVerticalAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    private boolean hasGotoUrl;

    /**
     * With a "more" page the list shows its first 12 items only.
     */
    public void setHasGotoUrl(boolean hasGotoUrl) {
        this.hasGotoUrl = hasGotoUrl;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return hasGotoUrl ? Math.min(count, 12) : count;
    }

    public OperationVerticalAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onOperationVerticalClick(getItem(position), position);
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
