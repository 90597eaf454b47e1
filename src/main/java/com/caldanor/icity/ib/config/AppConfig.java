/*
 * Holds the app's server endpoints, plus a few mail and upload limits, in one lazily built
 * singleton. On construction each endpoint field reads its host from SpHelper preferences. It
 * falls back to a DEFAULT_ constant when the stored value is null or empty, and derived URLs are
 * then built by appending path suffixes to those hosts. initRouterUrl takes an organisation's
 * router JSON, persists its hosts and login options to preferences and reassigns the live fields.
 * clearRouterUrl blanks those preferences and puts the fields back to the defaults. Because both
 * methods persist what they set, the next construction starts from whatever the last call left in
 * preferences.
 */
package com.caldanor.icity.ib.config;

import android.text.format.DateFormat;
import android.util.Log;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * The fields are public and mutable, and callers read them through getInstance(), so a router call
 * changes the values every later reader sees within the same process.
 */
public class AppConfig {
    public static final String DEFAULT_PUSH_HOST = ServerHost.of("https://push.metro.example/svc/");
    public static final String DEFAULT_HTTP_URI_HOST = ServerHost.of("https://app.teamspace.example/htime/");
    public static final String DEFAULT_SOCKET_URI_HOST = ServerHost.of("https://app.teamspace.example:5849");
    public static final String DEFAULT_APP_URI_HOST = ServerHost.of("https://app.teamspace.example/myApplications");
    public static final String DEFAULT_WP_URI_HOST = ServerHost.of("https://main.teamspace.example/");
    public static final String DEFAULT_BASE_URI_HOST = ServerHost.of("https://main.teamspace.example/");
    public static final String DEFAULT_WEDISK_FILE_DOWN_UP_URL_HOST = ServerHost.of("http://disk.teamspace.example:8380/");//weDisk上传和下载
    public static final String DEFAULT_WEDISK_OPERATION_URL_HOST = ServerHost.of("http://disk.teamspace.example:88/"); //weDisk除过上传外其他操作
    public static final String DEFAULT_LIVE_CENTER = ServerHost.of("https://live.chatsuite.example:8443/");
    public static final String DEFAULT_FILE_SERVER = ServerHost.of("https://files.teamspace.example/");
    public static final String DEFAULT_LIVE_MQTT_SERVER = ServerHost.of("tcp://203.0.113.22:1883");
    public static final String DEFAULT_FILE_PREVIEW_ON_LINED = "";
    public static final String DEFAULT_APP_CENTER_V2_HOST =ServerHost.of("https://main.teamspace.example");
    public static final String DEFAULT_SSO_CHECK_URLS ="";
    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed object.
     */
    private static volatile AppConfig instance;

    private AppConfig() {}

    /**
     * The outer null check skips locking once the singleton exists. The inner check stops two
     * threads that both passed the outer check from building two instances. The first call runs
     * every field initializer, which performs all the preference reads.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getADKey() {
        return "YOUR_AD_KEY_HERE";
    }

    public String getNewsUrl() {
        return "https://news.corpgroup.example/groupNews/";
    }

    /**
     * Logs the raw router text, parses it with JSONUtils and hands the result to the JSONObject
     * overload, which does all the storing.
     */
    public void initRouterUrl(String orgCode, String routerStr){
        Log.d("router", "路由："+routerStr);
        initRouterUrl(orgCode, JSONUtils.getJSONObject(routerStr));
    }


