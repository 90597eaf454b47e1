/*
 * Binds a list of live stream items to RecyclerView rows, each showing a round user avatar, a
 * stream snapshot, the user name and a watch count. Callers replace the whole list with
 * refreshData or add a page with appendData. A row tap hands its item to the ListItemClickListener
 * given at construction. The context used for image loading is captured when a row view is
 * created, so binding relies on onCreateViewHolder having run first.
 */
package com.caldanor.playwork.livevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ItemViewHolder> {

    /**
     * Backing list. appendData adds to it in place, so it must be mutable, while refreshData swaps
     * the reference.
     */
    private List<LiveListItemBean> itemBeans;
    private ListItemClickListener itemClickListener;
    /**
     * Set in onCreateViewHolder and reused for Glide and resources in onBindViewHolder.
     */
    private Context context;

    public LiveListAdapter(List<LiveListItemBean> itemBeans, ListItemClickListener listener) {
        this.itemBeans = itemBeans;
        this.itemClickListener = listener;
    }

    public void refreshData(List<LiveListItemBean> itemBeans) {
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }

    public void appendData(List<LiveListItemBean> itemBeans) {
        this.itemBeans.addAll(itemBeans);
        // The new rows start where the old list ended: with 10 items and 3 appended, size becomes
        // 13, so 3 rows are inserted from position 10.
        notifyItemRangeInserted(this.itemBeans.size() - itemBeans.size(), itemBeans.size());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View item = LayoutInflater.from(context).inflate(R.layout.live_item_list, null);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        final LiveListItemBean itemBean = itemBeans.get(position);
        if (itemBean != null) {
            itemViewHolder.mTvUserName.setText(itemBean.getUserName());
            // 快照加载前的占位色按位置轮换
            int defaultColor = R.drawable.live_avatar_default;
            // RecyclerView positions are not negative, so position % 4 is 0 to 3 and one branch
            // always replaces the initial drawable; position 5 gives 1 and so color_DEDCE7.
            if (position % 4 == 0) {
                defaultColor = R.color.color_E7DCE5;
            } else if (position % 4 == 1) {
                defaultColor = R.color.color_DEDCE7;
            } else if (position % 4 == 2) {
                defaultColor = R.color.color_E7DCDC;
            } else if (position % 4 == 3) {
                defaultColor = R.color.color_DCE5E7;
            }
            // The avatar skips the memory and disk caches and shows white while loading or on
            // error. It is loaded as a Bitmap so the target below can make it circular.
            Glide.with(context).load(itemBean.getImage()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.color.color_FFFFFF).placeholder(R.color.color_FFFFFF).into(new BitmapImageViewTarget(itemViewHolder.mIvUserAvatar) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Wraps the decoded bitmap in a circular drawable instead of setting the
                    // bitmap directly.
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    itemViewHolder.mIvUserAvatar.setImageDrawable(drawable);
                }
            });
            int finalDefaultColor = defaultColor;
            Glide.with(context).load(itemBean.getSnapshotUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(finalDefaultColor).placeholder(finalDefaultColor).into(itemViewHolder.mIvSnapshot);
            // Concatenating with "" passes a String, so setText does not treat the int count as a
            // resource ID.
            itemViewHolder.mTvWatchCount.setText(itemBean.getCount() + "");
        } else {
            // For a null entry only the count is set, and a tap still reaches the listener with a
            // null bean.
            itemViewHolder.mTvWatchCount.setText("0");
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onListItemClick(itemBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemBeans.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvSnapshot;
        private ImageView mIvUserAvatar;
        private TextView mTvUserName;
        private TextView mTvWatchCount;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvSnapshot = itemView.findViewById(R.id.iv_live_snapshot);
            mIvUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvWatchCount = itemView.findViewById(R.id.tv_watch_count);
        }
    }

    public interface ListItemClickListener {
        void onListItemClick(LiveListItemBean bean);
    }
}
