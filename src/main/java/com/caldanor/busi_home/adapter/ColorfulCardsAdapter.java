package com.caldanor.busi_home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 五彩之城卡片 (colorful_city_cards): the stacked cards of OverLayCardLayoutManager; the last item
 * is the top card. CardsCallback moves a swiped card to the bottom of the list.
 */
public class ColorfulCardsAdapter extends RecyclerView.Adapter<BaseHomeListAdapter.ModuleViewHolder> {

    private final Context context;
    private List<HomePageItemBean> data;
    private AdapterEventListener listener;

    public ColorfulCardsAdapter(Context context, List<HomePageItemBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setAdapterEventListener(AdapterEventListener listener) {
        this.listener = listener;
    }

    public void setData(List<HomePageItemBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHomeListAdapter.ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHomeListAdapter.ModuleViewHolder holder = new BaseHomeListAdapter.ModuleViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onColorfulCardsClick(data.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHomeListAdapter.ModuleViewHolder holder, int position) {
        holder.bind(data.get(position), R.drawable.home_activity_default);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
