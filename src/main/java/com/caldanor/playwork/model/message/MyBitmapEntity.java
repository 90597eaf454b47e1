package com.caldanor.playwork.model.message;

/**
 * Where one member's picture goes inside a combined group avatar: its left and top corner and its
 * size, in pixels of the combined bitmap.
 */
public class MyBitmapEntity {
    public float x;
    public float y;
    public float width;
    public float height;
}
