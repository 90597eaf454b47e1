/*
 * A RecyclerView whose items may hold a NewBridgeWebview or other scrollable views, and which
 * decides on each move whether to take the gesture from them. dispatchTouchEvent records the down
 * position in touchX and touchY and looks up the web view under the finger, which getTargetWebView
 * exposes. onInterceptTouchEvent records the down position in oldX and oldY. On each move it walks
 * the item under the pointer for a nested child that contains the down point and can scroll in the
 * gesture's vertical direction; if one exists it leaves the move to that child. All positions are
 * raw screen coordinates, compared against global visible rects.
 */
package com.caldanor.icity.web.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.web.NewBridgeWebview;

public class IcityInterceptRecyclerView extends RecyclerView {

    private float oldX = 0, oldY = 0, touchX = 0, touchY = 0;
    /**
     * Selects which recorded down point ifViewTouched tests: SCROLL uses oldX and oldY, anything
     * else uses touchX and touchY.
     */
    public static final String TOUCH = "touch", SCROLL = "scroll";
    private NewBridgeWebview webview;

    public IcityInterceptRecyclerView(Context context) {
        super(context);
    }

    public IcityInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IcityInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The empty body skips RecyclerView's handling of child focus requests, including any
     * scrolling it would do to bring the focused child into view.
     */
    @Override
    public void requestChildFocus(View child, View focused) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getRawX();
            touchY = e.getRawY();
        }

        // findChildViewUnder takes local coordinates and returns null when no item is under the
        // point; the webview field is then null. It is recomputed on every event.
        View view = findChildViewUnder(e.getX(), e.getY());

        webview = findTargetWebView(view);

        return super.dispatchTouchEvent(e);
    }

    /**
     * Descends into the first child, in index order, whose visible rect contains the down point.
     * It returns null when no child contains it, or when the path ends at a view that is neither a
     * NewBridgeWebview nor a ViewGroup.
     */
    private NewBridgeWebview findTargetWebView(View view) {
        if (view instanceof NewBridgeWebview) {
            return (NewBridgeWebview) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                Rect rect = new Rect();
                View mView = viewGroup.getChildAt(i);
                mView.getGlobalVisibleRect(rect);
                if (ifViewTouched(rect, TOUCH)) {// 若点击位置在这个view关联的rect内
                    return findTargetWebView(mView);
                }
            }
        }
        return null;
    }

    public NewBridgeWebview getTargetWebView() {
        return this.webview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            oldX = e.getRawX();
            oldY = e.getRawY();
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            View view = findChildViewUnder(e.getX(), e.getY());
            int scrollDirection = getScrollDirection(e);
            View targetView = findTargetView(view, scrollDirection);
            // A result equal to the item itself means no deeper view can scroll that way, so
            // RecyclerView's own logic decides. Otherwise false leaves the move with the child.
            // When both are null, the check also falls through to super.
            if (targetView == view) {
                return super.onInterceptTouchEvent(e);
            }
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * The result is passed to canScrollVertically, where a positive value asks whether the content
     * can scroll further down. A finger moving up from y=800 to y=700 gives a distance of -100 and
     * returns 1. A distance of zero returns -1.
     */
    private int getScrollDirection(MotionEvent e) {
        float distance = e.getRawY() - oldY;
        if (distance < 0) {
            return 1;// 向下滑动
        } else {
            return -1;// 向上滑动
        }
    }

    /**
     * A leaf view always returns itself. For a ViewGroup, the first touched child is searched
     * recursively, and the result falls back to this view when it is null or cannot scroll in the
     * given direction. For example, a non-scrollable TextView under the finger gives way to its
     * parent.
     */
    private View findTargetView(View view, int scrollDirection) {
        View mHoldEventView = view;
        // 若初始为ViewGroup
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                Rect rect = new Rect();
                View mView = viewGroup.getChildAt(i);
                mView.getGlobalVisibleRect(rect);
                if (ifViewTouched(rect, SCROLL)) {// 若点击位置在这个view关联的rect内
                    mHoldEventView = findTargetView(mView, scrollDirection);
                    if (mHoldEventView == null || !mHoldEventView.canScrollVertically(scrollDirection)) {// 若为空或者不能沿该方向滑动
                        mHoldEventView = view;
                    }
                    return mHoldEventView;
                }
            }
        }
        if (mHoldEventView == null || !mHoldEventView.canScrollVertically(scrollDirection)) {// 若为空或者不能沿该方向滑动
            mHoldEventView = view;
        }
        return mHoldEventView;
    }

    /**
     * Strict comparisons mean a point lying exactly on a rect edge does not count as inside.
     */
    private boolean ifViewTouched(Rect rect, String type) {
        boolean bool = false;
        if (type.equals(SCROLL)) {
            bool = rect.top < oldY && rect.left < oldX && rect.bottom > oldY && rect.right > oldX;
        } else {
            bool = rect.top < touchY && rect.left < touchX && rect.bottom > touchY && rect.right > touchX;
        }
        return bool;
    }
}
