/*
 * Settings screen with two push-notification toggles, one for messages and one for calls, each
 * stored as a boolean preference through SpHelper. onCreate fetches the helper before initViews,
 * which reads both values to set each image's selected state. A tap writes the inverse of the
 * image's current state and then flips the image, so the image always holds the value that the
 * next tap will invert.
 */
package com.caldanor.playwork.view.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.playwork.R;

/**
 * 设置：消息推送
 */

public class SetNotifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetNotifyFragment";
    private ImageButton backImageView;
    private TextView titleTextView;
    private ImageView messageNotifyImageView;
    private ImageView callNotifyImageView;
    /**
     * Assigned in onCreate before initViews, because initViews reads preferences through it.
     */
    private SpHelper spHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_notify);
        spHelper = SpHelper.getInstance();
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        backImageView = (ImageButton) findViewById(R.id.iv_left);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        messageNotifyImageView = (ImageView) findViewById(R.id.iv_message_notify);
        callNotifyImageView = (ImageView) findViewById(R.id.iv_call_notify);

        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);
        titleTextView.setText(R.string.message_notify);

        //消息通知
        if (spHelper.readBooleanPreferences("isMessageNotify", true)) {
            messageNotifyImageView.setSelected(true);
        } else {
            messageNotifyImageView.setSelected(false);
        }
        // Message notifications default to on when nothing is stored, and call notifications,
        // below, default to off.
        messageNotifyImageView.setOnClickListener(this);

        if (spHelper.readBooleanPreferences("isCallNotify", false)) {
            callNotifyImageView.setSelected(true);
        } else {
            callNotifyImageView.setSelected(false);
        }
        callNotifyImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.iv_message_notify:
                // Selected writes false and unselected writes true; the image then flips so it
                // matches what was stored.
                boolean isMessageNotify = messageNotifyImageView.isSelected();
                if (isMessageNotify) {
                    spHelper.writeToPreferences("isMessageNotify", false);
                } else {
                    spHelper.writeToPreferences("isMessageNotify", true);
                }
                messageNotifyImageView.setSelected(!isMessageNotify);
                break;

            case R.id.iv_call_notify:
                // Same toggle rule as for messages; the branches are only written in the opposite
                // order.
                boolean isCallNotify = callNotifyImageView.isSelected();
                if (!isCallNotify) {
                    spHelper.writeToPreferences("isCallNotify", true);
                } else {
                    spHelper.writeToPreferences("isCallNotify", false);
                }
                callNotifyImageView.setSelected(!isCallNotify);
                break;
        }
    }
}
