package com.caldanor.playwork.view.application.news;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled downwards comes to rest with its last item shown.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    private boolean scrolledDown;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int countItem = manager.getItemCount();
        int lastItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }

    /**
     * @param countItem the items in the list
     * @param lastItem  the position of the last one shown
     */
    protected abstract void onLoading(int countItem, int lastItem);
}
