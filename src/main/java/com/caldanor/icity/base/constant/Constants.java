/*
 * Gathers the keys and codes shared across the app: int request and result codes, Intent extra and
 * broadcast action names, and the method-type strings passed between web pages and native code,
 * grouped into nested interfaces by topic. Every field is implicitly public static final, and
 * these String and int values are compile-time constants copied into each caller when it compiles,
 * so a changed value reaches only rebuilt callers. Several names share one value, which matters
 * wherever values are compared or used as switch labels, because Java rejects duplicate case
 * labels.
 */
package com.caldanor.icity.base.constant;

/** 常用 key 的定义
 */
public interface Constants {

    /**
     * 107 and LIFEWEB_SAFE2FACENAMEVERIFY_REQ 307 differ only in the hundreds digit, and 107 also
     * lies inside the run 103 to 114, every value of which is already assigned here.
     */
    int LIFEWEB_SAFE2NAMEVERIFY_REQ = 107;//生活域帐号实名认证

    int LIFEWEB_SAFE2FACENAMEVERIFY_REQ = 307;//生活域帐号人脸认证

    /**
     * SCAN_BACK 200, LOGIN_BOTTOM_RESULT 201 and VERIFY_TO_SCAN 202 together fill 200 to 202.
     */
    int SCAN_BACK = 200;//扫描返回信息

    int VERIFY_TO_SCAN = 202;//扫描获得用户授权信息

    int LOGIN_SUCCESS = 207;//登录成功信息

    /**
     * Holds "cityName", the same key UserLocationBean uses for its cityName field in JSON.
     */
    String CITY_NAME = "cityName";//城市名称

    String CITY_LOGO = "cityLogoUrl";//城市Logo

    String CURRENT_CITY = "curCityName";//当前城市

    String COMEFROM = "comefrom";

    int LOGIN_CODE = 106;

    /**
     * ONLY_FACE and MIN_CLICK_DELAY_TIME also hold 1000, so a result compared against CODE_SUCCESS
     * cannot be told from ONLY_FACE by value.
     */
    int CODE_SUCCESS = 1000;//Activity result 返回成功

    String MOBILE_PHONE = "mobilePhone";//手机号

    String TOKEN = "cloudPlus_Token";



    /**
     * 2000 and FACE_AND_PHONE 3000 are unique in this file, unlike ONLY_FACE, whose 1000 is shared
     * with CODE_SUCCESS.
     */
    int FACE_AND_NAME = 2000;

    int FACE_AND_PHONE = 3000;

    String SHARE_TYPE = "shareType";

    String SHARE_STATE = "shareState";

    String SHARE_GOAL = "shareGoal";

    String IS_CGS = "IS_CGS";

    String VERIFY_FOR_CASH = "verifyForCash";

    /**
     * Shares 1000 with CODE_SUCCESS; one switch over ints cannot list both as cases.
     */
    int ONLY_FACE = 1000;

    int PWD_FINGERPRINT_CHECK = 133;

    String ICITY_BEAN = "icityBean";

    String H5_WITH_CALLBACK = "h5_with_callback";

    String KEY_IS_FROM_WALLET = "is_from_wallet";

    String HOME_RIGHT_MENUS = "home_right_menus";

    String DOWNLOAD_PROGRESS = "show_download_progress";

    String DOWNLOAD_OVER_INSTALL_NOW = "downloaded_install_now";

    String DOWNLOAD_ON_BACKGROUND = "download_on_background";

    String PREPARE_INSTALL_NEW_APK = "install_new_apk";

    String DISCOVERY_NEW_VERSION = "discovery_new_version";

    String UPDATE_CONTENT = "update_content";

    String STATUS = "update_status";

    String APP_TYPE = "app";

    String ANDROID = "android";

    String TYPE_WEB = "web";

    /**
     * Same "app" as APP_TYPE and FLAG_TYPE.APP, so these names are interchangeable wherever the
     * string is compared.
     */
    String TYPE_APP = "app";

    String GOV_TYPE = "gov";

    String HOME_TYPE = "home";

