package com.caldanor.icity.base.view.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a banner, the current one filled. The pager holds a placeholder page before
 * and after the count real pages (see RotationViewpager), so pager page p is dot p - 1.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };
    private ViewPager viewPager;
    private int count;
    private int selected;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the pager's pages; firstPosition is the dot selected at first.
     */
    public void setViewPager(ViewPager viewPager, int count, int firstPosition) {
        this.viewPager = viewPager;
        this.count = count;
        this.selected = firstPosition;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (CircleIndicator.this.count > 0) {
                    selected = ((position - 1) % CircleIndicator.this.count + CircleIndicator.this.count) % CircleIndicator.this.count;
                    invalidate();
                }
            }
        });
        invalidate();
    }

    public boolean isHaveViewPager() {
        return viewPager != null;
    }

    public void setCount(int count) {
        this.count = count;
        if (selected >= count) {
            selected = 0;
        }
        invalidate();
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
