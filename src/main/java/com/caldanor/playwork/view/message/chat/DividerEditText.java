/*
 * An EditText that draws a gray dashed rule under each line of text and always shows at least five
 * rules, like lined paper. onMeasure and onDraw both place rules 20 pixels below each line's
 * baseline, which they get from getLineBounds using the shared scratch Rect. When there are fewer
 * than five lines, onMeasure makes the view taller and onDraw adds evenly spaced extra rules. init
 * must run from every constructor, because both methods use mRect and mPaint.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class DividerEditText extends EditText {

    private Rect mRect;
    private Paint mPaint;
    private final int padding = 20;

    public DividerEditText(Context context) {
        super(context);
        init();
    }

    public DividerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DividerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the reusable Rect and the Paint once, so that drawing does not allocate.
     */
    private void init() {
        mRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);

        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        // The intervals alternate on and off lengths (1 on, 2 off, 4 on, 8 off), and the phase 1
        // starts the pattern one unit in.
        PathEffect e = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        mPaint.setPathEffect(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the size from the spec, whatever its mode; only the height is computed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int cuNumber = getLineCount();
        if (cuNumber == 1) {
            // A single line reserves five times its rule offset; for example, baseline 40 gives
            // (40 + 20) * 5 = 300.
            height = (getLineBounds(0, mRect) + padding) * 5;
        } else if (cuNumber > 1 && cuNumber < 5) {
            height = 0;
            for (int i = 0; i < cuNumber; i++) {
                // Each pass overwrites height, so after the loop it holds the last line's baseline
                // plus padding.
                height = getLineBounds(i, mRect) + padding;
            }
            // Adds one line pitch for each missing line up to five; for example, baselines 40, 90,
            // 140 give 160 + 50 * 2 = 260.
            height = height + (getLineBounds(1, mRect) - getLineBounds(0, mRect)) * (5 - cuNumber);
        } else {
            // With five or more lines the height is the last rule's position; with zero lines the
            // loop never runs and the height stays 0.
            height = 0;
            for (int i = 0; i < cuNumber; i++) {
                height = getLineBounds(i, mRect) + padding;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        int lineHeight = 0;
        for (int i = 0; i < count; ++i) {
            lineHeight = getLineBounds(i, mRect) + padding;
            canvas.drawLine(mRect.left, lineHeight, mRect.right, lineHeight, mPaint);
        }
        // h is the last rule's y divided by the line count, an average pitch that includes the top
        // offset; for example, rules at 60 and 110 give h = 55.
        int h = lineHeight / count;
        if (count < 5) {
            for (int i = count; i < 5; ++i) {
                lineHeight += h;
                // Continuing that example, the extra rules land at 165, 220 and 275.
                canvas.drawLine(mRect.left, lineHeight, mRect.right, lineHeight, mPaint);
            }
        }
        // The text is drawn after the rules, so it appears on top of them.
        super.onDraw(canvas);
    }
}
