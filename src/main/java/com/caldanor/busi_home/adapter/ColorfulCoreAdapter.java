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
 * 五彩之城 (colorful_city_core): the module's items, then the items of its colorful_city_ad
 * module; a tap tells which of the two the item came from.
 */
public class ColorfulCoreAdapter extends RecyclerView.Adapter<BaseHomeListAdapter.ModuleViewHolder> {

    private final Context context;
    private List<HomePageItemBean> coreList = new ArrayList<>();
    private List<HomePageItemBean> adList = new ArrayList<>();
    private AdapterEventListener listener;

    public ColorfulCoreAdapter(Context context, List<HomePageItemBean> list, List<HomePageItemBean> adList) {
        this.context = context;
        setLists(list, adList);
    }

    public void setAdapterEventListener(AdapterEventListener listener) {
        this.listener = listener;
    }

    public void setData(List<HomePageItemBean> list, List<HomePageItemBean> adList) {
        setLists(list, adList);
        notifyDataSetChanged();
    }

    private void setLists(List<HomePageItemBean> list, List<HomePageItemBean> adList) {
        this.coreList = list == null ? new ArrayList<>() : list;
        this.adList = adList == null ? new ArrayList<>() : adList;
    }

    @NonNull
    @Override
    public BaseHomeListAdapter.ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHomeListAdapter.ModuleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHomeListAdapter.ModuleViewHolder holder, int position) {
        boolean isAd = position >= coreList.size();
        int index = isAd ? position - coreList.size() : position;
        HomePageItemBean item = isAd ? adList.get(index) : coreList.get(index);
        holder.bind(item, R.drawable.home_activity_default);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorfulCityClick(isAd, item, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coreList.size() + adList.size();
    }
}
