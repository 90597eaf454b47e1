package com.caldanor.icity.ib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One digit of a flip counter (the days on the workbench): flip(d) shows d at once,
 * smoothFlip(d, isMinus) turns the card from 0 up to d (from 9 down to d when isMinus), one flip
 * per digit. Attributes flipTextColor, flipTextSize and flipTextBackground.
 */
public class FlipLayout extends FrameLayout {

    private static final long FLIP_MILLIS = 150;

    private final TextView digitView;
    private ValueAnimator animator;

    public FlipLayout(Context context) {
        this(context, null);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        digitView = new TextView(context);
        digitView.setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlipLayout);
        digitView.setTextColor(array.getColor(R.styleable.FlipLayout_flipTextColor, Color.WHITE));
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                array.getDimension(R.styleable.FlipLayout_flipTextSize, 24 * getResources().getDisplayMetrics().scaledDensity));
        digitView.setBackgroundColor(array.getColor(R.styleable.FlipLayout_flipTextBackground, Color.parseColor("#333333")));
        array.recycle();
        addView(digitView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        digitView.setText("0");
    }

    public void flip(int digit) {
        if (animator != null) {
            animator.cancel();
        }
        digitView.setRotationX(0);
        digitView.setText(String.valueOf(digit));
    }

    public void smoothFlip(int digit, boolean isMinus) {
        int from = isMinus ? 9 : 0;
        int steps = Math.abs(digit - from);
        flip(from);
        if (steps == 0) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, steps);
        animator.setDuration(steps * FLIP_MILLIS);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int done = (int) value;
            digitView.setText(String.valueOf(isMinus ? from - done : from + done));
            digitView.setRotationX((value - done) * 180f > 90f ? (value - done) * 180f - 180f : (value - done) * 180f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                digitView.setRotationX(0);
                digitView.setText(String.valueOf(digit));
            }
        });
        animator.start();
    }
}
