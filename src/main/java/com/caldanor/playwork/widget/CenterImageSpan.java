/*
 * Draws an ImageSpan's drawable centered vertically on the text's font box (ascent to descent)
 * rather than sitting on the baseline.
 */
package com.caldanor.playwork.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 垂直居中
 */
public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // (2y + descent + ascent)/2 is the font box's center, since ascent is negative. Half the
        // bounds' bottom is then subtracted: y=100, ascent=-30, descent=8 gives center 89, and
        // bottom 20 gives y1=79.
        int y1 = (y+y+fontMetricsInt.descent+fontMetricsInt.ascent)/2-drawable.getBounds().bottom/2;
        // Saving and restoring the canvas keeps the translation from shifting anything drawn
        // later.
        canvas.save();
        canvas.translate(x, y1);
        drawable.draw(canvas);
        canvas.restore();
    }
}
