package com.caldanor.busi_home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;

/**
 * 我的收藏 (collections): the user's collected apps, then one cell that goes on to collect more.
 */
public class UserCollectionAdapter extends BaseHomeListAdapter<HomePageItemBean, BaseHomeListAdapter.ModuleViewHolder> {

    public UserCollectionAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        boolean isGotoActivity = position == mList.size();
        listener.onCollectionClick(isGotoActivity, isGotoActivity ? null : getItem(position), position);
    }

    @Override
    protected void bindView(ModuleViewHolder holder, int position) {
        if (position < mList.size()) {
            holder.bind(getItem(position), R.drawable.home_activity_default);
        } else {
            holder.image.setImageResource(R.drawable.home_invite_default);
            holder.title.setText(R.string.home_collection_more);
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ModuleViewHolder holder = new ModuleViewHolder(parent);
        // an icon cell of the five-column icon modules: a fifth of the screen, not the row's width
        holder.itemView.getLayoutParams().width = DeviceUtil.getDeviceScreenWidth(parent.getContext()) / 5;
        return holder;
    }
}