    /**
     * Also equals NEWSTYPE.COMMON_NEWS, but not NEWS_SCHEME.COMMON_NEWS, which holds
     * "news_common".
     */
    String NEWS_TYPE = "news";

    /**
     * GetCodeType.LOGIN and JSTYPE_TONATIVE.LOGIN hold the same "login"; inside those interfaces
     * the simple name LOGIN refers to their own field, which hides this one.
     */
    String LOGIN = "login";

    //广播 Action
    String ACTION_LOCATION = "action.location.change";

    /**
     * Intent actions match by exact string, so a sender and its receivers must use the same
     * constant; ACTION_LOCATION and ACTION_MSG_UPDATEUI follow the same rule.
     */
    String ACTION_MSG_UPDATEMESSAGE = "action.msg.message";

    String ACTION_MSG_UPDATEUI = "action.msg.updateUI";

    //内容及评论
    String CONTENT_ID = "contentId";

    String CONTENT_TITLE = "shareTitle";

    String COMMENT_COMMENT = "comment";

    String COMMENT_REPLEY_COMMENT = "replyComment";

    //防点击间隔
    int MIN_CLICK_DELAY_TIME = 1000;

    //公共toolbar高度48dp
    int COMMON_TOOLBAR_HEIGHT = 48;

    //Activity Result返回结果
    int UPDATE_DATA_BY_LOCATION_RESULT = 6;//定位后更新信息

    /**
     * 0x00C9 is 201; BACK_CODE 0x0069, FINSH_CODE 0x0068 and DETAIL_TO_COMMENT_REQ_CODE 0x0067 are
     * 105, 104 and 103, just below LOGIN_CODE 106, so hex and decimal codes share one number
     * space.
     */
    int LOGIN_BOTTOM_RESULT = 0x00C9;

    int BACK_CODE = 0x0069;

    int FINSH_CODE = 0x0068;

    int DETAIL_TO_COMMENT_REQ_CODE = 0x0067;

    /**
     * 108 to 114 continue straight on from LOGIN_CODE 106 and LIFEWEB_SAFE2NAMEVERIFY_REQ 107, so
     * 115 is the first free value above the block.
     */
    int COMMENT_BACK_CODE = 108;

    int COMMENT_LIST_TO_COMMENT_REQ_CODE = 109;

    int REPLY_DETAIL_BACK_CODE = 110;

    int DETAIL_TO_COMMENT_LIST_REQ_CODE = 111;

    int COMMENT_LIST_BACK_CODE = 112;

    int COMMENT_LIST_TO_REPLY_DETAIL_REQ_CODE = 113;

    int RESULT_DETAIL_TO_COMMENT_REQ_CODE = 114;

    /**
     * CHECKTOKEN_ON and CHECKTOKEN_OFF are lowercase "on" and "off"; String equals is
     * case-sensitive, so "ON" matches neither.
     */
    String CHECKTOKEN_ON = "on"; //UI showToken Status form

    String CHECKTOKEN_OFF = "off"; //hide showToken Status form

    /**
     * DOWNLOAD_ON_WIFI 1 and NEVER_DOWNLOAD 2 reuse no other int in this file.
     */
    int DOWNLOAD_ON_WIFI = 1;

    int NEVER_DOWNLOAD = 2;

    /**
     * 10000 and ACCOUNT_NAME_VERFIY_RESULT 10010 sit far from the 100-range codes, so they cannot
     * collide with them.
     */
    int ACCOUNT_SAFE2NAMEVERIFY_REQ = 10000;//安全中心请求实名认证 开启activity请求码

    int ACCOUNT_NAME_VERFIY_RESULT = 10010;

    String ACCOUNT_NAME_VERIFY_STATUS = "nameVerifyStatus";//实名成功状态码

    String ACCOUNT_NAME_VERIFY_FAILURE = "nameVerifyFailure";//实名失败状态码

    //新闻页Size

    int LIMIT = 12;

    //获取验证码操作类型
    interface GetCodeType {
        String BIND_MOBILE_PHONE = "bindMobilePhone"; //绑定手机账号

        String KEY_MODIFY = "key_modify";

        String LOGIN = "login";

        String REGISTER = "register";

