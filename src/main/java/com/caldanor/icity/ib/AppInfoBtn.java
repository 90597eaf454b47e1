package com.caldanor.icity.ib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of a web app's screen that opens the app's information (AppInfoDialog).
 */
public class AppInfoBtn extends AppCompatButton {

    public AppInfoBtn(Context context) {
        this(context, null);
    }

    public AppInfoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.ib_app_info);
        }
    }
}
