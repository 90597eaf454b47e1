/*
 * Bridge2NativeManager turns JSON commands from a web page into native actions for one web
 * container. Each command goes through bridgeToNative, which reads its "type" and checks it
 * against a long chain of conditions. The matching branch opens a screen through ARouter, sends a
 * message to the container or web view with dispatch2NativeMsg, answers the page through its
 * CallBackFunction, or passes the raw string to a plugin or to a module manager loaded by
 * reflection. Some results arrive after the call returns, so branches keep the latest callback,
 * raw data and plugin in fields that the container reads back through getCallBackFunction, getData
 * and getPluginInterface. Page network requests go through gotoRequest, which can answer from a
 * local table keyed by a hash of the sorted request URL, and then through the get, post, put,
 * delete or generic request methods.
 */
package com.caldanor.icity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.bean.UserLocationBean;
import com.caldanor.icity.base.jsbridge.BridgeWebView;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.jsbridge.WebViewPermissionUtils;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.PermissionUtils;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.image.BitmapUtil;
import com.caldanor.icity.base.view.ClearpoupWindows;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.ICityDbOperate;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserAgreeBean;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.ref.BaseObjectParameterBean;
import com.caldanor.icity.ib.ref.RouterClassUtil;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.NotificationHelper;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.icitymd5library.ICityMD5;
import com.caldanor.icity.web.module.DataBean;
import com.caldanor.icity.web.module.LifeJSBean;
import com.caldanor.icity.web.module.OpenTokenBean;
import com.caldanor.icity.web.module.RequestDataBean;
import com.caldanor.icity.web.plugin.PluginInterface;
import com.caldanor.icity.web.plugin.app.AppSimpleServicePlugin;
import com.caldanor.icity.web.plugin.app.FlashService;
import com.caldanor.icity.web.plugin.autojs.AutoJsServicePlugin;
import com.caldanor.icity.web.plugin.bluetooth.BluetoothService;
import com.caldanor.icity.web.plugin.broadcast.BroadcastServicePlugin;
import com.caldanor.icity.web.plugin.chat.ChatServicePlugin;
import com.caldanor.icity.web.plugin.database.SqlServicePlugin;
import com.caldanor.icity.web.plugin.file.FileServicePlugin;
import com.caldanor.icity.web.plugin.img.ImgServicePlugin;
import com.caldanor.icity.web.plugin.info.InfoServicePlugin;
import com.caldanor.icity.web.plugin.login.LoginServicePlugin;
import com.caldanor.icity.web.plugin.map.MapServicePlugin;
import com.caldanor.icity.web.plugin.nfc.NFCServicePlugin;
import com.caldanor.icity.web.plugin.ocr.IdOrDriveCardOcrPlugin;
import com.caldanor.icity.web.plugin.pay.WechatPayServicePlugin;
import com.caldanor.icity.web.plugin.phone.PhoneServicePlugin;
import com.caldanor.icity.web.plugin.screenshot.ScreenshotService;
import com.caldanor.icity.web.plugin.share.ShareMessagePlugin;
import com.caldanor.icity.web.plugin.share.ShareServicePlugin;
import com.caldanor.icity.web.plugin.sms.SMSServicePlugin;
import com.caldanor.icity.web.plugin.supermeet.SuperMeetPlugin;
import com.caldanor.icity.web.plugin.token.ThirdPartTokenServicePlugin;
import com.caldanor.icity.web.plugin.video.VideoServicePlugin;
import com.caldanor.icity.web.plugin.voice.VoiceServicePlugin;
import com.caldanor.icity.web.plugin.wps.WpsServicePlugin;
import com.caldanor.icity.web.util.PDFShare;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One manager serves one web container. mLevel decides which commands may reach native code, and
 * several fields only hold state from the most recent command of a kind.
 */
public class Bridge2NativeManager {
    /**
     * Copied into the IcityBean of web pages opened by openNewWeb and goToApp, so the new page
     * knows which page opened it.
     */
    private final String mFromPage;
    private static final String TAG = "Bridge2NativeManager";
    private FragmentActivity mActivity;
    /**
     * Access level of the page. At 0 or below, every command except dateCache, sqlite and
     * WebHTTPRequest is refused with code "100". Level 2 is needed for real-name, face and
     * personal-info commands. Level 1 gets only the phone number for realInfo.
     */
    int mLevel;
    /**
     * Message key sent to the web view to ask for the current app id. gotoSQLite builds its
     * per-app table name from the answer.
     */
    static final String APP_ID = "app_id";
    public static final String TITLE = "title";
    public static final String PAY_TRAFFIC = "pay_traffic";
    public static final String SHOW_CUSTOM_VIEW = "show_custom_view";
    public static final String HIDE_CUSTOM_VIEW = "hide_custom_view";
    public static final String LOCAL_STORAGE = "local_storage";
    public static final String NEED_ONRESUME = "need_onresume";
    public static final String KEY_MAX = "key_max";
    public static final String HIDE_MOBILE_VERIFY = "hideMobileVerify";
    static final String SHARE = "share";
    //h5回调标签
    static final String H5_WITH_CALLBACK = "h5_with_callback";
    /**
     * GET_LOCATION_CODE is the permission request code used in getLocationInfo. QRCODE_SCAN is
     * used both as the camera permission code and as the request code of the scan screen that
     * returns a result.
     */
    static final int GET_LOCATION_CODE = 101;
    static final int QRCODE_SCAN = 103;
    static final int BANK_CARD_SCAN = 102;
    public static final int GET_USER_ADDRESS = 104;
    static final int IHEALTH_QRSCAN = 105;
    static final int CGSP_AUTH = 106;

    /**
     * Result code that close sets on the activity before finishing it.
     */
    private static final int RESULT_PROTOCOL_OK = 112;
    public static final int VIDEO_REQUEST = 121;
    public static final int CAMERA_REQUEST_CODE = 1;
    static final int H5_CAMERA_REQUEST_CODE = 0x6f;
    static final int H5_CROP_REQUEST_CODE = 0x71;
    static final int H5_CAMERA_PERMISSION_REQUEST_CODE = 0xeb;
    static final int H5_ALBUM_PERMISSION_REQUEST_CODE = 0xf4;
    static final int H5_CAMERA_PERMISSION_REQUEST = 0xd04;
    static final int H5_CAMERA_PERMISSION_REQUEST_ID_CODE = 0xff;
    static final String VERIFY_FOR_CASH = "verifyForCash";
    static final int REQUEST_PERMISSIONS_SHARE_DOCMENT = 0x16d;

    /**
     * Sent to the web view after the user agrees to open the notification settings from the dialog
     * in checkNotificationEnable.
     */
    static final String CALLBACK_NOTICE_PERMISSION = "cb_notice_permission";

    public static final int CCWORK_NEED_IMG_ALBUM = 0xce; // 相册

    public static final int CCWORK_NEED_IMG_CAMERA = 0xcd; // 拍照

    public static final int CCWORK_NEED_IMGS = 0xcc; // 相册和照相

    public static final int CCWORK_NEED_VOICE_RECORD = 0xd1; // 录音

    public static final int CCWORK_NEED_VIDEO_RECORD = 0xcf; // 录像

    public static final int CCWORK_QRCODE_SCAN = 0xcb; // 二维码扫描


    /**启用蓝牙请求*/
    public static final int BLUETOOTH_ENABLE_REQUEST = 0xd0;

    public static final String DEAL_WITH_IMAGE_SHARE = "deal_with_image_share";
    public static final String IV_SHARE = "iv_share";
    public static final int CCWORK_NEED_IMG_ALBUMV2 = 212; // 相册
    public static final int CCWORK_NEED_IMG_CAMERAV2 = 213; // 拍照

    public static final int CCWORK_NEED_IMG_ALBUMV3 = 0xd8; // 相册
    public static final int CCWORK_NEED_IMG_CAMERAV3 = 0xd9; // 拍照
    public static final int CCWORK_NEED_IMG_ALBUMV4 = 0xda; // 相册
    public static final int CCWORK_NEED_IMG_CAMERAV4 = 0xdb; // 拍照

    public static final int CCWORK_NEED_IMGS_V2 = 210; // 相册和照相
    public static final int REQUEST_PHOTO_LIB = 214; // 选择图片
    public static final int REQUEST_PHOTO_CROP = 215; // 图片裁剪完成
    /**
     * 选择视频请求码
     */
    public static final int REQUEST_CHOOSE_VIDEO_FROM_GALLERY = 211;
    public static final int SELECT_IMAGE_CODE = 0x7532;
    static final String NORMAL_SHARE = "normal_share";
    static final String IMAGE_SHARE = "image_share";
    static final String IMAGE64_SHARE = "image64_share";
    /**
     * Message key used by gotoLoading to pass the page's isShow flag to the web view.
     */
    static final String LOADING_SHOW = "loading_show";
    static final int BANK_QILU_REQUEST = 0x44d;
    public static final int H5_VIDEO_SELECTION = 0x6c;
    /**
     * Raw JSON text of the last command that stores it: multiShare, scan, shareDocument,
     * ccworkScanCode and the image plugin commands. getData returns it.
     */
    private String mData;
    /**
     * Callback of the most recent command that needs a later answer. Each such command overwrites
     * it, so a late result always goes to the latest stored request.
     */
    private CallBackFunction mCallBackFunction;
    private IBridgeWebViewContainer webViewContainer;
    private AbstractBridgeWebView bridgeWebview;
    private String title;
    private String imageUrl;
    private String url;
    private String description;
    private String shareId;
    /**
     * extParam object of the last share command (share, share_content, share_single, multiShare).
     * getExtParam returns it.
     */
    public JSONObject extParam;
    /**
     * Sorted parameter keys of the current gotoRequest call. postRequest walks this list, so it
     * relies on gotoRequest having filled it for the same params object.
     */
    private ArrayList<String> mKeyList;
    /**
     * Hash of the sorted request URL. It is the row key in the cache table and also the preference
     * key that stores the cached body length.
     */
    private String mCacheName;
    /**
     * Cache table for the current dateCache request: "core_" plus the page's table name, or
     * "core_data_cache" when the page gives none.
     */
    private String mTableName;
    private ICityDbOperate mICityDbOperateInstance;
    /**
     * Which side of the ID card the WebType_IdCardOcr command asked for: true when IDCardShootPage
     * is "0", false when it is "1".
     */
    private boolean mIsFront;
    private UserLocationBean userLocationBean;
    /**
     * Status values put into the location answer's DataBean: 1 for a fix, 0 when locating failed.
     */
    private final int LOCATION_SUCCESS = 1;
    private final int LOCATION_FAILED = 0;
    private final int LOCATION_DENIED = 2;
    /**
     * City code set by setShortcutInfo. When it is non-empty, getHeader sends it instead of the
     * stored user's city code.
     */
    private String cityCode;
    private IcityBean icityBean;
    private String mComeFrom;
    /**
     * Last plugin kept for follow-up events, returned by getPluginInterface. Plugins created
     * without this assignment cannot be reached once their branch returns.
     */
    private PluginInterface pluginInterface;
    /**
     * These four plugins are created on first use and then reused, so state they hold lasts across
     * commands for the life of this manager.
     */
    private BluetoothService bluetoothService;
    private FlashService flashService;
    private BroadcastServicePlugin broadcastServicePlugin;
    private SqlServicePlugin sqlServicePlugin;
    private ClearpoupWindows mClearPopupWindows;


