/*
 * Hosts H5 pages in a WebView wired to a JS bridge: each page message arriving through the
 * bridgeToNative handler is stored and routed by IcityB2nManager, actions that come back through
 * dispatch2NativeMsg are handled here or passed to the container, and Bridge2WebManager pushes
 * native data back to the page. The constructors only install clients and listeners, so
 * configWebView must run next; it resolves the host Activity, applies settings and creates the
 * bridge managers and result delegate that most other methods use without null checks. The chrome
 * client turns file chooser, microphone and fullscreen video requests into permission prompts and
 * activity launches through the container, whose results and lifecycle events come back through
 * the onWebView and onPage methods. Page start and finish show and hide a skeleton placeholder.
 */
package com.caldanor.icity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.BridgeHandler;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.CommonB2NManager;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.skeleton.Skeleton;
import com.caldanor.icity.base.view.skeleton.SkeletonScreen;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the AbstractBridgeWebView hooks for page events, pushes to the page and lifecycle,
 * mostly by forwarding to the container, Bridge2WebManager or WebViewResultDelegate.
 */
public class NewBridgeWebview extends AbstractBridgeWebView {

    private static final String TAG = "NewBridgeWebview";

    /**
     * Host Activity resolved in configWebView from the container; it stays null when the container
     * is neither an Activity nor either Fragment type, and permission prompts, orientation changes
     * and downloads use it unchecked.
     */
    private Activity mContext;
    private IBridgeWebViewContainer webViewContainer;

    /**
     * Bridge level from configWebView; the legacy file chooser callbacks launch capture only when
     * it is above zero, and it goes with every bridge message to IcityB2nManager.
     */
    private int level;
    private IcityB2nManager mIcityB2N;
    private Bridge2NativeManager bridge2NativeManager;
    private SkeletonScreen skeletonScreen;

    /**
     * Pending upload callbacks: the single-Uri form from the openFileChooser overloads and the
     * array form from onShowFileChooser, exposed through getters so the result handler can deliver
     * the picked files.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private Bridge2WebManager bridge2WebManager;
    private IcityBean icityBean;
    private String moduleName;
    private WebViewResultDelegate webViewResultDelegate;
    /**
     * Set by the cb_notice_permission action and cleared on the next onResume, which then reports
     * whether notifications are enabled.
     */
    private boolean isH5NeedCallback = false;
    private Webview2NativeMsgHandler nativeMsgHandler;


    public Webview2NativeMsgHandler getNativeMsgHandler() {
        return nativeMsgHandler;
    }

    /**
     * Raw payload of the most recent bridgeToNative message, later handed to WebPermissionResult
     * when a runtime permission result arrives.
     */
    private String mData;

    private String mAcceptTypes;


    /**
     * Camera output location for the image chooser: imageUri is a file Uri set below API 24,
     * contentUri a FileProvider Uri set from API 24; each call sets only one, so the other keeps
     * any earlier value.
     */
    private Uri imageUri;
    private Uri contentUri;

    /**
     * Each constructor runs init, which installs the clients; the bridge still needs configWebView
     * before it can dispatch.
     */
    public NewBridgeWebview(Context context) {
        super(context);
        init();
    }

