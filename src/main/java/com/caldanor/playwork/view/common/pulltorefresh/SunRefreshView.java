/*
 * Draws a pull-to-refresh header from three stacked bitmaps: a sky, a sun and a town. Their scale
 * and position follow the drag fraction passed to setPercent. Sizes and bitmaps are computed once
 * the parent has a nonzero width, and until then draw does nothing. The parent reports drag
 * progress through setPercent and moves the drawable with offsetTopAndBottom, which shifts the
 * mTop used to translate and clip the canvas. start runs an endless one-second animation that
 * feeds the sun's rotation, and stop clears it and resets percent and rotation to zero.
 */
package com.caldanor.playwork.view.common.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.DeviceUtil;

public class SunRefreshView extends BaseRefreshView {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Drag fraction at which the sky, town and sun begin to scale; each draw method maps 0.5..1 to
     * a 0..1 scale fraction by (percent - 0.5) / 0.5.
     */
    private static final float SCALE_START_PERCENT = 0.5f;
    // Sun constants
    private static final float SUN_INITIAL_ROTATE_GROWTH = 1.2f;
    private static final float SUN_FINAL_ROTATE_GROWTH = 1.5f;
    private static final float SUN_FINAL_SCALE = 0.75f;
    // Town constants
    private static final float TOWN_RATIO = 0.22f;
    private static final float TOWN_INITIAL_SCALE = 1.2f;
    private static final float TOWN_FINAL_SCALE = 1.3f;
    // Sky constants
    private static final float SKY_RATIO = 0.65f;
    private static final float SKY_INITIAL_SCALE = 1.05f;

    private PullToRefreshView mParent;
    private Matrix mMatrix;
    private Animation mAnimation;

    /**
     * Vertical canvas translation for the whole scene; initiateDimens sets it to minus the total
     * drag distance, and it accumulates every offset passed to offsetTopAndBottom.
     */
    private int mTop;
    private int mScreenWidth;
    /**
     * Sun bitmap edge in pixels; the sun is scaled to 100x100 whatever the screen width, and
     * drawSun uses half of it to find the rotation pivot.
     */
    private int mSunSize = 100;

    private int mTownHeight;
    private float mTownMoveOffset;
    private float mTownInitialTopOffset;
    private float mTownFinalTopOffset;
    private float mSunLeftOffset;
    private float mSunTopOffset;
    private int mSkyHeight;
    private float mSkyTopOffset;
    private float mSkyMoveOffset;
    private Bitmap mTown;
    private Bitmap mSun;
    private Bitmap mSky;
    /**
     * Latest drag fraction; the sky and town clamp values above 1 to 1, and drawSun damps them.
     */
    private float mPercent = 0.0f;
    /**
     * Rotation fraction for the sun, where 1 is one full 360 degree turn before growth: the drag
     * fraction while pulling, or the animation's 0..1 time while refreshing.
     */
    private float mRotate = 0.0f;

    private boolean isRefreshing = false;

    public SunRefreshView(Context context, PullToRefreshView parent) {
        super(context, parent);
        this.mParent = parent;
        mMatrix = new Matrix();
        setupAnimations();

        // Width is read in a posted runnable so it runs after the parent has been laid out; a zero
        // width is ignored by initiateDimens.
        parent.post(new Runnable() {
            @Override
            public void run() {
                initiateDimens(parent.getWidth());
            }
        });

    }

    public void initiateDimens(int width) {
        // Skips zero and unchanged widths, so bitmaps are decoded and scaled again only when the
        // width actually changes.
        if (width > 0 && width != mScreenWidth) {
            mScreenWidth = width;

            // 天空的参数
            mSkyHeight = (int) (mScreenWidth * SKY_RATIO);
            mSkyTopOffset = mSkyHeight * 0.38f;
            mSkyMoveOffset = DeviceUtil.dpTopx(getContext(), 15);

            // Town
            mTownHeight = (int) (mScreenWidth * TOWN_RATIO);
            // The town's 1.2x-scaled height ends at the bottom of the drag distance; the final
            // offset does the same for 1.3x, so final minus initial is -0.1 * mTownHeight.
            mTownInitialTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_INITIAL_SCALE;
            mTownFinalTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_FINAL_SCALE;
            mTownMoveOffset = DeviceUtil.dpTopx(getContext(), 10);

            // Sun;
            mSunLeftOffset = mScreenWidth * 0.3f;
            mSunTopOffset = mParent.getTotalDragDistance() * 0.1f;

            // Misc
            mTop = -mParent.getTotalDragDistance();

            // Must follow the size fields above, since the scaled bitmap sizes come from
            // mScreenWidth and mSkyHeight.
            createBitmaps();
        }
    }

