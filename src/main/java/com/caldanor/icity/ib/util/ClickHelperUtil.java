/*
 * Routes taps on app entries to destination screens through ARouter paths. doJumpWithCheck and
 * doJump take an IcityBean and choose a branch from its appType, isLocal, code, comefrom and type.
 * Each branch hands the bean to native routing, a news screen, a warning web view, or the
 * verification gate in doJumpFingerprint, which may show a fingerprint dialog or password screen
 * before the web view. Native codes go through doJumpNative(IcityBean), which reaches tabs through
 * the stored ChangeFragmentListener, module APIs, auth screens, or a network check for the points
 * entry. When a bean's closePre is "1", the top activity is finished after the jump, and the
 * static helpers each open a single screen without an instance.
 */
package com.caldanor.icity.ib.util;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.AuthUserInfoBean;
import com.caldanor.icity.base.el.ELPublicApiHelper;
import com.caldanor.icity.base.util.PermissionUtils;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.R;
import com.caldanor.icity.ib.el.BottomTab;
import com.caldanor.icity.ib.el.IcityElModuleApi;
import com.caldanor.icity.ib.fingerprint.FingerprintAuthDialogFragment;
import com.caldanor.icity.ib.fingerprint.FingerprintUserBean;
import com.caldanor.icity.ib.fingerprint.FingerprintUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.uhelper.DirectJumpInvolvedEnter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

/**
 * Holds the routing tables as constants plus one piece of shared state, the fragment listener,
 * which the native codes CODE_SQUARE and CODE_NEWS depend on.
 */
public class ClickHelperUtil {
    private static final String TAG = "ClickHelperUtil";
    //原生的几种类型
    public static final String TYPE_APP = "app";
    /**
     * These type strings are matched against IcityBean.getType() in doJump; a type with no case
     * there, such as TYPE_WX_APPLET or TYPE_SOCIAL_CARD, goes to the default branch, which runs
     * the verification gate with isLogin false.
     */
    public static final String TYPE_WX_APPLET = "applet";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_ADVERT = "advert";
    public static final String TYPE_WEB_WARNING = "web_warning";
    public static final String TYPE_SOCIAL_CARD = "A_social";
    //原生标识N_xxx(xxx表示标识)
    public static final String CODE_SQUARE = "N_square";
    /**
     * Code strings matched against IcityBean.getCode() in doJumpNative(IcityBean); a code not
     * listed there does nothing.
     */
    public static final String CODE_SQUARE_NEW_TYPE = "N_NEW_square";
    public static final String CODE_NEWS = "N_news";
    private static final String CODE_INVITE = "N_invite";
    private static final String CODE_WALLET = "N_wallet";
    private static final String CODE_POINT = "N_point";
    private static final String CODE_SCAN = "N_scan";
    private static final String CODE_MESSAGE = "N_message";
    private static final String CODE_CIRCUM = "N_Around";
    private static final String CODE_SETTING = "N_Setting";
    private static final String CODE_USERINFO_ENTER = "N_PersonalInformation";//个人信息
    private static final String CODE_ACCOUNT_VERIFY_ENTER = "N_RealNameAuthentication";//实名认证
    private static final String CODE_ACCOUNT_PHONE_VERIFY = "N_PhoneAuthentication";//不实名认证手机号
    private static final String CODE_ACCOUNT_FACE_VERIFY = "N_FaceAuthentication";//不实名认证人脸
    private static final String CODE_USER_CITYCODE = "N_CityCode";//查看账户号
    private static final String CODE_USER_AVATOR = "N_UploadHeadIcon";//上传用户头像
    private static final String CODE_USER_NICKNAME = "N_Nickname";//设置昵称
    private static final String CODE_USER_QRCODE = "N_MineQRCode";//我的二维码
    private static final String CODE_SAFE_CENTER = "N_SecurityCenter";//安全中心
    private static final String CODE_USER_DELIVER_ADDRESS = "N_ReceivingAddress";//收货地址
    private static final String CODE_FEEDBACK = "N_HelpFeedback";//意见反馈
    private static final String CODE_MY_FRIEND = "N_myfriend";//我的好友
    private static final String CODE_COLLECTION = "N_collection";//我的收藏
    private static final String CODE_GOVERMENT_SERVICE = "N_govAggre";//政务聚合
    /**
     * Request code passed to PermissionUtils.getPermission when the scan entry needs the camera
     * permission.
     */
    private static final int QRCODE_SCAN = 103;
    /**
     * Hex 0x67 is 103 in decimal; it is used as the request code when the web view is opened for a
     * result from the top activity.
     */
    private static final int USER_PROFILE_REFRESH = 0x67;
    /**
     * 页面切换的监听， 跳转时如果是原生的  根据标识  跳转
     */
    private ChangeFragmentListener mChangeFragmentListener;
    private String moduleName;
    /**
     * Extra key set to true only when an already-authenticated user opens the phone or face
     * verification screen.
     */
    private static final String KEY_IS_SHOW_VERIFIED = "keyIsVerified";