    /**
     * Reads each router key with a default, writes the values to SpHelper preferences, then
     * reassigns the in-memory endpoint fields from the same local values. The fields are not
     * re-read from preferences here.
     */
    public void initRouterUrl(String orgCode, JSONObject orgRouter){
        Log.d("router", "路由："+orgRouter.toString());
        // Stored lower-cased, so mixed-case codes passed in end up identical in preferences.
        SpHelper.getInstance().writeToPreferences("orgCode", orgCode.toLowerCase());

        String baseServer = JSONUtils.getString(orgRouter, "baseServer", "");
        String loginServer = JSONUtils.getString(orgRouter, "loginServer", "");
        String htimeServer = JSONUtils.getString(orgRouter, "htimeServer", "");
        String socketServer = JSONUtils.getString(orgRouter, "socketServer", "");
        String appCenterServer = JSONUtils.getString(orgRouter, "appCenterServer", "");
        // Several JSON keys differ from the preference keys they land in: wpserverupload goes to
        // weDiskFileUpDownServer, wpserver to weDiskOperationServer, fileService to fileServer,
        // and authUrl to sso_check_urls.
        String weDiskServer = JSONUtils.getString(orgRouter, "wpserverupload", "");
        String weDiskOperationServer = JSONUtils.getString(orgRouter, "wpserver", "");
        String fileServer = JSONUtils.getString(orgRouter, "fileService", "");
        String liveCenter = JSONUtils.getString(orgRouter, "qiniuLiveCenter", "");
        String liveMqttCenter = JSONUtils.getString(orgRouter, "qiniuLiveCenterMqtt", "");
        String appCenterV2 = JSONUtils.getString(orgRouter, "appCenterV2", "");
        String ssoCheckUrls = JSONUtils.getString(orgRouter, "authUrl", "");
        String pushServer = JSONUtils.getString(orgRouter, "pushServer", "");
        String safePreviewServer = JSONUtils.getString(orgRouter, "safePreviewServer", "");

        String name = JSONUtils.getString(orgRouter, "name", "");
        String en_name = JSONUtils.getString(orgRouter, "en_name", "");
        String mAccountText = JSONUtils.getString(orgRouter, "accountText", "");
        String enUserName = JSONUtils.getString(orgRouter, "en_accountText", "");
        // When the key is absent, SMS login and password modification default to true. The
        // remaining switches read here default to false.
        boolean enableSmsLogin = JSONUtils.getBoolean(orgRouter, "enableSmsLogin", true);
        boolean recoverPassword = JSONUtils.getBoolean(orgRouter, "enableRecoverPassword", false);
        boolean modifyPassword = JSONUtils.getBoolean(orgRouter, "enableModifyPassword", true);
        String unbindDeviceType = JSONUtils.getString(orgRouter, "unbindDeviceType", "");
        boolean openAtt = JSONUtils.getBoolean(orgRouter, "attendance", false);
        boolean isModifyPhone = JSONUtils.getBoolean(orgRouter, "enableModifyMobile", false);

        String vpnServer = JSONUtils.getString(orgRouter, "vpnServer", "");
        boolean vpnSilentLogin = JSONUtils.getBoolean(orgRouter, "vpnSilentLogin", false);

        String countly_key = JSONUtils.getString(orgRouter, "countlyKey", "");
        String countly_url = JSONUtils.getString(orgRouter, "countlyUrl", "");

        String mResetPasseordDis = JSONUtils.getString(orgRouter, "resetPasswordDis", "");

        String organs = JSONUtils.getString(orgRouter, "organs", "");
        boolean enableSM4 = JSONUtils.getBoolean(orgRouter, "enableSM4", false);

        // Written unconditionally, even when empty. An empty stored value makes the matching field
        // initializer fall back to its DEFAULT_ constant on the next construction, while the field
        // assigned below stays empty for the rest of this process.
        SpHelper.getInstance().writeToPreferences("baseServer", baseServer);
        SpHelper.getInstance().writeToPreferences("loginServer", loginServer);
        SpHelper.getInstance().writeToPreferences("htimeServer", htimeServer);
        SpHelper.getInstance().writeToPreferences("socketServer",socketServer);
        SpHelper.getInstance().writeToPreferences("appCenterServer", appCenterServer);
        SpHelper.getInstance().writeToPreferences("appCenterV2", appCenterV2);
        SpHelper.getInstance().writeToPreferences("fileServer", fileServer);
        SpHelper.getInstance().writeToPreferences("weDiskFileUpDownServer", weDiskServer);
        SpHelper.getInstance().writeToPreferences("weDiskOperationServer", weDiskOperationServer);
        SpHelper.getInstance().writeToPreferences("liveCenter", liveCenter);
        SpHelper.getInstance().writeToPreferences("liveMqttCenter", liveMqttCenter);
        SpHelper.getInstance().writeToPreferences("sso_check_urls", ssoCheckUrls);
        SpHelper.getInstance().writeToPreferences("vpn_server", vpnServer);
        SpHelper.getInstance().writeToPreferences("vpnSilentLogin", vpnSilentLogin);
        SpHelper.getInstance().writeToPreferences("pushServer", pushServer);
        SpHelper.getInstance().writeToPreferences("safePreviewServer", safePreviewServer);

        SpHelper.getInstance().writeToPreferences("orgName", name);
        SpHelper.getInstance().writeToPreferences("enOrgName", en_name);
        SpHelper.getInstance().writeToPreferences("accountText", mAccountText);
        SpHelper.getInstance().writeToPreferences("enAccountText", enUserName);
        SpHelper.getInstance().writeToPreferences("isShowForgetPassword", recoverPassword);
        SpHelper.getInstance().writeToPreferences("isShowModifyPassword", modifyPassword);
        SpHelper.getInstance().writeToPreferences("unbindDeviceType", unbindDeviceType);
        SpHelper.getInstance().writeToPreferences("pref_countly_key", countly_key);
        SpHelper.getInstance().writeToPreferences("pref_countly_url", countly_url);
        SpHelper.getInstance().writeToPreferences("organs", organs);

        // The else branch writes an empty string so that a URL saved for a previous organisation
        // does not remain once modification is switched off.
        if (modifyPassword) {
            String updatePasswordServer = JSONUtils.getString(orgRouter, "updatePasswordServer", "");
            SpHelper.getInstance().writeToPreferences("update_password_server", updatePasswordServer);
        } else {
            SpHelper.getInstance().writeToPreferences("update_password_server", "");
        }
        // The reset server and its description are written or blanked together, so both keys
        // always follow the same flag.
        if (recoverPassword) {
            String resetPasswordServer = JSONUtils.getString(orgRouter, "resetPasswordServer", "");
            SpHelper.getInstance().writeToPreferences("reset_password_server", resetPasswordServer);
            SpHelper.getInstance().writeToPreferences("reset_password_dis", mResetPasseordDis);
        } else {
            SpHelper.getInstance().writeToPreferences("reset_password_server", "");
            SpHelper.getInstance().writeToPreferences("reset_password_dis", "");
        }
        String registration = JSONUtils.getString(orgRouter,"registration","");
        SpHelper.getInstance().writeToPreferences("pref_hn_registration",registration);
        String registrationURL = JSONUtils.getString(orgRouter,"registrationURL","");
        SpHelper.getInstance().writeToPreferences("pref_hn_registration_url",registrationURL);
        //html 登录
        boolean htmlLoginEnable = JSONUtils.getBoolean(orgRouter,"htmlLoginEnable",false);
        SpHelper.getInstance().writeToPreferences("htmlLoginEnable",htmlLoginEnable);
        // The login URL is written only when the flag is true. With no else branch, the
        // htmlLoginURL key is left as it was when the flag is false, and the stored
        // htmlLoginEnable flag is what tells readers whether to use it.
        if (htmlLoginEnable) {
            String htmlLoginURL = JSONUtils.getString(orgRouter, "htmlLoginURL", "");
            SpHelper.getInstance().writeToPreferences("htmlLoginURL", htmlLoginURL);
        }

        //存储gestureSwitch
        boolean gestureSwitch = JSONUtils.getBoolean(orgRouter,"gestureSwitch",false);
        SpHelper.getInstance().writeToPreferences("gestureSwitch",gestureSwitch);
        // Both gesture URLs are blanked when the switch is off, matching how the password servers
        // are handled above.
        if (gestureSwitch){
            //存储gestureSettingsURL
            String gestureSettingsURL = JSONUtils.getString(orgRouter,"gestureSettingURL","");
            SpHelper.getInstance().writeToPreferences("gestureSettingURL",gestureSettingsURL);
            //存储gestureVerifyURL
            String gestureVerifyURL = JSONUtils.getString(orgRouter,"gestureVerifyURL","");
            SpHelper.getInstance().writeToPreferences("gestureVerifyURL",gestureVerifyURL);
        }else{
            SpHelper.getInstance().writeToPreferences("gestureSettingURL","");
            SpHelper.getInstance().writeToPreferences("gestureVerifyURL","");
        }

        SpHelper.getInstance().writeToPreferences("enableSMSLogin", enableSmsLogin);//是否开启短信验证码认证方式
        SpHelper.getInstance().writeToPreferences("isEnableModifyMobile", isModifyPhone);//失效的手机号是否能够修改
        SpHelper.getInstance().writeToPreferences("attendance", openAtt);//设置不保持打卡配置
        SpHelper.getInstance().writeToPreferences("enableSM4", enableSM4);//重要信息是否启用国密-SM4加密

        // These assignments use the raw router values with no DEFAULT_ fallback, so an empty value
        // in the JSON gives an empty field until the next construction.
        BASE_URI_HOST = baseServer;
        // With a login server value of X/, this gives X/wpserver/, and the derived fields below
        // become X/wpserver/rs, X/wpserver/imagefile?photo_id= and
        // X/wpserver/rs/login/updateavatar. The suffixes are appended with no separator of their
        // own.
        WP_BASE_URI_HOST = loginServer + "wpserver/";
        WP_BASE_LOGIN_SERVER = loginServer;
        HTTP_SERVER_IP = htimeServer;
        SOCKET_SERVER_HOST = socketServer;
        PUSH_SERVER_HOST = pushServer;
        APP_CENTER_HOST = appCenterServer;
        LIVE_VIDEO_SERVER = liveCenter;
        LIVE_MQTT_SERVER = liveMqttCenter;
        APP_CENTERV2_HOST = appCenterV2;
        SSO_CHECK_URLS = ssoCheckUrls;
        SAFE_PREVIEW_SERVER_HOST = safePreviewServer;
        // This must follow the WP_BASE_URI_HOST assignment, and UPDATE_AVATAR_PORTRAIT must follow
        // this one. Each is built from the value assigned just before it, so reordering would
        // build them from the previous organisation's host.
        LOGIN_SERVER_IP = WP_BASE_URI_HOST + "rs";
        UPLOAD_FILE_URI = fileServer + "upload/cdn/file";
        AVATAR_ROOT_PATH = WP_BASE_URI_HOST + "imagefile?photo_id=";
        UPDATE_AVATAR_PORTRAIT = LOGIN_SERVER_IP + "/login/updateavatar";
        VIDEO_URL = HTTP_SERVER_IP;
        VIDEO_CHECK_REMOVED = HTTP_SERVER_IP + "api/checkBeRemoved";
        // For a login server of X/, this gives X/htime, and the avatar upload URL below becomes
        // X/htime/app/user/modifyAvatar.
        NEW_API_BASE_URI_HOST = loginServer + "htime";
        UPLOAD_AVATAR_FILE_URI = NEW_API_BASE_URI_HOST + "/app/user/modifyAvatar";
        WEDISK_OPERATION_HOST = weDiskOperationServer;
        WEDISK_FILE_DOWNLOAD_HOST = weDiskServer;
        UPLOAD_WHITEBOARD_PIC = HTTP_SERVER_IP + "relayMessage";

        // Saved separately from loginServer, under default_square_host_url.
        SpHelper.getInstance().writeToPreferences("default_square_host_url",loginServer);
    }

