package com.caldanor.icity.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.icity.base.R;

/**
 * The title bar of the icity screens: a back button, the title, and a close and a complete text
 * that the screen shows or hides and listens to.
 */
public class CommonToolbar extends LinearLayout {

    public RelativeLayout mBackRl;
    public ImageView mBackImage;
    public TextView mTitleTv;
    public TextView mCloseTv;
    public TextView mCompleteTv;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_layout_common_toolbar, this, true);
        mBackRl = findViewById(R.id.rl_toolbar_back);
        mBackImage = findViewById(R.id.iv_toolbar_back);
        mTitleTv = findViewById(R.id.tv_toolbar_title);
        mCloseTv = findViewById(R.id.tv_toolbar_close);
        mCompleteTv = findViewById(R.id.tv_toolbar_complete);
    }
}