    public NewBridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewBridgeWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports once per cb_notice_permission request: the flag is cleared first, then JSON such
        // as {"type":"notice_permission","data":"1"} goes to the page through the stored bridge
        // callback, with "0" when notifications are off.
        if(isH5NeedCallback){
            isH5NeedCallback = false;
            NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "notice_permission");
                jsonObject.put("data", notification.areNotificationsEnabled() ? "1" : "0");
                executeCallback(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before the page loads. The context is resolved first, settings use icityBean for
     * the user agent, the bridge manager is taken from the new IcityB2nManager before the bean is
     * set on it, and the result delegate is built last with the same container and bean.
     */
    public void configWebView(IBridgeWebViewContainer webViewContainer, @NonNull int level, @NonNull String jsType,
                              String jsBridgeID, IcityBean icityBean, String moduleName, boolean isOther){
        this.webViewContainer = webViewContainer;
        if(webViewContainer instanceof Activity){
            mContext = (Activity) webViewContainer;
        }else if(webViewContainer instanceof Fragment){
            mContext = ((Fragment) webViewContainer).getActivity();
        }else if(webViewContainer instanceof android.app.Fragment){
            mContext = ((android.app.Fragment) webViewContainer).getActivity();
        }
        initWebSettings(icityBean);
        this.level = level;
        mIcityB2N = new IcityB2nManager(new CommonB2NManager(), this.webViewContainer, this, level, jsType, jsBridgeID);
        // Later calls such as executeCallback read the callback held by this manager, so it has to
        // be taken from the IcityB2nManager just built.
        bridge2NativeManager = mIcityB2N.getmB2nManager();
        this.icityBean = icityBean;
        bridge2NativeManager.setIcityBean(this.icityBean);
        this.moduleName = moduleName;
        this.webViewResultDelegate = new WebViewResultDelegate(this.webViewContainer, this, isOther, this.icityBean);
    }


    /**
     * Passes a new URL up to the container; ignored before configWebView sets it.
     */
    public void setChangedUrl(String url){
        if (webViewContainer != null) {
            webViewContainer.setChangedUrl(url);
        }
    }

    public Bridge2NativeManager getBridge2NativeManager() {
        return bridge2NativeManager;
    }

    public Activity getActivityContext(){
        return mContext;
    }

    public String getData() {
        return mData;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return mUploadCallbackAboveL;
    }

    /**
     * Runs before any configuration exists, so the callbacks installed here read fields such as
     * mContext and level only when they fire, by which time configWebView has filled them.
     */
    private void init() {
        Log.d(TAG, "init: ");
        bridge2WebManager = new Bridge2WebManager(this);
        setWebViewClient(new IcityWebviewClient<>(this));
        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every requesting origin without prompting; the third
                // argument false means the choice is not retained, so the next request comes
                // through here again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty FrameLayout as the view shown while a video loads; -1 for both
                // sizes is MATCH_PARENT.
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return frameLayout;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Only microphone capture is granted. The loop keeps the first resource that is
                // the WebView audio-capture resource or the RECORD_AUDIO name and stops; for
                // resources [VIDEO_CAPTURE, AUDIO_CAPTURE] just AUDIO_CAPTURE is granted once the
                // app holds RECORD_AUDIO, and a request naming neither is denied at once.
                if (Build.VERSION.SDK_INT >= 21) {
                    final String[] resources = request.getResources();

                    boolean found = false;
                    // One-element array so the matched resource can be read inside the anonymous
                    // permission callback.
                    final String[] permissions = new String[1];

                    for (String s : resources) {

                        if (s.equals("android.webkit.resource.AUDIO_CAPTURE")) {
                            permissions[0] = s;
                            found = true;
                            break;
                        } else if (s.equals("android.permission.RECORD_AUDIO")) {
                            permissions[0] = s;
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // The page's request stays pending until the runtime prompt answers; a
                        // refused RECORD_AUDIO denies the whole web request.
                        PermissionRequestManagerUtils.getInstance()
                                .requestRuntimePermission(getActivityContext(), "android.permission.RECORD_AUDIO", new PermissionRequestCallback() {
                                    @Override
                                    public void onPermissionRequestSuccess(List<String> grantedList) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            request.grant(permissions);
                                        }
                                    }

                                    @Override
                                    public void onPermissionRequestFail(List<String> deniedList) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            request.deny();
                                        }
                                    }
                                });
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // Fullscreen video forces sensor landscape and hands the view and its callback,
                // stored as plain object values in a JSONObject, to the container through the
                // default branch of dispatch2NativeMsg.
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("view", view);
                    jsonObject.put("customViewCallback", customViewCallback);
                    dispatch2NativeMsg("show_custom_view", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHideCustomView() {
                // Restores sensor portrait and sends hide_custom_view with null params, which the
                // default branch passes to the container untouched.
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                dispatch2NativeMsg("hide_custom_view", null);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output and alert text are only logged; returning the super result keeps
                // the default WebView handling.
                LogProxy.d("console message: ", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                LogProxy.d("alert s: ", s);
                LogProxy.d("alert s1: ", s1);

                return super.onJsAlert(webView, s, s1, jsResult);
            }

            // The openFileChooser overloads are not WebChromeClient overrides and take effect only
            // when a WebView calls these signatures itself; this one-argument form only logs.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                LogUtils.sunDebug("openFileChooser:" + uploadMsg.toString());
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                LogUtils.sunDebug("openFileChooser:" + uploadMsg.toString() + "****" + acceptType);
                // Keeps the callback and accept type for the result handler, then launches camera
                // or video capture only when level is positive.
                mUploadMessage = uploadMsg;
                mAcceptTypes = acceptType;
                if (level != 0 && level > 0)
                    openFileChooserByAcceptType(acceptType);


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                LogUtils.sunDebug("openFileChooser:" + uploadMsg.toString() + "****" + acceptType + "****" + capture);
                mUploadMessage = uploadMsg;
                mAcceptTypes = acceptType;
                if (level != 0 && level > 0)
                    openFileChooserByAcceptType(acceptType);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                LogUtils.sunDebug("onShowFileChooser:" + filePathCallback.toString() + "****" + fileChooserParams.toString() + "****");
                mUploadCallbackAboveL = filePathCallback;
                String[] strings = fileChooserParams.getAcceptTypes();
                LogProxy.d(TAG, "acceptTypes.length=" + strings.length);
                for (String string1 : strings) {
                    if (level != 0 && level > 0) {
                        mAcceptTypes = string1;
                    }
                    if (strings.length > 1 || StringUtils.isBlank(string1)
                            || !(string1.contains("image") || string1.contains("camera") || string1.contains("video")))
                        selectFile(fileChooserParams);
                    else
                        openFileChooserByAcceptType(string1);
                    break;
                }

                // Returning true tells WebView the app has taken filePathCallback and will answer
                // it.
                return true;

            }
        });

