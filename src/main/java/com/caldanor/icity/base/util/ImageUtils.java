/*
 * Reads a photo's EXIF orientation, rotates a decoded image by a right angle and writes images out
 * as JPEG files. getExifOrientation returns exactly the degree values rotateImage acts on, so the
 * two can be chained to turn a stored photo upright into a new file. getBitmapByPath decodes a
 * file into memory and reports a missing file or an out-of-memory failure by returning null
 * instead of throwing.
 */
package com.caldanor.icity.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270; a missing tag, any other orientation value
     * or an unreadable file all give 0.
     */
    public static int getExifOrientation(String fileName) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        break;

                }
            }
        }
        return 0;
    }

    public static void rotateImage(String filename, String newfilename, int degree) {

        Bitmap bmp = BitmapFactory.decodeFile(filename);
        // Only 90, 180 and 270 cause a rotation; any other degree, including 0, writes the decoded
        // image unchanged. A failed decode leaves bmp null, and saveImageToSD then writes nothing.
        if (bmp != null && (degree == 90 || degree == 180 || degree == 270)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // The new bitmap has width and height swapped for 90 and 270, and the true flag asks
            // for filtering while the pixels are transformed.
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        }
        try {
            // Saved at JPEG quality 100; any write failure is only printed, so the caller gets no
            // signal that the file was not produced.
            saveImageToSD(newfilename, bmp, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing for a null bitmap; otherwise creates missing parent directories, deletes any
     * existing file and writes a JPEG. filePath must contain File.separator, because with
     * lastIndexOf returning -1 the substring call throws.
     */
    public static void saveImageToSD(String filePath, Bitmap bitmap,
                                     int quality) throws IOException {
        if (bitmap != null) {
            File file = new File(filePath.substring(0,
                    filePath.lastIndexOf(File.separator)));
            if (!file.exists()) {
                file.mkdirs();
            }
            File files = new File(filePath);
            if (files.exists()) {
                files.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filePath));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        }
    }

    public static Bitmap getBitmapByPath(String strPath) {
        // Null options mean the decoder's default settings.
        return getBitmapByPath(strPath, null);
    }

    /**
     * Returns null when the file is missing or decoding runs out of memory; opts is passed
     * straight to the decoder.
     */
    public static Bitmap getBitmapByPath(String strPath, BitmapFactory.Options opts) {
        FileInputStream fin = null;
        File file = null;
        Bitmap bitmap = null;
        try {
            file = new File(strPath);
            fin = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fin, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } finally {
            // The stream is closed on every path, and a failure while closing is only printed,
            // leaving the decoded bitmap as the result.
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


}
