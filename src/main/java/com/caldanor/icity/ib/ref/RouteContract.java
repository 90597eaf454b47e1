package com.caldanor.icity.ib.ref;

/**
 * 跨 module 反射调用所用的类全路径。
 */
public class RouteContract {

    /**
     * 入口 Activity
     */
    public static final String MAIN_ACTIVITY = "com.caldanor.icity.icityapp.module.main.view.MainActivity";

    /**
     * iHealth B2NManager
     */
    public static final String IHEALTH_B2N = "com.caldanor.icity.ihealth.IHealthB2NManager";

    /**
     * NEW iHealth Presenter
     */
    public static final String IHEALTH_PRESENTER = "com.caldanor.icity.ihealth.NewIHealthPresenter";

    /**
     * iHealth Application
     */
    public static final String IHEALTH_APP = "com.caldanor.icity.ihealth.app.IHealthApplication";

    /**
     * share sdk  Application
     */
    public static final String SHARE_APP = "com.caldanor.icity.share.IcithShareApplication";

    /**
     * quality chain  Application
     */
    public static final String QYALITY_CHAIN_APP = "com.caldanor.icity.chain.QualityChainApplication";

    /**
     * quality chain  RefHelper
     */
    public static final String QYALITY_CHAIN_QH = "com.caldanor.icity.chain.QualityRefHelper";

    /**
     * quality chain  B2nManager
     */
    public static final String QYALITY_CHAIN_B2N = "com.caldanor.icity.chain.QualityChainB2nManager";

    /**
     * change despModule Icon
     */
    public static final String CHANGE_ICON = "com.caldanor.busi_city.utils.ChangeDespIconHelper";


    /**
     * comp_user_center module 中 UserInfo activity
     */
    public static final String ACCOUNT_NUMBER = "com.caldanor.comp_user_center.userinfo.activity.AccountNumberShowActivity";

    /**
     * hover module 中 悬浮按钮 Presenter
     */
    public static final String FLOAT_PRESENTER = "com.caldanor.icity.hover.presenter.FloatingBtnPresenter";

    /**
     * gov helper 工具类
     */
    public static final String CGSP_HELPER = "com.caldanor.icity.gov.CGSPHelperUtil";

    /**
     * gov B2nManager
     */
    public static final String CGSP_B2N = "com.caldanor.icity.gov.GovB2nManager";

    /**
     * essc Application
     */
    public static final String ESSC_APP = "com.caldanor.icity.essc.EsscApplication";

    /**
     * essc B2nManager
     */
    public static final String ESSC_B2N = "com.caldanor.icity.essc.EsscB2nManager";

    /**
     * ElWebResuleDelegate
     */
    public static final String EL_RESULT = "com.sccba.sdk.SccbaSDK.ElWebResuleDelegate";

    /**
     * easy loan B2nManager
     */
    public static final String EASY_LOAN_B2N = "com.caldanor.icity.eloan.ELoanB2nManager";


}