        // Downloads are not fetched in the app: the URL is opened with ACTION_VIEW, and when no
        // app can handle it the failure is only logged.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                }catch (ActivityNotFoundException e){
                    LogProxy.w(TAG, "onDownloadStart: ",e );
                }
            }
        });

        // The bridgeToNative handler is registered each time the view is attached to a window
        // rather than in the constructor.
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LogProxy.d(TAG, "onViewAttachedToWindow");
                registerBridge2Native();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }
    public String getmAcceptTypes() {
        return mAcceptTypes;
    }
    /**
     * Request codes passed to startActivityForResult_2; their results reach the page through
     * onWebViewActivityResult and WebViewResultDelegate.
     */
    final static public int FILE_SELECT_RESULT_CODE = 1000;
    final static public int FILE_CHOOSER_RESULT_CODE = 10000;
    final static public int WRITE_AND_READ = 0x1002;
    final static public int VIDEO_REQUEST = 0x1003;

    /**
     * Asks for storage permission with the explanation texts from Permissions, then launches the
     * chooser Intent that WebView builds from the page's accept types under
     * FILE_SELECT_RESULT_CODE. Denial shows a toast built from the denied permissions, and a
     * failure to build or start the Intent is only logged.
     */
    private void selectFile(final WebChromeClient.FileChooserParams fileChooserParams) {

        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mContext, Permissions.STORAGE, new PermissionRequestCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                try {
                    Intent intent= fileChooserParams.createIntent();
                    startActivityForResult_2(intent ,FILE_SELECT_RESULT_CODE);
                }catch (Exception e){
                    LogProxy.e(TAG, "e------------"+e.getMessage());
                }
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance()
                        .getPermissionToast(BaseApplication.getInstance(), permissions));
            }
        },Permissions.getStorageBeforeRequestContent(mContext, 3),
                Permissions.getStorageAfterRequestContent(mContext, 3));

    }


    /**
     * Branches on substrings of the type when StringUtil.isValidate returns false: image or camera
     * opens the camera and gallery chooser, video starts recording, and any other type starts
     * nothing.
     */
    protected void openFileChooserByAcceptType(String filechooseType) {
        if (!StringUtil.isValidate(filechooseType)) {
            if (filechooseType.contains("image") || filechooseType.contains("camera"))
                openImageChooserActivity();
            else if (filechooseType.contains("video")) {
                recordVideo();
            }
        }


    }

    /**
     * Starts the system video recorder; EXTRA_VIDEO_QUALITY 1 requests high quality, and the clip
     * comes back under VIDEO_REQUEST.
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult_2(intent ,VIDEO_REQUEST);

    }

    /**
     * After storage permission, offers the gallery picker with the camera as an extra choice, so
     * the user either picks an image or takes a photo written to a file named from the current
     * time in milliseconds, such as 1234567890123.jpg.
     */
    private void openImageChooserActivity() {

        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mContext, Permissions.STORAGE,

                new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {

                        try {
                            Intent mim = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String fileName = System.currentTimeMillis() + ".jpg";
                            // From API 24 a file Uri handed to another app throws, so the camera
                            // gets a FileProvider content Uri under packageName + ".fileProvider";
                            // older versions get the plain file Uri.
                            if (Build.VERSION.SDK_INT >= 24) {
                                String authority = mContext.getPackageName() + ".fileProvider";
                                contentUri = FileProvider.getUriForFile(mContext, authority, FileUtils.getCameraImg(fileName)); //通过FileProvider创建一个content类型的Uri
                                mim.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            } else {
                                imageUri = Uri.fromFile(FileUtils.getCameraImg(fileName));
                                mim.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            }
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            Intent chooserIntent = Intent.createChooser(i, "文件选择");
                            // EXTRA_INITIAL_INTENTS places the capture Intent beside the
                            // ACTION_PICK targets in the same chooser.
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{mim});
                            startActivityForResult_2(chooserIntent, FILE_CHOOSER_RESULT_CODE);
                        }catch (Exception e){
                            LogProxy.e(TAG, "e------------"+e.getMessage());
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance()
                                .getPermissionToast(BaseApplication.getInstance(), permissions));
                    }
                }, Permissions.getStorageBeforeRequestContent(mContext, 3),
                Permissions.getStorageAfterRequestContent(mContext, 3));
    }

    /**
     * Launches through the container so the result lands in that Activity's or Fragment's
     * onActivityResult; a container of any other type launches nothing.
     */
    private void startActivityForResult_2(Intent intent, int requestCode) {
        if (webViewContainer instanceof Activity) {
            mContext.startActivityForResult(intent, requestCode);
        } else if (webViewContainer instanceof Fragment) {
            ((Fragment) webViewContainer).startActivityForResult(intent, requestCode);
        } else if (webViewContainer instanceof android.app.Fragment) {

            ((android.app.Fragment) webViewContainer).startActivityForResult(intent, requestCode);

        }

    }


    /**
     * Enables JavaScript, DOM storage, zoom without on-screen controls, wide viewport, geolocation
     * and autoplay, and keeps pages loaded from file URLs from reading other files or origins
     * while file access itself stays on.
     */
    private void initWebSettings(IcityBean icityBean) {
        LogProxy.d(TAG, "initWebSettings");
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends a bridge tag and version to the default agent, so it ends in /ccwork/1.0. or
        // /emmcloud/1.0.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + getUserAgentByJsType(icityBean) + "1.0.");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setGeolocationEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//HTTPS页面可加载HTTP图片和音视频，不加载HTTP脚本
        }
        //允许webview对文件的操作
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //禁止保存密码
        webSettings.setSavePassword(false);
        //支持音频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * jsBridgeType "1" yields /emmcloud/; "2", any other value or a null bean yields /ccwork/.
     */
    private String getUserAgentByJsType(IcityBean icityBean) {
        if(icityBean != null){
            if(icityBean.jsBridgeType.equals("1")){
                return "/emmcloud/";
            }else if(icityBean.jsBridgeType.equals("2")){
                return "/ccwork/";
            }
        }
        return "/ccwork/";
    }

    /**
     * Each page message is saved in mData before dispatch and routed by IcityB2nManager with this
     * view's level; the CallBackFunction lets the receiving handler answer the page.
     */
    @Override
    public void registerBridge2Native() {
        registerHandler("bridgeToNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mData = data;
                LogProxy.d(TAG, "bridgeToNative");
                mIcityB2N.dispatchMessage(level, mData, function, NewBridgeWebview.this);
            }
        });
    }

    /**
     * 派发消息到NativeActivity其他逻辑那边去进行处理
     */
    @Override
    public Object dispatch2NativeMsg(String action, JSONObject params) {
        // Created on the first action, so onShareResult works only after some action has passed
        // through here.
        if(nativeMsgHandler == null){
            nativeMsgHandler = new Webview2NativeMsgHandler(webViewContainer, this, this, icityBean);
        }
        // Only app_id returns a value and every other action returns null. The handled cases read
        // params without a null check, so null params suit only actions that fall to the default
        // branch.
        switch (action) {
            case "normal_share":
                nativeMsgHandler.goNormalShare(params.optString("url"),
                        params.optString("title"),
                        params.optString("description"),
                        params.optString("imageUrl"),
                        params.optString("id"),
                        params.optString("shareType"));
                break;
            case "share":
                nativeMsgHandler.goShare(params.optString("url"),
                        params.optString("title"),
                        params.optString("content"),
                        params.optString("description"),
                        params.optString("imageUrl"),
                        params.optString("id"),
                        params.optBoolean("isContent"));
                break;
            case "image_share":
                nativeMsgHandler.goImgShare(params.optString("imageUrl"), params.optString("id"), params.optString("shareType"));
                break;
            case "image64_share":
                nativeMsgHandler.goImg64Share(params.optString("imgdata"), params.optString("id"), params.optString("shareType"));
                break;
            case "app_id":
                // Without a bean the stored orgCode preference is returned; otherwise the bean id
                // as text, so 42 becomes "42".
                if(icityBean == null){
                    return SpHelper.getInstance().readStringPreference("orgCode");
                }
                return Integer.toString(icityBean.getId());
            case "loading_show":
                String isShow = params.optString("isShow");
                // Only exactly "1" or "0" changes the loading indicator; any other value,
                // including a missing one, is ignored.
                if (TextUtils.equals("1", isShow)) {
                    webViewContainer.showLoading();
                } else if (TextUtils.equals("0", isShow)) {
                    webViewContainer.hideLoading();
                }
                break;
            case "cb_notice_permission"://页面恢复时回传通知权限状态
                isH5NeedCallback = true;
                break;
            default:
                // Actions not handled here, such as show_custom_view and hide_custom_view, go to
                // the container unchanged.
                webViewContainer.dispatch2NativeMsg(action, params);
                break;
        }
        return null;
    }

    /**
     * Binds a shimmering skeleton built from the web_skeleton layout over this view and shows it
     * at once.
     */
    public void initSkeletonScreen() {
        skeletonScreen = Skeleton.bind(this)
                .load(R.layout.web_skeleton)
                .shimmer(true)
                .duration(1500)
                .color(R.color.color_FFFFFF)
                .show();
    }


    @Override
    public void doOnPageStarted() {
        // The skeleton is built on the first page start and only shown again on later ones;
        // doOnPageFinished hides it.
        if (skeletonScreen == null) {
            initSkeletonScreen();
        } else {
            skeletonScreen.show();
        }
        webViewContainer.doOnPageStarted();
    }

    @Override
    public void doOnPageFinished() {
        if (skeletonScreen != null)
            skeletonScreen.hide();
        webViewContainer.doOnPageFinished();
    }

    @Override
    public void doOnReceivedError(int errorCode) {
        // Load and SSL errors are left entirely to the container.
        webViewContainer.doOnReceivedError(errorCode);
    }

    @Override
    public void doOnReceivedSslError() {
        webViewContainer.doOnReceivedSslError();
    }

    @Override
    public void sendCommonDataToWeb() {
        // Sends the bean and module name given to configWebView to the page.
        bridge2WebManager.sendCommonDataToWeb(icityBean, moduleName);
    }

    @Override
    public void sendImageToWeb(List<String> imgList) {
        bridge2WebManager.sendImageToWeb(imgList);
    }

    @Override
    public void sendCcworkCropImageToWeb(List<String> imgList) {

    }

    @Override
    public void sendCropImageToWeb(List<String> path) {
        bridge2WebManager.sendCropImageToWeb(path);
    }

    @Override
    public void sendRemindMsgToWeb(String result) {
        bridge2WebManager.sendRemindMsgToWeb(result);
    }

    @Override
    public void sendCcworkBluetoothUpdateState(boolean available) {
        bridge2WebManager.sendCcworkBluetoothUpdateState(available);
    }

    @Override
    public void sendCcworkBluetoothNotify(String response) {
        bridge2WebManager.sendCcworkBluetoothNotify(response);
    }

    @Override
    public void sendBroadcastNotify(JSONObject broadcastData) {
        bridge2WebManager.sendBroadcastNotify(broadcastData);
    }

    @Override
    public void sendData2Web(String methodName) {
        bridge2WebManager.sendData2Web(methodName);
    }

    @Override
    public void onInterceptOriginGoback() {
        bridge2WebManager.onInterceptOriginGoback();
    }

    @Override
    public void onInterceptCloseWebview() {
        bridge2WebManager.onInterceptCloseWebview();
    }

    @Override
    public void executeCallback(String data) {
        // Answers through whatever CallBackFunction bridge2NativeManager currently holds; when it
        // holds none the data is dropped. Requires configWebView, which creates that manager.
        CallBackFunction callBackFunction = bridge2NativeManager.getCallBackFunction();
        if (callBackFunction != null) {
            callBackFunction.onCallBack(data);
        }
    }

    @Override
    public void onWebViewActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the request codes above reach the page only if the container forwards its
        // activity results here.
        webViewResultDelegate.handleResult(requestCode, resultCode, data);
    }

    /**
     * 权限申请
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the latest bridge payload in mData together with the bridge manager and container
        // so WebPermissionResult can act on the permission outcome.
        WebPermissionResult.getInstance(mContext, this, mData, mIcityB2N, webViewContainer)
                .onWebViewRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPageNewIntent(Intent intent) {
        // Lifecycle events go to the result delegate made in configWebView, so these must not
        // arrive before it runs.
        webViewResultDelegate.onPageNewIntent(intent);
    }

    @Override
    public void onPagePause() {
        webViewResultDelegate.onPagePause();
    }

    @Override
    public void onPageResume() {
        webViewResultDelegate.onPageResume();
    }

    @Override
    public void onPageDestroy() {
        webViewResultDelegate.onPageDestroy();
    }

    @Override
    public void onShareResult(JSONObject shareInfo, String sId) {
        try {
            // Relies on nativeMsgHandler, which only dispatch2NativeMsg creates; a JSONException
            // here is printed and dropped.
            nativeMsgHandler.sharedToServer(shareInfo, sId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera output Uris for the result handler to find the captured photo; which one holds the
     * latest location depends on the API level.
     */
    public Uri getContentUri() {
        return contentUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public WebView getWebview() {
        // Returns this view itself for callers that hold it as the bridge type.
        return this;
    }


}