    /**
     * Implemented by the host screen to switch its own fragment; doJumpNative passes 3 for the
     * square code and 1 for the news code.
     */
    public interface ChangeFragmentListener {
        void toChangeFragment(int position);
    }

    /**
     * Returns the instance created when the holder class is first loaded, so the same object, and
     * its listener, is shared by every caller of this method.
     */
    public static ClickHelperUtil getInstance() {
        return LAZY_INSTANCE.clickHelperUtil;
    }

    /**
     * Holder class whose static field is created on first access to getInstance, giving lazy
     * creation without explicit locking.
     */
    public static class LAZY_INSTANCE {
        static ClickHelperUtil clickHelperUtil = new ClickHelperUtil();
    }

    /**
     * 指路  字符串路径跳转
     */
    public static void doJumpByPath(String currentPath) {
        // Opens whatever route path is given, with no extras.
        ARouter.getInstance().build(currentPath).navigation();
    }

    /**
     * 不定字符串  使用arouter 进入h5界面
     */
    public static void doJumpWebNoResult(String currentPath, IcityBean icityBean) {

        // Same as the other web jumps but to a caller-chosen path; used for the warning and invite
        // web views.
        ARouter.getInstance().build(currentPath)
                .withParcelable("icityBean", icityBean)
                .navigation();
    }

    /**
     * 使用arouter 进入h5界面
     */
    public static void doJumpWebNoResult(IcityBean icityBean) {

        // Opens the default web view with only the bean; the web screen reads its parameters from
        // the "icityBean" extra.
        ARouter.getInstance().build("/web/WebviewActivity")
                .withParcelable("icityBean", icityBean)
                .navigation();
    }

    /**
     * 使用arouter 进入h5界面
     */
    public static void doJumpWebNoResult(IcityBean icityBean, String cityCode) {

        // Adds a "cityCode" extra alongside the bean.
        ARouter.getInstance().build("/web/WebviewActivity")
                .withParcelable("icityBean", icityBean)
                .withString("cityCode", cityCode)
                .navigation();
    }


    /**
     * 跳到  老的  新闻模块 详情
     */
    @Deprecated
    public static void doJumpOldNewsDetail(int newsID) {
        // Passes the news id as an int extra named "newsId".
        ARouter.getInstance().build("/news/NewsDetailActivity")
                .withInt("newsId", newsID)
                .navigation();
    }

    //意见反馈跳转
    public static void doJumpFeedback() {
        // Opens the feedback assistant screen with no extras.
        ARouter.getInstance().build("/feedback/FeedbackAIAssistantActivity")
                .navigation();
    }

    public static void doJumpFeedbackDetail(String id) {
        // The id is passed through as a string, unchanged.
        ARouter.getInstance().build("/feedback/FeedbackDetailActivity")
                .withString("id", id)
                .navigation();
    }

    //我的好友
    public static void doJumpMyFriends() {
        // Opens the friends list; also used by the CODE_MY_FRIEND native code.
        ARouter.getInstance().build("/friend/MyFriendsActivity")
                .navigation();

    }

