package com.caldanor.icity.base.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;

import com.caldanor.icity.base.util.LogProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Images to and from Base64 text for the web pages.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The image file as JPEG of the given quality (0-100) in Base64; "" when it does not decode.
     */
    public static String encodeImageByFile(File file, int quality) {
        return encode(BitmapFactory.decodeFile(file.getAbsolutePath()), quality);
    }

    /**
     * As encodeImageByFile, from a copy scaled down so that its longer side is at most 480 pixels.
     */
    public static String encodeImageByFileSmall(File file, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 480) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return encode(BitmapFactory.decodeFile(file.getAbsolutePath(), options), quality);
    }

    private static String encode(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix; null when it
     * is not an image.
     */
    public static Bitmap decodeBitmapFromBase64(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            int comma = data.indexOf("base64,");
            byte[] bytes = Base64.decode(comma >= 0 ? data.substring(comma + 7) : data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogProxy.w(TAG, "decodeBitmapFromBase64: " + e.getMessage());
            return null;
        }
    }

    /**
     * The rotation (0, 90, 180 or 270) stored in the image's EXIF data.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
