/*
 * Shows a full-width dialog anchored to the bottom of the screen, offering a video-meeting option,
 * a voice-meeting option and a close button. The constructor stores the context and listener and
 * calls init. init sets up the window before inflating and attaching the layout, then wires the
 * clicks. The two option rows report type 0 or 1 to the listener without dismissing, so the
 * listener decides whether to close the dialog through the instance passed to it; the close button
 * only dismisses.
 */
package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.playwork.R;

public class MettingActionDialog extends Dialog {

    private Context mContext;

    private TextView okTextView;
    private LinearLayout videoMeetingLayout;
    private LinearLayout voiceMeetingLayout;

    private MenuItemOnClickListener mMenuItemOnClickListener;

    /**
     * Single callback that carries the dialog itself, so the receiver can dismiss it.
     */
    public interface MenuItemOnClickListener {
        // type: 0 视频会议, 1 语音会议
        void onConfirmClick(MettingActionDialog dialog, int type);
    }

    public MettingActionDialog(Context context) {
        // With a null listener, option taps do nothing and only the close button acts.
        this(context, null);
    }

    public MettingActionDialog(Context mContext, MenuItemOnClickListener mMenuItemOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mMenuItemOnClickListener = mMenuItemOnClickListener;
        init();
    }

    private void init() {
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        initWindow();

        View contentView = View.inflate(mContext, R.layout.dialog_video_meeting_action, null);

        videoMeetingLayout = (LinearLayout) contentView.findViewById(R.id.ll_video_chat);
        voiceMeetingLayout = (LinearLayout) contentView.findViewById(R.id.ll_voice_chat);
        okTextView = (TextView) contentView.findViewById(R.id.tv_ok);


        setCanceledOnTouchOutside(true);
        setContentView(contentView);

        videoMeetingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuItemOnClickListener != null) {
                    // Type 0 marks the video row; the dialog stays open after the call.
                    mMenuItemOnClickListener.onConfirmClick(MettingActionDialog.this, 0);
                }
            }
        });

        voiceMeetingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuItemOnClickListener != null) {
                    // Type 1 marks the voice row; the dialog likewise stays open.
                    mMenuItemOnClickListener.onConfirmClick(MettingActionDialog.this, 1);
                }
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Same window setup as ImageMoreFunDialog: titleless, transparent, gravity bottom, full width
     * and wrap-content height.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        window.setAttributes(windowAttributes);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setWindowAnimations(R.style.main_menu_animstyle);
    }
}
