/*
 * Shows a menu of ways to add team members, and each tapped row in onViewClick opens its own
 * screen. Only the phone and contact screens receive the current-organization extra. The WeChat
 * row asks OrganizationRepository for a join code, builds an invitation page URL on the configured
 * host, and passes it to startWechatShare. That method shares through a Umeng ShareAction when
 * WeChat is installed, or shows a dialog otherwise. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, where it also disposes pending requests; an
 * "addUserToTeamResult" event closes the screen.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.model.GetTeamOrganJoinResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 添加成员
 */
public class TeamAddMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the current organization string; this screen reads it from its own launching
     * intent and forwards the value unchanged to the phone and contact screens under the same key.
     */
    public static final String EXTRA_CURRENT_ORG = "extra_current_org";

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.ll_dir_add)
    LinearLayout dirAddLayout;

    /**
     * Holds the join-URL subscription so onDestroy can cancel it before a late response reaches
     * the toast or share code.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_add);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without this registration
        // onReceiveSimpleEventMessage never runs.
        EventBus.getDefault().register(this);

        customTitleBar.setTitleContent(getString(R.string.team_add_members));
        // The title bar's left button is routed to onClick below, which closes the screen.
        customTitleBar.setLeftButtonClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_left) {
            finish();
        }
    }

    /**
     * Wired to the seven rows by the binding class, each through a debouncing listener; every row
     * id has one case in the switch.
     */
    @OnClick({R.id.rl_from_phone, R.id.rl_from_contact,
            R.id.rl_invite_by_qrcode, R.id.rl_invite_by_wechat,
            R.id.rl_add_record, R.id.rl_invite_manager,
            R.id.rl_from_other})
    public void onViewClick(View view) {
        // The other, record and manager screens start with no extras; only the contact and phone
        // screens get EXTRA_CURRENT_ORG, as whatever this activity was launched with.
        switch (view.getId()) {
            case R.id.rl_from_contact:
                startActivity(new Intent(TeamAddMemberActivity.this, TeamAddMemberFromContactActivity.class).putExtra(EXTRA_CURRENT_ORG, getIntent().getStringExtra(EXTRA_CURRENT_ORG)));
                break;
            case R.id.rl_from_phone:
                startActivity(new Intent(TeamAddMemberActivity.this, TeamAddMemberFromPhoneActivity.class).putExtra(EXTRA_CURRENT_ORG, getIntent().getStringExtra(EXTRA_CURRENT_ORG)));
                break;
            case R.id.rl_from_other:
                startActivity(new Intent(TeamAddMemberActivity.this, TeamAddMemberFromOtherActivity.class));
                break;
            case R.id.rl_invite_by_qrcode:
                // Without a network connection the tap does nothing: no screen opens and no
                // message appears.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    startActivity(new Intent(TeamAddMemberActivity.this, TeamOrganJoinActivity.class));
                }
                break;
            case R.id.rl_add_record:
                startActivity(new Intent(TeamAddMemberActivity.this, TeamRecentFriendActivity.class));
                break;
            case R.id.rl_invite_by_wechat:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    // The result is observed on the main thread because the success path shows
                    // toasts and starts the share UI. The subscription is disposed when the
                    // activity is destroyed.
                    disposables.add(OrganizationRepository.getInstance().getTeamOrganJoinUrl().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            String host = AppConfig.getInstance().APP_CENTERV2_HOST;
                            JSONObject jsonObject = new JSONObject(s);
                            // Only the code "0000" counts as success; any other code shows the
                            // response's "message" field as a toast.
                            if ("0000".equals(jsonObject.optString("code"))) {
                                GetTeamOrganJoinResult teamOrganJoinResult = new GetTeamOrganJoinResult(jsonObject);
                                // The slash is added only when the host lacks a trailing one, so
                                // host "abc" and host "abc/" both give
                                // "abc/htime/...index.html?code=" followed by the join code, never
                                // a double slash.
                                String wechatShareUrl = host + (host.endsWith("/") ? "" : "/") + "htime/apps/htimePlus/H5_dev/caldanor/team-invitation/index.html?code=" + teamOrganJoinResult.getTeamOrganJoinUrl();
                                startWechatShare(wechatShareUrl);
                            } else {
                                ToastUtils.show(JSONUtils.getString(s, "message", ""));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Request and JSON parse errors are only logged, so the user gets no
                            // feedback on failure.
                            LogUtils.YfcDebug("异常：" + throwable.getMessage());
                        }
                    }));
                }

                break;
            case R.id.rl_invite_manager:
                startActivity(new Intent(TeamAddMemberActivity.this, TeamMemberApplyActivity.class));
                break;
        }
    }

    /**
     * Builds the share card. The title joins the current user's name, the share-title string and
     * the current organization's name. The thumbnail is the app icon, and the description formats
     * in the app name. LoginKVUtil must hold a current user and organization when this runs.
     */
    private void startWechatShare(String wechatShareUrl) {
        String title = LoginKVUtil.getInstance().getCurrentUser().name + getString(R.string.team_wechat_share_title) + LoginKVUtil.getInstance().getCurrentOrgan().name;

        UMImage thumb = new UMImage(this, AppUtils.getAppIconRes());

        UMWeb web = new UMWeb(wechatShareUrl);
        web.setThumb(thumb);
        web.setDescription(getString(R.string.team_wechat_share_description, AppUtils.getAppName(this)));
        web.setTitle(title);

        // Shares only if the WeChat package is installed; otherwise a one-button dialog asks the
        // user to download it, and the OK button just dismisses it.
        if (AppUtils.isAvilibleByPackageName(PlayWorkApplication.getInstance(), "com.tencent.mm")) {
            // Every callback only logs, so the share outcome never changes this screen's state.
            new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtils.YfcDebug("开始分享");
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    LogUtils.YfcDebug("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    LogUtils.YfcDebug("分享失败：" + t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    LogUtils.YfcDebug("取消分享");
                }
            }).share();
        } else {
            new CustomDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.team_download_wechat)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels an in-flight join-URL request so its consumers cannot run after the activity is
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage message) {
        String action = message.getAction();
        // The blank check comes before equals, so blank actions are skipped; any action other than
        // "addUserToTeamResult" is ignored.
        if (!StringUtils.isBlank(action) && action.equals("addUserToTeamResult")) {
            finish();
        }
    }
}
