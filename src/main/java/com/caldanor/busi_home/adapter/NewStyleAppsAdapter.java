/*
 * Shows a grid of up to nine app entries followed by one extra "more" cell. getItemCount always
 * adds that cell: it sits at position mList.size() when there are nine or fewer items, and at
 * position 9 when there are more. bindView and itemClick use the same rule to tell the "more" cell
 * from a data cell. A data cell gets an icon, a name that depends on the language flag, and an
 * optional corner label. The "more" cell gets a fixed drawable and text and reports to the
 * listener with no item.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * 新样式应用适配器,最多显示9项,末项为"更多"入口
 */
public class NewStyleAppsAdapter extends BaseHomeListAdapter<HomePageItemBean, NewStyleAppsAdapter.ViewHolder> {

    /**
     * Set only by the constructor. When true, data cells show an item's English name if it has
     * one.
     */
    private boolean isEnglishData = false;

    public NewStyleAppsAdapter(RecyclerView recyclerView, int currentStyle, boolean isEnglish) {
        super(recyclerView, currentStyle);
        isEnglishData = isEnglish;
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        // Any position past the data, or position 9 with more than 9 items, which is the "more"
        // cell, reports true with a null item and -1.
        if (mList.size() > 0 && position < mList.size() && position < 9) {
            listener.onNewStyleAppsClick(false, mList.get(position), position);
        } else {
            listener.onNewStyleAppsClick(true, null, -1);
        }
    }

