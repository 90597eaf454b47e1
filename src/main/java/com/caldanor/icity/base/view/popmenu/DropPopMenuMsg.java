package com.caldanor.icity.base.view.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The message menu: a DropPopMenu shown above its anchor, on a background of the caller's, with a
 * small triangle pointing at the anchor.
 */
public class DropPopMenuMsg extends DropPopMenu {

    private final View triangle;
    private final ShapeDrawable triangleDrawable;

    public DropPopMenuMsg(Context context) {
        super(context);
        Path path = new Path();
        path.lineTo(2, 0);
        path.lineTo(1, 1);
        path.close();
        triangleDrawable = new ShapeDrawable(new PathShape(path, 2, 1));
        triangleDrawable.getPaint().setColor(Color.BLACK);
        triangle = new View(context);
        triangle.setBackground(triangleDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(12), dp(6));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(triangle, params);
    }

    public void setBackgroundResource(int resId) {
        listView.setBackgroundResource(resId);
    }

    public void setTriangleIndicatorViewColor(int color) {
        triangleDrawable.getPaint().setColor(color);
        triangle.invalidate();
    }

    @Override
    protected int textColor() {
        return Color.WHITE;
    }

    @Override
    public void show(View anchor) {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - popupWindow.getWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
