package com.caldanor.icity.ib.util.compressor;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Builder over ImageUtil: shrinks a picture to at most maxArea pixels (width * height), turned
 * upright, into a JPEG of the given quality, in the destination folder under the picture's own
 * name. The picture itself is only read.
 */
public class Compressor {

    private int quality = 80;
    private int maxArea = 612 * 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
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
        return ImageUtil.compressImage(imageFile, maxArea, compressFormat, quality,
                destinationDirectoryPath + File.separator + imageFile.getName());
    }
}
