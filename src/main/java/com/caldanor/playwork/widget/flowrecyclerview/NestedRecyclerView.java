/*
 * Sizes a RecyclerView laid out by a FlowLayoutManager to its content: after the normal measure it
 * overrides any dimension the parent did not fix exactly, using the display width and the
 * manager's reported total height plus vertical padding.
 */
package com.caldanor.playwork.widget.flowrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {


    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The normal measure still runs; its size is then overwritten by setMeasuredDimension
        // below.
        super.onMeasure(widthSpec, heightSpec);
        // The layout manager must be a FlowLayoutManager; any other type makes this cast throw.
        FlowLayoutManager flowLayoutManager = (FlowLayoutManager) getLayoutManager();

        int widthMode = MeasureSpec.getMode(widthSpec);
        int width = MeasureSpec.getSize(widthSpec);

        int heightMode = MeasureSpec.getMode(heightSpec);
        int height = MeasureSpec.getSize(heightSpec);

        int actualWidth = width;
        int actualHeight = height;
        //wrap_content
        if (widthMode != MeasureSpec.EXACTLY) {
            // For wrap_content or an AT_MOST bound the width becomes the full display width,
            // ignoring the parent's limit.
            actualWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // E.g. a reported total height of 480 px with 16 px top and bottom padding measures
            // 512 px, whatever bound the parent gave.
            actualHeight = flowLayoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(actualWidth, actualHeight);
    }

}
