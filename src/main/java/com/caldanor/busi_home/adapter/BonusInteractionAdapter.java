package com.caldanor.busi_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

/**
 * 有奖互动 (bonus_interaction): the cards of the stack, swiped to the back by StackCallBack.
 */
public class BonusInteractionAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    public BonusInteractionAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onBonusInteracitonClick(getItem(position), position);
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
