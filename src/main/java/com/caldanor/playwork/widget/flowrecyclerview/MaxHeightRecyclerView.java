/*
 * Caps a RecyclerView's height at a maxHeight layout attribute by replacing the height measure
 * spec in onMeasure; without a positive cap the parent's spec passes through unchanged.
 */
package com.caldanor.playwork.widget.flowrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;

/**
 * 可以设置最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0, no cap, when the attribute is absent or the one-argument constructor skips
     * initialize; match_parent and wrap_content read as negative and also disable it.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        this.mMaxHeight = styledAttrs.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, this.mMaxHeight);
        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasure = heightSpec;
        if (this.mMaxHeight > 0) {
            // AT_MOST replaces the parent's spec, so maxHeight 300 px limits the list to 300 px
            // even under an EXACTLY 500 px parent spec.
            heightMeasure = MeasureSpec.makeMeasureSpec(this.mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightMeasure);
    }
}
