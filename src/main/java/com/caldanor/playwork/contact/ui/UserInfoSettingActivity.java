/*
 * Shows a settings screen for one user's profile, which arrives as a UserInfoBean in the launching
 * intent. Four clickable views map to four actions: go back, add the user to the device contacts,
 * send the user's card through ForwardMessageActivity, or open a complaint web page. All clicks
 * are bound by ButterKnife in onCreate and land in onClick, which dispatches on the view id. From
 * onCreate until onDestroy the screen also listens on the default EventBus, and it closes itself
 * when an event_card_result action arrives.
 */
package com.caldanor.playwork.contact.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.message.ForwardMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoSettingActivity extends BaseActivity {
    /**
     * Null until init() reads it, and it stays null when the intent carries no UserInfoBean extra.
     */
    UserInfoBean userInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);
        // Paired with unregister in onDestroy; EventBus rejects registration of a class without
        // any @Subscribe method, so onEvent must stay.
        EventBus.getDefault().register(this);
        // Binding must come after setContentView, because the click bindings look up their ids
        // from the window's decor view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            this.userInfoBean = (UserInfoBean) intent.getParcelableExtra("UserInfoBean");
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_add_contact, R.id.tv_recommend_friend, R.id.tv_complaint})
    public void onClick(View view) {
        // Returns without any action when DeviceUtil.isFastClick() reports true; this check runs
        // in addition to the debouncing the bound listeners already do.
        if (DeviceUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        // The nested checks work as a switch on the id: iv_left finishes, tv_add_contact adds the
        // contact, tv_complaint opens the complaint page, tv_recommend_friend forwards the card,
        // and any other id does nothing.
        if (id != R.id.iv_left) {
            if (id != R.id.tv_add_contact) {
                if (id != R.id.tv_complaint) {
                    if (id == R.id.tv_recommend_friend) {
                        MsgForwardBean messageInfo = new MsgForwardBean();
                        messageInfo.cardOwner = this.userInfoBean;
                        Intent intent = new Intent(this, ForwardMessageActivity.class);
                        intent.putExtra("isPersonalCard", true);
                        intent.putExtra("cardInfo", messageInfo);
                        startActivity(intent);
                        return;
                    }
                    return;
                }
                goComplaint();
                return;
            }
            UserInfoBean userInfoBean = this.userInfoBean;
            // Without a profile there is nothing to insert, so the click is ignored; the company
            // phone argument is always empty.
            if (userInfoBean != null) {
                addSystemContact(userInfoBean.name, "", this.userInfoBean.mobile, this.userInfoBean.email);
                return;
            }
            return;
        }
        finish();
    }

    @SuppressLint({"IntentReset"})
    private void addSystemContact(String name, String companyPhone, String mobilePhone, String email) {
        // Builds an INSERT intent on the contacts provider's contacts path and fills its extras
        // from the arguments; startActivity throws ActivityNotFoundException if no installed app
        // handles it.
        Intent localIntent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        localIntent.setType("vnd.android.cursor.dir/person");
        localIntent.setType("vnd.android.cursor.dir/contact");
        localIntent.setType("vnd.android.cursor.dir/raw_contact");
        localIntent.putExtra("name", name);
        localIntent.putExtra("phone_isprimary", true);
        localIntent.putExtra("phone", companyPhone);
        localIntent.putExtra("phone_type", 3);
        localIntent.putExtra("secondary_phone", mobilePhone);
        localIntent.putExtra("email", email);
        startActivity(localIntent);
    }

    private void goComplaint() {
        // Describes a web destination in an IcityBean and hands it to ClickHelperUtil with the web
        // view route; no result comes back to this activity.
        IcityBean icityBean = new IcityBean();
        icityBean.setType("web");
        icityBean.setGotoUrl("https://h5.example/report-page/index.html");
        icityBean.setLevel(2);
        icityBean.setName("投诉");
        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        // Null events and blank actions are ignored, so equals below never runs on a null action.
        if (event == null || StringUtils.isBlank(event.getAction())) {
            return;
        }
        if (event.getAction().equals("event_card_result")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
