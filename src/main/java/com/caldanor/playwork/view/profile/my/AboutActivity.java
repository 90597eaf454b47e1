/*
 * Builds the About screen, which shows the app version and, depending on configuration, the help
 * center, privacy policy, user agreement, service phone and official website entries, each opened
 * on tap. For each entry the global config from AppConfigNewUtils is checked first: a display
 * value of "1" shows the entry with the global address, "0" hides it, and a blank value falls back
 * to a second source. That source is the deploy-data preference for help and the AppConfigBean
 * from AppDeployUtils for the rest. The chosen addresses are kept in fields that onClick later
 * passes to a web view screen, while the phone and website values are read back from their text
 * views.
 */
package com.caldanor.playwork.view.profile.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.app.AppConfigBean;
import com.caldanor.playwork.common.app.AppDeployUtils;

/**
 * desc   : 关于界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private CustomTitleBar customTitleBar;
    private TextView textView;
    private TextView agreementText;
    private TextView protocolText;
    private TextView helpText;
    private View lineView;
    private TextView serviceNumText;
    private RelativeLayout serviceNumLayout;
    private TextView serviceNetText;
    private RelativeLayout serviceNetLayout;
    /**
     * These stay empty unless the configuration shows the matching entry, and onClick opens
     * whatever value they hold at tap time.
     */
    private String protocolUrl = "";
    private String agreementUrl = "";
    private String helpUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        // The deploy data is nested JSON read one level at a time. Each missing level yields an
        // empty string, so a missing path ends with display "1" and the default help address.
        String deployData = SpHelperByUserAndOrgan.getInstance().readStringPreference("app_commonly_deploy_data","");
        String display = JSONUtils.getString(deployData, "menuDisplayConfig", "");
        String display1 = JSONUtils.getString(display, "userSecurity", "");
        String display2 = JSONUtils.getString(display1, "helpCenter", "");
        String show = JSONUtils.getString(display2, "display", "1");
        helpUrl = JSONUtils.getString(display2, "address", "https://help.example/#/help-center");
        agreementText = (TextView) this.findViewById(R.id.tv_agreement);
        lineView = this.findViewById(R.id.v_line);
        protocolText = (TextView) this.findViewById(R.id.tv_protocol);
        customTitleBar = (CustomTitleBar) this.findViewById(R.id.rl_title_bar);
        textView = (TextView) this.findViewById(R.id.textView);
        serviceNumLayout = (RelativeLayout) this.findViewById(R.id.rl_service_num);
        serviceNumText = (TextView) this.findViewById(R.id.tv_service_num);
        serviceNetLayout = (RelativeLayout) this.findViewById(R.id.rl_service_net);
        serviceNetText = (TextView) this.findViewById(R.id.tv_service_net_url);
        helpText = (TextView) this.findViewById(R.id.tv_help_center);
        // The global help-center display setting takes precedence over the deploy-data value. Its
        // address replaces the one read above even when the display value is blank.
        String helpCenter = AppConfigNewUtils.getInstance().getGlobalBean().getHelpCenter().getDisplay();
        helpUrl = AppConfigNewUtils.getInstance().getGlobalBean().getHelpCenter().getAddress();
        // A non-blank display value other than "1" or "0" leaves the help entry as the layout
        // declares it; the same rule holds for every entry in setViewShowConfig.
        if (!StringUtils.isBlank(helpCenter)) {
            if (helpCenter.equals("1")) {
                helpText.setVisibility(View.VISIBLE);
            } else if (helpCenter.equals("0")) {
                helpText.setVisibility(View.GONE);
            }
        } else {
            helpText.setVisibility(show.equals("0") ? View.GONE : View.VISIBLE);

        }
        //指定组织隐藏帮助中心
        String currentOrgCode = LoginKVUtil.getOrgCode();
        // Runs after the display rules, so for this one organization code the whole help-center
        // row is hidden whatever the configuration says.
        if (!StringUtils.isBlank(currentOrgCode) && currentOrgCode.equals("hnswt")) {
            findViewById(R.id.ll_help_center).setVisibility(View.GONE);
        }
        String appversion = null;
        try {
            // A failed version lookup is only printed, and the rest of the screen still loads.
            appversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText("V " + appversion);
        customTitleBar.setTitleContent(getString(R.string.my_about));
        customTitleBar.setLeftButtonClickListener(this);
        serviceNetLayout.setOnClickListener(this);
        serviceNumLayout.setOnClickListener(this);
        // Runs last, after every view is bound and every listener is set, because it changes their
        // visibility and text.
        setViewShowConfig();
    }

    private void setViewShowConfig() {
        // The deploy config bean is only consulted where a global display value is blank.
        AppConfigBean appConfigBean = AppDeployUtils.getInstance().getAppConfigBean();
        //隐私政策
        String privacyPolicy = AppConfigNewUtils.getInstance().getGlobalBean().getPrivacyPolicy().getDisplay();
        String privacyPolicyAddress = AppConfigNewUtils.getInstance().getGlobalBean().getPrivacyPolicy().getAddress();
        if (!StringUtils.isBlank(privacyPolicy)) {
            if (privacyPolicy.equals("1")) {
                protocolText.setVisibility(View.VISIBLE);
                protocolUrl = privacyPolicyAddress;
            } else if (privacyPolicy.equals("0")) {
                protocolText.setVisibility(View.GONE);
            }
        } else {
            // In the fallback, "1" shows the entry with the bean's address, "0" hides it, and any
            // other value shows it with a built-in default address.
            if (appConfigBean.getPrivacyPolicy().equals("1")) {
                protocolText.setVisibility(View.VISIBLE);
                protocolUrl = appConfigBean.getPrivacyPolicyAddress();
            } else if (appConfigBean.getPrivacyPolicy().equals("0")) {
                protocolText.setVisibility(View.GONE);
            } else {
                protocolText.setVisibility(View.VISIBLE);
                protocolUrl = "https://cdn.example/policy/agreement_real.html";
            }

        }

        //用户协议的显示隐藏
        String userAgreem = AppConfigNewUtils.getInstance().getGlobalBean().getUserAgreement().getDisplay();
        String userAgreementAddress = AppConfigNewUtils.getInstance().getGlobalBean().getUserAgreement().getAddress();
        if (!StringUtils.isBlank(userAgreem)) {
            if (userAgreem.equals("1")) {
                agreementText.setVisibility(View.VISIBLE);
                agreementUrl = userAgreementAddress;
            } else if (userAgreem.equals("0")) {
                agreementText.setVisibility(View.GONE);
            }
        } else {
            if (appConfigBean.getUserAgreement().equals("1")) {
                agreementText.setVisibility(View.VISIBLE);
                agreementUrl = appConfigBean.getUserAgreementAddress();
            } else if (appConfigBean.getUserAgreement().equals("0")) {
                agreementText.setVisibility(View.GONE);
            } else {
                //默认显示线上地址
                agreementText.setVisibility(View.VISIBLE);
                agreementUrl = "https://cdn.example/policy/agreement_user.html";
            }
        }
        // The divider between the two links appears only when both are visible; for example,
        // privacy shown and agreement hidden hides the line.
        if (protocolText.getVisibility() == View.VISIBLE && agreementText.getVisibility() == View.VISIBLE) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        //联系电话
        String serviceLine = AppConfigNewUtils.getInstance().getGlobalBean().getServiceLine().getDisplay();
        String serviceLineAddress = AppConfigNewUtils.getInstance().getGlobalBean().getServiceLine().getAddress();
        // The global address is displayed as the phone number. Without a global value, a blank tel
        // from the bean hides the row.
        if (!StringUtils.isBlank(serviceLine)) {
            if (serviceLine.equals("1")) {
                serviceNumLayout.setVisibility(View.VISIBLE);
                serviceNumText.setText(serviceLineAddress);
            } else if (serviceLine.equals("0")) {
                serviceNumLayout.setVisibility(View.GONE);
            }
        } else {
            String tel = appConfigBean.getTel();
            if (!StringUtils.isBlank(tel)) {
                serviceNumLayout.setVisibility(View.VISIBLE);
                serviceNumText.setText(tel);
            } else {
                serviceNumLayout.setVisibility(View.GONE);
            }
        }
        //官方网址
        String officialWebsite = AppConfigNewUtils.getInstance().getGlobalBean().getOfficialWebsite().getDisplay();
        String officialWebsiteAddress = AppConfigNewUtils.getInstance().getGlobalBean().getOfficialWebsite().getAddress();
        // The same rule as the phone row applies here: the global address, or else the bean's
        // website, becomes the row text that a tap later opens.
        if (!StringUtils.isBlank(officialWebsite)) {
            if (officialWebsite.equals("1")) {
                serviceNetLayout.setVisibility(View.VISIBLE);
                serviceNetText.setText(officialWebsiteAddress);
            } else if (officialWebsite.equals("0")) {
                serviceNetLayout.setVisibility(View.GONE);
            }
        } else {
            String officialWebsite1 = appConfigBean.getOfficialWebsite();
            if (!StringUtils.isBlank(officialWebsite1)) {
                serviceNetLayout.setVisibility(View.VISIBLE);
                serviceNetText.setText(officialWebsite1);
            } else {
                serviceNetLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The back button id belongs to the title bar, and the two row layouts get this listener
        // in initView.
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_protocol:
                //隐私政策点击跳转
                startWebMainActivity(protocolUrl, getString(R.string.privacy_privacy));
                break;
            case R.id.tv_help_center:
                startWebMainActivity(helpUrl, getString(R.string.setting_about_help));
                break;
            case R.id.tv_agreement:
                startWebMainActivity(agreementUrl, getString(R.string.privacy_agreement));
                break;
            case R.id.rl_service_num:
                // Dashes are stripped before dialing, so a shown "400-123-4567" becomes
                // tel:4001234567. ACTION_DIAL only opens the dialer with the number filled in.
                String num = serviceNumText.getText().toString();
                if (num.contains("-")) {
                    num = num.replace("-", "");
                }

                Intent intent2Phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                startActivity(intent2Phone);
                break;
            case R.id.rl_service_net:
                // The website row opens exactly the text it displays, with an empty title.
                startWebMainActivity(serviceNetText.getText().toString(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 新开webview界面
     *
     * @param url:跳转的地址
     * @param name:标题栏名称
     */
    private void startWebMainActivity(String url, String name) {
        // The bean carries the address, title, type web and level 2 that ClickHelperUtil uses to
        // open the web view route.
        IcityBean icityBean = new IcityBean();
        icityBean.setType("web");
        icityBean.setGotoUrl(url);
        icityBean.setLevel(2);
        icityBean.setName(name);
        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);

    }

}
