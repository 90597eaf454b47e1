/*
 * Collects the string keys used to reach pages and endpoints. Most are ARouter route paths of the
 * form /group/Name, which callers such as LoginUtil.toLogin pass to ARouter.build to open a page
 * without referring to its class; a few are full http URLs. As fields of an interface, every entry
 * is implicitly public, static and final, so any class can read them without an instance.
 */
package com.caldanor.icity.ib.util;

/**
 * 路由帮助类
 */
public interface RouteHelper {

    /**
     * Each path must match exactly the path its target page declares to ARouter; the lookup
     * happens at run time, so a typo still compiles and shows up only when navigation fails.
     */
    String WEB_ACTIVITY = "/web/WebviewActivity";

    /**
     * Opened by LoginUtil.toLogin, which adds a comefrom string extra.
     */
    String LOGIN_ACTIVITY = "/login/LoginActivity";

    String FIND_PASSWORD_ACTIVITY = "/user/FindPasswordActivity";

    String HJ_SUBJECT = "/hj/SubjectActivity";

    String WEB_WARING = "/web/WarningWebViewActivity";

    String FEEDBACK_ACTIVITY = "/feedback/FeedbackAIAssistantActivity";

    /**
     * Unlike the route paths, this entry, IS_EXCHANGE_QCS and GET_PERSONAL_DATA_OF_USER are
     * absolute http addresses rather than /group/Name keys.
     */
    String INVITATION_FRIENDS = "http://203.0.113.10:32006/icity/apps/invitationFriends/index.html";

    String IS_EXCHANGE_QCS = "http://203.0.113.10:32006/operation/mark.2.0/isExchangedQcs";

    String DIRECT_FACE_RECOGNIZE = "/direct/DirectFaceRecognitionActivity";

    String COMMON_AUTH = "/gov/CommonAuthActivity";
    String MULTI_WEB = "/gov/MultiWebviewActivity";

    String CGSP_AUTH_ACTIVITY = "/gov/CgspAuthActivity";

    String WEEK_PLAN_ACTIVITY = "/app/WeekPlanActivity";

    String HOME_FRAGMENT = "/home/HomeFragment";

    String NEWS_FRAGMENT = "/news/NewsFragment";

    /**
     * Same page name as NEWS_FRAGMENT but under the hj group; ARouter takes the first path segment
     * as the group, so the two strings name separate routes.
     */
    String HJ_NEWSFRAGMENT = "/hj/NewsFragment";



    String NEWS_ACTIVITY = "/news/NewsDetailActivity";

    String SQUARE_FRAGMENT = "/square/SquareFragment";

    /**
     * A separate path from SQUARE_FRAGMENT; which of the two a caller opens depends only on the
     * string it passes.
     */
    String SQUARE_FRAGMENT_NEW = "/square/SquareFragmentNew";

    String APP_GRANT_ACTIVITY = "/square/AppGrantActivity";

    String APP_AUTHORIZATION_MANAGER_ACTIVITY = "/square/AppAuthorizationManagerActivity";

    String MINE_FRAGMENT = "/mine/MineFragment";

    String MESSAGE_FRAGMENT = "/message/MessageFragment";

    String UPDATE_APP_ACTIVITY = "/update/UpdateAppActivity";

    String CIRCUM_FRAGMENT = "/circum/CircumFragment";

    String USER_WALLET = "/wallet/NewWalletActivity";

    String WEB_FRAGMENT = "/web/WebFragment";

    /**
     * The web1 group is distinct from the web group used by WEB_FRAGMENT and WEB_ACTIVITY, so
     * pages here are registered and loaded as a different group.
     */
    String WEB_MAIN_FRAGMENT = "/web1/WebMainFragment";

    String WEB_MAIN_ACTIVITY = "/web1/WebMainActivity";

    String AUTH_ACTIVITY = "/auth/NormalAccountVerifyActivity";

    String AUTH_HOME = "/auth/AccountVerifyHomeActivity";

    String FACE_VERIFY_ACTIVITY = "/auth/FaceAccountVerifyActivity";

    String PAY_ACTIVITY = "/pay/CashierActivity";

    String COLORFUL_CITY = "/wallet/PreColorfulCityActivity";

    String SERVICE_NUMBER_ACTIVITY = "/app/ServiceNumberActivity";

    String CHAT_MAIN_ACTIVITY = "/app/ChatActivityNew";

    String WEB_INVITE = "/web/InviteWebView";