    /**
     * 构造方法
     *
     * @param webViewContainer
     * @param bridgeWebview
     */
    public Bridge2NativeManager(IBridgeWebViewContainer webViewContainer, AbstractBridgeWebView bridgeWebview, @NonNull int level, @NonNull String comeFrom, String fromPage) {
        // The container must be a FragmentActivity or a Fragment. For any other kind, mActivity
        // stays null and every branch that uses it fails.
        this.webViewContainer = webViewContainer;
        this.mLevel = level;
        this.bridgeWebview = bridgeWebview;
        this.mComeFrom = comeFrom;
        this.mFromPage = fromPage;
        if (webViewContainer instanceof FragmentActivity) {
            this.mActivity = (FragmentActivity) webViewContainer;
        } else if (webViewContainer instanceof Fragment) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the manager has to be built after attachment.
            this.mActivity = ((Fragment) webViewContainer).requireActivity();
        }
    }

    private static ArrayMap<String, String> getCommonHeaders() {
        // Builds a header set: the current access token, fixed version and build values, the OS
        // flag, the stored push registration id, the user's city code and the channel from
        // AppInfoUtil.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("access_token", ICityHttpOperation.getInstance().getAccessToken());
        map.put("version", "3.9.5");
        map.put("build", String.valueOf(10309));
        map.put("os", "android");
        map.put("appflag", "cloudPlus");
        map.put("pushToken", BaseApplication.getmSpHelper().readStringPreference("jPushRegisterId", ""));
        map.put("cityCode", BaseApplication.getUserInfo().getCityCode());
        map.put("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()));
        return map;
    }

    /**
     * 回调状态信息
     *
     * @param threadStatus 状态
     * @param msg          信息
     */
    private void idsStateCallBack(String threadStatus, String msg) {
        // Answers the page with {"data":{"state":...,"msg":...}}. mCallBackFunction must already
        // hold a callback, or this throws.
        Map<String, Object> childMapData = new HashMap<>();
        childMapData.put("state", threadStatus);
        childMapData.put("msg", msg);

        Map<String, Object> dataMapData = new HashMap<>();
        dataMapData.put("data", childMapData);
        JSONObject jsonObject = new JSONObject(dataMapData);
        mCallBackFunction.onCallBack(jsonObject.toString());
    }

    /**
     * 去关于页面
     */
    private void gotoAbout() {
        // Opens the about screen without waiting for a result.
        ARouter.getInstance().build("/upgrade/AboutActivity").navigation();
    }

    /**
     * 获取wifi信息
     */
    private void getWifiInfo() throws JSONException {
        //BSSID  MAC地址
        //SSID   给热点起的WIFI名字
        String ssid = NetStateUtil.getSSID(mActivity);
        // The answer has the shape
        // {"reqid":"","type":"getWifiInfo","data":{"ssid":...,"bssid":...}}, with values taken
        // from NetStateUtil.
        String bssid = NetStateUtil.getBSSID(mActivity);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqid", "");
        jsonObject.put("type", "getWifiInfo");
        JSONObject data = new JSONObject();
        data.put("ssid", ssid);
        data.put("bssid", bssid);
        jsonObject.put("data", data);
        // Uses the stored callback; the getWifiInfo branch of bridgeToNative stores it just before
        // calling here.
        mCallBackFunction.onCallBack(jsonObject.toString());
    }

    private void goByScheme(JSONObject jsonObject) {
        // The page sends {"data":{"scheme":...}}. The scheme is opened as a VIEW intent, so any
        // app that handles that URI may answer.
        JSONObject data = jsonObject.optJSONObject("data");
        String scheme = data.optString("scheme");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scheme));
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            IcityToast.getInstance().showToastShort(mActivity, ResourcesUtil.getString(mActivity, R.string.base_no_install));
        }
    }

    private void openFile(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            String url = data.optString("url");
            String type = data.optString("type");
            String title = data.optString("title");
            String token = data.optString("token");
            // If url, type or title is missing, the URL goes to the system viewer through
            // ACTION_VIEW. Only when all three are present does PDFShare open it with the token.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type) || TextUtils.isEmpty(title)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                mActivity.startActivity(intent);
            } else {
                PDFShare.get().view(url, mActivity, type, title, token);
            }
        }
    }

    /**
     * 去通用新闻、图集和专题
     *
     * @param i 1:新闻，2：图集  3：专题
     */
    private void gotoCommonNews(JSONObject newsData, int i) {
        // Works from the "id" field. i is 1 for news, 2 for picture sets and 3 for specials; any
        // other value does nothing.
        String id = newsData.optString("id");
        switch (i) {
            case 1:
                IcityBean entity = new IcityBean();

                // The news page URL is the host from ServerHost.of plus the news path and "#/"
                // plus the id. For example, id "42" ends the URL with "#/42".
                String netHost = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.27:32006/icity/");
                String gotoUrl = netHost + "apps/areas/jinan/h5-news/index.html#/" + id;
                entity.setGotoUrl(gotoUrl);
                entity.setLevel(2);
                entity.isShowTopTitle = "0";
                entity.setComefrom("tuisong");
                // A non-numeric id throws NumberFormatException. That is an
                // IllegalArgumentException, so bridgeToNative's catch absorbs it and the page gets
                // null and no answer.
                int newsId = Integer.parseInt(id);
                ClickHelperUtil.getInstance().doJumpToNewsDetail(newsId, entity);
                break;
            case 2:
                ClickHelperUtil.getInstance().doJumpTuJi(id);
                break;
            case 3:
                ClickHelperUtil.getInstance().doJumpSpecial(id);
                break;
        }
    }

    /**
     * 视频的时长 ms数
     */
    private int timeMs;

    public int getVideoDuration() {
        // Set by the shortvideo command: its "duration" in seconds times 1000. For example, "15"
        // becomes 15000.
        return timeMs;
    }

    /**
     * 处理ykb认证
     */
    private void dealYKBAuth(JSONObject jsonObject) {
        try {
            // Opens the common auth screen with the page's title, started for result with code 263
            // from the current top activity. Any exception, such as missing data, is silently
            // ignored.
            JSONObject data = jsonObject.optJSONObject("data");
            ARouter.getInstance().build("/gov/CommonAuthActivity")
                    .withString("title", data.optString("title"))
                    .navigation(BaseApplication.getTopActivity(), 263);
        } catch (Exception ignored) {
        }
    }

    /**
     * 跳到验证页面
     */
    public void gotoPwdCheckActivity() {
        // Started for result with code 133 from the top activity. The check_password branch stores
        // the page's callback before calling here.
        ARouter.getInstance().build("/user/CheckPwdActivity")
                .withString(TITLE, ResourcesUtil.getString(BaseApplication.getInstance(), R.string.web_pwd_check))
                .withString("type", "type_pwd_4_fromh5")
                .navigation(BaseApplication.getTopActivity(), 133);
    }

    private void dealSSCA(String data, CallBackFunction callBackFunction) {
        try {
            // The module class is registered under a key, then its findMessage is called with
            // level, raw data, callback and web view in that order. The order must match
            // findMessage's parameters. If the module class is absent, ClassNotFoundException is
            // logged and the page gets no answer.
            RouterClassUtil.getInstance().routerV("essc_b2n", Class.forName("com.caldanor.icity.essc.EsscB2nManager"));
            List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
            BaseObjectParameterBean bean1 = new BaseObjectParameterBean(int.class, mLevel);
            BaseObjectParameterBean bean2 = new BaseObjectParameterBean(String.class, data);
            BaseObjectParameterBean bean3 = new BaseObjectParameterBean(CallBackFunction.class, callBackFunction);
            BaseObjectParameterBean bean4 = new BaseObjectParameterBean(BridgeWebView.class, bridgeWebview);
            parameterBeans.add(bean1);
            parameterBeans.add(bean2);
            parameterBeans.add(bean3);
            parameterBeans.add(bean4);
            RouterClassUtil.getInstance().callMethodInModule("essc_b2n",
                    "com.caldanor.icity.essc.EsscB2nManager", "findMessage", parameterBeans);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, e.getMessage());
        }
    }

    private void dealCGSP(String data, CallBackFunction callBackFunction) {
        try {
            // Same reflective hand-off as dealSSCA, using the CGSP module's manager.
            RouterClassUtil.getInstance().routerV("cgsp_b2n", Class.forName("com.caldanor.icity.gov.GovB2nManager"));
            List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
            BaseObjectParameterBean bean1 = new BaseObjectParameterBean(int.class, mLevel);
            BaseObjectParameterBean bean2 = new BaseObjectParameterBean(String.class, data);
            BaseObjectParameterBean bean3 = new BaseObjectParameterBean(CallBackFunction.class, callBackFunction);
            BaseObjectParameterBean bean4 = new BaseObjectParameterBean(BridgeWebView.class, bridgeWebview);
            parameterBeans.add(bean1);
            parameterBeans.add(bean2);
            parameterBeans.add(bean3);
            parameterBeans.add(bean4);
            RouterClassUtil.getInstance().callMethodInModule("cgsp_b2n",
                    "com.caldanor.icity.gov.GovB2nManager", "findMessage", parameterBeans);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, e.getMessage());
        }
    }

    /**
     * 处理iHealth逻辑
     *
     * @param data          web消息
     * @param callBackFunction web回调
     */
    private void dealIHealth(String data, CallBackFunction callBackFunction) {
        try {
            // The iHealth module's application class is registered and its initWorkThread called
            // before the manager's findMessage, so the module's worker is ready when the message
            // arrives.
            RouterClassUtil.getInstance().routerV("ihealth_APP", Class.forName("com.caldanor.icity.ihealth.app.IHealthApplication"));
            RouterClassUtil.getInstance().callMethodInModule("ihealth_APP", "com.caldanor.icity.ihealth.app.IHealthApplication", "initWorkThread");
            RouterClassUtil.getInstance().routerV("ihealth_b2n", Class.forName("com.caldanor.icity.ihealth.IHealthB2NManager"));
            List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
            BaseObjectParameterBean bean1 = new BaseObjectParameterBean(int.class, mLevel);
            BaseObjectParameterBean bean2 = new BaseObjectParameterBean(String.class, data);
            BaseObjectParameterBean bean3 = new BaseObjectParameterBean(CallBackFunction.class, callBackFunction);
            BaseObjectParameterBean bean4 = new BaseObjectParameterBean(BridgeWebView.class, bridgeWebview);
            parameterBeans.add(bean1);
            parameterBeans.add(bean2);
            parameterBeans.add(bean3);
            parameterBeans.add(bean4);
            RouterClassUtil.getInstance().callMethodInModule("ihealth_b2n",
                    "com.caldanor.icity.ihealth.IHealthB2NManager", "findMessage", parameterBeans);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, e.getMessage());
        }
    }

    /**
     * 处理溯源逻辑
     */
    private void dealQualityChain(String data, CallBackFunction callBackFunction) {
        try {
            // Same reflective hand-off for openGoods commands. A missing module is logged at
            // warning level.
            RouterClassUtil.getInstance().routerV("qualityChain_b2n", Class.forName("com.caldanor.icity.chain.QualityChainB2nManager"));
            List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
            BaseObjectParameterBean bean1 = new BaseObjectParameterBean(int.class, mLevel);
            BaseObjectParameterBean bean2 = new BaseObjectParameterBean(String.class, data);
            BaseObjectParameterBean bean3 = new BaseObjectParameterBean(CallBackFunction.class, callBackFunction);
            BaseObjectParameterBean bean4 = new BaseObjectParameterBean(BridgeWebView.class, bridgeWebview);
            parameterBeans.add(bean1);
            parameterBeans.add(bean2);
            parameterBeans.add(bean3);
            parameterBeans.add(bean4);
            RouterClassUtil.getInstance().callMethodInModule("qualityChain_b2n",
                    "com.caldanor.icity.chain.QualityChainB2nManager", "findMessage", parameterBeans);
        } catch (ClassNotFoundException e) {
            LogProxy.w(TAG, e.getMessage());
        }
    }

    /**
     * 去SearchByCodeActivity
     */
    private void goSearchByCodeActivity(String data) {
        // The friend's phone or city number from the page goes to the search screen as
        // "phoneOrCityNo".
        ARouter.getInstance().build("/friend/SearchFriendByCodeActivity")
                .withString("phoneOrCityNo", data)
                .navigation();
    }

    /**
     * 检查通知权限是否开启
     */
    private void checkNotificationEnable() throws JSONException {
        // Notifications off: a dialog offers to open settings. Cancel answers the page with
        // {"type":"notice_permission","data":"0"}. Confirm opens the system settings and does not
        // answer the page.
        if (!NotificationHelper.isNotificationEnable(mActivity)) {
            HintTitleDialog.HintTitleDialogBuilder builder = new HintTitleDialog.HintTitleDialogBuilder(mActivity)
                    .title("友情提示").titleBold()
                    .content("您关闭了推送通知功能，需要打开相关设置以便及时接收最新便民服务和资讯信息吗？")
                    .textColor(R.color.color_666666, R.color.color_FE952C)
                    .button1("取消", dialog -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "notice_permission");
                            jsonObject.put("data", "0");
                            mCallBackFunction.onCallBack(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    })
                    .button2("确定", dialog -> {
                        new Intent();
                        NotificationHelper.toNotificationSetting(mActivity);
                        // Instead of answering the page, the web view receives
                        // cb_notice_permission after the settings screen is opened.
                        bridgeWebview.dispatch2NativeMsg(CALLBACK_NOTICE_PERMISSION, null);
                        dialog.dismiss();
                    });
            HintTitleDialog instance = builder.build();
            instance.show(mActivity.getSupportFragmentManager(), "notif_check");
        } else {
            //打开了通知权限
            JSONObject jsonObject = new JSONObject();
            // Notifications already on: answers at once with data "1" through the callback stored
            // by the notice_permission branch.
            jsonObject.put("type", "notice_permission");
            jsonObject.put("data", "1");
            mCallBackFunction.onCallBack(jsonObject.toString());
        }
    }

    /**
     * 跳转到反馈详情页面
     *
     * @param id
     */
    private void gotoFeedbackDetail(String id) {
        // The feedback id goes to the detail screen as "id"; no result is expected.
        ARouter.getInstance().build("/feedback/FeedbackDetailActivity")
                .withString("id", id)
                .navigation();
    }

    /**
     * 将号码数组拼接为以分号分隔的字符串
     *
     * @param arr
     * @return
     */
    private String getPhoneNum(JSONArray arr) {

        // A null or empty array gives "".
        if (arr == null || arr.length() <= 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();


        int len = arr.length();

        // One entry returns it as is, or "" when empty. Several entries are joined with ";",
        // skipping empty ones; for example ["111","222"] gives "111;222".
        if (len == 1) {
            String retStr = arr.optString(0);
            if (!TextUtils.isEmpty(retStr)) {
                return retStr;
            }
        } else {
            for (int i = 0; i < len; i++) {
                String retStr = arr.optString(i);
                if (!TextUtils.isEmpty(retStr)) {
                    result.append(retStr);
                    if (i != len - 1) {
                        result.append(";");
                    }
                }
            }
            return result.toString();
        }
        return "";
    }

    private void gotoPersonInfoActivity() {
        // Opens the profile editing screen through ClickHelperUtil's native jump.
        ClickHelperUtil.getInstance().doJumpNative("/user/UserInfoEditActivity");
    }


    /**
     * 跳转AI助手页面
     * */
    private void gotoAiHelperActivity() {
        ClickHelperUtil.getInstance().doJumpNative("/feedback/FeedbackAIAssistantActivity");
    }

    /**
     * 处理支付
     *
     * @param jsObj
     */
    private void dealWithPay(JSONObject jsObj) {
        // Reads {"data":{"total_amount":...,"trade_no":...}}. The cashier screen opens only when
        // both are non-empty; otherwise nothing happens and the page is not answered.
        JSONObject data = jsObj.optJSONObject("data");
        if (data != null) {

            String total_amount = data.optString("total_amount");
            String trade_no = data.optString("trade_no");

            if (!TextUtils.isEmpty(total_amount) && !TextUtils.isEmpty(trade_no)) {
                ARouter.getInstance().build("/pay/CashierActivity")
                        .withString("pay_amount", total_amount)
                        .withString("pay_order", trade_no)
                        .navigation(mActivity);
            }

        }
    }

    /**
     * 跳转认证页面
     */
    private void gotoVerifyShowActivity() {
        // Authenticated users see the verification home with nameVerifyStatus true. Others go to
        // the normal verification screen with it false.
        if (BaseApplication.getUserInfo().isAuthenticate()) {
            ARouter.getInstance().build("/auth/AccountVerifyHomeActivity")
                    .withBoolean("nameVerifyStatus", true)
                    .navigation();
        } else {
            ARouter.getInstance().build("/auth/NormalAccountVerifyActivity")
                    .withBoolean("nameVerifyStatus", false)
                    .navigation();
        }
    }


    /**
     * 打开小程序
     *
     * @param data
     */
    private void startApplet(JSONObject data) {
        // getString throws JSONException when any of userName, path or tag is missing. The page is
        // then answered through getNullInfo with code "103".
        try {
            data.getString("userName");
            data.getString("path");
            data.getString("tag");
        } catch (JSONException e) {
            e.printStackTrace();
            mCallBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.web_exception), "103"));
        }
    }

    //根据容器类型启动Activity
    private void startActivityForResult(Intent intent, int code) {
        // A Fragment container starts the screen through the fragment so the fragment receives the
        // result. If the container is neither an Activity nor a Fragment, nothing is started.
        if (webViewContainer instanceof Activity) {
            mActivity.startActivityForResult(intent, code);
        } else if (webViewContainer instanceof Fragment) {
            ((Fragment) webViewContainer).startActivityForResult(intent, code);
        }
    }

    /**
     * 在JSBridge层对一些需要校验的进行校验与跳转
     *
     * @param type
     */
    private void jumpWithCallback(String type) {
        // Only the login, realname and face_verification types do anything here. The page's
        // callback must already be stored by the caller.
        switch (type) {
            case "login":
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The container is told first that this login expects an answer for the page.
                    // If that fails, the failure is only logged and the login screen still opens,
                    // with request code 106 and the H5_WITH_CALLBACK flag.
                    jsonObject.put("isNeedH5Callback", true);
                    jsonObject.put("isLoginCallback", true);
                    webViewContainer.dispatch2NativeMsg(type, jsonObject);
                } catch (Exception e) {
                    LogProxy.w(TAG, e.getMessage());
                }
                ARouter.getInstance().build("/login/LoginActivity")
                        .withString("comefrom", mComeFrom)
                        .withBoolean(H5_WITH_CALLBACK, true)
                        .navigation(mActivity, 106);
                break;
            case "realname":
                gotoVerifyActivity(true);
                break;
            case "face_verification":
                gotoFaceVerifyActivity(true, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理H5端回调
     *
     * @param data
     * @return
     */
    private boolean dealWithCallback(JSONObject data) {
        // True only when data's "callback" reads as the string "1". optString converts a number,
        // so numeric 1 also counts; true, "yes" or a missing key do not.
        if (data == null) {
            return false;
        }

        String needCallBack = data.optString("callback", null);
        if (needCallBack == null || !needCallBack.equals("1")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 直接返回一个信息告知结果
     *
     * @param executeMessage 直接返回的内容
     */
    public void executeCallBack(String executeMessage) {
        // Answers the most recently stored callback. If none is stored, the message is dropped.
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(executeMessage);
        }
    }

    public void setShortcutInfo(String cityCode) {
        // Setting this switches the cityCode header of later page requests from the user's stored
        // city code to this value.
        this.cityCode = cityCode;
    }

    public JSONObject getExtParam() {
        return extParam;
    }

    private void dealWithShare(JSONObject jsObject, CallBackFunction callBackFunction) {
        // extParam is saved before branching. sharetype "0" is a link share, "1" an image share,
        // and any other value is ignored.
        JSONObject data = jsObject.optJSONObject("data");
        extParam = data.optJSONObject("extParam");
        //获取分享类型
        String shareType = data.optString("sharetype");
        if (TextUtils.equals("0", shareType)) {
            dealCommonShare(data);
        } else if (TextUtils.equals("1", shareType)) {
            dealImageShaare(data);
        }
    }

    private void dealImageShaare(JSONObject data) {
        // The whole data object goes to the web view under deal_with_image_share.
        if (data != null) {
            bridgeWebview.dispatch2NativeMsg(DEAL_WITH_IMAGE_SHARE, data);
        }
    }

    private void dealCommonShare(JSONObject data) {

        if (data != null) {
            // Only keys present in data replace the share fields, so a key the page leaves out
            // keeps its value from an earlier share command.
            if (data.has("imageUrl")) {
                imageUrl = data.optString("imageUrl");
            }
            if (data.has("url")) {
                url = data.optString("url");
            }
            if (data.has("title")) {
                title = data.optString("title");
            }
            if (data.has("shareDesc")) {
                description = data.optString("shareDesc");
            }
            if (data.has("id")) {
                shareId = data.optString("id");
            }

            try {
                JSONObject shareJson = new JSONObject();
                shareJson.put("url", url);
                shareJson.put("title", title);
                shareJson.put("content", "");
                shareJson.put("description", description);
                shareJson.put("imageUrl", imageUrl);
                shareJson.put("id", shareId);
                // Sent to the web view as iv_share, with "content" left empty.
                bridgeWebview.dispatch2NativeMsg(IV_SHARE, shareJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理H5发来的JS命令
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public IcityB2nManager bridgeToNative(IcityB2nManager jsBridge, @NonNull String data, @NonNull CallBackFunction callBackFunction) {

        // Returns the passed jsBridge for many handled types and null for others. Refused levels,
        // unknown types and JSON or IllegalArgumentException failures also give null. Other
        // runtime exceptions, such as a NullPointerException from a missing data object, are not
        // caught here.
        LogProxy.w(TAG, "level=" + mLevel + "   data=" + data);

        try {
            JSONObject jsObject = new JSONObject(data);
            // A command without "type" throws here. The catch at the end prints the error and
            // returns null, and the page gets no answer.
            String type = jsObject.getString("type");

            // These three types come before the level check, so they work even when mLevel is 0 or
            // below.
            if (TextUtils.equals(type, "dateCache")) {
                gotoRequest(jsObject, callBackFunction, true);
                return jsBridge;
            }

            if (TextUtils.equals(type, "sqlite")) {
                gotoSQLite(jsObject, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("WebHTTPRequest", type)) {
                gotoRequest(jsObject, callBackFunction, false);
                return jsBridge;
            }

            //查看该等级是否可以进入native
            if (mLevel <= 0) {
                callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                return null;
            }

            //跳转登录
            if (TextUtils.equals(type, "login")) {
                // This branch acts only for a user who is not logged in. A logged-in user's
                // "login" matches no later branch and ends with null and no answer.
                if (!BaseApplication.getUserInfo().isLogin()) {
                    // With callback "1", the page's callback is kept and the login result can
                    // later reach the page. Without it, the container is notified and the login
                    // screen opens without a result code.
                    if (dealWithCallback(jsObject.optJSONObject("data"))) {
                        this.mCallBackFunction = callBackFunction;
                        jumpWithCallback(type);
                    } else {
                        //不需要h5回调时，只通知容器并跳转登录页
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isNeedH5Callback", false);
                        jsonObject.put("isLoginCallback", true);
                        webViewContainer.dispatch2NativeMsg(type, jsonObject);
                        ARouter.getInstance().build("/login/LoginActivity")
                                .withString("comefrom", mComeFrom)
                                .navigation();
                    }
                    return jsBridge;
                }
            }

            if (TextUtils.equals("loading", type)) {
                //加载框显示状态
                gotoLoading(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals("webtitle", type)) {
                //设置标题
                gotoSetTitle(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals("dialog", type)) {
                //弹出提示框
                goToShowDialog(jsObject);
                return jsBridge;
            }

            // The data "type" chooses which user, device or network information is sent back; see
            // processReqdata.
            if (TextUtils.equals("reqdata", type)) {
                //请求数据
                processReqdata(jsObject, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("realname", type)) {
                //实名认证
                if (mLevel == 2) {
                    if (dealWithCallback(jsObject.optJSONObject("data"))) {
                        this.mCallBackFunction = callBackFunction;
                        gotoVerifyActivity(true);
                    } else {
                        gotoVerifyActivity(false);
                    }
                    return jsBridge;
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                    return null;
                }
            }

            if (TextUtils.equals("share", type)) {
                //分享
                goToShare(jsObject, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("share_content", type)) {
                //分享文本内容
                goShareContent(jsObject, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("share_single", type)) {
                //分享
                gotoShareSingle(jsObject, callBackFunction);
                return jsBridge;
            }

            // The raw command and the callback are kept so the share result can be matched to this
            // page later.
            if (TextUtils.equals("multiShare", type)) {
                //多样式分享
                this.mData = data;
                this.mCallBackFunction = callBackFunction;
                dealWithShare(jsObject, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("cam", type)) {
                //跳转到拍照
                if (WebViewPermissionUtils.getPermission(webViewContainer, CAMERA_REQUEST_CODE, Manifest.permission.CAMERA)){
                    goToCamera();
                }
                return jsBridge;
            }

            //跳转相机或相册进行裁剪图片
            if (TextUtils.equals("cut_avatar", type)) {
                JSONObject dataJson = jsObject.optJSONObject("data");
                if (dataJson != null) {
                    // "cam" takes a photo and crops it after a camera permission check. "photolib"
                    // asks for storage through the permission manager and opens the cropping
                    // picker on success. Other values are ignored.
                    String typeStr = dataJson.optString("type");
                    if (TextUtils.equals(typeStr, "cam")) {
                        if (WebViewPermissionUtils.getPermission(webViewContainer, H5_CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA)) {
                            goToCameraAndCrop();
                        }
                    } else if (TextUtils.equals(typeStr, "photolib")) {
                        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE,
                                new PermissionRequestCallback() {
                                    @Override
                                    public void onPermissionRequestSuccess(List<String> permissions) {
                                        try {
                                            gotoPhotoSelectorAndCrop(jsObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRequestFail(List<String> permissions) {
                                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                                    }
                                }, Permissions.getStorageBeforeRequestContent(mActivity, 3),
                                Permissions.getStorageAfterRequestContent(mActivity, 3));
                    }
                }
                return jsBridge;
            }

            if (TextUtils.equals("photolib", type)) {
                //跳转相册选择
                //为了回调
                mCallBackFunction = callBackFunction;
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE,
                        new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                try {
                                    gotoPhotoSelector(jsObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                            }
                        }, Permissions.getStorageBeforeRequestContent(mActivity, 3),
                        Permissions.getStorageAfterRequestContent(mActivity, 3));
                return jsBridge;
            }

            if (TextUtils.equals("navigator", type)) {
                //导航
                goToNavigator(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals("invite", type)) {
                //邀请其他用户
                goToInVite(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals("wallet", type)) {
                //跳转钱包页面
                goToWallet();
                return jsBridge;
            }

            if (TextUtils.equals("changephone", type)) {
                //跳转更改手机号页面
                gotoChangePhone();
                return jsBridge;
            }

            if (TextUtils.equals(type, "savephoto")) {
                //保存二维码
                //为了回调
                mCallBackFunction = callBackFunction;
                // On permission, the base64 image in data.imgdata is saved to the album. A refusal
                // shows the manager's permission toast.
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE,
                        new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                try {
                                    gotoSavePhoto(jsObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                            }
                        }, Permissions.getStorageBeforeRequestContent(mActivity, 1),
                        Permissions.getStorageAfterRequestContent(mActivity, 1));
                return jsBridge;
            }

            if (TextUtils.equals(type, "close")) {
                //关闭自己
                close();
                return jsBridge;
            }

            if (TextUtils.equals(type, "feedback")) {
                gotoFeedback();
                return jsBridge;
            }

            // Matched on the command's "open" key, not on "type". getString throws when relatedId
            // is missing, which ends in the catch with null returned.
            if (TextUtils.equals(jsObject.optString("open"), "aifeedback")) {
                String relatedId = jsObject.getString("relatedId");
                if (!TextUtils.isEmpty(relatedId)) {
                    gotoFeedbackDetail(relatedId);
                }
                return jsBridge;
            }

            if (TextUtils.equals(type, "open_token")) {
                getOpenToken(callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals(type, "openApp")) {
                // The web view is told to refresh when it resumes before the app page opens on top
                // of it.
                bridgeWebview.dispatch2NativeMsg(NEED_ONRESUME, null);
                goToApp(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals(type, "openNews")) {
                gotoNews(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals(type, "set_localstorage")) {
                localStorage(data);
                return jsBridge;
            }

            if (TextUtils.equals(type, "close_share")) {
                // Forwarded as close_share with no data; this branch returns null.
                bridgeWebview.dispatch2NativeMsg("close_share", null);
                return null;
            }

            if (TextUtils.equals(type, "open_id")) {
                getOpenId(callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals(type, "hideTitleBar")) {
                bridgeWebview.dispatch2NativeMsg("hideTitleBar", null);
                return jsBridge;
            }

            if (TextUtils.equals(type, "scan")) {
                // The raw command and callback are kept before the camera permission check, so
                // they are present when the scan result comes back.
                mData = data;
                mCallBackFunction = callBackFunction;
                //跳转二维码扫描
                if (WebViewPermissionUtils.getPermission(webViewContainer, QRCODE_SCAN, Manifest.permission.CAMERA)) {
                    goScan(jsObject, callBackFunction);
                }
                return jsBridge;
            }

            if (TextUtils.equals(type, "openWebView")) {
                bridgeWebview.dispatch2NativeMsg(NEED_ONRESUME, null);
                openNewWeb(jsObject);
                return jsBridge;
            }

            if (TextUtils.equals(type, "openUserAddress")) {
                openUserAddress(callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals(type, "face_verification")) {
                // Unlike realname, this branch returns jsBridge at every level; a level below 2
                // still gets code "100".
                if (mLevel == 2) {
                    if (dealWithCallback(jsObject.optJSONObject("data"))) {
                        this.mCallBackFunction = callBackFunction;
                        gotoFaceVerifyActivity(true, false, false);
                    } else {
                        gotoFaceVerifyActivity(false, false, false);
                    }
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                }
                return jsBridge;
            }

            //验证密码
            if (TextUtils.equals("check_password", type)) {
                // The callback is stored at any level, but the password screen opens only at level
                // 2. The branch returns null in both cases.
                mCallBackFunction = callBackFunction;
                if (mLevel == 2) {
                    gotoPwdCheckActivity();
                }
                return null;
            }

            if (TextUtils.equals("ihealth", type)) {
                dealIHealth(data, callBackFunction);
                return null;
            }

            //收款支付
            if (TextUtils.equals("WebType_iCityPay", type)) {
                this.mCallBackFunction = callBackFunction;
                dealWithPay(jsObject);
                return null;
            }

            // data arrives as a JSON string and is parsed a second time. A missing duration throws
            // JSONException, and a non-numeric one throws NumberFormatException; both end in the
            // catch.
            if (TextUtils.equals("shortvideo", type)) {

                String currentData = jsObject.getString("data");
                JSONObject obj = new JSONObject(currentData);
                if (obj.getString("duration") != null) {
                    timeMs = Integer.valueOf(obj.getString("duration")) * 1000;
                }

                mCallBackFunction = callBackFunction;

                return jsBridge;
            }

            if (TextUtils.equals("applet", type)) {
                mCallBackFunction = callBackFunction;
                JSONObject appletData = jsObject.optJSONObject("data");
                startApplet(appletData);
                return jsBridge;
            }

            if (TextUtils.equals("openGoods", type)) {
                dealQualityChain(data, callBackFunction);
                return null;
            }

            if (TextUtils.equals("realnameed", type)) {
                if (mLevel == 2) {
                    gotoVerifyShowActivity();
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                }
                return null;
            }

            if (TextUtils.equals("aihelper", type)) {
                if (mLevel == 2) {
                    gotoAiHelperActivity();
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                }
                return null;
            }

            if (TextUtils.equals("gotopersoninfo", type)) {
                if (mLevel == 2) {
                    gotoPersonInfoActivity();
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                }
                return null;
            }

            //设置手动认证和监管人认证
            if (TextUtils.equals("mulface_verification", type)) {
                if (mLevel == 2) {
                    this.mCallBackFunction = callBackFunction;
                    JSONObject dataJson = jsObject.optJSONObject("data");
                    if (dataJson != null) {
                        String faceType = dataJson.optString("type");
                        if (!TextUtils.isEmpty(faceType)) {
                            if (TextUtils.equals(faceType, "anyoneface_verification")) {
                                //监管人
                                if (LoginUtil.getInstance().isLogin()) {
                                    // 已登录才调用
                                    String idCard = dataJson.optString("idCard");
                                    String name = dataJson.optString("name");
                                    if (PermissionUtils.getPermission(mActivity, Manifest.permission.CAMERA, H5_CAMERA_PERMISSION_REQUEST)) {
                                        faceCheck(callBackFunction, idCard, name);
                                    }
                                } else {
                                    //去登录
                                    ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
                                }

                            }
                        } else {
                            this.mCallBackFunction = callBackFunction;
                            gotoFaceVerifyActivity(false, true, true);
                        }
                    } else {
                        this.mCallBackFunction = callBackFunction;
                        gotoFaceVerifyActivity(false, true, true);
                    }
                } else {
                    callBackFunction.onCallBack(getNullInfo(mLevel, ResourcesUtil.getString(mActivity, R.string.base_level_low), "100"));
                }
                return jsBridge;
            }

            //取得H5唤醒身份证正反面拍照的命令 IDCardOcr
            if (TextUtils.equals("WebType_IdCardOcr", type)) {
                mCallBackFunction = callBackFunction;
                String shootPageStr = jsObject.getString("data");

                if (!TextUtils.isEmpty(shootPageStr)) {
                    JSONObject dataJson = new JSONObject(shootPageStr);
                    String shootPageType = dataJson.optString("IDCardShootPage");
                    if (!TextUtils.isEmpty(shootPageType)) {
                        if (shootPageType.equals("0")) {
                            mIsFront = true;
                            PermissionUtils.getPermission(mActivity, Manifest.permission.CAMERA, H5_CAMERA_PERMISSION_REQUEST_ID_CODE);
                        } else if (shootPageType.equals("1")) {
                            mIsFront = false;
                            PermissionUtils.getPermission(mActivity, Manifest.permission.CAMERA, H5_CAMERA_PERMISSION_REQUEST_ID_CODE);
                        }
                    }
                }
                return jsBridge;
            }

            if (TextUtils.equals("set_titlebar_btn", type)) {
                // Only a non-empty "icon" reaches the container, as {"url":icon} under
                // set_titlebar_btn.
                mCallBackFunction = callBackFunction;
                JSONObject dataJson = jsObject.optJSONObject("data");
                if (dataJson != null) {
                    String urlStr = dataJson.optString("icon");
                    if (!TextUtils.isEmpty(urlStr)) {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("url", urlStr);
                        webViewContainer.dispatch2NativeMsg("set_titlebar_btn", dataObj);
                    }
                }
                return jsBridge;
            }

            // 通知栏开关
            if (TextUtils.equals(type, "notice_permission")) {
                mCallBackFunction = callBackFunction;
                checkNotificationEnable();
                return jsBridge;
            }

            if (TextUtils.equals(type, "shareDocument")) {
                // The raw command is kept. The document is downloaded by PDFShare only after
                // storage permission, reading docUrl, docType and docName from the parsed data
                // string.
                mData = data;
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE,
                        new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                try {
                                    String dataStr = jsObject.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        JSONObject dataJsObject = new JSONObject(dataStr);
                                        String docName = dataJsObject.optString("docName");
                                        String docType = dataJsObject.optString("docType");
                                        String docUrl = dataJsObject.optString("docUrl");
                                        PDFShare.get().download(docUrl, mActivity, docType, docName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                            }
                        }, Permissions.getStorageBeforeRequestContent(mActivity, 2),
                        Permissions.getStorageAfterRequestContent(mActivity, 2));

                return jsBridge;
            }

            if (TextUtils.equals(type, "gowrite_aihelper")) {
                // The feedback form gets "source" from the page, or "online" when it is empty. An
                // empty data string skips navigation.
                String info = jsObject.getString("data");
                if (!TextUtils.isEmpty(info)) {
                    JSONObject dataJsObject = new JSONObject(info);
                    String source = dataJsObject.optString("source");
                    Postcard postcard = ARouter.getInstance().build("/feedback/FeedbackInformationActivity");
                    if (!TextUtils.isEmpty(source)) {
                        postcard.withString("source", source);
                    } else {
                        postcard.withString("source", "online");
                    }
                    postcard.navigation();
                }
                return jsBridge;
            }

            if (TextUtils.equals(type, "show_skeleton")) {
                // The container gets isSkeletonShow true or false under the matching show or hide
                // key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isSkeletonShow", true);
                webViewContainer.dispatch2NativeMsg("show_skeleton", jsonObject);
                return jsBridge;
            }

            if (TextUtils.equals(type, "hide_skeleton")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isSkeletonShow", false);
                webViewContainer.dispatch2NativeMsg("hide_skeleton", jsonObject);
                return jsBridge;
            }

            if (TextUtils.equals(type, "friendDetail")) {
                mCallBackFunction = callBackFunction;
                // A missing data object throws NullPointerException here, which the catch does not
                // handle.
                JSONObject friendData = jsObject.optJSONObject("data");
                goSearchByCodeActivity(friendData.optString("friendPhone"));
                return jsBridge;
            }

            if (TextUtils.equals(type, "uploadVideo")) {
                return null;
            }

            // Both types go to the loan module's findMessage through the same reflective hand-off.
            if (TextUtils.equals(type, "QiluBankApplyForLoan") || TextUtils.equals(type, "WebType_TrafficPayment")) {
                gotoQiluBank(data, callBackFunction);
                return jsBridge;
            }

            if (TextUtils.equals("socialCard", type) ||
                    TextUtils.equals("useSocialCard", type) ||
                    TextUtils.equals("socialCardVer", type)) {
                // The three social card types share one module; the callback is also kept locally.
                mCallBackFunction = callBackFunction;
                // 调用电子社保卡
                dealSSCA(data, callBackFunction);
                return null;
            }

            // CGSP调用功能
            if (type.startsWith("cgsp")) {
                dealCGSP(data, callBackFunction);
                return null;
            }

            if (TextUtils.equals(type, "auth_ykb")) {
                this.mCallBackFunction = callBackFunction;
                dealYKBAuth(jsObject);
                return null;
            }

            if (TextUtils.equals(type, "open_gov_gather")){
                ClickHelperUtil.getInstance().doJumpNative("/gov/MultiWebviewActivity");
                return null;
            }

            if (TextUtils.equals(type, "news_common")) {
                // The three news types parse the data string and pass 1, 2 or 3 to gotoCommonNews.
                String data2 = jsObject.getString("data");
                JSONObject object = new JSONObject(data2);
                gotoCommonNews(object, 1);
                return null;
            }

            if (TextUtils.equals(type, "news_tuji")) {
                String data2 = jsObject.getString("data");
                JSONObject object = new JSONObject(data2);
                gotoCommonNews(object, 2);
                return null;
            }

            if (TextUtils.equals(type, "news_special")) {
                String data2 = jsObject.getString("data");
                JSONObject jsonObject = new JSONObject(data2);
                gotoCommonNews(jsonObject, 3);
                return null;
            }

            //沉浸式状态栏
            if (TextUtils.equals(type, "show_status_bar")) {

                // Opacity comes from data.opacity as text. A missing value throws
                // NumberFormatException, which is caught. "0.5" gives a translucent bar; exactly 1
                // also applies data.bgcolor, and a bad colour text throws
                // IllegalArgumentException.
                StatusBarUtil.clearColorSetting(mActivity);
                JSONObject dataJson = jsObject.optJSONObject("data");
                double opacity = Float.parseFloat(dataJson.optString("opacity"));

                StatusBarUtil.isShowStatusBar(mActivity, true);
                StatusBarUtil.setStatusBar(opacity, mActivity);
                if (opacity == 1.0) {
                    StatusBarUtil.setColorForH5(mActivity, Color.parseColor(dataJson.optString("bgcolor")), 0);
                }

                // 抛出 show_status_bar 消息通知容器
                webViewContainer.dispatch2NativeMsg("show_status_bar", dataJson);
                return null;
            }

            if (TextUtils.equals(type, "show_bottom_bar")) {

                JSONObject dataJson = jsObject.optJSONObject("data");
                // Same opacity parsing as the status bar, applied to the navigation bar. The data
                // object is then passed on to the container.
                double opacity = Float.parseFloat(dataJson.optString("opacity"));
                //底部导航栏
                StatusBarUtil.isShowNavBar(mActivity, true);
                StatusBarUtil.setNavBar(opacity, mActivity);

                // 抛出 show_bottom_bar 消息通知容器
                webViewContainer.dispatch2NativeMsg("show_bottom_bar", dataJson);
                return null;
            }

            if (TextUtils.equals(type, "hide_status_bar")) {

                // 抛出 hide_status_bar 消息通知容器
                StatusBarUtil.clearColorSetting(mActivity);
                StatusBarUtil.isShowStatusBar(mActivity, false);
                webViewContainer.dispatch2NativeMsg("hide_status_bar", jsObject.optJSONObject("data"));
                return null;
            }

            if (TextUtils.equals(type, "hide_bottom_bar")) {
                StatusBarUtil.isShowNavBar(mActivity, false);
                webViewContainer.dispatch2NativeMsg("hide_bottom_bar", jsObject.optJSONObject("data"));
                return null;
            }

            if (TextUtils.equals(type, "statusbar_safe_height")) {
                // The answer is status bar height divided by screen width, as text. For example,
                // 72 over 1080 gives about 0.0667, which the page can multiply by its own width.
                mCallBackFunction = callBackFunction;
                JSONObject heightJson = new JSONObject();

                double statusHeight = StatusBarUtil.getStatusBarHeight(mActivity);
                double screenWidth = DeviceUtil.getDeviceScreenWidth(mActivity);

                heightJson.put("height", (statusHeight / screenWidth) + "");

                mCallBackFunction.onCallBack(heightJson.toString());
                return null;
            }

            if (TextUtils.equals(type, "statusbar_theme_color")) {
                // The data.theme value sets light or dark status bar icons, and the same data goes
                // to the container.
                JSONObject dataJson = jsObject.optJSONObject("data");
                //设置状态栏图标深亮色
                StatusBarUtil.setStatuBarTheme(mActivity, dataJson.optString("theme"));
                webViewContainer.dispatch2NativeMsg("statusbar_theme_color", dataJson);
                return null;
            }

            // 保存网络图片
            if (TextUtils.equals(type, "saveUrlPhoto")) {
                // The image is downloaded on a background thread, so the page gets null at once
                // and no later answer.
                JSONObject jsonObject = jsObject.optJSONObject("data");
                savePhotoFromUrl(jsonObject);

                return null;
            }

            if (TextUtils.equals(type, "openfile")) {
                openFile(jsObject);
                return null;
            }

            if (TextUtils.equals(type, "scheme")) {
                goByScheme(jsObject);
                return null;
            }

            if (TextUtils.equals(type, "IOT")) {
                // Only stores the callback; nothing else happens for IOT in this class.
                mCallBackFunction = callBackFunction;
                return null;
            }

            if (TextUtils.equals(type, "getWifiInfo")) {
                mCallBackFunction = callBackFunction;
                getWifiInfo();
                return null;
            }

            // 去关于页面
            if (TextUtils.equals(type, "upgrade")) {
                gotoAbout();
                return null;
            }

            if (TextUtils.equals(type, "ids")) {
                return null;
            }

            if (TextUtils.equals(type, "ccworkChangeUIInterfaceOrientation")) {
                // From here, ccwork types build a plugin and call execute(container, raw data,
                // callback, icityBean). Only plugins assigned to pluginInterface stay reachable
                // through getPluginInterface.
                pluginInterface = new AppSimpleServicePlugin();
                pluginInterface.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkGetOrganizeRouter") || TextUtils.equals(type, "ccworkJoinGroupByQRCode")) {
                AppSimpleServicePlugin simpleServicePlugin = new AppSimpleServicePlugin();
                simpleServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkFileRead") || TextUtils.equals(type, "ccworkFileWrite")
                    || TextUtils.equals(type, "ccworkFileEnum") || TextUtils.equals(type, "ccworkFileDelete")
                    || TextUtils.equals(type, "ccworkFileUpload") || TextUtils.equals(type, "ccworkFileDownload")
                    || TextUtils.equals(type, "ccworkFileManager") || TextUtils.equals(type, "ccworkUnarchive")) {
                FileServicePlugin fileServicePlugin = new FileServicePlugin();
                pluginInterface = fileServicePlugin;
                // The file plugin gets the web view before execute runs.
                fileServicePlugin.setWebView(bridgeWebview);
                fileServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkAutoJsInit") || TextUtils.equals(type, "ccworkFileExecuteJs")
                    || TextUtils.equals(type, "ccworkStartTimerTask") || TextUtils.equals(type, "ccworkStopTimerTask")) {

                //执行js前先释放上一个插件
                if (TextUtils.equals(type, "ccworkAutoJsInit") || TextUtils.equals(type, "ccworkFileExecuteJs")) {
                    if (pluginInterface != null && TextUtils.equals(type, "ccworkFileExecuteJs")) {
                        pluginInterface.onPageDestroy();
                    }
                }

                AutoJsServicePlugin autoJsServicePlugin = new AutoJsServicePlugin();
                pluginInterface = autoJsServicePlugin;
                autoJsServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkWpsDocumentEdit")) {
                WpsServicePlugin wpsServicePlugin = new WpsServicePlugin();
                pluginInterface = wpsServicePlugin;
                wpsServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }
            //*********************************登录部分*********************************
            if (TextUtils.equals(type, "ccworkLoginService") || TextUtils.equals(type, "ccworkSendSMSVerificationCode") || TextUtils.equals(type, "ccworkFindPassword")) {
                LoginServicePlugin loginServicePlugin = new LoginServicePlugin();
                pluginInterface = loginServicePlugin;
                loginServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //*********************************语音部分*********************************
            if (TextUtils.equals(type, "ccworkRecordingAudio") || TextUtils.equals(type, "ccworkPlayAudio") || TextUtils.equals(type, "ccworkVibratorSound")) {
                VoiceServicePlugin voiceServicePlugin = new VoiceServicePlugin();
                pluginInterface = voiceServicePlugin;
                voiceServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }
            if (TextUtils.equals(type, "ccworkGetUserInfo") || TextUtils.equals(type, "ccworkGetDeviceInfo")) {
                // This plugin's execute takes no container, and the plugin is not stored.
                InfoServicePlugin servicePlugin = new InfoServicePlugin();
                servicePlugin.execute(data, callBackFunction, icityBean);
                return null;
            }
            if (TextUtils.equals(type, "ccworkScanCode")) {
                // The scan command's raw data and callback are kept for the scan result, as for
                // the scan type.
                mData = data;
                mCallBackFunction = callBackFunction;
                AppSimpleServicePlugin simpleServicePlugin = new AppSimpleServicePlugin();
                simpleServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkClearWebCache") || TextUtils.equals(type, "ccworkInterceptOriginGoback") || TextUtils.equals(type, "ccworkInterceptCloseWebView")) {
                AppSimpleServicePlugin simpleServicePlugin = new AppSimpleServicePlugin();
                simpleServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkGetLocation") || TextUtils.equals(type, "ccworkLocationTracking") || TextUtils.equals(type, "ccworkOriginNaviService") || TextUtils.equals(type, "ccworkCoordinateConvert")) {
                // Map plugins are created for each command and not stored.
                MapServicePlugin mapServicePlugin = new MapServicePlugin();
                mapServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkInvokeNavi") || TextUtils.equals(type, "ccworkLocationRegeo")) {
                MapServicePlugin mapServicePlugin = new MapServicePlugin();
                mapServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkGetPicsFromAlbum") || TextUtils.equals(type, "ccworkGetPicsFromAlbumV2")
                    || TextUtils.equals(type, "ccworkGetImageContentByPath") || TextUtils.equals(type, "ccworkPreviewPics")
                    || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV3") || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV4")) {
                // The first image group also gives the plugin the web view. The second group, just
                // below, does not.
                this.mCallBackFunction = callBackFunction;
                this.mData = data;
                ImgServicePlugin imgServicePlugin = new ImgServicePlugin();
                pluginInterface = imgServicePlugin;
                imgServicePlugin.setWebView(bridgeWebview);
                imgServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbum") || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV2")) {
                this.mData = data;
                this.mCallBackFunction = callBackFunction;
                ImgServicePlugin imgServicePlugin = new ImgServicePlugin();
                pluginInterface = imgServicePlugin;
                imgServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkExecuteSQL")) {
                // One SQL plugin is kept for the life of this manager, so its state lasts across
                // ccworkExecuteSQL calls.
                if (sqlServicePlugin == null) {
                    sqlServicePlugin = new SqlServicePlugin();
                }
                pluginInterface = sqlServicePlugin;
                sqlServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkCallPhone")) {
                PhoneServicePlugin servicePlugin = new PhoneServicePlugin();
                pluginInterface = servicePlugin;
                servicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkSendSms")) {
                SMSServicePlugin smsServicePlugin = new SMSServicePlugin();
                pluginInterface = smsServicePlugin;
                smsServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkGetNFCData")) {
                NFCServicePlugin nfcServicePlugin = new NFCServicePlugin();
                pluginInterface = nfcServicePlugin;
                nfcServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkTakeShortVideo") || TextUtils.equals(type, "ccworkPlayShortVideo")) {
                VideoServicePlugin videoServicePlugin = new VideoServicePlugin();
                pluginInterface = videoServicePlugin;
                videoServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //分享功能
            if (TextUtils.equals(type, "ccworkShareInfo")) {
                // Share, payment, screenshot, OCR and meeting plugins are created for each command
                // and not stored.
                ShareServicePlugin shareServicePlugin = new ShareServicePlugin();
                shareServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //分享功能
            if (TextUtils.equals(type, "ccworkShareMessage")) {
                ShareMessagePlugin shareMessagePlugin = new ShareMessagePlugin();
                shareMessagePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //微信支付
            if (TextUtils.equals(type, "ccworkInvokeWXPay") || TextUtils.equals(type, "ccworkInvokeWXPayV2")) {
                WechatPayServicePlugin wechatPayServicePlugin = new WechatPayServicePlugin();
                wechatPayServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //聊天功能
            if (TextUtils.equals(type, "ccworkOpenChat") || TextUtils.equals(type, "ccworkCreateChat")) {
                // setWebView is called after execute, so the chat plugin has the web view only
                // once execute has returned.
                ChatServicePlugin chatServicePlugin = new ChatServicePlugin(type);
                pluginInterface = chatServicePlugin;
                chatServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                chatServicePlugin.setWebView(bridgeWebview);
                return null;
            }

            //截图功能
            if (TextUtils.equals(type, "ccworkGetScreenShot")) {
                ScreenshotService screenshotService = new ScreenshotService();
                screenshotService.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //蓝牙功能
            if (TextUtils.equals(type, "ccworkBluetooth")) {
                // Bluetooth and broadcast plugins are built with the web view and kept, so later
                // commands reuse their state.
                if (bluetoothService == null) {
                    bluetoothService = new BluetoothService(bridgeWebview);
                }
                pluginInterface = bluetoothService;
                bluetoothService.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkCaptureFlashService")) {
                if (flashService == null) {
                    flashService = new FlashService();
                }
                pluginInterface = flashService;
                flashService.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkBroadcastReceiver")) {
                if (broadcastServicePlugin == null) {
                    broadcastServicePlugin = new BroadcastServicePlugin(bridgeWebview);
                }
                pluginInterface = broadcastServicePlugin;
                broadcastServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            //底部tab切换
            if (TextUtils.equals(type, "switchTab") || TextUtils.equals(type, "ccworkSwitchTab")) {

                JSONObject dataJson = jsObject.optJSONObject("data");
                if (dataJson != null) {
                    // A missing tabIndex becomes 0 through optInt. The event is posted, and only
                    // an Activity container closes itself.
                    int tabIndex = dataJson.optInt("tabIndex");
                    EventBus.getDefault().post(new SimpleEventMessage("tag_switch_tab", tabIndex));
                    //容器为Activity时关闭当前页面
                    if (webViewContainer instanceof FragmentActivity) {
                        close();
                    }
                }
                return null;
            }

            //退出登录
            if (TextUtils.equals(type, "ccworkLogout")) {
                // Logout is only posted on EventBus with the tag "tag_logout"; no answer goes to
                // the page.
                EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));
                return null;
            }

            //手势验证回传
            if (TextUtils.equals(type, "ccworkGestureVerificationResult")) {
                JSONObject dataJson = jsObject.optJSONObject("data");
                // Status "1" turns the gestureUserSwitch preference on. Other values leave it
                // unchanged. A missing data object throws NullPointerException.
                if (dataJson.optString("status").equals("1")) {
                    SpHelper.getInstance().writeToPreferences("gestureUserSwitch", true);
                }
                return null;
            }

            //身份证驾驶证识别
            if (TextUtils.equals(type, "ccworkIdOrDriveCardOcr")) {
                IdOrDriveCardOcrPlugin ocrPlugin = new IdOrDriveCardOcrPlugin();
                ocrPlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkInvokeSupervmeet")) {
                SuperMeetPlugin meetPlugin = new SuperMeetPlugin();
                meetPlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                return null;
            }

            if (TextUtils.equals(type, "ccworkHNValidateCer")) {
                // The certificate and scan-login commands keep the callback and post the data on
                // EventBus.
                mCallBackFunction = callBackFunction;
                JSONObject dataJson = jsObject.optJSONObject("data");
                EventBus.getDefault().post(new SimpleEventMessage("checkHNCert", dataJson));
                return null;
            }

            if (TextUtils.equals(type, "ccworkHNScanlogin")) {
                mCallBackFunction = callBackFunction;
                JSONObject dataJson = jsObject.optJSONObject("data");
                String value = dataJson.optString("scanInfo");
                EventBus.getDefault().post(new SimpleEventMessage("scanLogin", value));
                return null;
            }

            // Only ccwork3rdPartToken is handled here; any other type falls through to the final
            // null with no answer.
            switch (type) {
                case "ccwork3rdPartToken":
                    ThirdPartTokenServicePlugin tokenServicePlugin = new ThirdPartTokenServicePlugin();
                    pluginInterface = tokenServicePlugin;
                    tokenServicePlugin.execute(webViewContainer, data, callBackFunction, icityBean);
                    break;
                default:
                    break;
            }

            return null;
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setIcityBean(IcityBean icityBean) {
        // This bean is passed to every plugin's execute. It stays null until the container sets
        // it.
        this.icityBean = icityBean;
    }

    private void gotoQiluBank(String data, CallBackFunction callBackFunction) {
        try {
            // Same reflective hand-off as dealSSCA, using the loan module's manager. A missing
            // class prints a stack trace.
            RouterClassUtil.getInstance().routerV("eloan_b2n", Class.forName("com.caldanor.icity.eloan.ELoanB2nManager"));
            List<BaseObjectParameterBean> parameterBeans = new ArrayList<>();
            BaseObjectParameterBean bean1 = new BaseObjectParameterBean(int.class, mLevel);
            BaseObjectParameterBean bean2 = new BaseObjectParameterBean(String.class, data);
            BaseObjectParameterBean bean3 = new BaseObjectParameterBean(CallBackFunction.class, callBackFunction);
            BaseObjectParameterBean bean4 = new BaseObjectParameterBean(BridgeWebView.class, bridgeWebview);
            parameterBeans.add(bean1);
            parameterBeans.add(bean2);
            parameterBeans.add(bean3);
            parameterBeans.add(bean4);
            RouterClassUtil.getInstance().callMethodInModule("eloan_b2n",
                    "com.caldanor.icity.eloan.ELoanB2nManager", "findMessage", parameterBeans);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开新的网页
     */
    private void openNewWeb(JSONObject jsonObject) {
        // The new page always gets level 2, type "app", comefrom "广场" and code "H_cloudchain". The
        // other fields come from data, and fromPage comes from this manager.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            IcityBean icityBean = new IcityBean();
            icityBean.setType("app");
            icityBean.setComefrom("广场");
            icityBean.setGotoUrl(data.optString("url"));
            icityBean.setLevel(2);
            icityBean.setIsShare(data.optString("isShare"));
            icityBean.setCode("H_cloudchain");
            icityBean.setId(data.optInt("id"));
            icityBean.setImgUrl(data.optString("imgUrl"));
            icityBean.setName(data.optString("title"));
            icityBean.setDescription(data.optString("description"));
            icityBean.setContent(data.optString("content"));
            icityBean.setFromPage(mFromPage);
            icityBean.setSecurity(data.optString("security"));
            icityBean.isSupportShortcut = data.optString("isSupportShortcut");
            icityBean.isShowTopTitle = data.optString("isShowTopTitle");
            ARouter.getInstance().build("/web/WebviewActivity")
                    .withParcelable("icityBean", icityBean)
                    .navigation();
        }
    }

    /**
     * 打开用户地址页面
     */
    private void openUserAddress(CallBackFunction callBackFunction) {
        // The callback is kept because the address screen answers through GET_USER_ADDRESS after
        // this returns.
        this.mCallBackFunction = callBackFunction;
        ARouter.getInstance().build("/user/AddressActivity")
                .withBoolean("jsBridge", true)
                .navigation(mActivity, GET_USER_ADDRESS);
    }

    /**
     * 跳转二维码扫描
     */
    private void goScan(JSONObject jsonObject, CallBackFunction callBackFunction) {
        // When StringUtil.isValidate accepts data.type, the scanner opens without a result.
        // Otherwise it opens with needResult for QRCODE_SCAN. A missing data object throws
        // NullPointerException.
        if (StringUtil.isValidate(jsonObject.optJSONObject("data").optString("type"))) {
            ARouter.getInstance().build("/scan/ALiScanActivity").navigation();
        } else {
            ARouter.getInstance().build("/scan/ALiScanActivity")
                    .withBoolean("needResult", true)
                    .navigation(mActivity, QRCODE_SCAN);
        }
    }

    private void gotoNews(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            // A missing id becomes 0 through optInt.
            ClickHelperUtil.doJumpOldNewsDetail(data.optInt("id"));
        }
    }

    /**
     * 打开应用
     */
    private void goToApp(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            IcityBean icityBean = new IcityBean();
            icityBean.setType("app");
            icityBean.setGotoUrl(data.optString("gotoUrl"));
            // Level and code come from the page, unlike openNewWeb. Use history is recorded only
            // for a logged-in user.
            icityBean.setLevel(data.optInt("level"));
            icityBean.setIsShare(data.optString("isShare"));
            icityBean.setCode(data.optString("code"));
            icityBean.setId(data.optInt("id"));
            icityBean.setImgUrl(data.optString("imgUrl"));
            icityBean.setName(data.optString("title"));
            icityBean.setDescription(data.optString("description"));
            icityBean.setContent(data.optString("content"));
            icityBean.setSecurity(data.optString("security"));
            icityBean.isSupportShortcut = data.optString("isSupportShortcut");
            icityBean.setFromPage(mFromPage);
            icityBean.isShowTopTitle = data.optString("isShowTopTitle");
            if (BaseApplication.getUserInfo().isLogin()) {
                AppUseHistory.addAppUseHistory(data.optInt("id"));
            }
            ARouter.getInstance().build("/web/WebviewActivity")
                    .withParcelable("icityBean", icityBean)
                    .navigation();
        }
    }

    /**
     * H5本地数据库操作
     */
    public void gotoSQLite(JSONObject jsonObject, CallBackFunction callBackFunction) throws JSONException {
        // Every app gets its own table "app_" plus the id from the web view; for example, app id
        // 12 uses "app_12". If no id comes back, nothing is answered.
        if (mICityDbOperateInstance == null) {
            mICityDbOperateInstance = ICityDbOperate.getInstance();
        }
        Object appId = bridgeWebview.dispatch2NativeMsg(APP_ID, null);
        if (appId == null) {
            return;
        }
        String tableName = "app_" + appId;
        mICityDbOperateInstance.createTable(tableName);
        JSONObject data = jsonObject.optJSONObject("data");
        // data.type picks get, put, delete or getall. Any other value does nothing after the table
        // is created.
        String operation = data.optString("type");
        String key = data.optString("key");
        String value = data.optString("value");
        switch (operation) {
            case "get": {
                String queryValue = mICityDbOperateInstance.coreQuery(tableName, key, "value");
                JSONObject resultJson = new JSONObject();
                resultJson.put("type", "sqlite");
                resultJson.put("reqid", "");
                JSONObject valueJson = new JSONObject();
                valueJson.put("value", queryValue);
                resultJson.put("data", valueJson);
                callBackFunction.onCallBack(resultJson.toString());
                break;
            }
            case "put": {
                // The row keeps today's formatted date with the value; the reply is
                // {"type":"sqlite","data":{"result":true}}.
                String upDateTime = DateTimeUtil.formatTodayDate();
                mICityDbOperateInstance.coreInsertOrUpdateData(tableName, key, value, upDateTime);
                JSONObject resultJson = new JSONObject();
                JSONObject stateJson = new JSONObject();
                stateJson.put("result", true);
                resultJson.put("type", "sqlite");
                resultJson.put("data", stateJson);
                callBackFunction.onCallBack(resultJson.toString());
                break;
            }
            case "delete": {
                mICityDbOperateInstance.coreDeleteData(tableName, key);
                JSONObject resultJson = new JSONObject();
                JSONObject stateJson = new JSONObject();
                stateJson.put("result", true);
                resultJson.put("type", "sqlite");
                resultJson.put("data", stateJson);
                callBackFunction.onCallBack(resultJson.toString());
                break;
            }
            case "getall": {
                // getall is asynchronous. Rows are answered on the main thread, and a failure
                // answers with code "101".
                mICityDbOperateInstance.quareAllByName(tableName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(allData -> {
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("type", "sqlite");
                            resultJson.put("data", allData);
                            callBackFunction.onCallBack(resultJson.toString());
                        }, throwable -> {
                            String errorInfo = getNullInfo(mLevel, "查询数据异常", "101");
                            callBackFunction.onCallBack(errorInfo);
                        });
                break;
            }
            default:
                break;
        }
    }

    /**
     * H5网络请求，needTable为true时使用本地缓存
     */
    private void gotoRequest(JSONObject jsonObject, CallBackFunction callBackFunction, boolean needTable) {
        // A dateCache command uses the cache tables; WebHTTPRequest skips them. Afterwards the
        // request goes to the method chosen by isPost or method.
        if (mICityDbOperateInstance == null) {
            mICityDbOperateInstance = ICityDbOperate.getInstance();
        }
        JSONObject data = jsonObject.optJSONObject("data");
        String isPost = data.optString("isPost");
        String requestUrl = data.optString("url");
        JSONObject params = data.optJSONObject("paraDic");
        JSONObject headers = data.optJSONObject("headers");
        // Keys are collected fresh for each call and sorted. The same params therefore produce the
        // same cache key whatever order the page listed them in.
        mKeyList = new ArrayList<>();
        if (params != null) {
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                mKeyList.add(key);
            }
            Collections.sort(mKeyList);
        }
        //按排序后的参数拼接完整地址，作为缓存名称
        StringBuilder urlBuilder = new StringBuilder(requestUrl);
        for (int i = 0; i < mKeyList.size(); i++) {
            if (i == 0) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(mKeyList.get(i));
            urlBuilder.append("=");
            urlBuilder.append(params != null ? params.optString(mKeyList.get(i)) : "");
        }
        boolean isUpdated;
        String result;
        boolean isValueLocalExist;
        if (needTable) {
            mCacheName = EncryptUtil.getSHA(urlBuilder.toString());
            JSONObject options = data.optJSONObject("options");
            if (options != null) {
                // Table name "news" gives "core_news", which is created here. With no name,
                // "core_data_cache" is used and not created here.
                mTableName = options.optString("tablename");
            } else {
                mTableName = "";
            }
            if (!TextUtils.isEmpty(mTableName)) {
                mTableName = "core_" + mTableName;
                mICityDbOperateInstance.createTable(mTableName);
            } else {
                mTableName = "core_data_cache";
            }
            // The cache counts as fresh only when its stored updateTime equals today's formatted
            // date.
            isUpdated = TextUtils.equals(DateTimeUtil.formatTodayDate(),
                    mICityDbOperateInstance.coreQuery(mTableName, mCacheName, "updateTime"));
            result = mICityDbOperateInstance.coreQuery(mTableName, mCacheName, "value");
            // A cached body is used only if its length matches the length saved in preferences
            // under the same key. A missing preference reads as -1 and never matches.
            if (!TextUtils.isEmpty(result)
                    && result.length() == BaseApplication.getmSpHelper().readIntPreference(mCacheName, -1)) {
                // A fresh cached body is answered at once, but the request is still sent. The
                // response handler then stays silent because isValueLocalExist and isUpdated are
                // both true, while it still refreshes the cache.
                if (isUpdated) {
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("cache");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(result);
                    callBackFunction.onCallBack(requestDataBean.toString());
                }
                isValueLocalExist = true;
            } else {
                isValueLocalExist = false;
            }
        } else {
            // Without the cache, both flags are false, so the network outcome is always sent to
            // the page.
            result = "";
            isValueLocalExist = false;
            isUpdated = false;
        }
        // isPost "1" means POST and "0" means GET. Otherwise data.method decides, and any other
        // method name goes to otherRequest.
        if ("1".equals(isPost)) {
            postRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
        } else if ("0".equals(isPost)) {
            getRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
        } else {
            String method = data.optString("method");
            switch (method) {
                case "get":
                    getRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
                    break;
                case "post":
                    postRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
                    break;
                case "put":
                    putRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
                    break;
                case "delete":
                    deleteRequest(requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
                    break;
                default:
                    otherRequest(method, requestUrl, params, callBackFunction, needTable, isValueLocalExist, mTableName, mCacheName, result, isUpdated, headers);
                    break;
            }
        }
    }

    private void otherRequest(String method, String url, JSONObject map, CallBackFunction callBackFunction, boolean needTable, boolean isValueLocalExist, String tableName, String core_cache, String result, boolean isUpdated, JSONObject headers) {
        // The body is a form unless headers has a Content-Type other than
        // "application/x-www-form-urlencoded". For example, "application/json" gives a JSON body.
        boolean isForm = true;
        if (headers == null) {
            isForm = true;
        } else {
            if (headers.has("Content-Type")) {
                String contentType = headers.optString("Content-Type");
                if (!contentType.equals("application/x-www-form-urlencoded")) {
                    isForm = false;
                }
            } else {
                isForm = true;
            }
        }
        Map<String, String> headerMap = getHeader(url, headers);
        Request.Builder builder = new Request.Builder()
                .url(url);
        RequestBody requestBody;
        if (isForm) {
            FormBody.Builder builder1 = new FormBody.Builder();
            Map<String, String> params1 = toHashMap(map);
            if (params1 != null) {
                for (String key : params1.keySet()) {
                    // Null values are skipped both for form fields and for headers.
                    if (params1.get(key) == null) {
                        continue;
                    }
                    builder1.add(key, params1.get(key));
                }
            }
            if (headerMap != null) {
                for (String key : headerMap.keySet()) {
                    if (headerMap.get(key) == null) {
                        continue;
                    }
                    builder.addHeader(key, headerMap.get(key));
                }
            }


            requestBody = builder1.build();
        } else {
            if (headerMap != null) {
                for (String key : headerMap.keySet()) {
                    if (headerMap.get(key) == null) {
                        continue;
                    }
                    builder.addHeader(key, headerMap.get(key));
                }
            }
            // A JSON body without params is sent as "{}".
            if (map == null) {
                map = new JSONObject();
            }
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), map.toString());
        }
        // The page's method name is uppercased, so "patch" is sent as PATCH.
        builder.method(method.toUpperCase(), requestBody);
        OkHttpManager.getInstance().execute(builder).observeOn(AndroidSchedulers.mainThread()).subscribe((String responseStr) -> {
            LogProxy.i(TAG, "getRequest: " + responseStr);
            // A body that is not JSON throws here. RxJava passes that to the error handler below,
            // so the page gets the cache or a failure answer.
            JSONObject jsonObject = new JSONObject(responseStr);
            jsonObject.optString("code");
            String info = jsonObject.optString("result");
            String data = jsonObject.optString("data");
            RequestDataBean requestDataBean = new RequestDataBean();
            requestDataBean.setSource("network");
            requestDataBean.setState("1");
            requestDataBean.setBody(responseStr);
            // The cache is written only when the body has a non-empty "result" or "data", and its
            // length is saved for the check in gotoRequest. The page is answered unless a fresh
            // cache was already sent.
            if (needTable) {
                if (!TextUtils.isEmpty(responseStr)
                        && (!TextUtils.isEmpty(info) || !TextUtils.isEmpty(data))) {
                    String upDateTime = DateTimeUtil.formatTodayDate();
                    mICityDbOperateInstance.coreInsertOrUpdateData(tableName, core_cache, responseStr, upDateTime);
                    BaseApplication.getmSpHelper().writeToPreferences(core_cache, responseStr.length());
                    if (!isValueLocalExist || !isUpdated) {
                        String result1 = JSON.toJSONString(requestDataBean);
                        callBackFunction.onCallBack(result1);
                        LogProxy.i(TAG, "getRequestcallback: " + " (network) " + JSON.toJSONString(requestDataBean));
                    }
                } else {
                    // An unusable body with a stale cache answers from the cache. With no cache at
                    // all, the unusable network body is passed on.
                    if (!isValueLocalExist || !isUpdated) {
                        if (isValueLocalExist) {
                            RequestDataBean requestDataBean1 = new RequestDataBean();
                            requestDataBean1.setSource("cache");
                            requestDataBean1.setState("1");
                            requestDataBean1.setBody(result);
                            String result1 = JSON.toJSONString(requestDataBean1);
                            callBackFunction.onCallBack(result1);
                            LogProxy.i(TAG, "getRequestcallback: " + " (cache) " + JSON.toJSONString(requestDataBean1));
                        } else {
                            String result1 = JSON.toJSONString(requestDataBean);
                            callBackFunction.onCallBack(result1);
                            LogProxy.i(TAG, "getRequestcallback: " + " (error_network) " + JSON.toJSONString(requestDataBean));
                        }
                    }
                }
            } else {
                String result1 = JSON.toJSONString(requestDataBean);
                callBackFunction.onCallBack(result1);
                LogProxy.i(TAG, "getRequestcallback: " + " (web_network) " + JSON.toJSONString(requestDataBean));
            }
        }, throwable -> {
            throwable.printStackTrace();
            // After a failure, nothing is sent if a fresh cache was already answered. A stale
            // cache answers with the cached body. Otherwise the state is "0" with body
            // {"status":"700"}.
            if (isValueLocalExist && isUpdated) {
                return;
            } else {
                if (isValueLocalExist) {
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("cache");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(result);
                    callBackFunction.onCallBack(requestDataBean.toString());
                } else {
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("network");
                    requestDataBean.setState("0");
                    requestDataBean.setBody("{\"status\":\"700\"}");
                    callBackFunction.onCallBack(requestDataBean.toString());
                }
            }

        });
    }

    @SuppressLint("CheckResult")
    private void putRequest(String url, JSONObject map, CallBackFunction callBackFunction, boolean needTable, boolean isValueLocalExist, String tableName, String core_cache, String result, boolean isUpdated, JSONObject headers) {
        // The form or JSON choice comes from Content-Type as in otherRequest, then OkHttpManager's
        // put builders. The response handling matches otherRequest.
        Observable<String> stringObservable;
        boolean isForm = true;
        if (headers == null) {
            isForm = true;
        } else {
            if (headers.has("Content-Type")) {
                String contentType = headers.optString("Content-Type");
                if (!contentType.equals("application/x-www-form-urlencoded")) {
                    isForm = false;
                }
            } else {
                isForm = true;
            }
        }
        if (isForm) {
            stringObservable = OkHttpManager
                    .putForm()
                    .url(url)
                    .params(toHashMap(map))
                    .headers(getHeader(url, headers))
                    .build()
                    .execute();
        } else {
            stringObservable = OkHttpManager
                    .putJsojn()
                    .url(url)
                    .json(map)
                    .headers(getHeader(url, headers))
                    .build()
                    .execute();
        }
        stringObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe((String responseStr) -> {
                    LogProxy.i(TAG, "getRequest: " + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("code");
                    String info = jsonObject.optString("result");
                    String data = jsonObject.optString("data");
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("network");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(responseStr);
                    if (needTable) {
                        if (!TextUtils.isEmpty(responseStr)
                                && (!TextUtils.isEmpty(info) || !TextUtils.isEmpty(data))) {
                            String upDateTime = DateTimeUtil.formatTodayDate();
                            mICityDbOperateInstance.coreInsertOrUpdateData(tableName, core_cache, responseStr, upDateTime);
                            BaseApplication.getmSpHelper().writeToPreferences(core_cache, responseStr.length());
                            if (!isValueLocalExist || !isUpdated) {
                                String result1 = JSON.toJSONString(requestDataBean);
                                callBackFunction.onCallBack(result1);
                                LogProxy.i(TAG, "getRequestcallback: " + " (network) " + JSON.toJSONString(requestDataBean));
                            }
                        } else {
                            if (!isValueLocalExist || !isUpdated) {
                                if (isValueLocalExist) {
                                    RequestDataBean requestDataBean1 = new RequestDataBean();
                                    requestDataBean1.setSource("cache");
                                    requestDataBean1.setState("1");
                                    requestDataBean1.setBody(result);
                                    String result1 = JSON.toJSONString(requestDataBean1);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (cache) " + JSON.toJSONString(requestDataBean1));
                                } else {
                                    String result1 = JSON.toJSONString(requestDataBean);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (error_network) " + JSON.toJSONString(requestDataBean));
                                }
                            }
                        }
                    } else {
                        String result1 = JSON.toJSONString(requestDataBean);
                        callBackFunction.onCallBack(result1);
                        LogProxy.i(TAG, "getRequestcallback: " + " (web_network) " + JSON.toJSONString(requestDataBean));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isValueLocalExist && isUpdated) {
                        return;
                    } else {
                        if (isValueLocalExist) {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("cache");
                            requestDataBean.setState("1");
                            requestDataBean.setBody(result);
                            callBackFunction.onCallBack(requestDataBean.toString());
                        } else {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("network");
                            requestDataBean.setState("0");
                            requestDataBean.setBody("{\"status\":\"700\"}");
                            callBackFunction.onCallBack(requestDataBean.toString());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void deleteRequest(String url, JSONObject map, CallBackFunction callBackFunction, boolean needTable, boolean isValueLocalExist, String tableName, String core_cache, String result, boolean isUpdated, JSONObject headers) {
        // DELETE version of putRequest: same body choice, same cache rules, same answers to the
        // page.
        Observable<String> stringObservable;
        boolean isForm = true;
        if (headers == null) {
            isForm = true;
        } else {
            if (headers.has("Content-Type")) {
                String contentType = headers.optString("Content-Type");
                if (!contentType.equals("application/x-www-form-urlencoded")) {
                    isForm = false;
                }
            } else {
                isForm = true;
            }
        }
        if (isForm) {
            stringObservable = OkHttpManager
                    .deleteForm()
                    .url(url)
                    .params(toHashMap(map))
                    .headers(getHeader(url, headers))
                    .build()
                    .execute();
        } else {
            stringObservable = OkHttpManager
                    .deleteJson()
                    .url(url)
                    .json(map)
                    .headers(getHeader(url, headers))
                    .build()
                    .execute();
        }
        stringObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe((String responseStr) -> {
                    LogProxy.i(TAG, "getRequest: " + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("code");
                    String info = jsonObject.optString("result");
                    String data = jsonObject.optString("data");
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("network");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(responseStr);
                    if (needTable) {
                        if (!TextUtils.isEmpty(responseStr)
                                && (!TextUtils.isEmpty(info) || !TextUtils.isEmpty(data))) {
                            String upDateTime = DateTimeUtil.formatTodayDate();

                            mICityDbOperateInstance.coreInsertOrUpdateData(tableName, core_cache, responseStr, upDateTime);
                            BaseApplication.getmSpHelper().writeToPreferences(core_cache, responseStr.length());
                            if (!isValueLocalExist || !isUpdated) {
                                String result1 = JSON.toJSONString(requestDataBean);
                                callBackFunction.onCallBack(result1);
                                LogProxy.i(TAG, "getRequestcallback: " + " (network) " + JSON.toJSONString(requestDataBean));
                            }
                        } else {
                            if (!isValueLocalExist || !isUpdated) {
                                if (isValueLocalExist) {
                                    RequestDataBean requestDataBean1 = new RequestDataBean();
                                    requestDataBean1.setSource("cache");
                                    requestDataBean1.setState("1");
                                    requestDataBean1.setBody(result);
                                    String result1 = JSON.toJSONString(requestDataBean1);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (cache) " + JSON.toJSONString(requestDataBean1));
                                } else {
                                    String result1 = JSON.toJSONString(requestDataBean);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (error_network) " + JSON.toJSONString(requestDataBean));
                                }
                            }
                        }
                    } else {
                        String result1 = JSON.toJSONString(requestDataBean);
                        callBackFunction.onCallBack(result1);
                        LogProxy.i(TAG, "getRequestcallback: " + " (web_network) " + JSON.toJSONString(requestDataBean));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isValueLocalExist && isUpdated) {
                        return;
                    } else {
                        if (isValueLocalExist) {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("cache");
                            requestDataBean.setState("1");
                            requestDataBean.setBody(result);
                            callBackFunction.onCallBack(requestDataBean.toString());
                        } else {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("network");
                            requestDataBean.setState("0");
                            requestDataBean.setBody("{\"status\":\"700\"}");
                            callBackFunction.onCallBack(requestDataBean.toString());
                        }
                    }
                });
    }

    /**请求参数签名*/
    private String getParamSignature(String params){
        // Body-Sum is the MD5 of the parameter text, the stored unique id, a fixed constant string
        // and the current user's id, joined in that order.
        String spToken =  SpHelper.getInstance().readStringPreference("unqiue_id") + "<SIGNATURE_SALT>";
        return com.caldanor.icity.ib.util.encryptUtil.EncryptUtil.md5(params + spToken + LoginKVUtil.getInstance().getCurrentUser().id);
    }

    @SuppressLint("CheckResult")
    private void getRequest(String url, JSONObject map, CallBackFunction callBackFunction, boolean needTable, boolean isValueLocalExist, String tableName, String core_cache, String result, boolean isUpdated, JSONObject headers) {
        // "isPhone" is added before the query map and the signature are built, so the signature
        // covers it.
        if (map == null) {
            map = new JSONObject();
        }
        try {
            map.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpManager
                .get()
                .url(url)
                .params(toHashMap(map))
                .appendHeaders(getHeader(url, headers, map.toString()))
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String responseStr) -> {
                    LogProxy.i(TAG, "getRequest: " + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("code");
                    String info = jsonObject.optString("result");
                    String data = jsonObject.optString("data");
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("network");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(responseStr);
                    if (needTable) {
                        if (!TextUtils.isEmpty(responseStr)
                                && (!TextUtils.isEmpty(info) || !TextUtils.isEmpty(data))) {
                            String upDateTime = DateTimeUtil.formatTodayDate();

                            mICityDbOperateInstance.coreInsertOrUpdateData(tableName, core_cache, responseStr, upDateTime);
                            BaseApplication.getmSpHelper().writeToPreferences(core_cache, responseStr.length());
                            if (!isValueLocalExist || !isUpdated) {
                                String result1 = JSON.toJSONString(requestDataBean);
                                callBackFunction.onCallBack(result1);
                                LogProxy.i(TAG, "getRequestcallback: " + " (network) " + JSON.toJSONString(requestDataBean));
                            }
                        } else {
                            if (!isValueLocalExist || !isUpdated) {
                                if (isValueLocalExist) {
                                    RequestDataBean requestDataBean1 = new RequestDataBean();
                                    requestDataBean1.setSource("cache");
                                    requestDataBean1.setState("1");
                                    requestDataBean1.setBody(result);
                                    String result1 = JSON.toJSONString(requestDataBean1);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (cache) " + JSON.toJSONString(requestDataBean1));
                                } else {
                                    String result1 = JSON.toJSONString(requestDataBean);
                                    callBackFunction.onCallBack(result1);
                                    LogProxy.i(TAG, "getRequestcallback: " + " (error_network) " + JSON.toJSONString(requestDataBean));
                                }
                            }
                        }
                    } else {
                        String result1 = JSON.toJSONString(requestDataBean);
                        callBackFunction.onCallBack(result1);
                        LogProxy.i(TAG, "getRequestcallback: " + " (web_network) " + JSON.toJSONString(requestDataBean));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isValueLocalExist && isUpdated) {
                        return;
                    } else {
                        if (isValueLocalExist) {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("cache");
                            requestDataBean.setState("1");
                            requestDataBean.setBody(result);
                            callBackFunction.onCallBack(requestDataBean.toString());
                        } else {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("network");
                            requestDataBean.setState("0");
                            requestDataBean.setBody("{\"status\":\"700\"}");
                            callBackFunction.onCallBack(requestDataBean.toString());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void postRequest(String url, JSONObject map, CallBackFunction callBackFunction, boolean needTable, boolean isValueLocalExist, String tableName, String core_cache, String result, boolean isUpdated, JSONObject headers) {
        Observable<String> stringObservable;

        // Walks the keys gotoRequest recorded for this map, so map.get does not miss. Array values
        // are joined with no separator; for example ["a","b"] becomes "ab".
        ArrayMap<String, String> params = new ArrayMap<>();
        for (int i = 0; i < mKeyList.size(); i++) {
            String key = mKeyList.get(i);
            try {
                if (map.get(key) instanceof JSONArray) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONArray jsonArray = map.optJSONArray(key);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        stringBuilder.append(jsonArray.optString(j));
                    }
                    params.put(key, stringBuilder.toString());
                } else {
                    params.put(key, map.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        boolean isForm = true;

        if (headers == null) {
            isForm = true;
        } else {
            if (headers.has("Content-Type")) {
                String contentType = headers.optString("Content-Type");
                if (!contentType.equals("application/x-www-form-urlencoded")) {
                    isForm = false;
                }
            } else {
                isForm = true;
            }
        }
        // Form POSTs get no isPhone and no Body-Sum. JSON POSTs add isPhone and sign the final
        // JSON text.
        if (isForm) {
            stringObservable = OkHttpManager
                    .postForm()
                    .url(url)
                    .params(toHashMap(map))
                    .headers(getHeader(url, headers))
                    .build()
                    .execute();
        } else {
            if (map == null) {
                map = new JSONObject();
            }
            try {
                map.put("isPhone", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringObservable = OkHttpManager
                    .postJson()
                    .url(url)
                    .json(map)
                    .headers(getHeader(url, headers, map.toString()))
                    .build()
                    .execute();
        }
        stringObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe((String responseStr) -> {
                    // Outcome handling matches getRequest: cache when result or data is present,
                    // and no second answer after a fresh cache.
                    LogUtils.YfcDebug("请求成功：" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("code");
                    String info = jsonObject.optString("result");
                    String data = jsonObject.optString("data");
                    RequestDataBean requestDataBean = new RequestDataBean();
                    requestDataBean.setSource("network");
                    requestDataBean.setState("1");
                    requestDataBean.setBody(responseStr);
                    if (needTable) {
                        if (!TextUtils.isEmpty(responseStr)
                                && (!TextUtils.isEmpty(info) || !TextUtils.isEmpty(data))) {
                            String upDateTime = DateTimeUtil.formatTodayDate();

                            mICityDbOperateInstance.coreInsertOrUpdateData(tableName, core_cache, responseStr, upDateTime);
                            BaseApplication.getmSpHelper().writeToPreferences(core_cache, responseStr.length());
                            if (!isValueLocalExist || !isUpdated) {
                                String result1 = JSON.toJSONString(requestDataBean);
                                callBackFunction.onCallBack(result1);
                            }
                        } else {
                            if (!isValueLocalExist || !isUpdated) {
                                if (isValueLocalExist) {
                                    RequestDataBean requestDataBean1 = new RequestDataBean();
                                    requestDataBean1.setSource("cache");
                                    requestDataBean1.setState("1");
                                    requestDataBean1.setBody(result);
                                    String result1 = JSON.toJSONString(requestDataBean1);
                                    callBackFunction.onCallBack(result1);
                                } else {
                                    String result1 = JSON.toJSONString(requestDataBean);
                                    callBackFunction.onCallBack(result1);
                                }
                            }
                        }
                    } else {
                        String result1 = JSON.toJSONString(requestDataBean);
                        callBackFunction.onCallBack(result1);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isValueLocalExist && isUpdated) {
                        return;
                    } else {
                        if (isValueLocalExist) {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("cache");
                            requestDataBean.setState("1");
                            requestDataBean.setBody(result);
                            callBackFunction.onCallBack(requestDataBean.toString());
                        } else {
                            RequestDataBean requestDataBean = new RequestDataBean();
                            requestDataBean.setSource("network");
                            requestDataBean.setState("0");
                            requestDataBean.setBody("{\"status\":\"700\"}");
                            callBackFunction.onCallBack(requestDataBean.toString());
                        }
                    }
                });
    }

    private HashMap<String, String> toHashMap(JSONObject jsonObject) {
        // Each value goes through JSONUtils.getString with "" as default. A null object gives an
        // empty map.
        HashMap<String, String> data = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                data.put(key, JSONUtils.getString(jsonObject, key, ""));
            }
        }
        return data;
    }

    private ArrayMap<String, String> getHeader(String url, JSONObject headers) {
        // Defaults are set first, then the page's headers replace same-named defaults, then
        // Referer is set to the URL's host. A malformed URL leaves Referer out.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("access_token", LoginKVUtil.getToken());
        map.put("version", "3.9.5");
        map.put("build", "10309");
        map.put("pushToken", SpHelper.getInstance().readStringPreference("jPushRegisterId"));
        map.put("cityCode", TextUtils.isEmpty(cityCode) ? ICityUserSpHelper.getInstance().getUserInfoBean().getCityCode() : cityCode);
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                map.put(key, headers.optString(key));
            }
        }
        if (url != null) {
            try {
                URL ulrHost = new URL(url);
                map.put("Referer", ulrHost.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private ArrayMap<String, String> getHeader(String url, JSONObject headers, String paramString) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("access_token", LoginKVUtil.getToken());
        map.put("version", "3.9.5");
        map.put("build", "10309");
        map.put("pushToken", SpHelper.getInstance().readStringPreference("jPushRegisterId"));
        map.put("cityCode", TextUtils.isEmpty(cityCode) ? ICityUserSpHelper.getInstance().getUserInfoBean().getCityCode() : cityCode);

        // Body-Sum is set before the page headers, so a page header with that name replaces the
        // signature.
        map.put("Body-Sum", getParamSignature(paramString));

        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                map.put(key, headers.optString(key));
            }
        }
        if (url != null) {
            try {
                URL ulrHost = new URL(url);
                map.put("Referer", ulrHost.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private void getOpenToken(@NonNull CallBackFunction callBackFunction) {
        // Answers with the open token from ICityHttpOperation, serialized from OpenTokenBean by
        // fastjson.
        String openToken = ICityHttpOperation.getInstance().getOpenToken();
        OpenTokenBean openTokenBean = new OpenTokenBean();
        openTokenBean.setOpenToken(openToken);
        callBackFunction.onCallBack(com.alibaba.fastjson.JSON.toJSONString(openTokenBean));
    }

    private void getOpenId(CallBackFunction callBackFunction) {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("open_id");
        lifeJSBean.setReqid("");
        DataBean dataBean = new DataBean();
        String custId = "";
        // A custId of 0 falls back to the "custId" preference. If that is absent, the MD5 of "-1"
        // is sent. The raw id is logged, and only its MD5 goes to the page.
        if (BaseApplication.getUserInfo().getCustId() == 0) {
            custId = custId + BaseApplication.getmSpHelper().readIntPreference("custId", -1);
        } else {
            custId = String.valueOf(BaseApplication.getUserInfo().getCustId());
        }
        LogProxy.i(TAG, "getOpenId: " + custId);
        dataBean.setOpenId(ICityMD5.MD5Message(custId));
        lifeJSBean.setData(dataBean);
        callBackFunction.onCallBack(com.alibaba.fastjson.JSON.toJSONString(lifeJSBean));
    }

    private void gotoFeedback() {
        // Opens the same AI assistant screen as gotoAiHelperActivity.
        ClickHelperUtil.getInstance().doJumpNative("/feedback/FeedbackAIAssistantActivity");
    }

    private void close() {
        mActivity.setResult(RESULT_PROTOCOL_OK);
        mActivity.finish();
    }

    /**
     * 保存二维码图片
     *
     * @param jsonObject
     */
    private void gotoSavePhoto(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        // imgdata is base64 without line breaks. Bad base64 throws IllegalArgumentException, which
        // the permission callback catches. Valid data is saved as "qrCode_" plus the current
        // milliseconds plus ".jpg".
        if (data.has("imgdata")) {
            String imgdata = data.optString("imgdata");
            LogProxy.d(TAG, "gotoSavePhoto: " + imgdata);
            byte[] imageBits = Base64.decode(imgdata, Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBits, 0, imageBits.length);
            FileUtil.saveImgToSDCard(mActivity, bitmap, "qrCode_" + System.currentTimeMillis() + ".jpg", true, true);
        }
    }

    /**
     * 单个分享
     *
     * @param jsonObject
     */
    private void gotoShareSingle(JSONObject jsonObject, CallBackFunction callBackFunction) {
        mCallBackFunction = callBackFunction;
        JSONObject data = jsonObject.optJSONObject("data");
        extParam = data.optJSONObject("extParam");
        LogProxy.d(TAG, "gotoShareSingle: " + data);
        //imgshare
        String imgshare = data.optString("imgshare");
        try {
            // imgshare "1" shares an image URL, "0" a link with text, and "2" base64 image data.
            // Other values dispatch nothing, but extParam and the callback are already stored.
            if (TextUtils.equals("1", imgshare)) {
                imageUrl = data.optString("imageUrl");
                shareId = data.optString("id");
                String ccworkType = data.optString("sharetype");
                JSONObject shareJson = new JSONObject();
                shareJson.put("imageUrl", imageUrl);
                shareJson.put("id", shareId);
                shareJson.put("shareType", ccworkType);
                bridgeWebview.dispatch2NativeMsg(IMAGE_SHARE, shareJson);
            } else if (TextUtils.equals("0", imgshare)) {
                url = data.optString("url");
                String ccworkType = data.optString("sharetype");
                title = data.optString("title");
                description = data.optString("shareDesc");
                imageUrl = data.optString("imageUrl");
                shareId = data.optString("id");
                JSONObject shareJson = new JSONObject();
                shareJson.put("url", url);
                shareJson.put("title", title);
                shareJson.put("description", description);
                shareJson.put("imageUrl", imageUrl);
                shareJson.put("id", shareId);
                shareJson.put("shareType", ccworkType);
                bridgeWebview.dispatch2NativeMsg(NORMAL_SHARE, shareJson);
            } else if (TextUtils.equals("2", imgshare)) {
                String imgdata = data.optString("imgdata");
                shareId = data.optString("id");
                String ccworkType = data.optString("sharetype");
                JSONObject shareJson = new JSONObject();
                shareJson.put("imgdata", imgdata);
                shareJson.put("id", shareId);
                shareJson.put("shareType", ccworkType);
                bridgeWebview.dispatch2NativeMsg(IMAGE64_SHARE, shareJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转更改手机号页面
     */
    private void gotoChangePhone() {
        // Opens the safety center with changePhone true.
        ARouter.getInstance().build("/user/SafeCenterActivity").withBoolean("changePhone", true)
                .navigation();
    }

    private void goToWallet() {
        ClickHelperUtil.getInstance().doJumpNative("/wallet/NewWalletActivity");
    }

    private void goToInVite(JSONObject jsonObject) throws JSONException {
        // data is the invitation URL itself. getString throws when it is missing, and an empty
        // string opens nothing.
        String data = jsonObject.getString("data");
        if (!TextUtils.isEmpty(data)) {
            IcityBean icityBean = new IcityBean();
            icityBean.setGotoUrl(data);
            icityBean.setLevel(2);
            icityBean.setIsShare("0");
            icityBean.setName(ResourcesUtil.getString(mActivity, R.string.web_invite_friend));
            ARouter.getInstance().build("/web/InviteWebView")
                    .withParcelable("icityBean", icityBean)
                    .navigation();
        }
    }

    /**
     * 设置标题
     *
     * @param jsonObject
     */
    private void gotoSetTitle(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws when data is missing. An empty title changes nothing.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null && data.has("title")) {
            String title = data.getString("title");
            if (!TextUtils.isEmpty(title)) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(TITLE, title);
                bridgeWebview.dispatch2NativeMsg(TITLE, jsonObj);

            }
        }
    }

    /**
     * 设置加载框显示状态
     *
     * @param jsonObject
     */
    private void gotoLoading(JSONObject jsonObject) throws JSONException {
        // isShow is passed on as text under the same key.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null && data.has("isShow")) {
            LogProxy.i(TAG, "gotoLoading: " + data.getString("isShow"));
            JSONObject jsonImageObj = new JSONObject();
            jsonImageObj.put("isShow", data.getString("isShow"));
            bridgeWebview.dispatch2NativeMsg(LOADING_SHOW, jsonImageObj);
        }
    }

    /**
     * 分享文本内容
     *
     * @param jsObject
     */
    private void goShareContent(JSONObject jsObject, CallBackFunction callBackFunction) throws JSONException {
        // Same field carry-over as dealCommonShare; the callback and extParam are stored first.
        mCallBackFunction = callBackFunction;
        JSONObject data = jsObject.getJSONObject("data");
        extParam = data.optJSONObject("extParam");
        if (data != null) {

            if (data.has("imageUrl")) {
                imageUrl = data.optString("imageUrl");
            }
            if (data.has("url")) {
                url = data.optString("url");
            }
            if (data.has("title")) {
                title = data.optString("title");
            }
            if (data.has("shareDesc")) {
                description = data.optString("shareDesc");
            }
            if (data.has("id")) {
                shareId = data.optString("id");
            }
            JSONObject shareJson = new JSONObject();
            shareJson.put("url", url);
            shareJson.put("title", title);
            //发送空内容
            shareJson.put("content", "");
            shareJson.put("description", description);
            shareJson.put("imageUrl", imageUrl);
            shareJson.put("id", shareId);
            bridgeWebview.dispatch2NativeMsg(IV_SHARE, shareJson);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void processReqdata(JSONObject jsonObject, CallBackFunction callBackFunction) throws JSONException {
        // realInfo gives full identity at level 2, only the phone number at level 1, and nothing
        // at other levels. Unknown types get no answer.
        final JSONObject data = jsonObject.getJSONObject("data");
        if (data.has("type")) {
            String dataType = data.getString("type").trim();
            if (!TextUtils.isEmpty(dataType)) {
                if ("realInfo".equals(dataType)) {
                    //级别为2
                    if (mLevel == 2) {
                        callBackFunction.onCallBack(getRealInfoData());
                    } else if (1 == mLevel) {
                        callBackFunction.onCallBack(getPhoneInfo());
                    }
                } else if ("baseInfo".equals(dataType)) {
                    //基本信息
                    callBackFunction.onCallBack(getBaseInfo());
                } else if ("location".equals(dataType)) {
                    getLocationInfo(callBackFunction);
                } else if ("deviceInfo".equals(dataType)) {
                    // 获取设备信息
                    callBackFunction.onCallBack(getDeviceInfo());
                } else if ("phone".equals(dataType)) {
                    //获取电话信息
                    callBackFunction.onCallBack(getPhoneInfo());
                } else if ("licenseInfo".equals(dataType)) {
                    //获取证件信息
                    callBackFunction.onCallBack(getLicensesInfo());
                } else if ("network_info".equals(dataType)) {
                    //获取网络信息
                    callBackFunction.onCallBack(getNetInfo());
                }
            }
        }
    }

    /**
     * 定位结束
     *
     * @param success true 定位成功 false 无权限，或定位失败
     */
    private void onLocatedFinished(boolean success, int state, CallBackFunction callBackFunction) {
        // Status values: 1 for a fix, 0 when locating failed; 2 is the status for no permission.
        LifeJSBean lifeJSBean = new LifeJSBean();

        lifeJSBean.setType("location");
        lifeJSBean.setReqid("");

        DataBean dataBean = new DataBean();
        dataBean.setStatus(state); // 2 无权限 1 成功 0 定位失败

        // Without a fix, the user's stored coordinates and the saved "address" preference are
        // sent, so the page still gets a position.
        if (success) {
            dataBean.setLatitude(userLocationBean.latitude);
            dataBean.setLongitude(userLocationBean.longitude);
            dataBean.setLocation(userLocationBean.address);
        } else {
            IcityUserInfoBean userInfo = BaseApplication.getUserInfo();
            dataBean.setLatitude(userInfo.getLatitude());
            dataBean.setLongitude(userInfo.getLongitude());
            String location = BaseApplication.getmSpHelper().readStringPreference("address");
            dataBean.setLocation(location);
        }
        lifeJSBean.setData(dataBean);
        if (callBackFunction != null) {
            callBackFunction.onCallBack(com.alibaba.fastjson.JSON.toJSONString(lifeJSBean));
        }
    }

    private String getDeviceInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "deviceInfo");
            object.put("reqid", "");
            JSONObject obj = new JSONObject();
            obj.put("os", "android");
            obj.put("deviceToken", LoginKVUtil.getDeviceID());
            // noticeState follows the isReceivePush preference, which is "open" when absent. The
            // notice popup's confirm button sets it to true.
            if (BaseApplication.getmSpHelper().readBooleanPreferences("isReceivePush", true)) {
                obj.put("noticeState", "open");
            } else {
                obj.put("noticeState", "close");
            }

            object.put("data", obj);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "数据读取异常 or 其他";
    }

    public String getBaseInfo() {
        // Builds baseInfo from the current user's mobile, name and avatar plus the org id.
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("baseInfo");
        lifeJSBean.setReqid("");
        DataBean dataBean = new DataBean();
        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        dataBean.setOrganId(LoginKVUtil.getOrgID());
        dataBean.setPhone(currentUser.mobile);
        dataBean.setNickname(currentUser.name);
        dataBean.setLogo(currentUser.avatar);
        LoginKVUtil.getInstance().getCurrentUser();
        lifeJSBean.setData(dataBean);

        return JSON.toJSONString(lifeJSBean);
    }

    public String getPhoneInfo() {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("reqdata");
        lifeJSBean.setReqid("");

        DataBean dataBean = new DataBean();
        // Only the current user's mobile number, under type "reqdata".
        dataBean.setPhone(LoginKVUtil.getInstance().getCurrentUser().mobile);
        lifeJSBean.setData(dataBean);
        return JSON.toJSONString(lifeJSBean);
    }

    private String getRealInfoData() {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("reqdata");
        lifeJSBean.setReqid("");

        DataBean dataBean = new DataBean();
        final UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        // State 2 comes with the real phone, name and id of the current user. processReqdata sends
        // this only at level 2.
        dataBean.setState(2);
        // 手机号码
        dataBean.setRealphone(currentUser.mobile);
        // 姓名
        dataBean.setRealname(currentUser.name);
        // 用户id
        dataBean.setRealid(currentUser.id);

        lifeJSBean.setData(dataBean);
        return JSON.toJSONString(lifeJSBean);
    }

    /**
     * 分享
     */
    private void goToShare(JSONObject jsonObject, CallBackFunction callBackFunction) throws JSONException {
        // Share fields carry over as in dealCommonShare. The web view receives them under "share"
        // with isContent false.
        mCallBackFunction = callBackFunction;
        JSONObject data = jsonObject.getJSONObject("data");
        extParam = data.optJSONObject("extParam");
        if (data.has("url")) {
            url = data.optString("url");
        }
        if (data.has("title")) {
            title = data.optString("title");
        }
        if (data.has("shareDesc")) {
            description = data.optString("shareDesc");
        }
        if (data.has("imageUrl")) {
            imageUrl = data.optString("imageUrl");
        }
        if (data.has("id")) {
            shareId = data.optString("id");
        }
        //发送到native
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("url", url);
        jsonObj.put("title", title);
        jsonObj.put("content", "");
        jsonObj.put("description", description);
        jsonObj.put("imageUrl", imageUrl);
        jsonObj.put("id", shareId);
        jsonObj.put("isContent", false);
        bridgeWebview.dispatch2NativeMsg(SHARE, jsonObj);
    }

    public CallBackFunction getCallBackFunction() {
        return mCallBackFunction;
    }

    public PluginInterface getPluginInterface() {
        return pluginInterface;
    }

    public String getData() {
        return mData;
    }

    /**
     * 处理H5弹出提示框
     */
    private void goToShowDialog(JSONObject jsonObject) throws JSONException {
        // "notice" shows the clear popup centred on the container's root view. "location" only
        // logs. Other types do nothing.
        JSONObject data = jsonObject.getJSONObject("data");
        String type = "";
        String message = "";
        if (data.has("type")) {
            type = data.getString("type");
        }
        if (data.has("msg")) {
            message = data.getString("msg");
        }
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("notice", type)) {

                mClearPopupWindows = new ClearpoupWindows(mActivity, itemsOnClick, message);
                mClearPopupWindows.showAtLocation(this.webViewContainer.getRootView(),
                        Gravity.CENTER, 0, 0);
            } else if (TextUtils.equals("location", type)) {
                LogProxy.i(TAG, "goToShowDialog: ");

            }
        }
    }

    //消息提示  dialog
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The confirm button turns isReceivePush on and tells the page "open"; cancel only
            // closes the popup.
            final int resId = v.getId();
            if (resId == R.id.tv_clear_ok) {//开启消息
                BaseApplication.getmSpHelper().writeToPreferences("isReceivePush", true);
                bridgeWebview.sendRemindMsgToWeb("open");
                mClearPopupWindows.dismiss();
            } else if (resId == R.id.tv_clear_cancel) {
                mClearPopupWindows.dismiss();
            }
        }
    };

    /**
     * 跳转到图片选择器
     */
    public void gotoPhotoSelector(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        // getString throws when imgnum is missing. Empty means one image, "3" means up to three,
        // and non-numeric text throws NumberFormatException, caught by the permission callback.
        String imgnum = data.getString("imgnum");
        int maxSize = 1;
        if (!TextUtils.isEmpty(imgnum)) {
            maxSize = Integer.valueOf(imgnum);
        }
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);//不显示相机
        imagePicker.setCrop(false);//不裁剪
        imagePicker.setSelectLimit(maxSize);//设置最大限度
        imagePicker.setMultiMode(true);
        imagePicker.setSupportOrigin(true);
        imagePicker.setShowMediaType(com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType.IMAGE);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        // Started on mActivity directly, so with a Fragment container the result goes to the
        // activity, not the fragment.
        mActivity.startActivityForResult(intent, REQUEST_PHOTO_LIB);
    }


    /**
     * 跳转到系统相机
     */
    public void goToCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (BitmapUtil.hasSdcard()) {
            // The photo file is named with the current milliseconds, and that name is saved in the
            // "camera" preference. The intent itself carries only the output URI.
            String pname = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getCameraImg(pname)));
            } else {
                String authority = "com.caldanor.enter.gsedu" + ".fileProvider";
                Uri imgUri = FileProvider.getUriForFile(mActivity, authority, FileUtils.getCameraImg(pname));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            }
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予读取权限
            BaseApplication.getmSpHelper().writeToPreferences("camera", pname);
            // Goes through the container-aware helper, so a Fragment container gets the result
            // itself.
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            IcityToast.getInstance().showToastShort(mActivity, ResourcesUtil.getString(mActivity, R.string.base_error_camera));
            return;
        }
    }

    public void goToCameraAndCrop() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (BitmapUtil.hasSdcard()) {
            // Same capture setup as goToCamera, but with H5_CAMERA_REQUEST_CODE so the result
            // leads to cropping.
            String pname = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getCameraImg(pname)));
            } else {
                String authority = "com.caldanor.enter.gsedu" + ".fileProvider";
                Uri imgUri = FileProvider.getUriForFile(mActivity, authority, FileUtils.getCameraImg(pname));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            }
            BaseApplication.getmSpHelper().writeToPreferences("camera", pname);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予读取权限
            startActivityForResult(intent, H5_CAMERA_REQUEST_CODE);
        } else {
            IcityToast.getInstance().showToastShort(mActivity, ResourcesUtil.getString(mActivity, R.string.base_error_camera));
            return;
        }
    }


    /**
     * 跳转到图片选择器并裁剪
     */
    public void gotoPhotoSelectorAndCrop(JSONObject jsonObject) throws JSONException {
        // Single selection with a 500 by 500 crop frame. The page's data is not read.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);//不显示相机
        imagePicker.setCrop(true);//允许裁剪
        imagePicker.setMultiMode(false);
        // 裁剪框尺寸
        imagePicker.setFocusHeight(500);
        imagePicker.setFocusWidth(500);
        imagePicker.setShowMediaType(com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType.IMAGE);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_PHOTO_CROP);
    }

    private void gotoVerifyActivity(boolean isNeedH5Callback) {
        // Real-name verification starts with empty name, id card and phone fields, from the top
        // activity with request code 107.
        Postcard postcard = ARouter.getInstance().build("/auth/FaceAccountVerifyActivity")
                .withBoolean("nameVerifyStatus", false)
                .withString("nameVerifyFailure", "")
                .withString("comefrom", mComeFrom)
                .withString("myCustName", "")
                .withString("myCustIdCard", "")
                .withString("myCustCheckPhone", "");
        if (isNeedH5Callback) {
            postcard.withBoolean(H5_WITH_CALLBACK, true);
        }
        postcard.navigation(BaseApplication.getTopActivity(), 107);
    }

    /**
     * 跳转人脸认证页面
     *
     * @param isNeedH5Callback 是否需要回调H5
     * @param verifyForCash    跳转人脸识别是否是提现专用
     * @param hideMobileVerify 隐藏手动认证
     */
    private void gotoFaceVerifyActivity(boolean isNeedH5Callback, boolean verifyForCash, boolean hideMobileVerify) {
        // Each flag adds its extra only when true. The screen is started for result with code 307,
        // and each navigation stage is logged.
        Postcard postcard = ARouter.getInstance().build("/auth/FaceAccountVerifyActivity");
        if (isNeedH5Callback) {
            postcard.withBoolean(H5_WITH_CALLBACK, true);
        }
        if (verifyForCash) {
            postcard.withBoolean(VERIFY_FOR_CASH, true);
        }
        if (hideMobileVerify) {
            //隐藏人工认证
            postcard.withBoolean(HIDE_MOBILE_VERIFY, true);
        }
        postcard.navigation(mActivity, 307, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
                LogProxy.d(TAG, "onFound");
            }

            @Override
            public void onLost(Postcard postcard) {
                LogProxy.d(TAG, "onLost");
            }

            @Override
            public void onArrival(Postcard postcard) {
                LogProxy.d(TAG, "onArrival");
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                LogProxy.d(TAG, "onInterrupt");
            }
        });
    }

    public String getNullInfo(int callBackFunction, String context, String code) {
        // The first parameter is written as the level. Codes in use: "100" for a level that is too
        // low, "101" for a failed sqlite read, "103" for missing applet fields.
        LifeJSBean lifeJSBean = new LifeJSBean();

        lifeJSBean.setType("reqdata");

        DataBean dataBean = new DataBean();
        dataBean.setLevel(callBackFunction);
        dataBean.setDescription(context);
        dataBean.setCode(code);

        lifeJSBean.setData(dataBean);
        return JSON.toJSONString(lifeJSBean);
    }

    private void localStorage(String data) {
        try {
            // The whole raw command text, not just its data, goes to the web view under "data".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            bridgeWebview.dispatch2NativeMsg(LOCAL_STORAGE, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLicensesInfo() {
        // Read from the "UserAgree" preference. On a JSON error, an empty string is returned.
        UserAgreeBean userAgreeBean = new UserAgreeBean(BaseApplication.getmSpHelper().readStringPreference("UserAgree"));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "licenseInfo");
            jsonObject.put("reqid", "");
            JSONObject jsonDara = new JSONObject();
            jsonDara.put("idCard", userAgreeBean.idCard);
            jsonDara.put("driverCard", userAgreeBean.driverCard);

            JSONObject drivingCard = new JSONObject();
            drivingCard.put("state", userAgreeBean.drivingCardState);
            drivingCard.put("number", userAgreeBean.drivingCardNum);

            jsonDara.put("drivingCard", drivingCard);
            jsonObject.put("data", jsonDara);
            LogProxy.d(TAG, "getLicensesInfo: " + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogProxy.w(TAG, "getLicensesInfo: ", e);
        }
        return "";
    }

    private String getNetInfo() {
        UserAgreeBean userAgreeBean = new UserAgreeBean(BaseApplication.getmSpHelper().readStringPreference("UserAgree"));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "network_info");
            jsonObject.put("reqid", "");
            JSONObject jsonDara = new JSONObject();
            // The data type is the APN type reported by DeviceUtil for the host activity.
            String type = DeviceUtil.getAPNType(mActivity);
            jsonDara.put("type", type);
            jsonObject.put("data", jsonDara);
            LogProxy.d(TAG, "getNetInfo: " + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogProxy.w(TAG, "getNetInfo: ", e);
        }
        return "";
    }

    public String callInfo(String state, String code, String description) throws JSONException {
        // Builds a reqdata answer from state, code and description.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "reqdata");
        JSONObject jsonData = new JSONObject();
        jsonData.put("state", state);
        jsonData.put("code", code);
        jsonData.put("description", description);
        jsonObject.put("data", jsonData);
        LogProxy.d(TAG, "callInfo: " + jsonObject.toString());
        return jsonObject.toString();
    }

    private void goToNavigator(JSONObject jsonObject) throws JSONException {
    }

    /**
     * Saves the picture at the page's "url" in the album, as gotoSavePhoto does with an inline one.
     */
    private void savePhotoFromUrl(JSONObject jsonObject){
        // A missing object or url returns without any work.
        String photoUrl = jsonObject == null ? "" : jsonObject.optString("url");
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        // OkHttp's execute blocks, and network calls on the main thread throw
        // NetworkOnMainThreadException. The download therefore runs on a new thread, and only the
        // save goes back to the UI thread.
        new Thread(() -> {
            try (okhttp3.Response response = OkHttpManager.getInstance().getHttpClient(photoUrl)
                    .newCall(new Request.Builder().url(photoUrl).build()).execute()) {
                // A body that is not an image decodes to null and nothing is saved. An IOException
                // is only logged. try-with-resources closes the response either way.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap != null) {
                    mActivity.runOnUiThread(() -> FileUtil.saveImgToSDCard(mActivity, bitmap, "img_" + System.currentTimeMillis() + ".jpg", true, true));
                }
            } catch (java.io.IOException e) {
                LogProxy.e(TAG, "savePhotoFromUrl: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Answers the page's location request (reqdata "location") with one AMap fix. Without the
     * location permission it is asked for (code 101) and this runs again, with a null callback,
     * once it is granted: the answer then goes to the callback of the request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void getLocationInfo(CallBackFunction mCallBackFunction) {
        // A null argument, used after the permission is granted, keeps the callback stored by the
        // first request.
        if (mCallBackFunction != null) {
            this.mCallBackFunction = mCallBackFunction;
        }
        // The callback is captured before the asynchronous fix, so a later command that replaces
        // mCallBackFunction does not take this answer.
        final CallBackFunction callBackFunction = this.mCallBackFunction;
        if (!WebViewPermissionUtils.getPermission(webViewContainer, GET_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        final com.amap.api.location.AMapLocationClient client = new com.amap.api.location.AMapLocationClient(mActivity.getApplicationContext());
        com.amap.api.location.AMapLocationClientOption option = new com.amap.api.location.AMapLocationClientOption();
        // One-shot locating: the client is destroyed inside its own listener. Error code 0 means
        // success; anything else sends the fallback location.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            client.onDestroy();
            if (location != null && location.getErrorCode() == 0) {
                userLocationBean = new UserLocationBean(location.getCity(), location.getCityCode(), location.getLatitude(), location.getLongitude());
                userLocationBean.address = location.getAddress();
                onLocatedFinished(true, LOCATION_SUCCESS, callBackFunction);
            } else {
                onLocatedFinished(false, LOCATION_FAILED, callBackFunction);
            }
        });
        client.startLocation();
    }

    /**
     * The face check of another person (mulface_verification "anyoneface_verification"): the face
     * verification screen with that person's name and id card, answered through request 307.
     */
    public void faceCheck(@NonNull CallBackFunction mCallBackFunction, String idCardNo, String userName) {
        // The callback is stored for the result of request 307. The camera permission is checked
        // by the caller in the mulface_verification branch.
        this.mCallBackFunction = mCallBackFunction;
        ARouter.getInstance().build("/auth/FaceAccountVerifyActivity")
                .withString("myCustName", userName)
                .withString("myCustIdCard", idCardNo)
                .withBoolean(H5_WITH_CALLBACK, true)
                .navigation(mActivity, 307);
    }
}
