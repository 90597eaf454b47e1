package com.caldanor.icity.base.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class ObjectAnimatorUtil {

    private ObjectAnimatorUtil() {
    }

    /**
     * A short left-right shake of the view (not started; the caller starts it).
     */
    public static ObjectAnimator shakeLeft2Right(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 15, -15, 8, -8, 0);
        animator.setDuration(500);
        return animator;
    }
}
