/*
 * Shows the account security screen and decides which entries are visible from the current user,
 * the current organisation's teamType, stored preferences, the org code and the app config.
 * onCreate computes visibility once, in an order where later checks override earlier ones. Entry
 * clicks go through onViewClick, and the title bar's back button goes through onClick. The mobile
 * entry opens either a configured web page or MobileActivity, password change opens a configured
 * URL or SetPasswordActivity, and deletion passes through two dialogs that end in a phone call.
 */
package com.caldanor.playwork.view.profile.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.profile.team.view.MobileActivity;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_mobile)
    TextView mobileText;
    @BindView(R.id.tv_modify_password)
    TextView modifyPasswordText;
    @BindView(R.id.v_line)
    View lineView;
    @BindView(R.id.rl_modify_mobile)
    RelativeLayout modifyMobileLayout;
    @BindView(R.id.tv_delete_account)
    TextView deleteAccountText;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        customTitleBar.setTitleContent(getString(R.string.set_account_safe));
        customTitleBar.setLeftButtonClickListener(this);

        // The user record is read without a null check, so this screen expects a current user to
        // exist.
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        mobileText.setText(userInfoBean.mobile);

        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();
        boolean isShowModifyPassword = SpHelper.getInstance().readBooleanPreferences("isShowModifyPassword",true);
        // For team type 1, mobile change depends on the isEnableModifyMobile preference (default
        // false), and types 2 and 3 always allow it. For example, teamType 1 with the flag unset
        // gives false, while teamType 3 gives true.
        boolean isUserMobile= organInfo.teamType==1 && SpHelper.getInstance().readBooleanPreferences("isEnableModifyMobile",false);
        boolean isInnerUserMobile=isUserMobile||organInfo.teamType==2||organInfo.teamType==3;

        //控制横黑线
        if (isInnerUserMobile&&isShowModifyPassword){
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
        }

        //控制修改手机号入口
        modifyMobileLayout.setVisibility(isInnerUserMobile? View.VISIBLE:View.GONE);

        //按配置显示修改密码
        modifyPasswordText.setVisibility(isShowModifyPassword ? View.VISIBLE : View.GONE);
        // The delete-account entry appears only when LoginKVUtil.getTeamType() is exactly "3".
        deleteAccountText.setVisibility(LoginKVUtil.getTeamType().equals("3") ? View.VISIBLE : View.GONE);

        String orgCode = LoginKVUtil.getOrgCode();
        // For one specific org code, the password entry and the separator are hidden after the
        // checks above, overriding isShowModifyPassword.
        if(!StringUtils.isBlank(orgCode)&&orgCode.equals("hnswt")){
            //账户设置中不显示修改密码一项
            modifyPasswordText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        String phoneNumberEnable = AppConfigNewUtils.getInstance().getMineBean().getPhoneNumber().getEnable();
        // When the app config's phone number enable flag is "1", the mobile entry is shown
        // whatever the team-type result above was; any other value leaves that result as it is.
        if (!StringUtils.isBlank(phoneNumberEnable)&&phoneNumberEnable.equals("1")){
            modifyMobileLayout.setVisibility(phoneNumberEnable.equals("1") ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Dispatches clicks from the bound entries; the title bar's back button is handled separately
     * in onClick.
     */
    @OnClick({R.id.tv_delete_account,R.id.rl_modify_mobile,R.id.tv_modify_password,R.id.tv_grant_manager})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_modify_mobile:
                modifyMobile();
                break;
            case R.id.tv_modify_password:
                // With no stored update_password_server URL, the native SetPasswordActivity opens.
                // Otherwise the URL is opened through the web view route at level 2, with the
                // modify-password title.
                String updateUrl = SpHelper.getInstance().readStringPreference("update_password_server");
                if (TextUtils.isEmpty(updateUrl)) {
                    Intent intent = new Intent(this, SetPasswordActivity.class);
                    startActivity(intent);
                }else {
                    IcityBean icityBean = new IcityBean();
                    icityBean.setType("web");
                    icityBean.setGotoUrl(updateUrl);
                    icityBean.setLevel(2);
                    icityBean.setName(getString(R.string.setting_modify_password));
                    ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
                }
                break;
            case R.id.tv_delete_account:
                showDeleteAccountWarningDlg();
                break;
            case R.id.tv_grant_manager:
                ARouter.getInstance().build("/square/AppAuthorizationManagerActivity").navigation();
                break;
        }
    }

    /**
     * Branches on the config flag. A blank flag opens MobileActivity. A flag of "1" opens the web
     * page when appInfo holds a non-blank address, and MobileActivity otherwise. Any other
     * non-blank value does nothing; for example, "0" leaves the click without effect.
     */
    private void modifyMobile() {
        String phoneNumberEnable = AppConfigNewUtils.getInstance().getMineBean().getPhoneNumber().getEnable();
        String appInfo = AppConfigNewUtils.getInstance().getMineBean().getPhoneNumber().getAppInfo();
        if (!StringUtils.isBlank(phoneNumberEnable)) {
            if (phoneNumberEnable.equals("1")) {
                if (!StringUtils.isBlank(JSONUtils.getString(appInfo, "address", ""))) {
                    openWebPage(appInfo);
                } else {
                    Intent intent = new Intent(this, MobileActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(this, MobileActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads appName and address from the appInfo JSON with empty defaults, and opens the web view
     * only for a non-blank address, using the name as the page title.
     */
    private void openWebPage(String appInfo) {
        String name = JSONUtils.getString(appInfo, "appName", "");
        String address = JSONUtils.getString(appInfo, "address", "");

        if(!StringUtils.isBlank(address)){
            IcityBean bean = new IcityBean();
            bean.setType("web");
            bean.setGotoUrl(address);
            bean.setLevel(2);
            bean.setName(name);
            ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", bean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
        }
    }

    /**
     * First step of deletion: the ok button, set as the negative button, dismisses this dialog and
     * opens the second one; cancel only dismisses.
     */
    private void showDeleteAccountWarningDlg() {
        CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(this);
        builder.setMessage(R.string.setting_sure_to_cancel_account)
                .setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showDeleteAccountDlg();
                            }
                        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showDeleteAccountDlg() {
        String cancelAccountText = getString(R.string.setting_help_cancel_account);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(cancelAccountText);
        // Colours the phone number inside the help text. If the string resource does not contain
        // it, indexOf returns -1, no span is set and the text shows uncoloured.
        int start = cancelAccountText.indexOf("0000-00000000");
        int end = start + "0000-00000000".length();
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#36A5F6")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        CustomDialog.MessageDialogBuilder dialogBuilder = new CustomDialog.MessageDialogBuilder(this);
        dialogBuilder.setMessage(builder)
                .setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming dials the same number that is highlighted in the
                                // message.
                                CommonUtils.callNum("0000-00000000", AccountSafeActivity.this);
                            }
                        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }
}
