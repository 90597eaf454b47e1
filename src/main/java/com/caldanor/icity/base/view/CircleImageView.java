package com.caldanor.icity.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image on a round background of the given colour (the spinner disc of a refresh layout).
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, int color) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