        /**
         * Same strings as SendEmail.FIND_PWD and FIND_WALLET_PWD, so the value alone does not show
         * which of the two groups it belongs to.
         */
        String FIND_PASSWORD = "findPassword";

        String UPDATE_PASSWORD = "updatePassword";

        String SET_PASSWORD = "setPassword";

        String VERIFY = "check";

        String FIND_WALLET_PASSWORD = "findWalletPassword";
    }

    interface MaskLayout {

        String MASK_HOME_PAGE = "mask_home_page";

        String MASK_PROFILE = "mask_profile";

        String MASK_LIFE = "life_mask_layer";

        /**
         * Same "feedback" value as JSTYPE_TONATIVE.FEEDBACK.
         */
        String FEEDBACK = "feedback";

        String MASK_PROFILE_3_4_0 = "mask_profile_3_4_0";
    }

    /**
     * No value here repeats any other string in Constants, so each can sit beside them as a
     * distinct switch label.
     */
    interface IHEALTH {
        String FETCH_BLECONNECT = "fetchBLEConnect";

        String DISCONNECTBLE = "disconnectBLEAll";

        String SELECT_SOURCE_DEVICE = "selectSourceDevice";

        String REGISTER_IHEALTHY = "registerIhealthy";

        String GET_DEVICELIST = "getDeviceList";

        String BIND_DEVICE = "bindDevice";

        String GET_MY_DEVICELIST = "getMyDeviceList";

        String UNBIND = "unbindDevice";
    }

    /**
     * 发送邮件常量目录
     */
    interface SendEmail {

        /**
         * binding and resetBinding are unique here; only the two password values repeat those in
         * GetCodeType.
         */
        String BINDING = "binding"; //绑定邮箱

        String FIND_PWD = "findPassword";

        String FIND_WALLET_PWD = "findWalletPassword";

        String RESET_BINDING = "resetBinding";
    }

    /**
     * H5 调用原生的方法类型
     */
    interface JSTYPE_TONATIVE {

        /**
         * OPEN_ID and QUIT hold the same strings as JSTYPE.OPEN_ID and JSTYPE.QUIT.
         */
        String OPEN_ID = "open_id";

        String QUIT = "quit";

        String STATUSBAR_SAFE_HEIGHT = "statusbar_safe_height";

        String STATUSBAR_THEME_COLOR = "statusbar_theme_color";

        String WEB_TITLE = "webtitle";

        /**
         * Equals JSTYPE_REMIND.CLOSE; SQLITE below likewise equals JSTYPE.SQLITE.
         */
        String CLOSE = "close";

        String SQLITE = "sqlite";

        String TELEPHONE = "telephone";

        String PHOTOLIB = "photolib";
        //更换手机号码
        String CHANGE_PHONE = "changephone";

        String CHECKPWD = "check_password";

        String SAVE_PHOTO = "savephoto";

        String CGSP_TICKET = "cgsp-ticket";

        String SCAN = "scan";

        String CAM = "cam";

        String IDS = "ids";

        /**
         * Deprecated constants still hold their values and match as before; any use only draws a
         * compiler warning.
         */
        @Deprecated
        String H5_REQUEST_CLIP_STATE = "clippingState";

        @Deprecated
        String H5_REQUEST_SCALE = "scale";

        /**
         * Same "cut_avatar" as JSTYPE.CROP_IMAGE.
         */
        String H5_REQUEST_PHOTO = "cut_avatar";

        /**
         * Equals CAM, and H5_REQUEST_ALBUM equals PHOTOLIB, so a switch over this interface can
         * use only one name from each pair as a case.
         */
        String H5_REQUEST_CAMERA = "cam";

        String H5_REQUEST_ALBUM = "photolib";

        String INVITE = "invite";

        /**
         * The WebType_ values, like H5_REQUEST_CASHIER and TRAFFIC_PAYMENT, share no naming
         * pattern with the lowercase ones, so each must be matched exactly as written.
         */
        String H5_REQUEST_IDCARD = "WebType_IdCardOcr";

        String H5_REQUEST_NOTICE_PERMISSION = "notice_permission";

        String FEED_BACK = "gowrite_aihelper";//打开H5意见反馈页面

