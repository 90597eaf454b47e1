package com.caldanor.playwork.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.caldanor.playwork.widget.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

/**
 * Shows pictures too large to load whole (long screenshots, camera originals): the picture is
 * decoded down-sampled to the screen's width, so it fits in memory.
 */
public class LargeImageView extends AppCompatImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(BitmapDecoderFactory factory) {
        BitmapRegionDecoder decoder = null;
        try {
            decoder = factory.made();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            int target = getResources().getDisplayMetrics().widthPixels;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decoder.decodeRegion(new Rect(0, 0, width, height), options);
            setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setImageDrawable(null);
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }
}
