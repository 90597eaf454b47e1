package com.caldanor.icity.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldanor.icity.base.util.LogProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image loading through Glide, with placeholder and error images.
 */
public class PictureUtils {

    private PictureUtils() {
    }

    public static void loadPictureIntoView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    public static void loadPictureIntoView(Context context, String url, ImageView imageView, int defaultRes) {
        loadPictureIntoViewAndDefaut(context, url, imageView, defaultRes, defaultRes);
    }

    public static void loadPictureIntoViewAndDefaut(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * Loads the image as the background of a layout; the default shows until it arrives or fails.
     */
    public static void loadPictureIntoViewGroup(Context context, String url, ViewGroup viewGroup, int defaultRes) {
        viewGroup.setBackgroundResource(defaultRes);
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                viewGroup.setBackground(resource);
            }
        });
    }

    /**
     * Re-encodes the image as JPEG of the quality (0-100) to the target path; the file written,
     * or the source file when it does not decode or write.
     */
    public static File compressImage(String srcPath, String targetPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return new File(srcPath);
        }
        try (OutputStream out = new FileOutputStream(targetPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? new File(targetPath) : new File(srcPath);
        } catch (Exception e) {
            LogProxy.w("PictureUtils", "compressImage", e);
            return new File(srcPath);
        }
    }
}