    //申请列表
    public static void doJumpFriendsReq() {
        // Opens the list of friend requests.
        ARouter.getInstance().build("/friend/FriendsReqListActivity")
                .navigation();

    }

    /**
     * 跳转扫一扫
     */
    public static void doJumpScan(Activity act, boolean needResult, int reqCode) {
        // Starts the scanner from the given activity with reqCode, so the result comes back to
        // that activity's onActivityResult; needResult tells the scanner whether to return a
        // result.
        ARouter.getInstance().build("/scan/ALiScanActivity")
                .withBoolean("needResult", needResult)
                .navigation(act, reqCode);
    }

    /**
     * 跳转搜索
     */
    public static void doJumpSearch(String currentPath) {
        // The "type" extra is fixed to "app" whatever path is given.
        ARouter.getInstance().build(currentPath)
                .withString("type", "app")
                .navigation();
    }
    /**
     * 跳转城市选择
     */
    public static void doJumpCityChose(String  comeFrom) {
        // comeFrom is forwarded so the city picker knows which screen opened it.
        ARouter.getInstance().build("/city/CityChoseNewActivity")
                .withString("comeFrom",comeFrom)
                .navigation();
    }

    /**
     * 原生类型跳转
     *
     * @param currentPath 路由路径
     */
    public void doJumpNative(String currentPath) {
        // Instance overload used by the native code table; same as doJumpByPath.
        ARouter.getInstance().build(currentPath).navigation();
    }

    /**
     * 原生 app  web  两种类型跳转
     *  有校验
     * @param icityBean url
     */
    public void doJumpWithCheck(@NonNull IcityBean icityBean, String isRealNamecOrPublicType,  boolean isLogin) {
        // 判断第三方 和非第三方
        if (icityBean.getAppType().equals("thirdParty")) {
            // Third-party apps skip doJump's type switch and verification gate and go straight to
            // the web-view logic with isLogin forced to true, which opens it for a result.
            doJumpWeb(icityBean, isRealNamecOrPublicType, true);
        } else {
            doJump(icityBean, isRealNamecOrPublicType, isLogin);
        }

        // 点击之后
        if (TextUtils.equals(icityBean.closePre, "1")) {
            // Runs after either branch; with closePre "1", whichever activity is on top at this
            // moment is finished.
            BaseApplication.getTopActivity().finish();
        }

    }


    /**
     * Shared endpoint for web-type beans; isRealNameOrPublicType is forwarded as the "cityCode"
     * extra only in the non-result branch.
     */
    private void doJumpWeb(@NonNull IcityBean icityBean, String isRealNameOrPublicType,boolean isLogin) {
        // The web view is opened only when StringUtil.isValidate returns false for gotoUrl; when
        // it returns true this method does nothing.
        if (!StringUtil.isValidate(icityBean.gotoUrl)) {

            if(isLogin){
                // With isLogin true the screen is started for a result from the top activity using
                // request code 103, and no cityCode extra is sent.
                ARouter.getInstance().build("/web/WebviewActivity")
                        .withParcelable("icityBean", icityBean)
                        .navigation(BaseApplication.getTopActivity(), USER_PROFILE_REFRESH);

            }else {

                // Without isLogin the screen is started with no result and carries the cityCode
                // extra.
                ARouter.getInstance().build("/web/WebviewActivity")
                        .withParcelable("icityBean", icityBean)
                        .withString("cityCode", isRealNameOrPublicType)
                        .navigation();
            }

        }


    }

    /**
     * 原生 app  web  两种类型跳转
     * 现在 含有广告跳转
     *
     * @param icityBean url
     */
    public void doJump(@NonNull IcityBean icityBean,boolean isLogin) {
        // Convenience overload that sends an empty string as the cityCode/real-name argument.
        doJump(icityBean, "",isLogin);
    }

