package com.caldanor.playwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider of four font-size steps (0 smallest .. 3 largest). The thumb snaps to the nearest step
 * and the listener hears each step chosen.
 */
public class ChangeFontView extends View {

    private static final int STEPS = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = 1;
    private OnChangeCallbackListener listener;

    public ChangeFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.parseColor("#2586CD"));
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb on a step without telling the listener. */
    public void setDefaultPosition(int position) {
        this.position = Math.max(0, Math.min(STEPS - 1, position));
        invalidate();
    }

    private float margin() {
        return 20 * getResources().getDisplayMetrics().density;
    }

    private float stepX(int step) {
        return margin() + (getWidth() - 2 * margin()) * step / (STEPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float tick = 6 * getResources().getDisplayMetrics().density;
        canvas.drawLine(stepX(0), y, stepX(STEPS - 1), y, linePaint);
        for (int i = 0; i < STEPS; i++) {
            canvas.drawLine(stepX(i), y - tick, stepX(i), y + tick, linePaint);
        }
        canvas.drawCircle(stepX(position), y, 2 * tick, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float width = getWidth() - 2 * margin();
            int step = width <= 0 ? position : Math.round((event.getX() - margin()) / width * (STEPS - 1));
            step = Math.max(0, Math.min(STEPS - 1, step));
            if (step != position) {
                position = step;
                invalidate();
                if (listener != null) {
                    listener.onChangeListener(step);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }
}
