package com.caldanor.playwork.view.profile.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My profile card, opened from the "me" tab: avatar, name, mail, mobile and department of the
 * logged-in user. Name and mail open MyInfoEditActivity ("type" name or mail, "data" the current
 * value); its update event reloads the card.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarImage;
    private TextView nameText;
    private TextView mailText;
    private TextView mobileText;
    private TextView departmentText;
    private UserInfoBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        CustomTitleBar customTitleBar = findViewById(R.id.rl_title_bar);
        customTitleBar.setTitleContent(getString(R.string.profile_my_info));
        customTitleBar.setLeftButtonClickListener(this);
        avatarImage = findViewById(R.id.iv_my_info_avatar);
        nameText = findViewById(R.id.tv_my_info_name);
        mailText = findViewById(R.id.tv_my_info_mail);
        mobileText = findViewById(R.id.tv_my_info_mobile);
        departmentText = findViewById(R.id.tv_my_info_department);
        findViewById(R.id.ll_my_info_name).setOnClickListener(this);
        findViewById(R.id.ll_my_info_mail).setOnClickListener(this);
        EventBus.getDefault().register(this);
        showUserInfo();
    }

    private void showUserInfo() {
        user = LoginKVUtil.getInstance().getCurrentUser();
        nameText.setText(user.name);
        mailText.setText(user.email);
        mobileText.setText(user.mobile);
        departmentText.setText(TextUtils.isEmpty(user.subDepartment) ? user.department : user.subDepartment);
        AvatarUtil.getUserAvatar(this, user, avatarImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.ll_my_info_name:
                startActivity(new Intent(this, MyInfoEditActivity.class).putExtra("type", "name").putExtra("data", user.name));
                break;
            case R.id.ll_my_info_mail:
                startActivity(new Intent(this, MyInfoEditActivity.class).putExtra("type", "mail").putExtra("data", user.email));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        if ("eventbus_tag_user_info)update".equals(message.getAction())) {
            showUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