    /**
     * 写sqlService日志
     */
    private void writeLog(String logStr) {
        // The name is built from a timestamp to the second in yyyyMMdd_kkmmss form. Calls within
        // the same second append to one file, and a call in a later second starts a new file under
        // FileUtil's log path.
        CharSequence curTime = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
        // The final true argument asks FileUtils to append rather than overwrite, and a newline is
        // added after each entry.
        FileUtils.writeFile(new File(FileUtil.getLogPath() + curTime + "SqlServicePlugin.txt").getAbsolutePath(), logStr + "\n", true);
    }

    /**
     * Blanks the stored router hosts and resets each live endpoint field to its DEFAULT_ constant.
     * It also rewrites the organisation and login preferences with fixed values.
     */
    public void clearRouterUrl(){
        SpHelper.getInstance().writeToPreferences("baseServer", "");
        SpHelper.getInstance().writeToPreferences("loginServer", "");
        SpHelper.getInstance().writeToPreferences("htimeServer", "");
        SpHelper.getInstance().writeToPreferences("socketServer", "");
        SpHelper.getInstance().writeToPreferences("appCenterServer", "");
        SpHelper.getInstance().writeToPreferences("fileServer", "");
        SpHelper.getInstance().writeToPreferences("weDiskFileUpDownServer", "");
        SpHelper.getInstance().writeToPreferences("weDiskOperationServer", "");
        SpHelper.getInstance().writeToPreferences("liveCenter", "");
        SpHelper.getInstance().writeToPreferences("liveMqttCenter", "");
        SpHelper.getInstance().writeToPreferences("appCenterV2", "");
        SpHelper.getInstance().writeToPreferences("sso_check_urls", "");
        SpHelper.getInstance().writeToPreferences("update_password_server", "");
        SpHelper.getInstance().writeToPreferences("reset_password_server", "");
        SpHelper.getInstance().writeToPreferences("vpn_server", "");
        SpHelper.getInstance().writeToPreferences("reset_password_dis", "");
        SpHelper.getInstance().writeToPreferences("safePreviewServer", "");
        SpHelper.getInstance().writeToPreferences("pushServer", "");

        // The DEFAULT_ constants are static, so reading them through getInstance() yields the same
        // values as naming them directly. The getInstance() call is still evaluated each time.
        BASE_URI_HOST = AppConfig.getInstance().DEFAULT_BASE_URI_HOST;
        WP_BASE_URI_HOST = AppConfig.getInstance().DEFAULT_WP_URI_HOST + "wpserver/";
        WP_BASE_LOGIN_SERVER = AppConfig.getInstance().DEFAULT_WP_URI_HOST;
        HTTP_SERVER_IP = AppConfig.getInstance().DEFAULT_HTTP_URI_HOST;
        PUSH_SERVER_HOST = AppConfig.getInstance().DEFAULT_PUSH_HOST;
        SOCKET_SERVER_HOST = AppConfig.getInstance().DEFAULT_SOCKET_URI_HOST;
        APP_CENTER_HOST = AppConfig.getInstance().DEFAULT_APP_URI_HOST;
        LIVE_VIDEO_SERVER = AppConfig.getInstance().DEFAULT_LIVE_CENTER;
        LIVE_MQTT_SERVER = AppConfig.getInstance().DEFAULT_LIVE_MQTT_SERVER;
        APP_CENTERV2_HOST = AppConfig.getInstance().DEFAULT_APP_CENTER_V2_HOST;
        SSO_CHECK_URLS = AppConfig.getInstance().DEFAULT_SSO_CHECK_URLS;
        // The preview host default is an empty string, so after a clear SAFE_PREVIEW_SERVER_HOST
        // is empty.
        SAFE_PREVIEW_SERVER_HOST = DEFAULT_FILE_PREVIEW_ON_LINED;
        // As in initRouterUrl, this must run after WP_BASE_URI_HOST is reset, and
        // UPDATE_AVATAR_PORTRAIT must run after it.
        LOGIN_SERVER_IP = WP_BASE_URI_HOST + "rs";
        UPLOAD_FILE_URI = DEFAULT_FILE_SERVER + "upload/cdn/file";
        AVATAR_ROOT_PATH = WP_BASE_URI_HOST + "imagefile?photo_id=";
        UPDATE_AVATAR_PORTRAIT = LOGIN_SERVER_IP + "/login/updateavatar";
        VIDEO_URL = HTTP_SERVER_IP;
        VIDEO_CHECK_REMOVED = HTTP_SERVER_IP + "api/checkBeRemoved";
        // Built from DEFAULT_BASE_URI_HOST plus htime, so the avatar upload URL becomes that host
        // followed by htime/app/user/modifyAvatar.
        NEW_API_BASE_URI_HOST = DEFAULT_BASE_URI_HOST + "htime";
        UPLOAD_AVATAR_FILE_URI = NEW_API_BASE_URI_HOST + "/app/user/modifyAvatar";
        WEDISK_OPERATION_HOST = DEFAULT_WEDISK_OPERATION_URL_HOST;
        WEDISK_FILE_DOWNLOAD_HOST = DEFAULT_WEDISK_FILE_DOWN_UP_URL_HOST;
        UPLOAD_WHITEBOARD_PIC = HTTP_SERVER_IP + "relayMessage";

        SpHelper.getInstance().writeToPreferences("default_square_host_url",DEFAULT_BASE_URI_HOST);

        // The organisation code is reset to internet. The login switches are reset to fixed
        // values, which for forget-password and attendance differ from the router defaults used in
        // initRouterUrl.
        SpHelper.getInstance().writeToPreferences("orgCode","internet");
        SpHelper.getInstance().writeToPreferences("orgName", "");
        SpHelper.getInstance().writeToPreferences("enOrgName", "");
        SpHelper.getInstance().writeToPreferences("accountText", "");
        SpHelper.getInstance().writeToPreferences("enAccountText", "");
        SpHelper.getInstance().writeToPreferences("isShowForgetPassword", true);
        SpHelper.getInstance().writeToPreferences("isShowModifyPassword", true);
        SpHelper.getInstance().writeToPreferences("enableSMSLogin", true);//是否开启短信验证码认证方式
        SpHelper.getInstance().writeToPreferences("attendance", true);//不保持打卡 配置
        SpHelper.getInstance().writeToPreferences("isEnableModifyMobile", false);//失效的手机号是否能够修改
    }