        String AI_HELPER = "aihelper";//小艾

        String AIFEEDBACK = "aifeedback";//小艾意见反馈

        String H5_REQUEST_CASHIER = "WebType_iCityPay";

        String TRAFFIC_PAYMENT = "WebType_TrafficPayment";

        String H5_FOR_APPLET = "applet";

        String SCHEME = "scheme";

        String OPEN_APP = "openApp";

        String AUTH_YKB = "auth_ykb";

        String DIALOG = "dialog";

        String WALLET = "wallet";

        String REALNAMENEW = "realnameed";

        String CGSP_AUTH = "cgsp-real-auth";

        String CGSP_LOGIN = "cgsp-login";

        String LOGIN = "login";

        /**
         * Differs from FEED_BACK, which holds "gowrite_aihelper"; only this one equals
         * MaskLayout.FEEDBACK.
         */
        String FEEDBACK = "feedback";

        String MULTI_SHARE = "multiShare";

        String LOADING = "loading";

        String CLOSE_SHARE = "close_share";

        String OPEN_WEB_VIEW = "openWebView";

        String UPGRADE = "upgrade";

        String SAVE_PHOTO_FROM_URL = "saveUrlPhoto";

        String H5_CONTROL_TITLE_BAR = "set_titlebar_btn";

        String OPEN_TOKEN =  "open_token";

        String WEB_HTTP_REQUEST = "WebHTTPRequest";

        String LOCAL_STORAGE = "set_localstorage";

        String SHARE_DOCUMENT = "shareDocument";

        String REALNAME = "realname";

        String HIDE_BOTTOM_BAR = "hide_bottom_bar";

        String SHOW_BOTTOM_BAR = "show_bottom_bar";

        String HIDE_STATUS_BAR = "hide_status_bar";

        String SHOW_STATUS_BAR = "show_status_bar";

        String GET_WIFI_INFO = "getWifiInfo";

        /**
         * Not the same as CCWORK_SWITCH_TAB, whose value is "ccworkSwitchTab".
         */
        String SWITCH_TAB = "switchTab";

        String FRIEND_DETAIL = "friendDetail";

        String SHOW_SKELETON = "show_skeleton";

        String HIDE_SKELETON = "hide_skeleton";

        String OPEN_NEWS = "openNews";//开启相应类型新闻
        String OPEN_GOVERMENT_SERVICE_PAGE = "open_gov_gather";//开启政务服务页面

        String OPEN_GOODS = "openGoods";

        String HIDE_TOOLBAR = "hideTitleBar";

        String OPEN_USER_ADDRESS = "openUserAddress";

        String IOT_CONNECT_NET = "IOT";

        String SHARE_SINGLE = "share_single";

        String SHARE_CONTENT = "share_content";

        String PERSON_INFO = "gotopersoninfo";//跳转到个人信息页

        /**
         * Same "reqdata" as JSTYPE.REQ_DATA.
         */
        String REQ_DATA = "reqdata";

        /**
         * 无感知人脸
         */
        String ANYONE_VERIFICATION = "anyoneface_verification";

        String FACE_VERIFY = "face_verification";

        String MULFACE_VERIFICATION = "mulface_verification";

        String NAVIGATOR = "navigator";

        String DATACACHE = "dateCache";

        String OPEN_FILE = "openfile";

        String QILU_BANK = "QiluBankApplyForLoan";

        String SHARE = "share";

        /**
         * Every value from here to the end of this interface begins with "ccwork", mirrored by the
         * CCWORK_ prefix on each name.
         */
        String CCWORK_TAKE_VOICE = "ccworkRecordingAudio";//录音

        String CCWORK_PLAY_VOICE = "ccworkPlayAudio";//播放音频

        String CCWORK_TAKE_SHORT_VIDEO = "ccworkTakeShortVideo";//录制视频

        String CCWORK_PLAY_SHORT_VIDEO = "ccworkPlayShortVideo";//播放视频

        String CCWORK_SCREEN_SHOT = "ccworkGetScreenShot";//截屏

        String CCWORK_FILE_MANAGER = "ccworkFileManager";//文件管理

