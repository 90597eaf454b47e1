package com.caldanor.playwork.view.common.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a speech bubble: a rounded box in the bubble colour, with an optional outline
 * and an arrow on one side (at a given distance along it, or in the middle for BOTTOM_CENTER).
 */
public class BubbleLayout extends FrameLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowSize;
    private final float radius;
    private ArrowDirection arrowDirection;
    private float arrowPosition = -1;
    private int bubbleColor = Color.WHITE;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        radius = 6 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        invalidate();
    }

    /** Distance of the arrow's tip from the start of its side, in pixels. */
    public void setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF box = new RectF(0, 0, w, h);
        Path arrow = new Path();
        if (arrowDirection != null) {
            switch (arrowDirection) {
                case LEFT:
                    box.left += arrowSize;
                    float ly = arrowPosition < 0 ? h / 2 : arrowPosition;
                    triangle(arrow, box.left, ly - arrowSize, 0, ly, box.left, ly + arrowSize);
                    break;
                case RIGHT:
                    box.right -= arrowSize;
                    float ry = arrowPosition < 0 ? h / 2 : arrowPosition;
                    triangle(arrow, box.right, ry - arrowSize, w, ry, box.right, ry + arrowSize);
                    break;
                case TOP:
                    box.top += arrowSize;
                    float tx = arrowPosition < 0 ? w / 2 : arrowPosition;
                    triangle(arrow, tx - arrowSize, box.top, tx, 0, tx + arrowSize, box.top);
                    break;
                default:
                    box.bottom -= arrowSize;
                    float bx = arrowDirection == ArrowDirection.BOTTOM_CENTER || arrowPosition < 0 ? w / 2 : arrowPosition;
                    triangle(arrow, bx - arrowSize, box.bottom, bx, h, bx + arrowSize, box.bottom);
                    break;
            }
        }
        fillPaint.setColor(bubbleColor);
        Path shape = new Path();
        shape.addRoundRect(box, radius, radius, Path.Direction.CW);
        shape.op(arrow, Path.Op.UNION);
        canvas.drawPath(shape, fillPaint);
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(shape, strokePaint);
        }
        super.onDraw(canvas);
    }

    private static void triangle(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
    }
}
