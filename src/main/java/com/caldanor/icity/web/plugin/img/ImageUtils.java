package com.caldanor.icity.web.plugin.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image work for the picture plugins.
 */
public class ImageUtils {

    /**
     * Draws mark (one line per "\n") onto the image file at filePath and writes it back as JPEG.
     * textColor and bgColor are "#RRGGBB"/"#AARRGGBB" colours, the text is size sp high and stands at
     * horizontal "left"/"center"/"right" and vertical "top"/"center"/"bottom". A file that does not
     * decode is left as it is.
     */
    public static void createWaterMask(Context context, String filePath, String mark, String textColor, String bgColor,
                                       String horizontal, String vertical, int size) {
        Bitmap source = BitmapFactory.decodeFile(filePath);
        if (source == null) {
            return;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(textColor));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        String[] lines = mark.split("\n");
        float lineHeight = paint.getFontSpacing();
        float padding = lineHeight / 2;
        float blockWidth = 0;
        for (String line : lines) {
            blockWidth = Math.max(blockWidth, paint.measureText(line));
        }
        float blockHeight = lineHeight * lines.length;
        float left = "right".equals(horizontal) ? bitmap.getWidth() - blockWidth - padding
                : "center".equals(horizontal) ? (bitmap.getWidth() - blockWidth) / 2 : padding;
        float top = "bottom".equals(vertical) ? bitmap.getHeight() - blockHeight - padding
                : "center".equals(vertical) ? (bitmap.getHeight() - blockHeight) / 2 : padding;
        Paint background = new Paint();
        background.setColor(Color.parseColor(bgColor));
        canvas.drawRect(new Rect((int) left, (int) top, (int) (left + blockWidth), (int) (top + blockHeight)), background);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left, top + lineHeight * i - paint.ascent(), paint);
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }
}