        String CCWORK_SHARE_INFO = "ccworkShareInfo";//分享信息

        String CCWORK_SHARE_MESSAGE = "ccworkShareMessage";//分享消息

        String CCWORK_FILE_EXECUTE_JS = "ccworkFileExecuteJs";//执行js文件

        String CCWORK_ORIGIN_NAVI = "ccworkOriginNaviService";//原生导航

        String CCWORK_BLUETOOTH = "ccworkBluetooth";//蓝牙连接

        String CCWORK_ENTER_BACKGROUND = "ccworkApplicationEnterBackGround";//进入后台

        String CCWORK_ENTER_FOREGROUND = "ccworkApplicationEnterForeGround";//进入前台

        String CCWORK_EXECUTE_SQL = "ccworkExecuteSQL";//SQL存储

        String CCWORK_FILE_DOWNLOAD = "ccworkFileDownload";//文件下载

        String CCWORK_FILE_ENUM = "ccworkFileEnum";//获取文件列表

        String CCWORK_FILE_READ = "ccworkFileRead";//读取文件

        String CCWORK_FILE_WRITE = "ccworkFileWrite";//写入文件

        String CCWORK_FILE_DELETE = "ccworkFileDelete";//删除指定文件或者文件夹

        String CCWORK_FILE_UPLOAD = "ccworkFileUpload";//上传文件

        String CCWORK_BROADCAST_RECEIVER = "ccworkBroadcastReceiver";//广播

        String CCWORK_INTERCEPT_CLOSE_WEBVIEW = "ccworkInterceptCloseWebView";//中间交互拦截关闭WebView

        String CCWORK_INTERCEPT_ORIGIN_GO_BACK = "ccworkInterceptOriginGoback";//原生拦截返回逻辑


        String CCWORK_CLEAR_WEB_CACHE = "ccworkClearWebCache";//清除分包资源内存缓存

        String CCWORK_FILE_UNARCHIVE = "ccworkUnarchive";//解压文件

        String CCWORK_GET_PICS_FROM_ALBUM = "ccworkGetPicsFromAlbum";//从相册获取图片

        /**
         * Versioned values are whole separate strings, so equals on the base name never matches a
         * V2, V3 or V4 value.
         */
        String CCWORK_GET_PICS_FROM_ALBUM_V2 = "ccworkGetPicsFromAlbumV2";

        String CCWORK_GET_PICS_FROM_CAMERA_AND_ALBUM = "ccworkGetPicsFromCameraAndAlbum";//获取照片

        String CCWORK_GET_PICS_FROM_CAMERA_AND_ALBUMV2 = "ccworkGetPicsFromCameraAndAlbumV2";

        String CCWORK_GET_PICS_FROM_CAMERA_AND_ALBUMV3 = "ccworkGetPicsFromCameraAndAlbumV3";

        String CCWORK_GET_PICS_FROM_CAMERA_AND_ALBUMV4 = "ccworkGetPicsFromCameraAndAlbumV4";//图片获取V4

        String CCWORK_PREVIEW_PICS = "ccworkPreviewPics";//图片预览

        String CCWORK_START_TIMER_TASK = "ccworkStartTimerTask";//开始任务

        String CCWORK_STOP_TIMER_TASK = "ccworkStopTimerTask";//结束任务

        String CCWORK_LOCATION_REGEO = "ccworkLocationRegeo"; //定位调用

        String CCWORK_LOCATION_TRACKING = "ccworkLocationTracking"; //定位跟踪打点

        String CCWORK_GET_USER_INFO = "ccworkGetUserInfo";//获取当前用户信息

        String CCWORK_LOGIN_SERIRCE = "ccworkLoginService";//免密登录

        String CCWORK_FIND_PASSWORD = "ccworkFindPassword";//找回密码

        String CCWORK_INVOKE_NAVI = "ccworkInvokeNavi";//高德导航

        String CCWORK_SEND_SMS = "ccworkSendSms";//发送短信

        String CCWORK_SCAN_CODE = "ccworkScanCode";//扫码

        String CCWORK_WECHAT_PAY = "ccworkInvokeWXPay";//微信支付