    // 好友聊天转发界面
    String CHAT_FORWARD_MESSAGE_ACTIVITY = "/app/ForwardMessageActivity";
    // 邀请账号申请列表界面
    String TEAM_MEMBER_APPLY_ACTIVITY = "/app/TeamMemberApplyActivity";
    String ADDRESS_BOOK_ACTIVITY = "/app/AddressBookActivity";
    String NOTIFICATION_PUBLIC_ACTIVITY = "/app/NotificationPublicActivity";

    String ACCOUNT_NUMBER = "/user/AccountNumberShowActivity";
    String USER_EDIT_ACTIVITY = "/user/UserInfoEditActivity";

    //图片预览删除
    String IMAGE_SHOW_BY_PATH = "/app/ImageShowByPathActivity";
    String GROUP_NEWS_ACTIVITY = "/app/GroupNewsActivity";
    // 第一次登陆设置密码
    String APP_FIRSTSETPASSWORDACTIVITY = "/app/FirstSetPasswordActivity";

    String LIVE_LIST_ACTIVITY="/app/LiveListActivity";

    String MYFRIEND_ACTIVITY = "/friend/MyFriendsActivity";

    String SEARCH_FRIEND_BY_CODE = "/friend/SearchFriendByCodeActivity";

    String BUS_CODE = "/bus/BusCodeActivity";

    String QRCODE_ACTIVITY = "/cert/QRCodeActivity";

    String QRCODE_CERT_ACTIVITY = "/cert/QRCodeAndCertActivity";

    String ROUTE_ACTIVITY = "/map/RouteActivity";
    String USER_ADDRESS = "/user/AddressActivity";
    
    String MYCAMERA_ACTIVITY = "/app/MyCameraActivity";

    String MEDIA_PICKER_IMAGE_EDIT = "/media/IMGEditActivity";

    String WEB_JS_BRIDGE_ACTIVITY = "/app/JsBridgeActivity";

    String FEEDBACK_RECORD = "/feedback/FeedbackRecordListActivity";

    String FEEDBACK_DETAIL = "/feedback/FeedbackDetailActivity";

    String FEEDBACK_INFOMATION = "/feedback/FeedbackInformationActivity";

    /**
     * 搜索界面
     *
     */
    String SEARCH_ACTIVITY = "/isearch/SearchActivity";
    /**
     * 更多界面
     *
     */
    String SEARCH_MORE_ACTIVITY = "/isearch/SearchMoreActivity";

    String APP_BINDDEVICEACTIVITY = "/app/BindDeviceActivity";

    /**
     * Also in the web1 group, alongside WEB_MAIN_FRAGMENT and WEB_MAIN_ACTIVITY.
     */
    String FILEMANAGERACTIVITY = "/web1/FileManagerActivity";
    String WEIYOU_MAIN_ACTIVITY = "/app/WeiYouMainActivity";

    String CHOOSE_CITY_ACTIVITY = "/city/CityChoseNewActivity";

    String VOLUME_HOME_ACTIVITY = "/app/VolumeHomePageActivity";

    String FRIEND_REQ_LIST = "/friend/FriendsReqListActivity";

    String GET_PERSONAL_DATA_OF_USER = "http://203.0.113.10:32006/usercenter/user/getPersonalData.V.2.0";
    String GET_VERIFY = "/user/GetVerifyActivity";
    String CHECK_PASSWORD_ACTIVITY = "/user/CheckPwdActivity";
    String FORGET_WALLET_PWD = "/user/ForgetWalletPasswordActivity";

    String SAFE_CENTER = "/user/SafeCenterActivity";
    String SQUARE_ACTIVITY = "/square/SquareActivity";

    String SCAN_ACTIVITY = "/scan/ALiScanActivity";


    String SETTING_ACTIVITY = "/setting/SettingNewActivity";

    String ABOUT_ACTIVITY = "/upgrade/AboutActivity";

    String APP_MAINACTIVITY = "/app/MainActivity";
    /**
     * Holds the same path as APP_MAINACTIVITY, so both names open the same page; changing one
     * without the other would make them point to different routes.
     */
    String MAIN_ACTIVITY = "/app/MainActivity";



    /**
     * needhj is its own group, separate from the hj group used by HJ_SUBJECT, HJ_COMMONNEWS and
     * HJ_TUJI.
     */
    String HJ_CHANNEL_NEED = "/needhj/NewsChannelManagerActivity";

    String HJ_COMMENT_NEED = "/needhj/CommentDialogActivity";

    String HJ_COMMONNEWS = "/hj/CommonNewsDetailActivity";

    String HJ_TUJI = "/hj/TujiNewsDetailActivity";
    /**
     * Shares the wallet group with USER_WALLET and COLORFUL_CITY.
     */
    String USER_INTEGRAL = "/wallet/UserIntegralActivity";
}
