/*
 * Settings screen with an earpiece-mode toggle, a link to font-size settings and two clear entries
 * that show toasts. initViews looks up the views, and every clickable view routes to the single
 * onClick switch. The ear-mode image reflects the string preference "isEarMode": "1" means on, and
 * "2" is written for off. The activity registers with the Dispatcher singleton once the views
 * exist and unregisters in onDestroy; while it is registered, an UpdateUIAction of type 10004
 * closes it.
 */
package com.caldanor.playwork.view.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.utils.CountlyUtil;

/**
 * 设置类界面
 * 大部分开关选项
 */
public class SetCommonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and read in onDestroy, so onDestroy relies on onCreate having run to this
     * point.
     */
    Dispatcher dispatcher;
    private ImageButton backImageView;
    private TextView titleTextView;
    private ImageView earModeImageView;
    private TextView fontSizeTv;
    private TextView clearImgTextView;
    private TextView clearChatTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_common);
        initViews();
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        backImageView = (ImageButton) findViewById(R.id.iv_left);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        earModeImageView = (ImageView) findViewById(R.id.iv_ear_mode);
        fontSizeTv = (TextView) findViewById(R.id.tv_font_size);
        clearImgTextView = (TextView) findViewById(R.id.tv_clear_cache);
        clearChatTextView = (TextView) findViewById(R.id.tv_clear_record);

        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);
        titleTextView.setText(R.string.my_common_use);

        earModeImageView.setOnClickListener(this);
        // Any value other than "1", including no stored value, shows the toggle as off.
        if ("1".equals(SpHelper.getInstance().readStringPreference("isEarMode"))) {
            earModeImageView.setSelected(true);
        } else {
            earModeImageView.setSelected(false);
        }

        fontSizeTv.setOnClickListener(this);
        clearImgTextView.setOnClickListener(this);
        clearChatTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_ear_mode:
                // A selected image writes "2" and an unselected one writes "1", then the image
                // flips, so preference and image stay matched. For example, off with nothing
                // stored becomes "1" and selected.
                boolean isEarMode = earModeImageView.isSelected();
                if (isEarMode) {
                    SpHelper.getInstance().writeToPreferences("isEarMode", "2");
                } else {
                    SpHelper.getInstance().writeToPreferences("isEarMode", "1");
                }
                earModeImageView.setSelected(!isEarMode);

                ToastUtils.show(R.string.my_setting_success);
                break;
            case R.id.tv_font_size:
                // Logs an analytics point before opening ChangeFontActivity.
                CountlyUtil.getInstance(this).simplePoint("cloudplus2.0_action_minesettingpage_fontsizechange");
                startActivity(new Intent(SetCommonActivity.this, ChangeFontActivity.class));
                break;
            case R.id.tv_clear_cache:
                ToastUtils.show(R.string.my_images_catch_clear_success);
                break;
            case R.id.tv_clear_record:
                ToastUtils.show(R.string.my_chat_history_clear_success);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering when this activity is not registered with the Dispatcher.
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
    }

    /**
     * Event handler for UpdateUIAction delivered through the Dispatcher; every action type other
     * than 10004 is ignored.
     */
    public void onEventMainThread(UpdateUIAction action) {
        if (action.getActionType() == 10004) {
            SetCommonActivity.this.finish();
        }
    }

}
