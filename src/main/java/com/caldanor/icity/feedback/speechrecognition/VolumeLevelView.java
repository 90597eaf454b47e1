package com.caldanor.icity.feedback.speechrecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldanor.icity.feedback.R;

/**
 * The level meter shown while the user holds the talk button: a row of rising bars.
 */
public class VolumeLevelView extends View {

    private static final int BARS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolumeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_FE952C));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (BARS - 1 - i) / (float) BARS;
            canvas.drawRect(i * slot + slot / 4, top, (i + 1) * slot - slot / 4, getHeight(), paint);
        }
    }
}
