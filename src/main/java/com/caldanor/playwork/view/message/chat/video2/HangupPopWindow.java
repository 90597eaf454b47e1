/*
 * Full-screen bottom popup with two hang-up choices, leaving after handing over the host role or
 * ending for everyone, plus cancel. Both choice rows share the caller's click listener, which has
 * to tell them apart by view id. The popup closes itself on cancel or on a tap above the panel.
 * Its texts use meeting or call wording, chosen from VideoStoresNew when the popup is built.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.VideoStoresNew;

public class HangupPopWindow extends PopupWindow {
    private Context mContext;
    private View view;
    private LinearLayout transferManagerLayout;
    private LinearLayout endingMeetLayout;
    private TextView transferTitleTv;
    private TextView endingMeetTitleTv;
    private TextView endingMeetDessTv;
    private TextView cancelTv;

    public HangupPopWindow(final Context context, View.OnClickListener listener) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_pop_hangup, null);
        transferManagerLayout = (LinearLayout) view.findViewById(R.id.ll_pop_transfer_manager);
        endingMeetLayout = (LinearLayout) view.findViewById(R.id.ll_pop_ending_meet);
        transferTitleTv = (TextView) view.findViewById(R.id.tv_pop_transfer_title);
        endingMeetTitleTv = (TextView) view.findViewById(R.id.tv_ending_meet_title);
        endingMeetDessTv = (TextView) view.findViewById(R.id.tv_ending_meet_desc);
        // The meeting-or-call word is fixed at construction; if the mode changes, only a new popup
        // shows the other wording.
        String type = VideoStoresNew.getInstance().isMeeting() ? "会议" : "通话";
        transferTitleTv.setText("转让后离开" + type);
        endingMeetTitleTv.setText("结束" + type);
        endingMeetDessTv.setText("所有人离开" + type + "," + type + "结束");
        cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HangupPopWindow.this.dismiss();
            }
        });
        transferManagerLayout.setOnClickListener(listener);
        endingMeetLayout.setOnClickListener(listener);


        setOutsideTouchable(true);// 设置点击外部可以取消
        // Handles the dimmed area: when a finger lifts above the top of pop_layout the popup
        // closes. Returning true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);// 设置View
        // Match-parent size with the translucent background turns the whole screen into a dim
        // overlay behind the panel, and focusable lets the back key close it.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景颜色
        this.setAnimationStyle(R.style.common_bottom_pop);// 设置动画
    }

}
