// Stand-in for Umeng U-Share's UMImage (com.umeng.socialize.media), which no registry serves: an image to share, from a URL, resource, bitmap, file or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId == 0 ? null : resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** An image has something to show: a non-empty URL, a resource, a bitmap, an existing file or bytes. */
    public boolean isValid() {
        if (source instanceof String) {
            return !((String) source).isEmpty();
        }
        if (source instanceof File) {
            return ((File) source).exists();
        }
        if (source instanceof byte[]) {
            return ((byte[]) source).length > 0;
        }
        return source != null;
    }
}
