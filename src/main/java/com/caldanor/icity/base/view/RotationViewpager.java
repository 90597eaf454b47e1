/*
 * Auto-advances a ViewPager whose adapter has a placeholder page at each end, wrapping around to
 * rotate without end. setAdapter selects page 1, the first real page, and attaches a listener that
 * jumps from a placeholder to the matching real page. startRotation arms a one-shot RxJava delay,
 * and its tick moves to the next page. Each selection of a real page disposes the old delay and
 * arms a new one, so the loop runs until stopRotation clears isStart. setItemCount must give the
 * number of real pages.
 */
package com.caldanor.icity.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.icity.base.interf.PageStateListener;
import com.caldanor.icity.base.util.LogProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RotationViewpager extends ViewPager implements PageStateListener {

    private static final String TAG = "RotationViewpager";
    /**
     * A value of -1 means the position has not yet been read from the pager; startRotation then
     * takes the current item.
     */
    private int currentPos = -1;
    private long duration;
    private boolean isStart = false;
    private Disposable rotationDisposable;
    private int itemCount;

    public RotationViewpager(Context context) {
        super(context);
    }

    public RotationViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("CheckResult")
    private void startTimer() {
        // This is checked every time the delay is armed, so manual swipes after stopRotation
        // change pages without restarting the timer.
        if (!isStart) {
            return;
        }
        Observable.just(1)
                .delay(duration,
                        TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                            setCurrentItem(++currentPos);
                        }, throwable -> {

                        }, () -> {

                        },
                        disposable -> {
                            rotationDisposable = disposable;
                        });
    }

    /**
     * 开启轮转动画
     * @param duration 轮转间隔（毫秒）
     */
    public void startRotation(long duration) {
        if (getAdapter() == null) {
            return;
        }
        // A stored disposable means a rotation is already running; stopRotation clears it so a
        // later start can go ahead.
        if (rotationDisposable != null) {
            return;
        }
        this.duration = duration;
        if (currentPos == -1) {
            currentPos = getCurrentItem();
        }
        if (itemCount == 1) {
            // 单个占位不需要执行轮转，不需要区无线轮转
            return;
        }
        isStart = true;
        startTimer();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        LogProxy.i(TAG, "setAdapter: ");
        setCurrentItem(1);
        addOnPageChangeListener(listener);
    }

    /**
     * 首尾为占位页，滑到占位页时跳转到对应的真实页
     */
    private OnPageChangeListener listener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // With itemCount 3, the pages are 0 to 4: page 0 stands for real page 3 and page 4
                // for real page 1. A tick from page 3 lands on page 4, which jumps to page 1
                // without animation.
                setCurrentItem(itemCount, false);
                return;
            }
            if (position == itemCount + 1) {
                setCurrentItem(1, false);
                return;
            }
            // Disposing first keeps only one delay pending, even if the user swiped during the
            // wait.
            if (rotationDisposable != null) {
                rotationDisposable.dispose();
            }
            currentPos = position;
            startTimer();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 停止轮转动画
     */
    public void stopRotation() {
        LogProxy.i(TAG, "stopRotation: ");
        if (rotationDisposable != null) {
            rotationDisposable.dispose();
        }
        rotationDisposable = null;
        isStart = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void onGotoInvisible() {
        stopRotation();
    }

    @Override
    public void onGotoVisible() {
        startRotation(5000);
    }
}
