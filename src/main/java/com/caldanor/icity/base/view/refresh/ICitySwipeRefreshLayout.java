package com.caldanor.icity.base.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe refresh in both directions: pulling down at the top tells the pull listener
 * (onStartPull, then onRefresh), scrolling up past the end of the list tells the push listener
 * (onStartPush, then onRefresh). setRefreshing(false) after either ends it with onRefreshEnd.
 */
public class ICitySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface PullRefreshListener {
        void onStartPull();

        void onRefresh();

        void onRefreshEnd();
    }

    public interface PushRefreshListener {
        void onStartPush();

        void onRefresh();

        void onRefreshEnd();
    }

    private PullRefreshListener pullRefreshListener;
    private PushRefreshListener pushRefreshListener;
    /** The listener of the refresh that runs now: a PullRefreshListener or a PushRefreshListener. */
    private Object running;
    private View attached;

    public ICitySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ICitySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
        setOnRefreshListener(() -> {
            running = pullRefreshListener;
            pullRefreshListener.onStartPull();
            pullRefreshListener.onRefresh();
        });
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.pullRefreshListener = listener;
        setEnabled(listener != null);
    }

    public void setPushRefreshListener(PushRefreshListener listener) {
        this.pushRefreshListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing && running != null) {
            Object ended = running;
            running = null;
            if (ended instanceof PullRefreshListener) {
                ((PullRefreshListener) ended).onRefreshEnd();
            } else {
                ((PushRefreshListener) ended).onRefreshEnd();
            }
        }
    }

    /**
     * The push refresh: the list was scrolled to its end.
     */
    void onListEnd(View list) {
        if (pushRefreshListener != null && running == null && !isRefreshing() && !list.canScrollVertically(1)) {
            running = pushRefreshListener;
            super.setRefreshing(true);
            pushRefreshListener.onStartPush();
            pushRefreshListener.onRefresh();
        }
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
                            onListEnd(recyclerView);
                        }
                    }
                });
            } else if (child instanceof AbsListView) {
                attached = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (total > 0 && first + visible >= total && first > 0) {
                            onListEnd(view);
                        }
                    }
                });
            }
        }
    }
}
