/*
 * A SwipeRefreshLayout that also tracks whether its RecyclerView child is scrolled to the last
 * item. onMeasure finds the first RecyclerView child once and caches it. A footer inflated at
 * construction is measured and placed by hand 100 pixels below the layout's bottom edge. Nested
 * scrolls are accepted only when the parent accepts, the list is at its bottom, and
 * setPushRefreshEnable(true) has been called. Scrolling toward the start while at the bottom calls
 * makeMove.
 */
package com.caldanor.playwork.livevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldanor.playwork.R;

public class LiveSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Null until a measure pass finds a RecyclerView child. If there is none it stays null, and
     * isContentScrollToBottom returns false.
     */
    private View contentView;
    private View footerView;
    private boolean nestedScrollInProgress = false;

    /**
     * While false, onStartNestedScroll returns false for every nested scroll, including those the
     * parent would take for pull-down refresh.
     */
    private boolean isPushRefreshEnable = false;

    public LiveSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LiveSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false, so it is not a child and is only measured and laid out
        // here.
        footerView = LayoutInflater.from(context).inflate(R.layout.basewidget_swiperefreshlayout_view_footer, this, false);
    }

    public void setPushRefreshEnable(boolean pushRefreshEnable) {
        isPushRefreshEnable = pushRefreshEnable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The search repeats on each measure until a RecyclerView is found, and it keeps the first
        // one in child order.
        if (contentView == null) {
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child instanceof RecyclerView) {
                    contentView = child;
                    break;
                }
            }
        }
        // Width is the measured width minus horizontal padding, for example 1080 minus 16 on each
        // side gives 1048. Height is fixed at 100.
        footerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placed from the measured height down to 100 below it, so it sits just past the layout's
        // visible bottom.
        footerView.layout(getPaddingLeft(), getMeasuredHeight(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() + 100);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // super runs first, and because of short-circuiting the bottom check and the flag are
        // evaluated only when it accepts.
        return super.onStartNestedScroll(child, target, nestedScrollAxes) && isContentScrollToBottom() && isPushRefreshEnable;
    }

    private boolean isContentScrollToBottom() {
        boolean rs = false;
        if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    if (itemCount > 0) {
                        // With 10 items this is true only when position 9 is fully visible. With 0
                        // items it stays false.
                        rs = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == (itemCount - 1);
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Sized to the span count, as the layout manager requires. With no items every
                    // position is NO_POSITION (-1), equal to itemCount - 1, so an empty staggered
                    // list counts as at the bottom.
                    int[] lastVisiableItems = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastVisiableItems);
                    // Takes the largest position across spans, for example [7, 9] gives 9, which
                    // matches a 10-item list.
                    int maxItemAdapterPosition = lastVisiableItems[0];
                    for (int item : lastVisiableItems) {
                        maxItemAdapterPosition = Math.max(maxItemAdapterPosition, item);
                    }
                    rs = maxItemAdapterPosition == itemCount - 1;
                }
            }
        }
        return rs;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        nestedScrollInProgress = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // Negative dy is a scroll toward the start of the list, and it is acted on only while the
        // list is at its bottom.
        if (dy < 0) {
            if (isContentScrollToBottom()) {
                makeMove();
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    private void makeMove() {

    }
}
