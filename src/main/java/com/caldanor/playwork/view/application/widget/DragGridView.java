package com.caldanor.playwork.view.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to another place while editing is on (setCanEdit): press an
 * item and move it, and on release the listener hears where it went. The grid is as tall as its
 * rows, so it can sit in a scrolling page.
 */
public class DragGridView extends GridView {

    /**
     * Told when a dragged item is dropped.
     */
    public interface OnChanageListener {
        /**
         * @param index the position the drag started at
         * @param from  the position the item left (the same)
         * @param to    the position it was dropped at
         */
        void onChange(int index, int from, int to);
    }

    private boolean canEdit;
    private OnChanageListener onChangeListener;
    private final int touchSlop;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setOnChangeListener(OnChanageListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canEdit && ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        dragPosition = pointToPosition((int) downX, (int) downY);
        dragView = dragPosition == AdapterView.INVALID_POSITION ? null
                : getChildAt(dragPosition - getFirstVisiblePosition());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canEdit || dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    dragView.setAlpha(0.6f);
                    cancelPendingClick(ev);
                }
                if (dragging) {
                    dragView.setTranslationX(dx);
                    dragView.setTranslationY(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (dropPosition == AdapterView.INVALID_POSITION || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        dropPosition = dragPosition;
                    }
                    endDrag();
                    if (onChangeListener != null) {
                        onChangeListener.onChange(dragPosition, dragPosition, dropPosition);
                    }
                    dragPosition = AdapterView.INVALID_POSITION;
                    return true;
                }
                dragView = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPendingClick(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void endDrag() {
        dragView.setAlpha(1f);
        dragView.setTranslationX(0);
        dragView.setTranslationY(0);
        dragView = null;
        dragging = false;
    }
}
