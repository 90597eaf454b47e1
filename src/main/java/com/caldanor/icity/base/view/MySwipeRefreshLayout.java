package com.caldanor.icity.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh plus load more: when its list (a RecyclerView or AbsListView child) is scrolled
 * to the end by the user, the load listener is told once; setLoading(false) allows the next time,
 * and setCanLoadMore(false) stops it. A layout pass alone (the lists report one as a scroll) asks
 * for nothing, so a list that fits on the screen loads no more.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean canLoadMore = true;
    private View attached;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount() && attached == null; i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                attached = child;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkLoadMore(recyclerView);
                        }
                    }
                });
            } else if (child instanceof AbsListView) {
                attached = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    private int state = SCROLL_STATE_IDLE;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        state = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (state != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                            checkLoadMore(view);
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for more when the list cannot scroll further down and nothing is loading.
     */
    void checkLoadMore(View list) {
        if (onLoadListener != null && canLoadMore && !loading && !isRefreshing() && !list.canScrollVertically(1)) {
            loading = true;
            onLoadListener.onLoadMore();
        }
    }
}
