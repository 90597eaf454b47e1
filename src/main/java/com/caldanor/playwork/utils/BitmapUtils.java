/*
 * Converts Android bitmaps between forms through independent static methods that share no state.
 * One scales and then crops to a fixed size. Another decodes a file downsampled so that neither
 * side exceeds 800 pixels. The rest encode to a Base64 JPEG string or write the bitmap to a file
 * as JPEG or PNG.
 */
package com.caldanor.playwork.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static Bitmap resizeBitmap(int width, int height, Bitmap bitmap) {
        float wscale = (float) width / (float) bitmap.getWidth();
        float hscale = (float) height / (float) bitmap.getHeight();
        float scale = 1;
        float wantscale = 1;
        // Across the six branches the result is the larger ratio: when wscale >= hscale one of the
        // first three picks wscale, otherwise one of the last three picks hscale. For example, a
        // 200x100 source with a 100x100 target gives wscale 0.5 and hscale 1.0, so scale is 1.0.
        if (wscale >= hscale && hscale >= 1) {
            wantscale = wscale;
        } else if (wscale >= hscale && wscale < 1) {
            wantscale = wscale;
        } else if (wscale >= 1 && hscale < 1) {
            wantscale = wscale;
        }

        if (hscale > wscale && wscale >= 1) {
            wantscale = hscale;
        } else if (hscale > wscale && hscale < 1) {
            wantscale = hscale;
        } else if (wscale < 1 && hscale >= 1) {
            wantscale = hscale;
        }

        scale = wantscale;

        Matrix mx = new Matrix();
        mx.postScale(scale, scale);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
        // Scaling by the larger ratio brings both sides up to the target size, up to rounding, and
        // the crop keeps the top-left region, such as the left 100x100 of the 200x100 example.
        return Bitmap.createBitmap(resizedBitmap, 0, 0, width, height);
    }

    public static Bitmap revitionImageSize(String path)
            throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // 计算缩放比
        int scale = 0;
        // For 3000x2000 the shift stops at 2, since 3000>>1 is 1500 but 3000>>2 is 750 and 2000>>2
        // is 500.
        while ((options.outWidth >> scale > 800)
                || (options.outHeight >> scale > 800)) {
            scale++;
        }
        // 重新载入图片，注意这次要把options.inJustDecodeBounds 设为 false
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // The shift becomes a power-of-two sample size, so the example decodes at about a quarter
        // of each side.
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException is caught.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the Base64 text on one line with no newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void saveBitmap(Bitmap bm, String fileName, int quality,
                                  int type) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.CompressFormat format = null;
            // Only type 0 selects JPEG, and any other value selects PNG, for which Android ignores
            // the quality argument.
            if (type == 0) {
                format = Bitmap.CompressFormat.JPEG;
            } else {
                format = Bitmap.CompressFormat.PNG;
            }
            bm.compress(format, quality, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
