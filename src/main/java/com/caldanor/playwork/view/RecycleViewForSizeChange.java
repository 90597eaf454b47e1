/*
 * A RecyclerView that jumps to its last adapter item on each size change after the first, unless
 * the stop flag is set, and that can bring a given position into view. The jump is posted 50 ms
 * later and checks the adapter again at that point.
 */
package com.caldanor.playwork.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewForSizeChange extends RecyclerView {
    /**
     * Cleared by the first onSizeChanged call, so the initial sizing does not scroll.
     */
    private boolean isFirst = true;
    private boolean isStop = false;
    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public RecycleViewForSizeChange(@NonNull Context context) {
        super(context);
    }

    public RecycleViewForSizeChange(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewForSizeChange(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Every size change after the first one scrolls to the last item, unless stopped.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(!isFirst){
            if(!isStop){
                RecycleViewForSizeChange recycleViewForSizeChange = this;
                recycleViewForSizeChange.postDelayed(() -> {
                    if (recycleViewForSizeChange.getAdapter() != null) {
                        recycleViewForSizeChange.scrollToBottom();
                    }
                }, 50);
            }
        }else {
            isFirst = false;
        }
    }

    public void scrollToBottom() {
        if (getAdapter() != null) {
            // Index of the last item: an item count of 10 gives position 9.
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
    public void MoveToPosition(int n) {
        int firstItem;
        int lastItem;
        // This method needs a LinearLayoutManager, because the cast fails for any other layout
        // manager.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        firstItem = manager.findFirstVisibleItemPosition();
        lastItem = manager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            scrollToPosition(n);
        } else if (n < lastItem) {
            // Child views are counted from the first visible item. With first visible 5 and n 8,
            // the view is child 3, and scrolling by its top moves it to the top edge.
            int top = getChildAt(n - firstItem).getTop();
            scrollBy(0, top);
        } else {
            // When n is at or past the last visible item, this only brings it into view, so it may
            // end at the bottom edge.
            scrollToPosition(n);
        }
    }
}
