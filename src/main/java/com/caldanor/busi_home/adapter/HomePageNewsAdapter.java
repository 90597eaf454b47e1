/*
 * Shows news items as rows with a two-line title, a yyyy-MM-dd date and a thumbnail, and puts a
 * divider under every row but the last. onCreateViewHolder inflates a row, and NewsViewHolder
 * looks up its views and keeps the title's original colors. bindView fills the row and sets a tap
 * handler that reports the item to the inherited listener and grays the title. The next bindView
 * on that holder puts the kept colors back, so the gray lasts only until the row is rebound.
 */
package com.caldanor.busi_home.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.glide.PictureUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新闻列表适配器
 */
public class HomePageNewsAdapter extends BaseHomeListAdapter<HomePageItemBean, HomePageNewsAdapter.NewsViewHolder> {
    public HomePageNewsAdapter(RecyclerView recyclerView, int currentStyle) {
        super(recyclerView, currentStyle);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        listener.onNewsClick(getItem(position), position);
    }

    @Override
    protected void bindView(NewsViewHolder holder, final int position) {
        HomePageItemBean item = getItem(position);
        holder.mTitle.setText(item.name);
        holder.mTitle.setLines(2);
        // Restoring the colors kept at inflation undoes the gray that the tap handler below may
        // have set on a recycled holder.
        holder.mTitle.setTextColor(holder.mTitleColors);
        String time = item.updateTime;
        try {
            // updateTime is read as epoch milliseconds. A null or non-numeric value throws here
            // and is caught below, clearing mTime's text.
            long mTime = Long.parseLong(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date(mTime));
            holder.mTime.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
            holder.mTime.setText("");
        }
        // Only the last position hides its divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.divider.setVisibility(position != (getItemCount() - 1)?View.VISIBLE: View.GONE);
        PictureUtils.loadPictureIntoView(recyclerView.getContext(),item.imageUrl,holder.iconImg,R.drawable.home_ic_news_default);
        // The handler captures this bind's position and reads mList directly. After reporting the
        // tap, it grays the title, which stays gray until this holder is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsClick(mList.get(position), position);
                    TextView textView = v.findViewById(R.id.news_list_item_title);
                    if (textView != null){
                        textView.setTextColor(recyclerView.getResources().getColor(R.color.color_888888));
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_list_item, parent,false);
        return new NewsViewHolder(view);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mItemLayout;
        TextView mTitle;
        ColorStateList mTitleColors;
        TextView mTime;
        View divider;
        ImageView iconImg;

        NewsViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.news_list_item);
            mTitle = (TextView) itemView.findViewById(R.id.news_list_item_title);
            // These are the layout's own title colors, saved once so that bindView can reset the
            // title after a tap changed it.
            mTitleColors = mTitle.getTextColors();
            mTime = (TextView) itemView.findViewById(R.id.news_list_item_time);
            divider = itemView.findViewById(R.id.news_list_item_divider);
            iconImg = itemView.findViewById(R.id.news_list_item_img);
        }
    }
}
