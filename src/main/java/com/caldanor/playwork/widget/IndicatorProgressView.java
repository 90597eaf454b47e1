package com.caldanor.playwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download bar with its percentage written at the tip of the filled part.
 */
public class IndicatorProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public IndicatorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#2586CD"));
        textPaint.setColor(Color.parseColor("#2586CD"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Progress in percent, 0..100. */
    public void updateProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = textPaint.measureText(label);
        float barTop = getHeight() * 0.6f;
        float barBottom = getHeight() * 0.8f;
        float radius = (barBottom - barTop) / 2;
        float usable = getWidth() - textWidth;
        canvas.drawRoundRect(new RectF(0, barTop, getWidth(), barBottom), radius, radius, trackPaint);
        float end = usable * progress / 100f;
        canvas.drawRoundRect(new RectF(0, barTop, end + textWidth / 2, barBottom), radius, radius, progressPaint);
        canvas.drawText(label, end, barTop - 4, textPaint);
    }
}
