/*
 * Shows at most five app entries, each with a square icon sized from the screen width and a name
 * that depends on the language flag given to the constructor. getItemCount caps the visible rows,
 * so bindView and itemClick only ever see positions 0 to 4 of the inherited list.
 */
package com.caldanor.busi_home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * 重点应用适配器,最多显示5项
 */
public class KeyAppsAdapter extends BaseHomeListAdapter<HomePageItemBean, KeyAppsAdapter.ViewHolder> {

    /**
     * Set only by the constructor. When true, bindView shows an item's English name if it has one.
     */
    private boolean isEnglishData = false;

    public KeyAppsAdapter(RecyclerView recyclerView,int currentStyle,boolean isEnglish) {
        super(recyclerView,currentStyle);
        isEnglishData = isEnglish;
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onKeyAppsClick(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and the count is capped at 5: with 7 items only positions 0 to
        // 4 are shown.
        return mList == null?0:mList.size()>5?5:mList.size();
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        HomePageItemBean mData = getItem(position);
        PictureUtils.loadPictureIntoView(recyclerView.getContext(),mData.getImageUrl(), holder.icon, R.drawable.home_ic_notice_item_defalut);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
        // Sizes are scaled against a 750-unit screen width, multiplying before the integer
        // division: on a 1080 px wide screen, 1080*100/750 gives 144 px for both sides.
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*100/750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext())*100/750;
        holder.icon.setLayoutParams(layoutParams);
        // English mode with an empty englishName falls back to name, so a title is never left
        // blank for that reason alone.
        String mName = isEnglishData && !TextUtils.isEmpty(mData.englishName)?mData.englishName:mData.name;
        holder.title.setText(mName);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_key_apps, parent,false));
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