    /**
     * Main dispatcher: runs the live-square and square-source checks first, then switches on the
     * bean type.
     */
    public void doJump(@NonNull IcityBean icityBean, String isRealNameOrPublicType,boolean isLogin) {
        // 非本地的直播广场 单独处理
        if( TextUtils.equals(icityBean.getIsLocal(), "0") &&
                TextUtils.equals(icityBean.getCode(), "open_livingSquare")) {
            // A non-local bean (isLocal "0") with code "open_livingSquare" opens the live list and
            // skips every other check.
            SquareNativeCode.gotoLiveListActivity();
            return;
        }

        /**
         *  广场过来的应用  只要是code 非H W N 开头  都要做屏蔽操作
         */
        String code = icityBean.getCode();

        // comefrom is compared with a fixed label for entries coming from the square; only those
        // beans go through the prefix check below.
        boolean congFangComefrom = "\u5e7f\u573a".equals(icityBean.getComefrom());
        if (congFangComefrom) {
            // For square entries, a toast is shown and the jump stops only when
            // StringUtil.isValidate rejects the code and the code does not start with H, W or N.
            if (!StringUtil.isValidate(code) && !code.startsWith("H") &&
                    !code.startsWith("W") &&  !code.startsWith("N")) {
                IcityToast.getInstance().showToast(BaseApplication.getTopActivity(), ResourcesUtil.getString(BaseApplication.getInstance(), R.string.bicity_appliocation_toast));
                return;
            }
        }

        // Both "news_common", "news_tuji" and "news_special" are handled here by type and also in
        // doJumpNative by code, so either field can select them.
        switch (icityBean.getType()) {
            case TYPE_NATIVE:
                doJumpNative(icityBean);
                break;
            case TYPE_APP:
            case TYPE_WEB:
                // A non-empty disableTip blocks the jump and is shown as a toast instead.
                if ( !TextUtils.isEmpty(icityBean.disableTip)) {
                    IcityToast.getInstance().showToast(BaseApplication.getInstance(), icityBean.disableTip);
                } else {
                    // App and web types pass through the verification gate, keeping the caller's
                    // isLogin.
                    doJumpFingerprint(icityBean, isRealNameOrPublicType,isLogin);
                }
                break;
            case TYPE_NEWS:
                doJumpNewsDetail(icityBean);
                break;
            case TYPE_WEB_WARNING:
                doJumpWarning(icityBean);
                break;
            case "news_common":
                doJumpToNewsDetail(icityBean.getId(), icityBean);
                break;
            case "news_tuji":
                doJumpTuJi("" + icityBean.getId());
                break;
            case "news_special":
                doJumpSpecial("" + icityBean.getId());
                break;
            case TYPE_ADVERT:
                // Adverts bypass the verification gate and always send an empty cityCode.
                doJumpWeb(icityBean, "", isLogin);
                break;
            default:
                // Unknown types also pass through the gate, but with isLogin false so the web view
                // is never opened for a result here.
                doJumpFingerprint(icityBean, isRealNameOrPublicType,false);
                break;
        }

    }