        /**
         * Also a separate string from CCWORK_WECHAT_PAY; the V2 suffix makes it its own method
         * type.
         */
        String CCWORK_WECHAT_PAY_V2 = "ccworkInvokeWXPayV2";//微信支付

        String CCWORK_OPEN_CHAT = "ccworkOpenChat";//跳转聊天会话页面

        String CCWORK_SEND_SMS_VERIVICATION_CODE = "ccworkSendSMSVerificationCode";//发送短信验证码

        String CCWORK_GET_NFC_DATA = "ccworkGetNFCData";//NFC读取及写入

        String CCWORK_GET_IMAGE_CONTENT_BY_PATH = "ccworkGetImageContentByPath";//获取图片内容

        String CCWORK_CALL_PHONE = "ccworkCallPhone";//拨打电话

        String CCWORK_THIRD_PART_TOKEN = "ccwork3rdPartToken";//第三方Token生成

        String CCWORK_CREATE_CHAT = "ccworkCreateChat";//创建聊天会话页面

        String CCWORK_WPS_DOCUMENT_EDIT = "ccworkWpsDocumentEdit";//wps方法对文件的编辑

        String CCWORK_PLAY_VIRBRATOR_AND_SOUND = "ccworkVibratorSound";//调用震动设备

        String CCWORK_GET_LOCATION = "ccworkGetLocation";//获取当前位置

        String CCWORK_GET_APP_CHATLIST = "ccworkGetAppChatList";//获取应用号聊天列表

        String CCWORK_COORDINATE_CONVERT = "ccworkCoordinateConvert";//坐标转换

        String CCWORK_SUPER_MEET = "ccworkInvokeSupervmeet";//调起视频会议

        String CCWORK_UNREAD_MSG_COUNT_TRAN_SPORT = "ccworkUnreadMsgCountTransport";//未读消息动态化

        String CCWORK_AUTOJS_INIT = "ccworkAutoJsInit";//自动化任务初始化

        String CCWORK_JOIN_GROUP = "ccworkJoinGroupByQRCode";//扫码加入群聊

        String CCWORK_GET_DEVICE_INFO = "ccworkGetDeviceInfo";//获取设备信息

        String CCWORK_GET_ROUTER = "ccworkGetOrganizeRouter";//获取组织路由

        String CCWORK_HN_SCAN_LOGIN = "ccworkHNScanlogin";//扫码登录

        String CCWORK_CAPTURE_FLASH = "ccworkCaptureFlashService";//闪光灯

        String CCWORK_SWITCH_TAB = "ccworkSwitchTab";//切换Tab

        String CCWORK_ACTIVITY_ROTATE = "ccworkChangeUIInterfaceOrientation";//切换屏幕方向

        String CCWORK_LOGOUT = "ccworkLogout";//退出当前登录

        String CCWORK_HN_VALIDATE_CER = "ccworkHNValidateCer";//数字证书验证

        String CCWORK_ID_DRIVE_CARD_OCR = "ccworkIdOrDriveCardOcr";//身份证驾驶证智能识别

        String CCWORK_OPEN_LOCATION_UP_COORDINATE = "ccworkOpenLocationUpCoordinate";//打开定位上传坐标

        String CCWORK_GESTURE_VERIFICATION_RESULT = "ccworkGestureVerificationResult";//手势验证结果

    }

    /**
     * NEWS, WEB, APP and GOV hold the same strings as NEWS_TYPE, TYPE_WEB, TYPE_APP and GOV_TYPE
     * at the top level.
     */
    interface FLAG_TYPE {
        String NEWS = "news";

        String WEB = "web";

        String APP = "app";

        String HOTNEWS = "hotNews";

        String GOV = "gov";

        String LIFE = "life";

        String OPERATION = "operation";

        String NONE = "none";

        String LAUNCH = "launch";
    }

    /**
     * notify, msglist and ad repeat no other value in Constants.
     */
    interface FLAG_COMEFROM {
        String NOTIFY = "notify";

        String MSGLIST = "msglist";

        String AD = "ad";
    }

    /**
     * CLOSE repeats JSTYPE_TONATIVE.CLOSE; OPEN and the two remind types are unique.
     */
    interface JSTYPE_REMIND {
        String OPEN = "open";

