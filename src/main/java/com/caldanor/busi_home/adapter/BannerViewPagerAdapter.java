package com.caldanor.busi_home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.base.view.RotationViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a workbench banner for RotationViewpager: the real pictures at pages 1..n, with a
 * copy of the last before them and of the first after them (the pager jumps over those). A tap
 * reports the item with the banner (0 the carousel, 1 the single activity) and the item's index.
 */
public class BannerViewPagerAdapter extends PagerAdapter {

    private final String type;
    private final Context context;
    private final int mode;
    private List<HomePageItemBean> list;
    private AdapterEventListener listener;

    public BannerViewPagerAdapter(String type, List<HomePageItemBean> list, Context context,
                                  RotationViewpager viewPager, int mode) {
        this.type = type;
        this.list = list == null ? new ArrayList<>() : list;
        this.context = context;
        this.mode = mode;
    }

    public void setAdapterEventListener(AdapterEventListener listener) {
        this.listener = listener;
    }

    public void refreshView(List<HomePageItemBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * The item index of a page: page 0 shows the last item, page n + 1 the first.
     */
    private int itemIndex(int page) {
        int size = list.size();
        return ((page - 1) % size + size) % size;
    }

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : list.size() + 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int page) {
        int index = itemIndex(page);
        HomePageItemBean item = list.get(index);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PictureUtils.loadPictureIntoView(context, item.getImageUrl(), imageView, R.drawable.home_activity_default);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(item, mode, index, type);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
