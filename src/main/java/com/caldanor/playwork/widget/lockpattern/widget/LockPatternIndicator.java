package com.caldanor.playwork.widget.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A small 3x3 preview of the pattern being set: the dots of the drawn cells are filled.
 */
public class LockPatternIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] filled = new boolean[9];

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<LockPatternView.Cell> pattern) {
        java.util.Arrays.fill(filled, false);
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                filled[cell.getIndex()] = true;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(filled[i] ? Color.parseColor("#2586CD") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, cell * 0.2f, paint);
        }
    }
}
