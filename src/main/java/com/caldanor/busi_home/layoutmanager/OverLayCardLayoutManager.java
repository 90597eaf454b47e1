package com.caldanor.busi_home.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the last CardConfig.MAX_SHOW_COUNT items on top of each other: the last item is the top
 * card, each one under it a little smaller and lower.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    public OverLayCardLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        for (int position = Math.max(0, count - CardConfig.MAX_SHOW_COUNT); position < count; position++) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int width = getDecoratedMeasuredWidth(card);
            int height = getDecoratedMeasuredHeight(card);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(card, left, top, left + width, top + height);
            int level = count - 1 - position;
            card.setScaleX(1 - CardConfig.SCALE_GAP * level);
            card.setScaleY(1 - CardConfig.SCALE_GAP * level);
            card.setTranslationY(CardConfig.TRANS_Y_GAP * level);
        }
    }
}