    //默认路由
    public String BASE_URI_HOST = SpHelper.getInstance().readStringPreference("baseServer") == null || SpHelper.getInstance().readStringPreference("baseServer").isEmpty() ? DEFAULT_BASE_URI_HOST : SpHelper.getInstance().readStringPreference("baseServer");
    /**
     * The wpserver/ suffix is outside the parentheses, so it is added to both the stored login
     * server and the default.
     */
    public String WP_BASE_URI_HOST = (SpHelper.getInstance().readStringPreference("loginServer") == null || SpHelper.getInstance().readStringPreference("loginServer").isEmpty() ? DEFAULT_WP_URI_HOST : SpHelper.getInstance().readStringPreference("loginServer")) + "wpserver/";
    public String WP_BASE_LOGIN_SERVER = SpHelper.getInstance().readStringPreference("loginServer") == null || SpHelper.getInstance().readStringPreference("loginServer").isEmpty() ? DEFAULT_WP_URI_HOST : SpHelper.getInstance().readStringPreference("loginServer");
    public String NEW_API_BASE_URI_HOST = (SpHelper.getInstance().readStringPreference("loginServer") == null || SpHelper.getInstance().readStringPreference("loginServer").isEmpty() ? DEFAULT_WP_URI_HOST : SpHelper.getInstance().readStringPreference("loginServer")) + "htime";
    public String HTTP_SERVER_IP = SpHelper.getInstance().readStringPreference("htimeServer") == null || SpHelper.getInstance().readStringPreference("htimeServer").isEmpty() ? DEFAULT_HTTP_URI_HOST : SpHelper.getInstance().readStringPreference("htimeServer");
    public String PUSH_SERVER_HOST = SpHelper.getInstance().readStringPreference("pushServer") == null || SpHelper.getInstance().readStringPreference("pushServer").isEmpty() ? DEFAULT_PUSH_HOST : SpHelper.getInstance().readStringPreference("pushServer");
    public String SOCKET_SERVER_HOST = SpHelper.getInstance().readStringPreference("socketServer") == null || SpHelper.getInstance().readStringPreference("socketServer").isEmpty() ? DEFAULT_SOCKET_URI_HOST : SpHelper.getInstance().readStringPreference("socketServer");
    public String APP_CENTER_HOST = SpHelper.getInstance().readStringPreference("appCenterServer") == null || SpHelper.getInstance().readStringPreference("appCenterServer").isEmpty() ? DEFAULT_APP_URI_HOST : SpHelper.getInstance().readStringPreference("appCenterServer");
    public String WEDISK_OPERATION_HOST = SpHelper.getInstance().readStringPreference("weDiskOperationServer") == null || SpHelper.getInstance().readStringPreference("weDiskOperationServer").isEmpty() ? DEFAULT_WEDISK_OPERATION_URL_HOST : SpHelper.getInstance().readStringPreference("weDiskOperationServer");
    public String WEDISK_FILE_DOWNLOAD_HOST = SpHelper.getInstance().readStringPreference("weDiskFileUpDownServer") == null || SpHelper.getInstance().readStringPreference("weDiskFileUpDownServer").isEmpty() ? DEFAULT_WEDISK_FILE_DOWN_UP_URL_HOST : SpHelper.getInstance().readStringPreference("weDiskFileUpDownServer");
    public String LIVE_VIDEO_SERVER = SpHelper.getInstance().readStringPreference("liveCenter") == null || SpHelper.getInstance().readStringPreference("liveCenter").isEmpty() ? DEFAULT_LIVE_CENTER : SpHelper.getInstance().readStringPreference("liveCenter");
    public String LIVE_MQTT_SERVER = SpHelper.getInstance().readStringPreference("liveMqttCenter") == null || SpHelper.getInstance().readStringPreference("liveMqttCenter").isEmpty() ? DEFAULT_LIVE_MQTT_SERVER : SpHelper.getInstance().readStringPreference("liveMqttCenter");
    /**
     * Its default is an empty string, so with nothing stored, the result is empty.
     */
    public String SAFE_PREVIEW_SERVER_HOST = SpHelper.getInstance().readStringPreference("safePreviewServer") == null || SpHelper.getInstance().readStringPreference("safePreviewServer").isEmpty() ? DEFAULT_FILE_PREVIEW_ON_LINED : SpHelper.getInstance().readStringPreference("safePreviewServer"); //在线预览服务地址
    public String UPLOAD_FILE_URI = (SpHelper.getInstance().readStringPreference("fileServer") == null || SpHelper.getInstance().readStringPreference("fileServer").isEmpty() ? DEFAULT_FILE_SERVER : SpHelper.getInstance().readStringPreference("fileServer")) + "upload/cdn/file";
    /**
     * Built from the same file server as UPLOAD_FILE_URI but with a different suffix. Neither
     * router method reassigns it, so it keeps its construction-time value.
     */
    public String UPLOAD_VIDEO_FILE_URI = (SpHelper.getInstance().readStringPreference("fileServer") == null || SpHelper.getInstance().readStringPreference("fileServer").isEmpty() ? DEFAULT_FILE_SERVER : SpHelper.getInstance().readStringPreference("fileServer")) + "file/download/cloud/videoupload";
    public String APP_CENTERV2_HOST = SpHelper.getInstance().readStringPreference("appCenterV2") == null || SpHelper.getInstance().readStringPreference("appCenterV2").isEmpty() ? DEFAULT_APP_CENTER_V2_HOST : SpHelper.getInstance().readStringPreference("appCenterV2");
    public String SSO_CHECK_URLS = SpHelper.getInstance().readStringPreference("sso_check_urls") == null || SpHelper.getInstance().readStringPreference("sso_check_urls").isEmpty() ? DEFAULT_SSO_CHECK_URLS : SpHelper.getInstance().readStringPreference("sso_check_urls");
    /**
     * Eight distinct negative constants, running consecutively from -999 to -992.
     */
    public long DIR_ID_INBOX = -999;
    public long DIR_ID_UNREAD_MAIL = -998;
    public long DIR_ID_SENT_MAIL = -997;
    public long DIR_ID_DRAFTBOX = -996;
    public long DIR_ID_OUTBOX = -995;
    public long DIR_ID_DELETED_MAIL = -994;
    public long DIR_ID_MARKED_MAIL = -993;
    public long DIR_ID_ATTACHMENT_LIST = -992;
    /**
     * Java runs field initializers in textual order, and referring to a later field by its simple
     * name here would not compile. That is why this line and the avatar fields sit below
     * WP_BASE_URI_HOST.
     */
    public String LOGIN_SERVER_IP = WP_BASE_URI_HOST + "rs";
    @Deprecated
    public String UPLOAD_FILE_URI_SERVICE = WP_BASE_URI_HOST;
    public String AVATAR_ROOT_PATH = WP_BASE_URI_HOST + "imagefile?photo_id=";
    public String UPDATE_AVATAR_PORTRAIT = LOGIN_SERVER_IP + "/login/updateavatar";
    @Deprecated
    public String UPLOAD_FILE_URI_OLD = WP_BASE_URI_HOST + "upload-api";
    @Deprecated
    public String VIDEO_SERVER_URL = ServerHost.of("https://video.chatsuite.example:82/");
    /**
     * Copies the string value of HTTP_SERVER_IP at construction. It is reassigned alongside
     * HTTP_SERVER_IP in both router methods.
     */
    public String VIDEO_URL = HTTP_SERVER_IP;
    public String VIDEO_CHECK_REMOVED = HTTP_SERVER_IP + "api/checkBeRemoved";
    public String UPLOAD_WHITEBOARD_PIC = HTTP_SERVER_IP + "relayMessage";
    public String UPLOAD_AVATAR_FILE_URI = NEW_API_BASE_URI_HOST + "/app/user/modifyAvatar";
    public String CALDANOR_EMAIL_SUFFIX = "@corpgroup.example";

