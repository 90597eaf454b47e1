package com.caldanor.playwork.view.message.chat.video2.beauty;

/**
 * The beauty (skin smoothing) filter of the meeting's camera. The meeting screen keeps a field for
 * it, but no code sets or applies one.
 */
public class GPUImageBeautyFilter {
}
