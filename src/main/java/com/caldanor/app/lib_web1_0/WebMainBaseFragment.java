/*
 * Provides the web-page side of a header plus ImpWebView screen: it builds header action buttons
 * and handles messages the page sends through a JS bridge. Page calls arrive on the
 * "bridgeToNative" handler, and receiveData dispatches them by their "type" field. Camera and scan
 * requests start other activities. Their results come back through onActivityResult: camera images
 * are pushed to the page over "bridgeToWeb", and scan text goes to the stored page callback.
 * Header buttons and popup rows run their action through runJavaScript, which is empty here. The
 * view fields must be assigned before initHeaderOptionMenu or initWebViewJsBridge is called.
 */
package com.caldanor.app.lib_web1_0;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.caldanor.app.lib_web1_0.jsbridge.ImpCallBackInterface;
import com.caldanor.app.lib_web1_0.jsbridge.ImpWebView;
import com.caldanor.app.lib_web1_0.model.MainTabMenu;
import com.caldanor.app.lib_web1_0.plugin.amaplocation.AmapLocateService;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebMainBaseFragment extends Fragment {
    private static final String TAG = WebMainBaseFragment.class.getSimpleName();

    /**
     * Not assigned in this class. They must be set before the init methods dereference them.
     */
    RelativeLayout headerLayout;
    RelativeLayout functionLayout;
    TextView headerText;
    LinearLayout webFunctionLayout;
    ImpWebView webView;

    public static final int SMALLESET = 50;
    public static final int SMALLER = 90;
    public static final int NORMAL = 100;
    public static final int LARGER = 120;
    public static final int LARGEST = 150;
    public static final int CRM_BIG = 115;
    public static final int CRM_BIGGER = 130;
    public static final int CRM_BIGGEST = 150;


    /**
     * Prepended to each menu action so it is run as a JavaScript URL.
     */
    protected static final String JAVASCRIPT_PREFIX = "javascript:";

    /**
     * List order sets both the header button order and the popup row order. A popup row index
     * reads this list directly.
     */
    protected List<MainTabMenu> optionMenuList;
    protected ImpCallBackInterface impCallBackInterface;

    /**
     * Holds the page callback for the most recent scan or location request. A newer request
     * overwrites it, and a scan result answers whichever callback is stored.
     */
    private CallBackFunction callbackFunction;


    private String url;
    private String title;
    private String filePath = "";

    /**
     * 左侧导航布局的宽度
     */
    private int functionLayoutWidth = -1;
    /**
     * 右侧header菜单布局的宽度
     */
    private int webFunctionLayoutWidth = -1;


    /**
     * These are only string constants, used as switch labels in receiveData. BASE_INFO and
     * REQ_DATA hold the same string, so only one of them can be a case label.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReceiveCode{
        String WEB_TILTE = "webtitle";
        String OPEN_WEBVIEW = "openWebView";
        String CLOSE_WEBVIEW = "close";
        String OPEN_FILE = "openfile";
        String SET_TITLE_BAR_BTN = "set_titlebar_btn";
        String SHARE_CONTENT = "share_content";
        String SHARE = "share";
        String SHARE_SINGLE = "share_single";
        String MULTISHARE = "multiShare";
        String SHARE_DOCUMENT = "shareDocument";
        String SHOW_STATUS_BAR = "show_status_bar";
        String HIDE_STATUS_BAR = "hide_status_bar";
        String SHOW_BOTTOM_BAR = "show_bottom_bar";
        String HIDE_BOTTOM_BAR = "hide_bottom_bar";
        String SCAN = "scan";
        String CAMERA = "cam";
        String PHOTO_LIB = "photolib";
        String SAVE_URL_PHOTO = "saveUrlPhoto";
        String LOCATION = "location";
        String BASE_INFO = "reqdata";
        String REQ_DATA = "reqdata";
        String STATUSBAR_SAFE_HEIGHT = "statusbar_safe_height";
        String STATUSBAR_THEME_COLOR = "statusbar_theme_color";
        String HIDE_TITLE_BAR = "hideTitleBar";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityCode{
        /**
         * Request code for the camera activity, matched again in onActivityResult.
         */
        int CAMERA = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionCode{
        int LOCATION = 1;
        int CAMERA = 2;
        int SCAN = 3;
    }


    protected void initHeaderOptionMenu(){
        // A null or empty list returns early and leaves any existing buttons in place.
        if(optionMenuList == null || optionMenuList.size() == 0)
            return;

        // Clearing first means a repeated call rebuilds the buttons instead of adding duplicates.
        webFunctionLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //如果只有2个以下，直接在主导航按钮
        if(optionMenuList.size() < 3){
            for (final MainTabMenu menu : optionMenuList) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runJavaScript(JAVASCRIPT_PREFIX + menu.getAction());
                    }
                };
                // An item with an icon URL becomes a white-tinted image loaded by Glide. Without
                // one, it becomes a text button.
                if(!StringUtils.isBlank(menu.getIco())){
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setAdjustViewBounds(true);
                    int padding = DeviceUtil.dpTopx(getActivity(), 16);
                    int verPadding = DeviceUtil.dpTopx(getActivity(), 15);
                    imageView.setPadding(padding, verPadding, padding,verPadding);
                    imageView.setOnClickListener(listener);
                    imageView.setLayoutParams(params);
                    imageView.setColorFilter(getActivity().getResources().getColor(R.color.white));
                    Glide.with(getActivity()).load(menu.getIco()).into(imageView);
                    webFunctionLayout.addView(imageView);
                }else {
                    TextView textView = new TextView(getActivity());
                    // The later setTextSize(16) call replaces this pixel size, so the text ends up
                    // at 16sp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_text_size));
                    int padding = DeviceUtil.dpTopx(getActivity(), 16);
                    textView.setMinWidth(DeviceUtil.dpTopx(BaseApplication.getInstance(), 48));
                    textView.setPadding(padding,0,padding,0);
                    textView.setText(menu.getText());
                    textView.setTextSize(16);
                    textView.setOnClickListener(listener);
                    textView.setLayoutParams(params);
                    textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    webFunctionLayout.addView(textView);
                }
            }
        } else {
            //多个按钮，只显示"更多"按钮，点击后弹出按钮详细信息
            // 以下为更多的入口
            ImageView imageView = new ImageView(getActivity());

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            int padding = DeviceUtil.dpTopx(getActivity(), 16);
            int verPadding = DeviceUtil.dpTopx(getActivity(), 15);
            imageView.setPadding(padding, verPadding, padding,verPadding);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionMenu(imageView);
                }
            });
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.ic_header_option_blue);
            webFunctionLayout.addView(imageView);
        }
    }

    private void showOptionMenu(View parent) {
        //如果有内容 弹出下拉框
        View optionView = LayoutInflater.from(getActivity()).inflate(R.layout.web_pop_header_option_menu, null);
        // Only the first item is checked: if it has no icon the popup is 130dp wide, otherwise
        // 160dp.
        int width = DeviceUtil.dpTopx(BaseApplication.getInstance(), StringUtils.isBlank(optionMenuList.get(0).getIco()) ? 130 : 160);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The popup is created focusable, so it takes focus while shown.
        final PopupWindow optionMenuPop = new PopupWindow(optionView, width, height, true);
        ListView listView = optionView.findViewById(R.id.lv_menu);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup closes before the action runs. Position i maps straight to
                // optionMenuList because the adapter shows that list in order.
                optionMenuPop.dismiss();
                runJavaScript(JAVASCRIPT_PREFIX + optionMenuList.get(i).getAction());
            }
        });

        //让普通的PopupWindow点击外部可以消失，需要以下的设置
        optionMenuPop.setTouchable(true);
        optionMenuPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to the popup's normal handling.
                return false;
            }
        });
        optionMenuPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_view_tran));
        optionMenuPop.showAsDropDown(parent);
    }

    /**
     * Reads optionMenuList live, so the popup always shows the list's current contents.
     */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return optionMenuList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainTabMenu menu = optionMenuList.get(position);
            // Each call inflates a new row and ignores convertView.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.web_pop_header_option_menu_item_view, null);
            ImageView imageView = v.findViewById(R.id.iv_icon);
            TextView textView = v.findViewById(R.id.tv_text);
            if (StringUtils.isBlank(menu.getIco())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Popup icons are tinted dark gray, unlike the white tint used in the header.
                imageView.setColorFilter(Color.parseColor("#333333"));
                Glide.with(getActivity()).load(menu.getIco()).into(imageView);
            }
            textView.setText(menu.getText());
            return v;
        }
    }

    protected void initWebViewJsBridge() {
        // Every page-to-native call arrives through this single handler name.
        webView.registerHandler("bridgeToNative", new BridgeHandler() {
            //h5调用原生入口，核心入口
            @Override
            public void handler(String data, CallBackFunction function) {
                receiveData(data, function);
            }
        });
    }

    /**
     * 接收h5端消息
     */
    private void receiveData(String data, CallBackFunction function) {
        LogUtils.d(TAG, "receiveData: " + data);
        try {
            // Malformed JSON throws JSONException, which is caught below, and the page then gets
            // no reply.
            JSONObject jsonObject = new JSONObject(data);
            //h5端请求类型
            String type = jsonObject.optString("type");
            // A missing type becomes an empty string from optString and falls to default, which
            // replies "{}". No other branch replies right away.
            switch (type) {
                case ReceiveCode.CAMERA:
                    //相机
                    openCamera();
                    break;
                case ReceiveCode.SCAN:
                    //扫描
                    callbackFunction = function;
                    // The callback is stored before permission is asked. If permission is denied,
                    // only a toast appears and the callback is never answered.
                    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(getActivity(), Manifest.permission.CAMERA, new PermissionRequestCallback() {
                        @Override
                        public void onPermissionRequestSuccess(List<String> permissions) {
                            openScan();
                        }
                        @Override
                        public void onPermissionRequestFail(List<String> permissions) {
                            ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(getActivity(), permissions));
                        }
                    });
                    break;
                case ReceiveCode.BASE_INFO:
                    //基本信息  地理位置
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    // Only a data object whose own type is "location" starts a location request.
                    // Any other reqdata message gets no reply.
                    if(jsonObject2 != null && "location".equals(jsonObject2.optString("type"))){
                        callbackFunction = function;
                        // A new service is made per request. It receives the webView and the
                        // stored callback so it can answer the page, with WGS84 coordinates and
                        // the named JS callback.
                        AmapLocateService amapLocateService = new AmapLocateService();
                        amapLocateService.init(getActivity(),webView,null);
                        JSONObject jo = new JSONObject();
                        jo.put("coordinateType","WGS84");
                        jo.put("callback","imp.iGps.getInfoCallback");
                        amapLocateService.setCallBackFunction(callbackFunction);
                        amapLocateService.execute("getInfo",jo);
                    }
                    break;
                case ReceiveCode.CLOSE_WEBVIEW:
                    //关闭当前页面
                case ReceiveCode.OPEN_WEBVIEW:
                    // CLOSE_WEBVIEW falls through, so both close and openWebView finish the
                    // hosting activity.
                    getActivity().finish();
                    break;
                case ReceiveCode.WEB_TILTE:
                    //获取web页面的title
                case ReceiveCode.SET_TITLE_BAR_BTN:
                    //打开或关闭页面的按钮
                case ReceiveCode.SHOW_STATUS_BAR:
                    //顶部导航栏展示
                case ReceiveCode.HIDE_STATUS_BAR:
                    //顶部导航栏隐藏
                case ReceiveCode.SHOW_BOTTOM_BAR:
                    //底部导航栏展示
                case ReceiveCode.HIDE_BOTTOM_BAR:
                    //底部导航栏隐藏
                case ReceiveCode.STATUSBAR_THEME_COLOR:
                    //状态栏颜色
                case ReceiveCode.STATUSBAR_SAFE_HEIGHT:
                    //状态栏高度
                    break;
                // Every type listed above this break is accepted without any action and without a
                // reply.
                case ReceiveCode.HIDE_TITLE_BAR:
                    // Hides the whole header. Nothing in this class shows it again.
                    headerLayout.setVisibility(View.GONE);
                    break;
                default:
                    function.onCallBack("{}");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息给h5端
     */
    private void sendData(String data) {
        // One-way push with no response callback. The page must listen on "bridgeToWeb".
        webView.callHandler("bridgeToWeb",data,null);
    }


    /**
     * 打开相机
     */
    private void openCamera() {
        // The cache directory is created if it is missing. The camera screen gets that directory
        // plus a name built from the current milliseconds and ".png".
        String imageTempPath = FileUtil.getCacheFilePath();
        File file = new File(imageTempPath);
        if (!file.exists()){
            file.mkdirs();
        }
        Intent intent = new Intent();
        intent.putExtra("","");
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SAVE_PATH", file.getPath());
        //图片名称
        bundle.putString("IMAGE_NAME",System.currentTimeMillis()+".png");
        // Started for a result through the host activity with ActivityCode.CAMERA. The activity
        // then passes the result back to onActivityResult here.
        ARouter.getInstance()
                .build("/app/MyCameraActivity")
                .with(bundle)
                .navigation(getActivity(),ActivityCode.CAMERA);
    }


    private void openScan() {
        // needResult asks the scan screen for a result, which is matched by request code 103.
        ARouter.getInstance()
                .build("/scan/ALiScanActivity")
                .withBoolean("needResult",true)
                .navigation(getActivity(), 103);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result needs RESULT_OK. A scan result needs both the request code and the
        // result code to be 103, and its text goes to the callback stored at scan time.
        if(requestCode == ActivityCode.CAMERA && resultCode == Activity.RESULT_OK){
            sendImage(data.getStringExtra("OUT_FILE_PATH"));
        }else if(requestCode == 103 && resultCode == 103){
            String result = data.getStringExtra("scanResult");
            callbackFunction.onCallBack(result);
        }
    }

    public void sendImage(String filePath){
        // The whole file is read into memory. NO_WRAP keeps the Base64 on one line; for example, 3
        // bytes become 4 characters.
        byte[] bt = FileUtils.file2Bytes(filePath);
        byte[] bitmapArray = Base64.encode(bt,Base64.NO_WRAP);
        String base64Str = new String(bitmapArray);    //这是完整的base64字符串
        JSONObject json =new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("img",base64Str);
            // The page receives {"type":"image","reqid":"","data":{"img":<base64>}}.
            json.put("type", "image");
            json.put("reqid", "");
            json.put("data", data);
            sendData(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header buttons and popup rows pass "javascript:" plus their action here, so they have an
     * effect only where this method is overridden.
     */
    protected void runJavaScript(String js){}

}
