// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the whiteboard's toolbar: a pen switch, colours, undo, redo and clear.
package cn.priladex.avd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WhiteboardToolView extends LinearLayout {

    public interface DrawToolbarListener {
        void onToolbarListener(DrawToolbarObj obj);

        void isDrawToolbarVisible(boolean isVisible);
    }

    /** What a toolbar button asks of the board. */
    public static class DrawToolbarObj {
        public enum Action {
            COLOR,
            UNDO,
            REDO,
            CLEAR
        }

        public final Action action;
        public final int color;

        DrawToolbarObj(Action action, int color) {
            this.action = action;
            this.color = color;
        }
    }

    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.BLACK};

    /** Whether the pen is on: the board is drawn on, and the colours show. */
    public boolean isDrawToolViewVisible;
    /** the pen switch */
    public CheckBox rb_draw_tool;
    /** the drawing tools: colours, undo, redo, clear */
    public LinearLayout ll_draw_tool;
    public LinearLayout ll_set_color;
    private DrawToolbarListener listener;

    public WhiteboardToolView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.LTGRAY);
        rb_draw_tool = new CheckBox(context);
        rb_draw_tool.setText("笔");
        rb_draw_tool.setTextColor(Color.BLACK);
        rb_draw_tool.setOnCheckedChangeListener((button, checked) -> {
            isDrawToolViewVisible = checked;
            ll_set_color.setVisibility(checked ? VISIBLE : GONE);
            if (listener != null) {
                listener.isDrawToolbarVisible(checked);
            }
        });
        addView(rb_draw_tool);
        ll_draw_tool = new LinearLayout(context);
        ll_set_color = new LinearLayout(context);
        for (final int color : COLORS) {
            TextView swatch = button("  ", v -> send(DrawToolbarObj.Action.COLOR, color));
            swatch.setBackgroundColor(color);
            ll_set_color.addView(swatch);
        }
        ll_set_color.setVisibility(GONE);
        ll_draw_tool.addView(ll_set_color);
        ll_draw_tool.addView(button("撤销", v -> send(DrawToolbarObj.Action.UNDO, 0)));
        ll_draw_tool.addView(button("恢复", v -> send(DrawToolbarObj.Action.REDO, 0)));
        ll_draw_tool.addView(button("清除", v -> send(DrawToolbarObj.Action.CLEAR, 0)));
        addView(ll_draw_tool);
    }

    public void setDrawToolViewVisibleListener(DrawToolbarListener listener) {
        this.listener = listener;
    }

    private void send(DrawToolbarObj.Action action, int color) {
        if (listener != null) {
            listener.onToolbarListener(new DrawToolbarObj(action, color));
        }
    }

    private TextView button(String text, View.OnClickListener click) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(Color.BLACK);
        int pad = MWhiteboard.DisplayDimension.dp2px(getContext(), 8);
        b.setPadding(pad, pad, pad, pad);
        b.setOnClickListener(click);
        return b;
    }
}
