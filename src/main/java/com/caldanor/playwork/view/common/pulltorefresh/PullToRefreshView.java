package com.caldanor.playwork.view.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Pull-to-refresh around one scrolling child: pulling down from the top drags the child and
 * shows the sun-and-town header under it; let go past the drag distance, the header animates and
 * the listener refreshes, until setRefreshing(false).
 */
public class PullToRefreshView extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private final int totalDragDistance;
    private final int touchSlop;
    private final ImageView headerView;
    private final BaseRefreshView refreshView;
    private View target;
    private float initialY;
    private boolean beingDragged;
    private boolean refreshing;
    private int currentOffset;
    private OnRefreshListener listener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalDragDistance = (int) (120 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new ImageView(context);
        refreshView = new SunRefreshView(context, this);
        headerView.setImageDrawable(refreshView);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getTotalDragDistance() {
        return totalDragDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(totalDragDistance);
            refreshView.start();
        } else {
            refreshView.stop();
            moveTo(0);
        }
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    target = getChildAt(i);
                }
            }
        }
        return target;
    }

    private void moveTo(int offset) {
        View child = target();
        if (child != null) {
            child.setTranslationY(offset);
        }
        refreshView.offsetTopAndBottom(offset - currentOffset);
        currentOffset = offset;
        refreshView.setPercent(Math.min(1f, offset / (float) totalDragDistance), true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = target();
        if (!isEnabled() || refreshing || child == null || child.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) Math.max(0, (ev.getY() - initialY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.min(offset, totalDragDistance * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (offset > totalDragDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