    public String GET_PUBLIC_KEY_ADDR = "https://files.chatsuite.example/m/getCERTbyUserIds.ashx";
    public int MAIL_NUM_PER_PAGE_HEAD = 30;
    /**
     * Per its comment, a full fetch takes 10 mails at a time, while the header page size above is
     * 30.
     */
    public int MAIL_NUM_PER_PAGE_ALL = 10;//全量取全部是10封
    /**
     * Evaluates to 10000.
     */
    public long SEND_MAIL_INTERVAL = 10 * 1000;
    /**
     * Evaluates to 10485760, computed in int arithmetic, which fits well within range. The two 5 *
     * 1024 * 1024 limits below each evaluate to 5242880.
     */
    public long SEND_ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;
    public long LIULIANG_DOWNLOAD_MAIL_MAX_SIZE = 5 * 1024 * 1024;
    public long PARSE_MAIL_MAX_SIZE = 5 * 1024 * 1024;

    public String IMAGE_DIR = "/playWork/images/";

    /**
     * Computed once during construction from the BASE_URI_HOST value at that moment, with /m/
     * appended. Neither router method reassigns it, and the same holds for BASE_LOG_SERVER and
     * EMAIL_SUFFIX.
     */
    public String BASE_SERVER = BASE_URI_HOST + "/m/";
    public String BASE_LOG_SERVER = BASE_URI_HOST + "/l/";
    public String EMAIL_SUFFIX = CALDANOR_EMAIL_SUFFIX;
    /**
     * Static and non-final, unlike the DEFAULT_ constants, so it can be reassigned and is shared
     * across the class.
     */
    public static String TEAM_BASE_URI = ServerHost.of("https://main.teamspace.example:6015");
    /**
     * Coordinates are kept as public static strings that start at 0.0 and can be reassigned.
     */
    public static String longtitude = "0.0";
    public static String latitude = "0.0";

    public static final String MAILSERVER_GET = "http://mailcfg.cloudhost.example:8765/apps/service/htime/appcenter/mailserver/get";
    /**
     * A static final constant, separate from the router data that initRouterUrl stores.
     */
    public static final String ORG_ROUTER_URL = ServerHost.of("https://router.teamspace.example/api/router/v2.0/OrgRouter");
}
