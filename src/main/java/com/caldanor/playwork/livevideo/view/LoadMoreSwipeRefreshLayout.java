/*
 * A vertical container that wraps one content view, with a pull-down indicator above it and a text
 * footer below it, all driven by nested scrolling from the content rather than by raw touch
 * events. onNestedPreScroll adds the drag into totalConsumeDistance, positive when pulling down at
 * the top and negative when pushing up at the bottom. moveSpinner turns that distance into view
 * offsets and indicator frames or footer text. When the nested scroll stops, finishSpinner either
 * animates into a refreshing position, and the matching listener's onRefresh fires when that
 * animation ends, or animates back and resets. A caller ends a refresh with setRefreshing(false),
 * which snaps the views back and calls onRefreshEnd on both listeners.
 */
package com.caldanor.playwork.livevideo.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.view.CircleImageView;
import com.caldanor.playwork.R;

import java.util.ArrayList;

/**
 * 下拉刷新，上拉加载容器
 */
public class LoadMoreSwipeRefreshLayout extends ViewGroup implements NestedScrollingChild, NestedScrollingParent,
        ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private static final String TAG = "ICitySwipeRefreshLayout";

    /**
     * Set on the indicator and started when a pull refresh animation starts; reset stops it if it
     * is still running.
     */
    private AnimationDrawable curLoadingAnim = null;

    /**
     * Frames for the indicator, shared by every instance because the field is static; neither
     * moveSpinner nor onAnimationUpdate reads an entry while the list is empty.
     */
    private static final ArrayList<Drawable> pullDrawables = new ArrayList<>();
    private static final AnimationDrawable loadingAnim = new AnimationDrawable();

    private static final int MAX_ALPHA = 255;
    private static final float MAX_PROGRESS_ANGLE = .8f;
    /**
     * These sizes are in dp; init converts them to pixels for refreshViewSize and maxPullDistance.
     */
    private static final int REFRESH_VIEW_HEIGHT = 40;
    private static final int MAX_PULL_DISTANCE = 80;
    private static final int STARTING_PROGRESS_ALPHA = (int) (.3f * MAX_ALPHA);

    private final Context mContext;
    // refreshView 是否被消耗的距离 , 外部触摸垂直滑动的距离
    private int totalConsumeDistance;
    /**
     * The first child that is neither indicator nor footer, found lazily by ensureTarget during
     * measure.
     */
    private View contentView;
    private ImageView pullView;
    /**
     * Text footer laid out just below the bottom edge; it shows text only when push is enabled.
     */
    private TextView pushView;
    // pullView 当前的 top
    private int pullViewOffSetTop;
    //原始偏移位置
    private int originViewOffsetTop;
    // 最大拉动距离，超过后松开触发刷新
    private int maxPullDistance;
    private int refreshViewSize;
    /**
     * Reused on every dispatchNestedPreScroll call to collect what the outer parent consumed.
     */
    private int[] parentScrollConsumed = new int[2];
    /**
     * True from a release that starts a refresh until setRefreshing(false); while it is true,
     * onStartNestedScroll refuses new gestures.
     */
    private boolean isRefreshing = false;
    /**
     * Together with isPull, describes the running animation: a return to rest, or a pull or push
     * refresh; startAnim sets both flags and the animator callbacks read them.
     */
    private boolean isCancel = false;
    //拉动方向
    private boolean isPull = false;
    /**
     * Last targetY used on the push side, so moveSpinner moves the views by the change in targetY
     * rather than to an absolute spot.
     */
    private int previousTargetY = 0;
    /**
     * Set through setEnd; while pushing it makes the footer show the end text, and a new pull
     * gesture clears it.
     */
    private boolean isEnd = false;
    /**
     * Read from XML attributes, with push off and pull on by default.
     */
    private boolean isPushEnable;
    private boolean isPullEnable;
    private OnChildScrollUpCallback childScrollUpCallback;
    private ObjectAnimator refreshAnimator;
    private PullRefreshListener pullRefreshListener;
    private PushRefreshListener pushRefreshListener;
    /**
     * A linear interpolator, so both settle animations run at constant speed.
     */
    private final Interpolator mDecelerateInterpolator;

    /**
     * The child helper forwards scrolls and flings to an outer nested parent; the parent helper
     * records the axes accepted from the content.
     */
    private NestedScrollingChildHelper nestedScrollingChildHelper;
    private NestedScrollingParentHelper nestedScrollingParentHelper;
    /**
     * Colour passed to the indicator's CircleImageView when it is created.
     */
    private static final int CIRCLE_BG_LIGHT = 0xFFfafafa;


    //the attrs
    private static final int[] LAYOUT_ATTRS = new int[]{
            android.R.attr.enabled,
            R.attr.pullEnable,
            R.attr.pushEnable,
    };
    // 禁止下拉刷新
    private boolean isDisablePull;
    // 禁止上拉刷新
    private boolean isDisablePush;
    /**
     * Makes onStartPull or onStartPush fire only once per gesture; finishSpinner clears it on
     * release.
     */
    private boolean isStartRefresh;

    public LoadMoreSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LoadMoreSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // getBoolean indexes 0, 1 and 2 follow the order in LAYOUT_ATTRS: enabled defaults to
        // true, pull to true and push to false.
        final TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        setEnabled(a.getBoolean(0, true));
        isPullEnable = a.getBoolean(1, true);
        isPushEnable = a.getBoolean(2, false);
        a.recycle();

        mDecelerateInterpolator = new LinearInterpolator();
        isStartRefresh = false;
        // init runs after the attributes are read because createPushView uses isPushEnable to
        // choose the footer's visibility.
        init();
    }

    private void init() {
        // Only the children draw; the container itself draws nothing.
        setWillNotDraw(true);
        refreshViewSize = DeviceUtil.dpTopx(getContext(), REFRESH_VIEW_HEIGHT);
        maxPullDistance = DeviceUtil.dpTopx(getContext(), MAX_PULL_DISTANCE);
        createPullView();
        createPushView();
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        // Nested scrolling is switched on only on API 21 and above; setNestedScrollingEnabled
        // hands the flag to the child helper.
        if (Build.VERSION.SDK_INT >= 21) {
            setNestedScrollingEnabled(true);
        }
        // Example: with refreshViewSize at 40dp, both offsets start at -40dp, so the indicator's
        // bottom lies on the top edge, out of view.
        originViewOffsetTop = pullViewOffSetTop = -refreshViewSize;
    }

    /**
     * Touch handling is left to ViewGroup; all dragging arrives through the nested scroll
     * callbacks from the content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * All positions come from pullViewOffSetTop: the indicator at that top, the content just under
     * the indicator, and the footer one indicator height lower than the bottom. At rest the offset
     * equals minus the indicator height, so the content top is its own top padding and the footer
     * top equals this view's height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // With no children or no content nothing is placed; onMeasure is where ensureTarget fills
        // contentView.
        if (getChildCount() == 0) {
            return;
        }
        if (contentView == null) {
            return;
        }
        final View child = contentView;
        final int pullWidth = pullView.getMeasuredWidth();
        final int pullHeight = pullView.getMeasuredHeight();
        final int pushWidth = pushView.getMeasuredWidth();
        final int pushHeight = pushView.getMeasuredHeight();
        final int childLeft = child.getPaddingLeft();
        final int childTop = child.getPaddingTop() + pullViewOffSetTop + pullHeight;
        final int childWidth = width + childLeft - getPaddingLeft() - getPaddingRight();
        final int childHeight = height + childTop - getPaddingTop() - getPaddingBottom();
        // The right and bottom given here add the child's left and top, so the laid-out content
        // keeps its measured size even when childTop pushes it down.
        child.layout(childLeft, childTop, childWidth, childHeight);

        pullView.layout((width / 2 - pullWidth / 2), pullViewOffSetTop,
                (width / 2 + pullWidth / 2), pullViewOffSetTop + pullHeight);
        pushView.layout((width / 2 - pushWidth / 2), height + pullViewOffSetTop + pushHeight,
                (width / 2 + pushWidth / 2), height + pullViewOffSetTop + pushHeight + pushHeight);

    }

    /**
     * The content gets exactly the padded size, the indicator a refreshViewSize square, and the
     * footer the padded width by refreshViewSize tall. When there is no content child, measuring
     * returns before the indicator and footer are measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            ensureTarget();
        }
        if (contentView == null) {
            return;
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        if (null != pullView) {
            pullView.measure(MeasureSpec.makeMeasureSpec(refreshViewSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(refreshViewSize, MeasureSpec.EXACTLY));
        }
        if (null != pushView) {
            pushView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(refreshViewSize, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 寻找子view
     */
    private void ensureTarget() {
        // Both indicators are added in the constructor, before any inflated children, and this
        // skip keeps them from being chosen; only the first other child is used.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == pullView || child == pushView) {
                    continue;
                }
                contentView = child;
                break;
            }
        }
    }

    private void createPullView() {
        // Added as a child here, so it counts in getChildCount and the layout must skip it when
        // looking for content.
        pullView = new CircleImageView(getContext(), CIRCLE_BG_LIGHT);
        addView(pullView);
    }

    private void createPushView() {
        // Inflated with this view as parent only for its layout params; addView below attaches it.
        pushView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_single_textview, this, false);
        pushView.setPadding(0, 0, 0, 0);
        addView(pushView);
        // With push off the footer is GONE and gets a background colour instead of text; layout
        // and offsets still move it.
        if (isPushEnable){
            pushView.setVisibility(View.VISIBLE);
            pushView.setText("上拉加载更多");
        }else{
            pushView.setVisibility(View.GONE);
            pushView.setBackgroundResource(R.color.color_FF3B00);
        }
    }

    /**
     * A gesture is accepted only when no refresh is running and the axis is vertical. At the
     * bottom it needs only push not to be disabled; otherwise the content must be at the top with
     * pull not disabled, so a drag that starts mid-content is never taken.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return !isRefreshing && ((axes & ViewCompat.SCROLL_AXIS_VERTICAL)
                != 0) && (isChildScrollToBottom() ? !isDisablePush : (isChildScrollToTop() && !isDisablePull));
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        // Reset the counter of how much leftover scroll needs to be consumed.
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Opens a matching vertical nested scroll upward, so an outer parent can take what this
        // layout leaves.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        // Each gesture starts from zero, and previousTargetY starts from rest, so push offsets are
        // measured from the rest position.
        totalConsumeDistance = 0;
        previousTargetY = originViewOffsetTop;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        nestedScrollingParentHelper.onStopNestedScroll(target);
        // A release with nothing consumed skips finishSpinner, so a plain scroll of the content
        // starts no animation and calls no listener.
        if (totalConsumeDistance != 0) {
            finishSpinner(totalConsumeDistance);
        }
        stopNestedScroll();
    }

    /**
     * The content's own scroll is only passed on to this view's parent; nothing moves here.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Dispatch up to the nested parent first
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                null);
    }

    /**
     * Runs before the content scrolls. A negative dy is a downward finger move: at the top all of
     * it grows the pull; at the bottom, with a push under way, it shrinks the push. A positive dy
     * shrinks a pull at the top or grows a push at the bottom. Whatever is taken goes into
     * consumed[1], so the content does not scroll by it.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // If we are in the middle of consuming, a scroll, then we want to move the spinner
        // back up before allowing the list to scroll
        if (dy < 0) {
            if (isChildScrollToTop()) {
                // First downward move at the top in this gesture: notify once and clear the end
                // state.
                if (pullRefreshListener != null && !isStartRefresh) {
                    pullRefreshListener.onStartPull();
                    isStartRefresh = true;
                    isEnd = false;
                }
                consumed[1] = dy;
                // Example: moves of dy -30 and then -20 give a total of 50, and moveSpinner places
                // the views for 50 pixels.
                totalConsumeDistance += Math.abs(dy);
                moveSpinner(totalConsumeDistance);
            } else if (isChildScrollToBottom() && totalConsumeDistance < 0) {
                consumed[1] = dy;
                totalConsumeDistance -= dy;
                moveSpinner(totalConsumeDistance);
            }
        } else if (dy > 0) {
            if (isChildScrollToTop()) {
                // The upward move is taken only while a pull is showing; at zero the content
                // scrolls normally.
                if (totalConsumeDistance > 0) {
                    totalConsumeDistance -= Math.abs(dy);
                    consumed[1] = dy;
                    moveSpinner(totalConsumeDistance);
                }
            } else if (isChildScrollToBottom()) {
                if (pushRefreshListener != null && !isStartRefresh) {
                    pushRefreshListener.onStartPush();
                    isStartRefresh = true;
                }
                // The push distance keeps growing with no lower limit; moveSpinner stops following
                // it once it passes maxPullDistance.
                totalConsumeDistance -= Math.abs(dy);
                consumed[1] = dy;
                moveSpinner(totalConsumeDistance);
            }
        }

        // Now let our nested parent consume the leftovers
        final int[] parentConsumed = parentScrollConsumed;
        // Only what this layout left over is offered to the outer parent, and the parent's share
        // is added to ours.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    /**
     * Flings are passed to the outer parent only; they never move the indicator or footer.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * 移动spinner
     *
     * @param overscroll
     */
    private void moveSpinner(float overscroll) {
        // Maps a signed drag to a view position. Example with maxPullDistance 240px and origin
        // -120px: an overscroll of 120 gives dragPercent 0.5 and targetY -120 + 120 = 0.
        boolean isPullDirection = overscroll > 0;
        View spinnerView = isPullDirection ? pullView : pushView;
        float originalDragPercent = overscroll / maxPullDistance;
        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
        // Rescales dragPercent from the range 0.4 to 1 onto 0 to 1; at 0.7 it gives 0.5, so the
        // frame index is half the frame count.
        float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
        double extraOS = Math.abs(overscroll) - maxPullDistance;
        float slingshotDist = maxPullDistance;
        float tensionSlingshotPercent = (float) Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
        float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
        float extraMove = slingshotDist * tensionPercent * 2;
        int targetY = originViewOffsetTop + (int) ((slingshotDist * dragPercent) + extraMove);
        // From maxPullDistance on, the views stay where the last shorter drag put them, even
        // though the total keeps growing.
        if (Math.abs(overscroll) >= maxPullDistance) {
            return;
        }
        if (spinnerView != null) {
            if (isPullDirection){
                if (isPullEnable && !pullDrawables.isEmpty()){
                    // The early return keeps dragPercent below 1, so adjustedPercent stays below 1
                    // and the index stays inside the list.
                    int index = (int) (pullDrawables.size() * adjustedPercent);
                    ((ImageView) spinnerView).setImageDrawable(pullDrawables.get(index));
                }
            }else{
                if (isPushEnable){
                    if (isEnd){
                        ((TextView) spinnerView).setText(ResourcesUtil.getString(getContext(), R.string.b_swipe_end));
                    }else{
                        // The footer text switches once the push passes two thirds of
                        // maxPullDistance, for example past 160px when the maximum is 240px.
                        if ((Math.abs(totalConsumeDistance) > maxPullDistance / 1.5)){
                            ((TextView) spinnerView).setText(ResourcesUtil.getString(getContext(), R.string.b_swipe_pull));
                        }else{
                            ((TextView) spinnerView).setText(ResourcesUtil.getString(getContext(), R.string.b_swipe_on));
                        }
                    }
                }

            }
        }
        // On the pull side the views move to the absolute targetY by its difference from the
        // indicator's current top. Any other drag, including zero, moves by minus the change in
        // targetY since the last call, so a growing push moves the views up as far as a pull would
        // move them down.
        if (overscroll > 0) {
            setTargetOffsetTopAndBottom(targetY - pullViewOffSetTop);
        } else {
            final int offsetY = -(targetY - previousTargetY);
            previousTargetY = targetY;
            setTargetOffsetTopAndBottom(offsetY);
        }
    }
    /**
     * Affects only the footer text that moveSpinner sets later; the current text is left as it is.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }
    /**
     * Animated values are absolute tops for the indicator, so subtracting its current top gives
     * the step to offset by. On a return to rest after a pull, the frame comes from the
     * indicator's top as a share of maxPullDistance; for example, a top of 120px out of 240px
     * picks the frame at half the list size.
     */
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final int targetY = ((Integer) animation.getAnimatedValue()) - pullView.getTop();
        setTargetOffsetTopAndBottom(targetY);
        if (isPullEnable && (isCancel && !isPull)) {
            int pos = pullDrawables.size() * pullView.getTop() / maxPullDistance;
            if (pos > 0 && pos <= pullDrawables.size()) {
                pullView.setImageDrawable(pullDrawables.get(pos));
            }
        }
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        // Only a pull refresh animation puts in and starts the loading drawable; other animations
        // leave the indicator's drawable as it is.
        if (isPullEnable && (!isCancel && isPull)) {
            pullView.setImageDrawable(curLoadingAnim);
            if (pullView.getDrawable() != null) {
                ((AnimationDrawable) pullView.getDrawable()).start();
            }
        }
    }

    /**
     * After a refresh animation the direction comes from the sign of totalConsumeDistance. It
     * cannot change during the animation because onStartNestedScroll refuses gestures while
     * refreshing. The final indicator top is stored so reset knows how far to move back. After a
     * return-to-rest animation, reset runs instead.
     */
    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        // 开始刷新
        if (isRefreshing) {
            boolean isPullDirection = totalConsumeDistance > 0;
            View spinnerView = isPullDirection ? pullView : pushView;
            if (!isPullDirection) {
                ((TextView) spinnerView).setText("加载中...");
            }
            RefreshListener refreshListener = isPullDirection ? pullRefreshListener : pushRefreshListener;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            pullViewOffSetTop = pullView.getTop();
        } else {
            // 回到初始位置结束刷新
            reset();
        }
    }

    /**
     * 改变view的位置
     *
     * @param offset
     */
    private void setTargetOffsetTopAndBottom(int offset) {
        // Moves by a relative offset and reads the indicator's top back into pullViewOffSetTop, so
        // a later onLayout keeps the same positions. During a pull refresh (isPull with pull
        // enabled) only the indicator moves; in every other case the content, footer and indicator
        // move together.
        if (isPullEnable && isPull) {
            if (pullView != null) {
                ViewCompat.offsetTopAndBottom(pullView, offset);
                pullViewOffSetTop = pullView.getTop();
            }
        } else {
            if (contentView != null) {
                ViewCompat.offsetTopAndBottom(contentView, offset);
            }
            if (pushView != null) {
                ViewCompat.offsetTopAndBottom(pushView, offset);
            }
            if (pullView != null) {
                ViewCompat.offsetTopAndBottom(pullView, offset);
                pullViewOffSetTop = pullView.getTop();
            }
        }
    }

    /**
     * 拉动松开之后,开始刷新动画
     *
     * @param overscrollTop
     */
    private void finishSpinner(int overscrollTop) {
        // The flags are cleared before the choice, so startAnim sets the ones for the new
        // animation and the next gesture can notify again.
        isCancel = false;
        isPull = false;
        isStartRefresh = false;
        // Only a release past maxPullDistance in an enabled direction refreshes; a shorter
        // release, or one in a disabled direction, animates back. With a maximum of 240px and pull
        // enabled, a release at 250 refreshes and one at 230 returns to rest.
        if (Math.abs(overscrollTop) > maxPullDistance && (isPullEnable || isPushEnable)) {
            if (overscrollTop > 0 && isPullEnable) {
                isRefreshing = true;
                startAnim(false, true);
            } else if ((overscrollTop < 0) && isPushEnable) {
                isRefreshing = true;
                startAnim(false, false);
            } else {
                isRefreshing = false;
                startAnim(true, false);
            }
        } else {
            isRefreshing = false;
            startAnim(true, false);
        }
    }

    /**
     * Animated values are absolute indicator tops. A return goes from the current top to rest. A
     * pull refresh stops at maxPullDistance + originViewOffsetTop, for example 80dp - 40dp = 40dp,
     * leaving the indicator's bottom at 80dp. A push refresh goes to originViewOffsetTop -
     * maxPullDistance, which moves everything up by maxPullDistance from rest to reveal the
     * footer.
     */
    private void startAnim(boolean isCancel, boolean isPull) {
        this.isCancel = isCancel;
        this.isPull = isPull;
        if (isCancel) {
            ValueAnimator animator = ValueAnimator.ofInt(pullViewOffSetTop, originViewOffsetTop);
            animator.setInterpolator(mDecelerateInterpolator);
            // Duration grows with the released distance and is capped at 400 ms: half of
            // maxPullDistance gives 200 ms, and anything at or past the maximum gives 400 ms.
            animator.setDuration(Math.min(400, Math.abs(totalConsumeDistance) * 400 / maxPullDistance));
            animator.addUpdateListener(this);
            animator.addListener(this);
            animator.start();
        } else {
            ValueAnimator animator;
            if (isPull) {
                animator = ValueAnimator.ofInt(pullViewOffSetTop, maxPullDistance - Math.abs(originViewOffsetTop));
            } else {
                animator = ValueAnimator.ofInt(pullViewOffSetTop, -maxPullDistance + originViewOffsetTop);
                // A running frame animation on the indicator is stopped before the push animation
                // starts.
                if (pullView.getDrawable() != null && pullView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) pullView.getDrawable()).stop();
                }
            }
            animator.setInterpolator(mDecelerateInterpolator);
            animator.setDuration(Math.min(400, Math.abs(totalConsumeDistance) * 400 / maxPullDistance));
            animator.addUpdateListener(this);
            animator.addListener(this);
            animator.start();
        }
    }

    /**
     * A cancelled animator still reaches onAnimationEnd, so no extra handling is done here.
     */
    @Override
    public void onAnimationCancel(@NonNull Animator animator) {

    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animator) {

    }

    /**
     * These child-side methods hand off to the helper, which passes scrolls and flings on to an
     * outer nested parent.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable @Size(value = 2) int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable @Size(value = 2) int[] consumed,
                                           @Nullable @Size(value = 2) int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * 是否滚到顶部
     *
     * @return boolean
     */
    public boolean isChildScrollToTop() {
        // With a callback, the answer is the negation of canChildScrollDown. A RecyclerView counts
        // as at the top only when item 0 is fully visible: for a linear manager with items, or for
        // a staggered grid the smallest first fully visible position across its spans. Any other
        // manager, or a linear one with no items, gives false. A NestedScrollView is at the top at
        // scrollY 0, and any other view when it cannot scroll further toward its start.
        if (null != childScrollUpCallback) {
            return !childScrollUpCallback.canChildScrollDown();
        } else if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int count = 0;
            if (recyclerView.getAdapter() != null) {
                count = recyclerView.getAdapter().getItemCount();
            }
            if ((layoutManager instanceof LinearLayoutManager) && count > 0) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                return manager.findFirstCompletelyVisibleItemPosition() == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                // Every span is read.
                int[] firstVisibleItems = new int[manager.getSpanCount()];
                firstVisibleItems = manager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                int finallyItem = firstVisibleItems[0];
                for (int item : firstVisibleItems) {
                    finallyItem = Math.min(finallyItem, item);
                }
                return finallyItem == 0;
            }
            return false;
        } else if (contentView instanceof NestedScrollView) {
            final NestedScrollView nestedScrollView = (NestedScrollView) contentView;
            return nestedScrollView.getScrollY() == 0;
        }
        return !contentView.canScrollVertically(-1);
    }

    /**
     * 是否滚动到最底部
     *
     * @return boolean
     */
    public boolean isChildScrollToBottom() {
        // A callback decides alone, through canChildScrollUp. Otherwise a view at the top is never
        // at the bottom, so content too short to scroll counts as the top and only pulls apply.
        // For a RecyclerView, the last fully visible position, taken as the largest across spans,
        // must equal the last adapter index; without an adapter, or with an empty linear list, the
        // answer is false.
        if (null != childScrollUpCallback) {
            return !childScrollUpCallback.canChildScrollUp();
        }
        if (isChildScrollToTop()) {
            return false;
        }
        if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (null != adapter) {
                int count = adapter.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    if (count > 0) {
                        return manager.findLastCompletelyVisibleItemPosition() == count - 1;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastVisibleItem = new int[manager.getSpanCount()];
                    lastVisibleItem = manager.findLastCompletelyVisibleItemPositions(lastVisibleItem);
                    int lastItem = lastVisibleItem[0];
                    for (int item : lastVisibleItem) {
                        lastItem = Math.max(lastItem, item);
                    }
                    return lastItem == count - 1;
                }
            }
            return false;
        } else if (contentView instanceof NestedScrollView) {
            final NestedScrollView nestedScrollView = (NestedScrollView) contentView;
            // At the bottom when scrollY equals the last child's height minus this view's height;
            // for example, a 2000px child in a 1500px view is at the bottom at scrollY 500.
            final View child = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (child != null) {
                return (nestedScrollView.getScrollY() == (child.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()));
            }
            return false;
        }
        return !contentView.canScrollVertically(1);
    }

    /**
     * When set, isChildScrollToTop treats the content as at the top when canChildScrollDown
     * returns false, and isChildScrollToBottom treats it as at the bottom when canChildScrollUp
     * returns false; the built-in checks are then skipped.
     */
    public interface OnChildScrollUpCallback {

        boolean canChildScrollUp();

        boolean canChildScrollDown();
    }

    /**
     * onRefresh is called on the listener for the released direction when the refresh animation
     * ends; onRefreshEnd is called on both listeners from reset.
     */
    private interface RefreshListener {
        /**
         * 刷新接口
         */
        void onRefresh();
        /**
         * 重置刷新状态
         */
        void onRefreshEnd();
    }

    /**
     * onStartPull fires on the first downward move at the top in a gesture, before any distance is
     * shown.
     */
    public interface PullRefreshListener extends RefreshListener{
        /**
         * 下拉之前
         */
        void onStartPull();
    }

    /**
     * onStartPush fires on the first upward move at the bottom in a gesture.
     */
    public interface PushRefreshListener extends RefreshListener{

        /**
         * 上拉之前
         */
        void onStartPush();
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public void setPushRefreshListener(PushRefreshListener pushRefreshListener) {
        this.pushRefreshListener = pushRefreshListener;
    }

    /**
     * True is ignored, so a refresh starts only from a gesture; false clears the flag and calls
     * reset at once, with no return animation.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            return;
        }
        isRefreshing = false;
        reset();
    }

    /**
     * Scales the view equally on both axes; a progress of 1 is full size.
     */
    void setAnimationProgress(@NonNull View view, float progress) {
        ViewCompat.setScaleX(view, progress);
        ViewCompat.setScaleY(view, progress);

    }

    /**
     * 刷新效果结束,view回到原始位置
     */
    void reset() {
        LogProxy.i(TAG, "reset: " + (pushView != null));
        if (pullView != null && curLoadingAnim != null) {
            if (curLoadingAnim.isRunning()) {
                curLoadingAnim.stop();
            }
        }

        // The footer's prompt text is put back only when push is enabled.
        if (pushView != null && isPushEnable){
            pushView.setText("上拉加载更多");
        }
        // Both listeners are told the refresh ended, whichever direction ran.
        if (null != pullRefreshListener) {
            pullRefreshListener.onRefreshEnd();
        }
        if (null != pushRefreshListener) {
            pushRefreshListener.onRefreshEnd();
        }

        // Moves back by the distance from the stored top to rest; which views move depends on
        // isPull, as in setTargetOffsetTopAndBottom, so after a pull refresh only the indicator
        // moves.
        setTargetOffsetTopAndBottom(originViewOffsetTop - pullViewOffSetTop);
        pullViewOffSetTop = originViewOffsetTop;
    }

    public void setChildScrollUpCallback(OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Checked only when a nested scroll starts; a gesture already accepted keeps running.
     */
    public void setDisablePull(boolean isDisable) {
        this.isDisablePull = isDisable;
    }

    public void setDisablePush(boolean isDisable) {
        this.isDisablePush = isDisable;
    }

}
