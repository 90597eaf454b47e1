package com.caldanor.icity.base.view.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

/**
 * Skeleton.bind(view).load(layout)...show(): the layout stands in the view's place in its parent
 * (with the view's layout parameters) until hide() puts the view back.
 */
public final class Skeleton {

    private Skeleton() {
    }

    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static class ViewBuilder {
        private final View view;
        private int layoutRes;
        private boolean shimmer;
        private int duration = 1000;
        private int colorRes;

        ViewBuilder(View view) {
            this.view = view;
        }

        /** The placeholder's layout. */
        public ViewBuilder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Whether the placeholder pulses. */
        public ViewBuilder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** One pulse, in milliseconds. */
        public ViewBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** The placeholder's background colour (a colour resource). */
        public ViewBuilder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public SkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class ViewSkeletonScreen implements SkeletonScreen {
        private final ViewBuilder builder;
        private View skeleton;

        ViewSkeletonScreen(ViewBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void show() {
            View view = builder.view;
            if (skeleton != null || !(view.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            skeleton = LayoutInflater.from(view.getContext()).inflate(builder.layoutRes, parent, false);
            if (builder.colorRes != 0) {
                skeleton.setBackgroundColor(ContextCompat.getColor(view.getContext(), builder.colorRes));
            }
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(skeleton, index, view.getLayoutParams());
            if (builder.shimmer) {
                Animation pulse = new AlphaAnimation(1f, 0.4f);
                pulse.setDuration(builder.duration);
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                skeleton.startAnimation(pulse);
            }
        }

        @Override
        public void hide() {
            if (skeleton == null || !(skeleton.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) skeleton.getParent();
            skeleton.clearAnimation();
            int index = parent.indexOfChild(skeleton);
            parent.removeView(skeleton);
            parent.addView(builder.view, index, skeleton.getLayoutParams());
            skeleton = null;
        }
    }
}