    @Override
    public int getItemCount() {
        // Counts include the "more" cell: a null list gives 0, an empty list gives 1 (only
        // "more"), 5 items give 6, and 12 items give 10 (items 0 to 8 plus "more").
        return mList == null ? 0 : mList.size() > 9 ? 10 : mList.size() + 1;
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {

        // The icon's size is computed here but only applied at the end of the method, after both
        // branches have run. On a 1080 px screen, 1080*65/750 truncates to 93 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
        layoutParams.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext()) * 65 / 750;
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext()) * 65 / 750;
        // The label area is 66 by 26 units out of a 750-unit width. On a 1080 px screen that gives
        // 95 by 37 px after integer truncation.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.labelImageView.getLayoutParams();
        //单位px
        params.height = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext()) * 26 / 750;//设置当前控件布局的高度
        //单位px
        params.width = DeviceUtil.getDeviceScreenWidth(recyclerView.getContext()) * 66 / 750;//设置当前控件布局的宽度
        holder.labelImageView.setLayoutParams(params);
        // With nine or fewer items, "more" follows the last item. With ten or more, "more" takes
        // position 9 and every item after index 8 is left out.
        if (mList.size() <= 9) {
            if (position == mList.size()) {
                holder.title.setText(ResourcesUtil.getString(recyclerView.getContext(), R.string.home_collection_more));
                holder.icon.setImageResource(R.drawable.home_new_style_more);
                GridLayoutManager.LayoutParams clItemParams = (GridLayoutManager.LayoutParams) holder.csItem.getLayoutParams();
                // The "more" cell gets a 5 dp bottom margin, and data cells set it back to 0.
                // Every bind has to set it because holders are reused between the two kinds of
                // cell.
                clItemParams.bottomMargin = DeviceUtil.dpTopx(BaseApplication.getInstance(), 5);
                holder.csItem.setLayoutParams(clItemParams);
                // Both label views are hidden so that a holder reused from a labeled data cell
                // shows no label on "more".
                holder.labelImageView.setVisibility(View.GONE);
                holder.labelTextView.setVisibility(View.GONE);


            } else {
                HomePageItemBean mData = getItem(position);
                GridLayoutManager.LayoutParams clItemParams = (GridLayoutManager.LayoutParams) holder.csItem.getLayoutParams();
                clItemParams.bottomMargin = 0;
                holder.csItem.setLayoutParams(clItemParams);
                PictureUtils.loadPictureIntoView(recyclerView.getContext(), mData.getImageUrl(), holder.icon, R.drawable.home_ic_notice_item_defalut);
                String mName = isEnglishData && !TextUtils.isEmpty(mData.englishName)?mData.englishName:mData.name;
                holder.title.setText(mName);
                // A label image takes priority. If iconUrl is empty, a non-empty iconContent is
                // shown as text. If both are empty, neither label is shown.
                if(TextUtils.isEmpty(mData.iconUrl)){
                    if(TextUtils.isEmpty(mData.iconContent)){
                        holder.labelImageView.setVisibility(View.GONE);
                        holder.labelTextView.setVisibility(View.GONE);
                    }else{
                        holder.labelImageView.setVisibility(View.GONE);
                        holder.labelTextView.setVisibility(View.VISIBLE);
                        holder.labelTextView.setText(mData.iconContent);
                    }
                }else{
                    holder.labelImageView.setVisibility(View.VISIBLE);
                    holder.labelTextView.setVisibility(View.GONE);
                    PictureUtils.loadPictureIntoViewAndDefaut(recyclerView.getContext(),
                            mData.iconUrl,
                            holder.labelImageView,
                            R.drawable.square_icon_default,
                            R.drawable.square_icon_default);
                }
            }
        } else {
            if (position == 9) {
                holder.title.setText(ResourcesUtil.getString(recyclerView.getContext(), R.string.home_collection_more));
                holder.icon.setImageResource(R.drawable.home_new_style_more);
                GridLayoutManager.LayoutParams clItemParams = (GridLayoutManager.LayoutParams) holder.csItem.getLayoutParams();
                clItemParams.bottomMargin = DeviceUtil.dpTopx(BaseApplication.getInstance(), 5);
                holder.csItem.setLayoutParams(clItemParams);
                holder.labelImageView.setVisibility(View.GONE);
                holder.labelTextView.setVisibility(View.GONE);
            } else {
                HomePageItemBean mData = getItem(position);
                GridLayoutManager.LayoutParams clItemParams = (GridLayoutManager.LayoutParams) holder.csItem.getLayoutParams();
                clItemParams.bottomMargin = 0;
                holder.csItem.setLayoutParams(clItemParams);
                // Unlike the branch for nine or fewer items, this call passes no placeholder
                // drawable.
                PictureUtils.loadPictureIntoView(recyclerView.getContext(), mData.getImageUrl(), holder.icon);
                String mName = isEnglishData && !TextUtils.isEmpty(mData.englishName)?mData.englishName:mData.name;
                holder.title.setText(mName);
                if(TextUtils.isEmpty(mData.iconUrl)){
                    if(TextUtils.isEmpty(mData.iconContent)){
                        holder.labelImageView.setVisibility(View.GONE);
                        holder.labelTextView.setVisibility(View.GONE);
                    }else{
                        holder.labelImageView.setVisibility(View.GONE);
                        holder.labelTextView.setVisibility(View.VISIBLE);
                        holder.labelTextView.setText(mData.iconContent);
                    }
                }else{
                    holder.labelImageView.setVisibility(View.VISIBLE);
                    holder.labelTextView.setVisibility(View.GONE);
                    PictureUtils.loadPictureIntoViewAndDefaut(recyclerView.getContext(),
                            mData.iconUrl,
                            holder.labelImageView,
                            R.drawable.square_icon_default,
                            R.drawable.square_icon_default);
                }
            }
        }
        // This applies the icon size computed at the top of bindView, for both the "more" cell and
        // data cells.
        holder.icon.setLayoutParams(layoutParams);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_new_style_apps, parent, false));
    }



    /**
     * Caches the icon, the name, the two label views and the root ConstraintLayout, whose grid
     * margin bindView changes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView labelImageView;//标签
        public TextView labelTextView;
        public ConstraintLayout csItem;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_apps);
            title = view.findViewById(R.id.tv_app_name);
            labelImageView = view.findViewById(R.id.image_view_label);
            labelTextView = view.findViewById(R.id.tv_application_label);
            csItem = view.findViewById(R.id.csl_item);
        }
    }


}
