package com.caldanor.playwork.view.message.chat.video2.beauty;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Static helpers for GL setup; every call must run on the thread that owns the current GL context.
 */
public class GlUtil {
    private GlUtil() {
    }

    /**
     * Checks for OpenGlES errors. Must be called on the GL thread
     */
    public static void checkNoGLES2Error(String msg) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(msg + ": GLES20 error: " + error);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Allocate a direct ByteBuffer, using 4 bytes per float, and copy coords into it.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        // ByteBuffer defaults to big-endian, but GL reads the raw memory in native order; without
        // this every float would arrive byte-swapped.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // put() leaves the position at the end (8 floats leave it at 8), so rewind it or GL would
        // read from past the data.
        fb.position(0);
        return fb;
    }

    /**
     * Generate texture with standard parameters.
     *
     * @param target texture type
     * @return generated texture id
     */
    public static int generateTexture(int target) {
        final int[] textureArray = new int[1];
        GLES20.glGenTextures(1, textureArray, 0);
        final int textureId = textureArray[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The new texture is still bound to target when this returns.
        checkNoGLES2Error("generateTexture");
        return textureId;
    }
}