    /**
     * 公共的 指纹跳转逻辑
     */
    private void doJumpFingerprint(@NonNull IcityBean icityBean, String isRealNameOrPublicType, boolean isLogin) {
        //如果是未登录状态

        if (!LoginUtil.getInstance().isLogin()) {
            // Logged-out users skip all verification and go straight to the web-view logic.
            doJumpWeb(icityBean, isRealNameOrPublicType,isLogin);
            // 点击之后
            if (TextUtils.equals(icityBean.closePre, "1")) {
                BaseApplication.getTopActivity().finish();
            }
            return;
        }
        // The fingerprint helper is built on the current top activity.
        FingerprintUtil fingerprintUtil = new FingerprintUtil(BaseApplication.getTopActivity());
        String security = icityBean.getSecurity();
        // True when the app asks for fingerprint but the device has no registered fingerprint;
        // verification is then skipped and the web view opens directly.
        boolean isFingerprintAuthen = !fingerprintUtil.isRegisteredFingerprint() && TextUtils.equals("fingerprint",
                security);
        if (isFingerprintAuthen) {
            doJumpWeb(icityBean, isRealNameOrPublicType,isLogin);
            // 点击之后
            if (TextUtils.equals(icityBean.closePre, "1")) {
                BaseApplication.getTopActivity().finish();
            }
            return;
        }

        //==0 为 未开启验证
        int currentAuth = FingerprintUtil.getCurrentUser().intOpen;
        //已开启的状态下
        if (currentAuth > 0) {
            // intOpen above 0 means the user has turned verification on; the value 2 selects the
            // fingerprint dialog below.
            int authClassify = currentAuth;
            //指纹验证
            if (TextUtils.equals("fingerprint",
                    security) && !FingerprintUserBean.isPersonalChecked && authClassify == 2) {
                // The bean's security is reset to "normal" before it is handed on, so if the same
                // bean passes through this method again it matches neither the fingerprint nor the
                // password branch and goes to the web view. Example: intOpen 2, security
                // "fingerprint", isPersonalChecked false: dialog shown; intOpen 1 with the same
                // bean falls to the final else and opens the web view.
                icityBean.setSecurity("normal");
                FingerprintAuthDialogFragment dialogFragment = new FingerprintAuthDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("icityBean", icityBean);
                dialogFragment.setArguments(args);
                // The dialog is shown only if a current AppCompatActivity exists; otherwise
                // nothing opens, although security has already been changed. closePre is not acted
                // on in this branch.
                if (BaseApplication.getCurrentAppCompatActivity() != null) {
                    dialogFragment.show(BaseApplication.getCurrentAppCompatActivity().getSupportFragmentManager(), "finger_print_app");
                }
                // 密码验证
            } else if (TextUtils.equals("password", security)) {
                // Password-protected apps open the password check screen with the bean, whether or
                // not the user turned verification on.
                icityBean.setSecurity("normal");
                // The "type_pwd_4_nothing" type and "icityBean" extra go to the password screen
                // along with the title.
                ARouter.getInstance().build("/user/CheckPwdActivity")
                        .withString("title", "验证身份")
                        .withParcelable("icityBean", icityBean)
                        .withString("type", "type_pwd_4_nothing")
                        .navigation();
                // 点击之后
                if (TextUtils.equals(icityBean.closePre, "1")) {
                    BaseApplication.getTopActivity().finish();
                }
            } else {

                doJumpWeb(icityBean, isRealNameOrPublicType,isLogin);
                // 点击之后
                if (TextUtils.equals(icityBean.closePre, "1")) {
                    BaseApplication.getTopActivity().finish();
                }
            }

            // 状态为未开通验证   但是应用是需要验证  则选择相应的验证方式
        } else {

            // With verification off, a fingerprint app opens directly; only a password app still
            // requires the password screen.
            if (TextUtils.equals("password", security)) {

                icityBean.setSecurity("normal");
                ARouter.getInstance().build("/user/CheckPwdActivity")
                        .withString("title", "验证身份")
                        .withParcelable("icityBean", icityBean)
                        .withString("type", "type_pwd_4_nothing")
                        .navigation();
                // 点击之后
                if (TextUtils.equals(icityBean.closePre, "1")) {
                    BaseApplication.getTopActivity().finish();
                }
            } else {

                // Covers "normal" and any other security value when verification is off.
                doJumpWeb(icityBean, isRealNameOrPublicType,isLogin);
                // 点击之后
                if (TextUtils.equals(icityBean.closePre, "1")) {
                    BaseApplication.getTopActivity().finish();
                }
            }
        }

    }


    private void doJumpNewsDetail(@NonNull IcityBean icityBean) {

        // The from-page value is forwarded so the detail screen knows its source.
        ARouter.getInstance().build("/news/NewsDetailActivity")
                .withInt("newsId", icityBean.getId())
                .withString("frompage", icityBean.getFromPage())
                .navigation();
    }
    private void doJumpWarning(@NonNull IcityBean icityBean) {
        // Warning-type web pages use their own web view route rather than the default one.
        doJumpWebNoResult("/web/WarningWebViewActivity", icityBean);
    }


