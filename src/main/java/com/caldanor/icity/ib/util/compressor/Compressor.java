package com.caldanor.icity.ib.util.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.caldanor.icity.base.util.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks a picture into a JPEG of the given quality with at most maxArea pixels (the sides keep
 * their ratio), turned upright, in the destination folder under the picture's own name.
 * On failure the original file is given back.
 */
public class Compressor {

    private int quality = 80;
    private int maxArea = 1280 * 1280;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor setMaxArea(int maxArea) {
        this.maxArea = maxArea;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        long area = (long) options.outWidth * options.outHeight;
        if (area <= 0) {
            return imageFile;
        }
        options.inSampleSize = 1;
        while (area / ((long) options.inSampleSize * options.inSampleSize) > 4L * maxArea) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
        if (bitmap == null) {
            return imageFile;
        }
        float scale = (float) Math.min(1.0, Math.sqrt((double) maxArea / ((long) bitmap.getWidth() * bitmap.getHeight())));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(BitmapUtil.readPictureDegree(imageFile.getPath()));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = new File(destinationDirectoryPath, imageFile.getName());
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return out;
        } catch (Exception e) {
            return imageFile;
        }
    }
}