    private void createBitmaps() {
        mSky = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sky);
        mSky = Bitmap.createScaledBitmap(mSky, mScreenWidth, mSkyHeight, true);

        mTown = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.buildings);
        mTown = Bitmap.createScaledBitmap(mTown, mScreenWidth, (int) (mScreenWidth * TOWN_RATIO), true);

        mSun = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sun);
        mSun = Bitmap.createScaledBitmap(mSun, mSunSize, mSunSize, true);
    }

    @Override
    public void setPercent(float percent, boolean invalidate) {
        setPercent(percent);
        if (invalidate)
            setRotate(percent);
    }
    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets accumulate, so callers pass deltas rather than absolute positions.
        mTop += offset;
        invalidateSelf();
    }
    @Override
    public void draw(Canvas c) {
        // Bitmaps are null until initiateDimens has run with a positive width, so nothing is drawn
        // before then.
        if (mScreenWidth <= 0 ){
            return;
        }
        final int saveCount = c.save();
        c.translate(0, mTop);
        // After the translation, y = -mTop is the canvas's top edge, so the clip keeps the scene
        // between that edge and the drag distance.
        c.clipRect(0, -mTop, mScreenWidth, mParent.getTotalDragDistance());
        // Draw order sets layering: the town is painted last, over the sun and sky.
        drawSky(c);
        drawSun(c);
        drawTown(c);
        c.restoreToCount(saveCount);
    }

    private void drawSky(Canvas c) {
        // All three draw methods share one Matrix and reset it first, so no transform carries over
        // between layers.
        Matrix matrix = mMatrix;
        matrix.reset();

        final float originalDx = mScreenWidth;
        float percent = Math.min(1f, Math.abs(mPercent));
        float adjustedPercent = percent - SCALE_START_PERCENT;
        float scale;

        if (adjustedPercent > 0) {
            // Scale only after half of the drag distance
            float scalePercent = adjustedPercent / SCALE_START_PERCENT;
            // The sky shrinks from 1.05 to 1.0 over the second half of the drag; for example,
            // percent 0.75 gives scalePercent 0.5 and scale 1.025.
            scale = SKY_INITIAL_SCALE - (SKY_INITIAL_SCALE - 1f) * scalePercent;
        } else {
            scale = SKY_INITIAL_SCALE;
        }

        // The sky rises as percent grows, sits 38% of its height higher, is recentred for half its
        // scale growth, and moves down by up to 15 dp at full drag.
        final float targetTop = mParent.getTotalDragDistance() * (1f - percent) - mSkyTopOffset - (mSkyHeight * (scale - 1f)) / 2f + mSkyMoveOffset * percent;
        matrix.postScale(scale, scale);
        // Shifts left by half the extra width so scaling stays centred; scale 1.025 on a 1000 px
        // width gives a 12.5 px shift.
        matrix.postTranslate(-(originalDx * scale - originalDx) / 2, targetTop);
        c.drawBitmap(mSky, matrix, null);
    }

    private void drawTown(Canvas c) {
        Matrix matrix = mMatrix;
        matrix.reset();

        final float originalDx = mScreenWidth;
        float percent = Math.min(1f, Math.abs(mPercent));
        float adjustedPercent = percent - SCALE_START_PERCENT;
        float scale;
        float targetTop;
        float moveOffset;

        if (adjustedPercent > 0) {
            // Scale only after half of the drag distance
            float scalePercent = adjustedPercent / SCALE_START_PERCENT;
            scale = TOWN_INITIAL_SCALE + (TOWN_FINAL_SCALE - TOWN_INITIAL_SCALE) * scalePercent;
            // Subtracts final minus initial, which is -0.1 * mTownHeight, so this adds up to 0.1 *
            // mTownHeight at full drag.
            targetTop = mTownInitialTopOffset - (mTownFinalTopOffset - mTownInitialTopOffset) * scalePercent;
            moveOffset = mTownMoveOffset * (1f - scalePercent);
        } else {
            scale = TOWN_INITIAL_SCALE;
            targetTop = mTownInitialTopOffset;
            // moveOffset rises from 0 to the full 10 dp at percent 0.5, and the other branch
            // brings it back to 0 at percent 1.
            moveOffset = mTownMoveOffset * (percent / SCALE_START_PERCENT);
        }

        // Same drag-driven rise and half-growth recentring as the sky.
        targetTop += mParent.getTotalDragDistance() * (1f - percent) - (mTownHeight * (scale - 1f)) / 2f;
        targetTop += moveOffset;

        matrix.postScale(scale, scale);
        matrix.postTranslate(-(originalDx * scale - originalDx) / 2, targetTop);
        c.drawBitmap(mTown, matrix, null);
    }

    private void drawSun(Canvas c) {
        Matrix matrix = mMatrix;
        matrix.reset();

        float rotateGrowth = SUN_INITIAL_ROTATE_GROWTH;
        float targetLeft;
        float targetTop;
        // Past full drag the sun moves at a tenth of the rate: mPercent 2 becomes (2 + 9) / 10 =
        // 1.1, while mPercent 1 stays 1.
        float adjustedPercent = mPercent > 1f ? (mPercent + 9f) / 10f : mPercent;
        float adjustedSize = (float) mSunSize / 2f;
        targetLeft = mSunLeftOffset;
        // Subtracting mTop cancels the canvas translation in draw, so the sun's height follows the
        // drag fraction rather than the header offset.
        targetTop = mSunTopOffset + (mParent.getTotalDragDistance() / 2) * (1f - adjustedPercent) - mTop;
        float percent = adjustedPercent - SCALE_START_PERCENT;
        if (percent > 0) {
            // Scale only after half of the drag distance
            float scalePercent = percent / SCALE_START_PERCENT;
            // The sun shrinks from 1.0 to 0.75 while rotation growth rises from 1.2 to 1.5, and
            // both reach their final values at adjustedPercent 1.
            float scale = 1f - (1f - SUN_FINAL_SCALE) * scalePercent;
            rotateGrowth += (SUN_FINAL_ROTATE_GROWTH - SUN_INITIAL_ROTATE_GROWTH) * scalePercent;
            float adjustedScale = adjustedSize * scale;
            float sizeDiff = adjustedSize - adjustedScale;
            // Pushes the sun lower as it shrinks: at scale 0.75, targetTop is multiplied by 1.25.
            targetTop *= 2f - scale;
            // Pre-calls apply the scale before the translation, so the bitmap scales about its own
            // corner; sizeDiff keeps its centre adjustedSize right of targetLeft.
            matrix.preTranslate(targetLeft + sizeDiff, targetTop);
            matrix.preScale(scale, scale);
            // Turns targetLeft and targetTop into the scaled sun's centre, used as the rotation
            // pivot below.
            targetLeft += adjustedSize;
            targetTop += adjustedScale;
        } else {
            matrix.postTranslate(targetLeft, targetTop);
            targetLeft += adjustedSize;
            targetTop += adjustedSize;
        }

        float sign = isRefreshing ? -1f : 1f;
        // While dragging, the angle is 360 * mRotate * rotateGrowth, so mRotate 0.5 with growth
        // 1.2 gives 216 degrees; while refreshing it is -360 * mRotate, one turn of opposite sign
        // per cycle.
        matrix.postRotate(sign * 360 * mRotate * (isRefreshing ? 1f : rotateGrowth), targetLeft, targetTop);
        c.drawBitmap(mSun, matrix, null);
    }

    /**
     * Set the percentage of the refresh.
     */
    public void setPercent(float percent) {
        mPercent = percent;
    }

    public void setRotate(float percent) {
        mRotate = percent;
        invalidateSelf();
    }

    public void resetOriginals() {
        setPercent(0);
        setRotate(0);
    }


    @Override
    public boolean isRunning() {
        // Always reports false, even between start and stop.
        return false;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Height is forced to the sky height, which is 0 until initiateDimens has run.
        super.setBounds(left, top, right, top + mSkyHeight);
    }


    @Override
    public void start() {
        // Resetting makes each refresh start the rotation from time zero.
        mAnimation.reset();
        isRefreshing = true;
        mParent.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        mParent.clearAnimation();
        isRefreshing = false;
        // Leaves the sun at angle 0 and the scene at percent 0 for the next pull.
        resetOriginals();
    }

    // 暂时不需要设置透明度，两个重写方法置空
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    private void setupAnimations() {
        // Only drives mRotate and leaves the Transformation untouched; it is started on the parent
        // view so that it gets frame callbacks.
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setRotate(interpolatedTime);
            }
        };
        // Restarts endlessly with linear timing, so interpolatedTime runs from 0 to 1 once per
        // second until stop clears it.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }


}
