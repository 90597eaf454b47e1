package com.caldanor.icity.ib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.caldanor.icity.base.util.glide.PictureUtils;

/**
 * Image loading of the icity pages; icon addresses go through IcityStringUtil.getImgUrl.
 */
public class IcityPUtils {

    private IcityPUtils() {
    }

    public static void loadPictureIntoView(Context context, String url, ImageView imageView) {
        PictureUtils.loadPictureIntoView(context, IcityStringUtil.getImgUrl(url), imageView);
    }

    public static void loadPictureIntoViewAndDefaut(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        PictureUtils.loadPictureIntoViewAndDefaut(context, IcityStringUtil.getImgUrl(url), imageView, placeholderRes, errorRes);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public static void loadCircleCropIntoView(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(IcityStringUtil.getImgUrl(url)).asBitmap().centerCrop().placeholder(defaultRes).error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