        String CLOSE = "close";

        String REMINDTYPE_NOTICE = "noctic";

        String REMINDTYPE_MSG = "msg";
    }

    /**
     * js 方法集合
     */
    interface JSTYPE {

        String OPEN_ID = "open_id";

        String QUIT = "quit"; //关闭当前WebView

        String BASE_INFO = "baseInfo"; //获取基础信息

        String LOCATION = "location"; //获取定位信息

        String IMAGE = "image";

        String USER = "user";

        String COMMON = "common";

        String DEVICE_INFO = "deviceInfo";//获取设备信息

        String NET_WORK = "network_info";//网络类型信息

        String PHONE_INFO = "phone";//手机信息

        String CROP_IMAGE = "cut_avatar";//剪切头像

        String REQ_DATA = "reqdata";

        /**
         * socialCard is a prefix of socialCardVer, so startsWith("socialCard") would match both
         * values, while equals separates them.
         */
        String PASSWORD_VER = "socialCardVer";

        String APPLY_SSCARD = "socialCard";

        String USE_SSCARD = "useSocialCard";

        String REAL_INFO = "realInfo"; //实名信息

        String ONRESUME = "onResume";//onResume  刷新

        String LICENSES_INFO = "licenseInfo";//电子证照的信息

        String SQLITE = "sqlite";

        String SQUARE_ACTIVED = "squareActived";

        String IHEALTH = "ihealth";

        String SHORT_VIDEO = "shortvideo";

        String VIDEO_UPLOAD = "uploadVideo";

        String REMIND ="remind";

        String DATA = "data";

        String CCWORK_BROADCAST_NOTIFY = "ccworkOnReceiveBroadcast";//接收广播通知

        String CCWORK_BLUETOOTH_NOTIFY = "ccworkBluetoothNotify";//发送蓝牙信息

        String CCWORK_BLUETOOTH_UPDATE_STATE = "ccworkBluetoothUpdateState";//蓝牙连接状态改变

        /**
         * Unlike JSTYPE_TONATIVE.CCWORK_INTERCEPT_CLOSE_WEBVIEW ("ccworkInterceptCloseWebView"),
         * this value has no ccwork prefix, so the two never equal each other; the goback pair
         * below differs the same way.
         */
        String CCWORK_ON_INTERCEPT_CLOSE_WEBVIEW = "onInterceptCloseWebView";//内部交互拦截类型【关闭Webview】

        String CCWORK_ON_INTERCEPT_ORIGIN_GOBACK = "onInterceptOriginGoback";//内部交互拦截类型【返回】
    }

    /**
     * 处理消息广播Extra
     */
    interface NEWS_SCHEME {
        /**
         * TUJI and SPECIAL are "news_" plus the matching NEWSTYPE value, as tuji gives news_tuji,
         * but COMMON_NEWS is "news_common", not "news_" plus NEWSTYPE.COMMON_NEWS ("news"), so
         * prefixing alone cannot map one group to the other.
         */
        String COMMON_NEWS = "news_common"; //普通新闻

        String TUJI = "news_tuji"; //图集新闻

        String SPECIAL = "news_special"; //专题新闻
    }

    /**
     * 开启第三方应用平台
     */
    interface OpenAppPlatform {
        String INTERNAL_APP = "internal"; //内部应用

        String THIRD_APP = "thirdParty"; //第三方应用

        /**
         * The only negative constant in this file, so it cannot equal any other int here.
         */
        int THIRD_APP_FLAG = -1; //第三方应用Flag
    }

    /**
     * 新闻类型
     */
    interface NEWSTYPE {
        String TUJI = "tuji"; //图集

        String SPECIAL = "special"; //专题

        String COMMON_NEWS = "news"; //普通新闻

        String VIDEO = "vod"; //视频

        String LIV = "liv"; //直播
    }

    /**
     * These are String keys, unlike the int request codes at the top level of Constants.
     */
    interface IntentRequestCode {
        String SCAN_RESULT = "scanResult";

        String NEED_RESULT = "needResult";

        String SCAN_PATH = "scanPath";
    }



}
