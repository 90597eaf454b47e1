/*
 * Converts NV21 camera frames into bitmaps rotated 270 degrees. The static method does this with a
 * JPEG encode and decode, and the instance method uses the RenderScript YUV-to-RGB intrinsic. The
 * instance keeps its RenderScript context, script and allocations across calls, so it serves
 * frames of a single size.
 */
package cn.priladex.dev.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class NV21ToBitmap {

    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type.Builder yuvType, rgbaType;
    private Allocation in, out;

    public NV21ToBitmap(Context context) {
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /**
     * Encodes the frame to JPEG at quality 80, decodes it and rotates it. The result has width and
     * height swapped, so a 640x480 frame yields a 480x640 bitmap. If an IOException is thrown,
     * null is returned.
     */
    public static Bitmap nv21ToBitmap02(byte[] data, int width, int height) {
        Bitmap bitmap = null;
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
            Matrix matrix = new Matrix();
            matrix.postRotate(270);//顺时针旋转
            bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
            bmp.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        // The allocations are sized from the first call's array length and dimensions, and every
        // later frame reuses these first sizes.
        if (yuvType == null) {
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        }

        in.copyFrom(nv21);

        yuvToRgbIntrinsic.setInput(in);
        // Converts the whole NV21 input into RGBA pixels in the width by height output allocation.
        yuvToRgbIntrinsic.forEach(out);

        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);

        int rotate = 270;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);//顺时针旋转

        // Rotation produces a new bitmap, so the unrotated one is recycled and only the rotated
        // copy is returned, with width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(bmpout, 0, 0, width, height, matrix, true);
        bmpout.recycle();

        return rotated;
    }
}
