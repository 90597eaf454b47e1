/*
 * Shrinks an image file on Android into a new file and leaves the source untouched. Each
 * compressImage overload decodes through its matching decodeSampledBitmapFromFile. That method
 * reads only the bounds, picks a power-of-two sample size with calculateInSampleSize, decodes as
 * RGB_565, then applies EXIF rotation and a final matrix scale in one createBitmap call. One pair
 * of overloads fits the image inside a width/height box, and the other caps the total pixel count.
 * The result is written to filePath with the caller's format and quality, and a failed write comes
 * back as null.
 */
package com.caldanor.icity.ib.util.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Private so the class is never instantiated; its package-private static methods are the only
     * entry points.
     */
    private ImageUtil() {
    }

    /**
     * 按目标宽高压缩图片，并将结果写入 filePath，原图不变
     * @param file 源文件
     * @param width 目标宽度
     * @param height 目标高度
     * @param format 转换格式
     * @param calQuality 压缩质量
     * @param filePath 输出文件路径
     */

    static File compressImage(File file, int width, int height, Bitmap.CompressFormat format,int calQuality,String filePath) {
        //为了不改变原来的图片，新建另一个文件进行输出
        Bitmap bitmap = null;
        FileOutputStream out = null;
        File destFile = new File(filePath);
        File parentFile = destFile.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        // Decode and write errors are printed; any partial output is removed and null is returned.
        boolean written = false;
        try{
            // Decoding runs before any old file at filePath is deleted, so if it throws, out stays
            // null and an existing file there is left as it was.
            bitmap = decodeSampledBitmapFromFile(file, width, height);
            destFile = new File(filePath);
            if (destFile.exists()){
                destFile.delete();
            }
            out = new FileOutputStream(filePath);
            // compress returns false when it cannot encode; that result and any exception both
            // leave written false.
            written = bitmap.compress(format,calQuality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(out!=null){
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // A failed flush or close means the bytes on disk may be incomplete, so the
                    // write counts as failed.
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        // out is non-null only when FileOutputStream opened the file, so only a file this call
        // created is removed.
        if (!written) {
            if (out != null) {
                destFile.delete();
            }
            return null;
        }
        return new File(filePath);

    }

    /**
     * 按最大像素数（宽 * 高）压缩图片，并将结果写入 filePath，原图不变
     */
    static File compressImage(File file,int maxPx, Bitmap.CompressFormat format,int calQuality,String filePath) {
        //为了不改变原来的图片，新建另一个文件进行输出
        Bitmap bitmap = null;
        FileOutputStream out = null;
        File destFile = new File(filePath);
        File parentFile = destFile.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        // Same failure rule as the width/height variant: errors are printed and null is
        // returned.
        boolean written = false;
        try{
            bitmap = decodeSampledBitmapFromFile(file, maxPx);
            destFile = new File(filePath);
            if (destFile.exists()){
                destFile.delete();
            }
            out = new FileOutputStream(filePath);
            written = bitmap.compress(format,calQuality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(out!=null){
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        if (!written) {
            if (out != null) {
                destFile.delete();
            }
            return null;
        }
        return new File(filePath);

    }
    /**
     * 根据计算的inSampleSize，得到压缩后图片
     *
     * @param file 源文件
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     */
    static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
        /**
         1. 首先读取图片的基本信息，不占内存
         2. 然后根据信息计算压缩大小
         3. 正式读取图片加载到内存
         */
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The RGB_565 setting stays on options for the second decode, which uses 2 bytes per pixel
        // instead of ARGB_8888's 4.
        options.inJustDecodeBounds = true;//只解码图片边距，获取宽高
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);//根据实际宽高计算压缩比
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded; the getWidth call below then throws, and
        // compressImage catches that.
        Bitmap tempBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);// 压缩读取到内存
        int degrees = 0;

        //处理图片角度
        try {
            // If EXIF cannot be read, degrees stays 0 and no rotation is applied.
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            degrees = orientation;
        }catch (Exception e){
            e.printStackTrace();
        }

        Matrix matrix = new Matrix();
        // EXIF orientations 6, 3 and 8 are the plain clockwise rotations of 90, 180 and 270
        // degrees; mirrored and other orientations get no rotation.
        if (degrees == 6){
            matrix.postRotate(90);
        }else if (degrees == 3){
            matrix.postRotate(180);
        }else if(degrees == 8){
            matrix.postRotate(270);
        }
        //处理图片大小
        if (tempBitmap.getWidth() > reqWidth || tempBitmap.getHeight() > reqHeight){
            float scaleWidth = 1;
            float scaleHeight = 1;
            scaleWidth = ((float) reqWidth)/ tempBitmap.getWidth();
            scaleHeight = ((float) reqHeight)/ tempBitmap.getHeight();
            if (scaleWidth >= scaleHeight){
                matrix.postScale(scaleHeight,scaleHeight);
            }else{
                matrix.postScale(scaleWidth,scaleWidth);
            }
        }
        //生成新的bitmap
        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);

        return tempBitmap;

    }
    /**
     * 根据计算的inSampleSize，得到压缩后图片
     *
     * @param file 源文件
     * @param max 最大像素数（宽 * 高）
     */
    static Bitmap decodeSampledBitmapFromFile(File file, int max) {
        /**
         1. 首先读取图片的基本信息，不占内存
         2. 然后根据信息计算压缩大小
         3. 正式读取图片加载到内存
         */
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解码图片边距，获取宽高
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, max);//根据实际宽高计算压缩比
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap tempBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);// 压缩读取到内存
        int degrees = 0;
        //处理图片角度
        try {
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            degrees = orientation;
        }catch (Exception e){
            e.printStackTrace();
        }

        //这个大小必须是 宽 * 高
        Matrix matrix = new Matrix();

        if (degrees == 6){
            matrix.postRotate(90);
        }else if (degrees == 3){
            matrix.postRotate(180);
        }else if(degrees == 8){
            matrix.postRotate(270);
        }
        //处理图片大小
        int temPs = tempBitmap.getWidth() * tempBitmap.getHeight();
        // Scaling each side by the square root of the ratio shrinks the area by the ratio itself.
        // Example: 3,000,000 decoded pixels with max 2,000,000 give sx about 0.816, which turns
        // 2000x1500 into roughly 1633x1225.
        if (temPs > max){
            float sx = (float) Math.sqrt((float) max / temPs);
            matrix.postScale(sx,sx);
        }
        //生成新的bitmap
        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        return tempBitmap;

    }


    /**
     * 计算图片压缩率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample until both sampled sides are strictly below the request. It then
        // steps back one halving when either side at the previous size was under 2600, which
        // leaves the final fit to the matrix scale. Example: a 4000x3000 source with a request of
        // 1080 wide by 1920 high stops at 4 (1000x750); 3000/4*2 = 1500 is under 2600, so 2 is
        // returned and 2000x1500 is decoded.
        if (height > reqHeight || width > reqWidth) {
            while (true) {
                if ((height / inSampleSize) < reqHeight && (width / inSampleSize) < reqWidth)
                    break;
                inSampleSize *= 2;
            }
            if(inSampleSize >= 2){
                if( (height / (inSampleSize)) * 2 < 2600|| (width / (inSampleSize)) * 2 < 2600){
                    inSampleSize /= 2;
                }
            }
        }
        return inSampleSize;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int maxImageSize) {
        int imageWH = options.outWidth * options.outHeight;
        int inSampleSize = 1;
        // Sampling divides both sides by inSampleSize, so the pixel count falls by its square. The
        // loop doubles while that quotient is still at or above the cap, and the same step-back
        // then applies against 2600 squared. Example: 4000x3000 = 12,000,000 with max 2,000,000
        // goes through 1, 2 (3,000,000) and 4 (750,000); 750,000*4 = 3,000,000 is below 6,760,000,
        // so 2 is returned.
        if (imageWH > maxImageSize) {
            while (true) {
                if ((imageWH / Math.pow(inSampleSize,2)) >= maxImageSize)
                    inSampleSize *= 2;
                else
                    break;
            }
            if(inSampleSize >= 2){
                if( (imageWH / (Math.pow((inSampleSize),2)) ) * 4 < Math.pow(2600,2)){
                    inSampleSize /= 2;
                }
            }
        }

        return inSampleSize;
    }
}
