package com.caldanor.playwork.widget.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * Opens a picture for decoding piece by piece.
 */
public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;
}
