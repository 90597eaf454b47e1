package com.caldanor.playwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A watermark background: the user's name written faintly and slanted, over and over, one name
 * per cell.
 */
public class WaterMarkBgSingleLine extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float density;

    public WaterMarkBgSingleLine(Context context, String text) {
        this.text = text == null ? "" : text;
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#1A000000"));
        paint.setTextSize(14 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.rotate(-20, width / 2f, height / 2f);
        float stepX = paint.measureText(text) + 60 * density;
        float stepY = 80 * density;
        int row = 0;
        for (float y = -height / 2f; y < height * 1.5f; y += stepY, row++) {
            float start = -width / 2f + (row % 2) * stepX / 2;
            for (float x = start; x < width * 1.5f; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
