/*
 * Lists the prompt states of the gesture screen, each pairing a string resource id with a parsed
 * color for the hint text.
 */
package com.caldanor.playwork.view.login.model;

import android.graphics.Color;

import com.caldanor.playwork.R;

// 带枚举的构造函数。
public enum GestureStatus {
    // 两个参数分别是提示文字的资源id和提示文字的颜色
    DEFAULT(R.string.gesture_default, Color.parseColor("#a5a5a5")),
    ERROR(R.string.gesture_error, Color.parseColor("#f4333c")),
    /**
     * Uses the same color as DEFAULT; only ERROR differs.
     */
    CORRECT(R.string.gesture_correct, Color.parseColor("#a5a5a5")),
    ;

    public int strId;


    /**
     * Holds a parsed color int, not a color resource id.
     */
    public int colorId;

    private GestureStatus(int strId, int colorId) {
        this.strId = strId;
        this.colorId = colorId;
    }
}
