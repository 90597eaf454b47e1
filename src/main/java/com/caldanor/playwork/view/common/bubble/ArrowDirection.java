package com.caldanor.playwork.view.common.bubble;

/**
 * Where the arrow of a bubble points from: the side, and for BOTTOM_CENTER the middle of it.
 */
public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM, BOTTOM_CENTER
}