    /**
     * 按原生标识跳转
     *
     * @param icityBean icityBean
     */
    private void doJumpNative(IcityBean icityBean) {
        // Routes by code; this switch assumes getCode() is not null, since a switch on a null
        // String throws NullPointerException.
        switch (icityBean.getCode()) {
            case CODE_SQUARE://跳转广场
                // Uses the listener set through setChangeFragmentListener, which must be set
                // before this code is routed.
                mChangeFragmentListener.toChangeFragment(3);
                break;
            case CODE_SQUARE_NEW_TYPE://跳转广场
                doJumpNative("/square/SquareActivity");
                break;
            case CODE_NEWS://跳转头条
                mChangeFragmentListener.toChangeFragment(1);
                break;
            case CODE_INVITE://跳转邀请好友
                IcityBean h5IcityBean = new IcityBean();
                h5IcityBean.setName(ResourcesUtil.getString(BaseApplication.getInstance(),
                        R.string.bicity_inviet));
                // Builds a fresh bean for the invite page: name from resources, URL from
                // ServerHost.of, level 2.
                h5IcityBean.setGotoUrl(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/icity/apps/invitationFriends/index.html"));
                h5IcityBean.setLevel(2);
                doJumpWebNoResult("/web/InviteWebView", h5IcityBean);
                break;
            case CODE_WALLET://跳转钱包

                doJumpNative("/wallet/NewWalletActivity");
                break;
            case CODE_POINT://跳转积分
                // The points entry needs a logged-in user; otherwise the login screen opens.
                if (LoginUtil.getInstance().isLogin()) {
                    getIsExchangeQCS();
                } else {
                    doJumpNative("/login/LoginActivity");
                }
                break;

            case CODE_MESSAGE:
                // The message and nearby codes switch the main bottom tab through a module API; if
                // that API is not registered, nothing happens.
                IcityElModuleApi.MainMessageApi mainMessageApi = ELPublicApiHelper.getModuleApi(IcityElModuleApi.MainMessageApi.class);
                if (mainMessageApi != null){
                    mainMessageApi.changeBottomTab(BottomTab.MESSAGE_TAB.getmPosition());
                }
                break;
            case CODE_CIRCUM:
                IcityElModuleApi.MainMessageApi mainMessageApi2 = ELPublicApiHelper.getModuleApi(IcityElModuleApi.MainMessageApi.class);
                if (mainMessageApi2 != null){
                    mainMessageApi2.changeBottomTab(BottomTab.CIRCUM_TAB.getmPosition());
                }
                break;
            case CODE_SCAN: //首页-扫一扫
                // The scanner opens only if PermissionUtils.getPermission returns true for the
                // camera permission; request code 103 is passed with the check.
                if (PermissionUtils.getPermission(BaseApplication.getTopActivity(), Manifest.permission.CAMERA, QRCODE_SCAN)) {
                    doJumpNative("/scan/ALiScanActivity");
                }
                break;
            case CODE_SETTING://首页-设置
                doJumpNative("/setting/SettingNewActivity");
                break;
            case CODE_USERINFO_ENTER://个人信息入口
            case CODE_USER_AVATOR://上传用户头像
            case CODE_USER_NICKNAME://用户昵称
                doJumpNative("/user/UserInfoEditActivity");
                break;

            case CODE_ACCOUNT_VERIFY_ENTER:// 跳转实名认证入口
                // The three verification codes share one helper that picks the screen by the
                // user's authentication state.
                startActivityWithAuth(CODE_ACCOUNT_VERIFY_ENTER);
                break;
            case CODE_ACCOUNT_PHONE_VERIFY:// 仅验证手机号
                startActivityWithAuth(CODE_ACCOUNT_PHONE_VERIFY);
                break;
            case CODE_ACCOUNT_FACE_VERIFY:// 仅验证人脸
                startActivityWithAuth(CODE_ACCOUNT_FACE_VERIFY);
                break;
            case CODE_USER_CITYCODE://查看账号
                dealUserCityCode();
                break;
            // The QR-code code has no action.
            case CODE_USER_QRCODE:
                break;
            case CODE_MY_FRIEND:
                doJumpMyFriends();
                break;
            case CODE_SAFE_CENTER://安全中心
                doJumpNative("/user/SafeCenterActivity");
                break;
            case CODE_USER_DELIVER_ADDRESS://收货地址

                doJumpNative("/user/AddressActivity");
                break;
            case CODE_FEEDBACK://意见反馈
                doJumpNative("/feedback/FeedbackAIAssistantActivity");
                break;
            case CODE_GOVERMENT_SERVICE: //政务聚合
                doJumpNative("/gov/MultiWebviewActivity");
                break;

            // Same news handling as in doJump, keyed here by code instead of type.
            case "news_common":
                doJumpToNewsDetail(icityBean.getId(), icityBean);
                break;
            case "news_tuji":
                doJumpTuJi("" + icityBean.getId());
                break;
            case "news_special":
                doJumpSpecial("" + icityBean.getId());
                break;
            default:
                break;

        }
    }

    /**
     * Opens the account number screen with comefrom "direct_jump", then registers the screen's
     * class with DirectJumpInvolvedEnter.
     */
    private void dealUserCityCode() {
        try {
            // Navigation is issued before the class lookup, so the screen still opens if the class
            // cannot be found.
            ARouter.getInstance().build("/user/AccountNumberShowActivity")
                    .withString("comefrom","direct_jump").navigation();
            // Class.forName throws ClassNotFoundException when that class is not in the app, which
            // lands in the catch below.
            Class<?> cls = Class.forName("com.caldanor.comp_user_center.userinfo.activity.AccountNumberShowActivity");
            new DirectJumpInvolvedEnter(cls);

        } catch (ClassNotFoundException e) {
            // The failure is only printed; no toast or retry follows.
            e.printStackTrace();
        }


    }

    /**
     * Chooses the verification screen from the code and from whether the stored user is
     * authenticated.
     */
    private void startActivityWithAuth(String code) {
        //已经实名认证
        if (BaseApplication.getUserInfo().isAuthenticate()) {
            // Authenticated users get screens with nameVerifyStatus true.
            switch (code) {
                case CODE_ACCOUNT_VERIFY_ENTER:
                    // The cast requires the stored user info to be an AuthUserInfoBean; its real
                    // name, id number and phone prefill the verification home screen.
                    AuthUserInfoBean userInfoBean = (AuthUserInfoBean) BaseApplication.getUserInfo();
                    ARouter.getInstance().build("/auth/AccountVerifyHomeActivity")
                            //填充之前的用户信息
                            .withString("myCustName", userInfoBean.realName)
                            .withString("myCustIdCard", userInfoBean.idNum)
                            .withString("myCustCheckPhone", userInfoBean.realPhoneNum)
                            .withBoolean("nameVerifyStatus", true)
                            .navigation();
                    break;
                case CODE_ACCOUNT_PHONE_VERIFY:
                case CODE_ACCOUNT_FACE_VERIFY:
                    // Phone and face codes share the normal verify screen with
                    // KEY_IS_SHOW_VERIFIED set to true.
                    ARouter.getInstance().build("/auth/NormalAccountVerifyActivity")
                            .withBoolean(KEY_IS_SHOW_VERIFIED, true)
                            .withBoolean("nameVerifyStatus", true)
                            .navigation();
                    break;
            }

            //未认证
        } else {
            // Unauthenticated users get nameVerifyStatus false; only the phone-only code reaches
            // the normal screen.
            switch (code) {
                case CODE_ACCOUNT_PHONE_VERIFY:
                    ARouter.getInstance().build("/auth/NormalAccountVerifyActivity")
                            .withBoolean("nameVerifyStatus", false)
                            .navigation();
                    break;
                case CODE_ACCOUNT_VERIFY_ENTER:
                case CODE_ACCOUNT_FACE_VERIFY:
                    // Both the main verification entry and face-only verification go to face
                    // verification.
                    ARouter.getInstance().build("/auth/FaceAccountVerifyActivity")
                            .withBoolean("nameVerifyStatus", false)
                            .navigation();
                    break;

            }
        }
    }

    /**
     * Replaces the shared listener used by the square and news codes.
     */
    public void setChangeFragmentListener(ChangeFragmentListener listener) {

        mChangeFragmentListener = listener;
    }

    /**
     * 点击积分的处理
     */
    public void getIsExchangeQCS() {
        // Posts an empty JSON body with headers and branches on the response on the main thread.
        ICityHttpOperation.ICityRequestBuilder builder = new ICityHttpOperation.ICityRequestBuilder();
        // The endpoint address is passed through ServerHost.of before use.
        builder.url(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/operation/mark.2.0/isExchangedQcs"))
                .post()
                .isHaveHeader(true)
                .params(new JSONObject())
                .execute().observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // The response must carry a "data" object; getJSONObject throws if it is
                    // missing, and the error reaches the error callback only if the subscription
                    // routes it there.
                    JSONObject result = new JSONObject(response);
                    JSONObject data = result.getJSONObject("data");
                    boolean isExchangeed = data.optBoolean("isExchangedQcs", false);
                    // Read from "isExchangeDeadline"; 1 means exchange has expired. canExchange
                    // reads "isShowAlertForExchange".
                    boolean isShowForExchange = data.optInt("isExchangeDeadline", 0) == 1;
                    boolean canExchange = data.optInt("isShowAlertForExchange", 0) == 1;

                    // Bean for the exchange page: type "app", URL and level from the response
                    // (level defaults to 2), title and shortcut flags defaulting to "1".
                    IcityBean iCityBean = new IcityBean();
                    iCityBean.setType("app");
                    iCityBean.setGotoUrl(data.optString("url", ""));
                    iCityBean.setName(ResourcesUtil.getString(BaseApplication.getInstance(), R.string.bicity_colorful_city));
                    iCityBean.setLevel(data.optInt("level", 2));
                    iCityBean.isShowTopTitle = data.optString("isShowTopTitle", "1");
                    iCityBean.isSupportShortcut = data.optString("isSupportShortcut", "1");


                    // A second bean for the sign-in page, built from "markUrl".
                    IcityBean iCityBean2 = new IcityBean();
                    iCityBean2.setGotoUrl(data.optString("markUrl", ""));
                    iCityBean2.setLevel(2);
                    iCityBean2.setType("app");
                    iCityBean2.setName(ResourcesUtil.getString(BaseApplication.getInstance(), R.string.bicity_signin));
                    iCityBean2.isShowTopTitle = "1";
                    iCityBean2.isSupportShortcut = "0";

                    //积分兑换是否过期 - 0 未过期; 1 过期
                    if (isShowForExchange)
                    {
                        //是否需要弹框对话框
                        if( canExchange  )
                        {
                            // Expired with the alert flag 1: the pre-exchange wallet screen opens;
                            // expired without it: the exchange page opens through doJump.
                            doJumpNative("/wallet/PreColorfulCityActivity");
                        }
                        else {
                            doJump(iCityBean,false);
                        }
                    }
                    else
                    {
                        // Not expired: an already-exchanged user sees the exchange page, otherwise
                        // the user points screen. Example: isExchangeDeadline 0, isExchangedQcs
                        // false gives UserIntegralActivity.
                        if( isExchangeed )
                        {
                            doJump(iCityBean,false);
                        }
                        else{
                            doJumpNative("/wallet/UserIntegralActivity");
                        }
                    }
                }, e -> {
                    // Any request failure shows a fixed network-error toast.
                    IcityToast.getInstance().showToast(BaseApplication.getInstance(), "网络异常，请稍后重试");
                });
    }

    /**
     * Passes the int id and the whole bean to the common news detail screen.
     */
    public void doJumpToNewsDetail(int id, IcityBean icityBean) {
        ARouter.getInstance().build("/hj/CommonNewsDetailActivity")
                .withInt("id", id)
                .withParcelable("icityBean", icityBean)
                .navigation();
    }

    /**
     * Id is sent as a string; callers build it with "" + id.
     */
    public void doJumpTuJi(String id) {
        ARouter.getInstance().build("/hj/TujiNewsDetailActivity")
                .withString("id", id)
                .navigation();
    }

    /**
     * Opens the subject page with the string id.
     */
    public void doJumpSpecial(String id) {
        ARouter.getInstance().build("/hj/SubjectActivity")
                .withString("id", id)
                .navigation();
    }

}
