package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldanor.icity.ib.model.OrganInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom for choosing one organisation (after logging in to an account of several).
 * A tap on a row picks it: the other rows' marks are cleared and the listener may mark the row's
 * icon (onSwitchClick); "confirm" hands the picked organisation to onConfirmClick.
 */
public class DialogBottomMenu extends Dialog {

    private OrganInfo selected;

    public DialogBottomMenu(Context context, List<OrganInfo> organs, String title, MenuItemOnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView titleView = DialogBottomTextAndImage.row(context, title == null ? "请选择组织" : title);
        titleView.setTextColor(Color.parseColor("#999999"));
        layout.addView(titleView);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final List<ImageView> marks = new ArrayList<>();
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        int markSize = (int) (18 * context.getResources().getDisplayMetrics().density);
        for (final OrganInfo organ : organs) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(context);
            name.setText(organ.name);
            name.setTextSize(16);
            name.setTextColor(Color.parseColor("#333333"));
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            final ImageView mark = new ImageView(context);
            mark.setImageDrawable(markDrawable());
            row.addView(mark, new LinearLayout.LayoutParams(markSize, markSize));
            marks.add(mark);
            row.setOnClickListener(v -> {
                for (ImageView other : marks) {
                    if (other != mark) {
                        other.setSelected(false);
                    }
                }
                selected = organ;
                listener.onSwitchClick(mark, organ);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView confirm = DialogBottomTextAndImage.row(context, "确定");
        confirm.setTextColor(Color.parseColor("#2586CD"));
        confirm.setOnClickListener(v -> {
            if (selected != null) {
                listener.onConfirmClick(this, selected);
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        DialogBottomTextAndImage.placeAtBottom(getWindow());
    }

    /** A ring that fills in when the row is picked. */
    private static StateListDrawable markDrawable() {
        GradientDrawable on = new GradientDrawable();
        on.setShape(GradientDrawable.OVAL);
        on.setColor(Color.parseColor("#2586CD"));
        GradientDrawable off = new GradientDrawable();
        off.setShape(GradientDrawable.OVAL);
        off.setStroke(3, Color.parseColor("#CCCCCC"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, on);
        states.addState(new int[]{}, off);
        return states;
    }

    public interface MenuItemOnClickListener {
        void onConfirmClick(DialogBottomMenu dialog, OrganInfo info);

        void onSwitchClick(ImageView imageView, OrganInfo info);
    }
}
