/*
 * Routes activity results back into a bridge web view. Each request code, sometimes paired with a
 * result code, picks one branch in handleResult. That branch turns the returned Intent into a page
 * reload, an answer to a pending file-chooser callback, a JavaScript callback string, or a
 * plugin-format result sent through the bridge manager's stored callback function. Image results
 * come from a temp path or from picker items, are compressed and encoded to strings on worker
 * threads, and are then handed to the page. Page lifecycle events are passed on to the bridge
 * manager's plugin interface. Options such as compression scale, clipping and watermark settings
 * are read from the JSON that the web view or bridge manager holds for the current call, so that
 * JSON has to be in place before the result arrives.
 */
package com.caldanor.icity.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.AuthUserInfoBean;
import com.caldanor.icity.base.jsbridge.BaseWebviewResultDelegate;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.image.BitmapUtil;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.clip.ClipActivity;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.ref.BaseObjectParameterBean;
import com.caldanor.icity.ib.ref.RouterClassUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.compressor.Compressor;
import com.caldanor.icity.scan.ali_scan.ALiScanActivity;
import com.caldanor.icity.web.module.DataBean;
import com.caldanor.icity.web.module.LifeJSBean;
import com.caldanor.icity.web.plugin.PluginInterface;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.icity.web.plugin.img.ImageUtils;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one container. Its fields hold per-call state that handleResult overwrites
 * on each result: the pending chooser callbacks, the last image path, the shared image list and
 * the counter used by the V2 image request.
 */
public class WebViewResultDelegate implements BaseWebviewResultDelegate
{

    private static final String TAG = "WebViewResultDelegate";

    private Activity mContext;
    /**
     * Pending file-chooser callbacks, read from the web view when the result arrives. Each is set
     * to null once answered, so the page gets a single answer per request.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Capture target read from the web view for request 10000. chooseBelow answers with it when a
     * camera result carries no Intent, and updatePhotos uses it as the media-scan target.
     */
    private Uri imageUri;
    /**
     * Holds either a source path or, after encoding, the encoded string. Worker threads overwrite
     * it before adding it to imgList.
     */
    private String imagePath;
    /**
     * Reused buffer that each image branch clears and refills before handing it to the web view or
     * turning it into JSON.
     */
    private List<String> imgList = new ArrayList<>();
    private IBridgeWebViewContainer webViewContainer;
    NewBridgeWebview bridgeWebview;
    /**
     * Counts continuous-callback completions for CCWORK_NEED_IMGS_V2. It is reset to 0 when that
     * request starts and again after its success result is sent.
     */
    private int imgUploadSize = 0;
    /**
     * When true, request 106 with result 207 dispatches GET_THIRD_APP_INFO to the web view instead
     * of running the login callback.
     */
    private boolean isThirdApp;
    /**
     * Its id names the subdirectory, under the package file path, that compressed images are
     * written into.
     */
    private IcityBean icityBean;

    /**
     * Works out the Activity from the container's type. That Activity is used for toasts,
     * broadcasts, the compressor and UI-thread posting. An Activity container is used directly, an
     * androidx Fragment goes through requireActivity (which throws if the fragment is not
     * attached), and a platform Fragment goes through getActivity. Any other container leaves
     * mContext null.
     */
    public WebViewResultDelegate(IBridgeWebViewContainer webViewContainer, NewBridgeWebview bridgeWebview, boolean isThirdApp, IcityBean icityBean)
    {
        if (webViewContainer instanceof Activity)
        {
            mContext = (Activity) webViewContainer;
        } else if (webViewContainer instanceof Fragment)
        {
            mContext = ((Fragment) webViewContainer).requireActivity();
        } else if (webViewContainer instanceof android.app.Fragment)
        {
            mContext = ((android.app.Fragment) webViewContainer).getActivity();
        }
        this.webViewContainer = webViewContainer;
        this.bridgeWebview = bridgeWebview;
        this.isThirdApp = isThirdApp;
        this.icityBean = icityBean;
    }

    /**
     * A single if/else-if chain, so the first matching branch wins and later branches never see
     * that result. Example: request 106 with result 207 is taken by the first branch, so the later
     * 106 branch only handles other result codes, reloading on 4103 or RESULT_OK. Several picker
     * branches do not check resultCode and return early only when data is null.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data)
    {
        LogUtils.sunDebug(String.format("requestCode:%d  resultCode:%d", requestCode, resultCode));
        if (requestCode == 106
                && resultCode == 207)
        {
            // Third-party app pages get the app info message. Otherwise the Intent goes to
            // handleCallback as a login result, which either answers the page or reloads it.
            if (isThirdApp){
                bridgeWebview.dispatch2NativeMsg(GET_THIRD_APP_INFO, null);
            } else {
                handleCallback(data, "login");
            }
        } else if (requestCode == 1000)
        {
            // Only the array-style callback is answered for this request. When none is pending,
            // the result is ignored.
            mUploadCallbackAboveL = bridgeWebview.getUploadMessageAboveL();
            //系统图库选择图片
            if (mUploadCallbackAboveL != null)
            {
                try
                {
                    // Exceptions thrown while answering the callback are printed and not rethrown.
                    chooseAbove(resultCode, data);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10000)
        {
            // Both callback styles and the capture Uri are re-read from the web view, which has
            // held them since the chooser was opened. When both styles are pending, the single-Uri
            // style is answered first.
            mUploadMessage = bridgeWebview.getUploadMessage();
            mUploadCallbackAboveL = bridgeWebview.getUploadMessageAboveL();
            imageUri = bridgeWebview.getImageUri();
            if (mUploadMessage != null)
            {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null)
            {
                try
                {
                    chooseAbove(resultCode, data);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // Neither callback is pending, so the user only sees a toast.
                IcityToast.getInstance().showToast(mContext, "发生错误");
            }

        } else if (requestCode == 4099){//文件回调处理
            mUploadMessage = bridgeWebview.getUploadMessage();
            mUploadCallbackAboveL = bridgeWebview.getUploadMessageAboveL();
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
            {
                return;
            }

            // A Uri is taken only for an OK result that has an Intent. An OK result with no Intent
            // yields null, either inside the array or as the single value.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null)
            {
                // The pending callback is answered on cancel too, with an empty array, and then
                // dropped so it is answered only once.
                if (resultCode == Activity.RESULT_OK)
                {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else
                {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else
            {
                if (mUploadMessage != null)
                {
                    if (resultCode == Activity.RESULT_OK)
                    {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    } else
                    {
                        mUploadMessage.onReceiveValue(Uri.EMPTY);
                        mUploadMessage = null;
                    }
                }
            }
        } else if (requestCode == Bridge2NativeManager.CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // The camera wrote its photo to the temp directory under a file name stored in the
            // "camera" preference. The full path is rebuilt from the two.
            String camera = BaseApplication.getmSpHelper().readStringPreference("camera");
            imagePath = FileUtils.getTempPath() + camera;
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    // Encoding runs on a new thread. Newline characters are stripped from the
                    // encoded string, which then replaces imagePath and becomes the only entry of
                    // imgList.
                    imagePath = BitmapUtil.encodeImageByFile(new File(imagePath), getCompressImageValue()).replaceAll("\n", "");
                    imgList.clear();
                    imgList.add(imagePath);
                    bridgeWebview.sendImageToWeb(imgList);

                }
            }).start();

        } else if (requestCode == 209 && resultCode == Activity.RESULT_OK)
        {

            // Plugin-owned requests are passed unchanged to the plugin interface, which keeps its
            // own callback state.
            bridgeWebview.getBridge2NativeManager().getPluginInterface().onActivityForResult(requestCode, resultCode, data);

        } else if (requestCode == Bridge2NativeManager.CCWORK_NEED_VIDEO_RECORD && resultCode == Activity.RESULT_OK)
        {
            bridgeWebview.getBridge2NativeManager().getPluginInterface().onActivityForResult(requestCode, resultCode, data);
        } else if (requestCode == Bridge2NativeManager.H5_CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String camera = BaseApplication.getmSpHelper().readStringPreference("camera");
            String path = FileUtils.getTempPath() + camera;
            // Clipping is on unless the call's data sets clippingState to "0". When it is on, the
            // photo goes through ClipActivity and comes back as H5_CROP_REQUEST_CODE.
            if (isClipPhoto()){
                gotoClip(path);
            } else {
                imagePath = path;
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        imagePath = BitmapUtil.encodeImageByFile(new File(imagePath), getCompressImageValue()).replaceAll("\n", "");
                        imgList.clear();
                        imgList.add(imagePath);
                        bridgeWebview.sendCropImageToWeb(imgList);

                    }
                }).start();
            }

        }else if (requestCode == Bridge2NativeManager.REQUEST_PHOTO_CROP) {
            // A picker closed without a choice returns no Intent, so nothing is sent.
            if (data == null) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            // Picker results arrive as a serialized list of ImageItem under "extra_result_items".
            // Only the first path is encoded and sent as the cropped image.
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (int i = 0; i < imageItems.size(); i++) {
                paths.add(imageItems.get(i).path);
            }
            if (paths.size() > 0) {
                imagePath = paths.get(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        imagePath = BitmapUtil.encodeImageByFile(new File(imagePath), getCompressImageValue()).replaceAll("\n", "");
                        imgList.clear();
                        imgList.add(imagePath);
                        bridgeWebview.sendCropImageToWeb(imgList);
                    }
                }).start();
            }
        } else if (requestCode == Bridge2NativeManager.H5_CROP_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // ClipActivity returns the clipped file's path in the "path" extra.
            imagePath = data.getStringExtra("path");
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    imagePath = BitmapUtil.encodeImageByFile(new File(imagePath), getCompressImageValue()).replaceAll("\n", "");
                    imgList.clear();
                    imgList.add(imagePath);
                    bridgeWebview.sendCropImageToWeb(imgList);
                }
            }).start();

        }else if (requestCode == 107 && resultCode == Activity.RESULT_OK){
            handleCallback(data, "realname");
        } else if (requestCode == 307 && resultCode == Activity.RESULT_OK){
            // When verifyForCash is set, the page is answered with the common data directly. Other
            // face verifications go through handleCallback, which reloads the page unless the
            // Intent asks for a callback.
            if (data.getBooleanExtra("verifyForCash", false)) {
                sendFaceVerificationResultToH5(data);
            } else {
                handleCallback(data, "face_verification");
            }
        } else if (requestCode == Bridge2NativeManager.REQUEST_PHOTO_LIB) {
            if(data == null) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            // Every selected image is encoded in turn, so the page receives one string per
            // selection, in selection order.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for(int i = 0; i < images.size(); i++) {
                paths.add(images.get(i).path);
            }
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    imgList.clear();
                    for (int i = 0; i < paths.size(); i++){
                        File file = new File(paths.get(i));
                        imagePath = BitmapUtil.encodeImageByFile(file, getCompressImageValue()).replaceAll("\n", "");
                        imgList.add(imagePath);
                    }
                    bridgeWebview.sendImageToWeb(imgList);

                }
            }).start();

        } else if (requestCode == Bridge2NativeManager.QRCODE_SCAN && resultCode == ALiScanActivity.RESULT_SCAN){
            try
            {
                // The scan text is wrapped as {type: scan, reqid: "", data: {result}} and sent
                // through executeCallback.
                dealWithCommonCallBack(data);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else if (requestCode == Bridge2NativeManager.CCWORK_QRCODE_SCAN && resultCode == ALiScanActivity.RESULT_SCAN){
            // Unlike QRCODE_SCAN, this result uses the plugin result format and goes to the bridge
            // manager's stored callback function.
            String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", data.getStringExtra("scanResult")).toString();
            bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
        } else if (requestCode == Bridge2NativeManager.CCWORK_NEED_IMGS){
            if (data == null)
            {
                // With no Intent, the stored callback still receives a fail result, so the pending
                // call is answered.
                String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString();
                bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (int i = 0; i < images.size(); i++)
            {
                paths.add(images.get(i).path);
            }
            new Thread(() -> {
                imgList.clear();
                for (int i = 0; i < paths.size(); i++)
                {
                    File file = new File(paths.get(i));
                    imagePath = BitmapUtil.encodeImageByFile(file, getCompressImageValue()).replaceAll("\n", "");
                    imgList.add(imagePath);
                }
                // All encoded images go back as a JSON array inside one success result.
                String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", JSONUtils.toJSONArray(imgList)).toString();
                bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
            }).start();
        } else if (requestCode == Bridge2NativeManager.CCWORK_NEED_IMGS_V2){
            if (data == null)
            {
                String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString();
                bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                return;
            }
            // The counter restarts for each request. Each image below triggers one continuous
            // callback, and the success result is sent once the count equals the number of images.
            // Example: 3 images produce 3 page calls, and the third completion sends success and
            // resets the counter to 0.
            imgUploadSize = 0;
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (int i = 0; i < images.size(); i++)
            {
                paths.add(images.get(i).path);
            }
            // piciterable is read from the call's data and picks which function in
            // window.continuousCalllback receives each image. JSONObject.quote turns it into a
            // quoted JS string key.
            String pageData = JSONUtils.getString(bridgeWebview.getBridge2NativeManager().getData(), "data", "");
            String piciterable = JSONUtils.getString(pageData, "piciterable", "");
            for (int i = 0; i < paths.size(); i++)
            {
                // For each image, js carries localPath, the encoded content, and a file object
                // with name, MIME type and size. If building it fails, the error is printed and
                // the partly built object is still sent.
                JSONObject js = new JSONObject();
                File file = new File(paths.get(i));
                JSONObject jsonObject = new JSONObject();
                String type = FileUtils.getMimeType(file);
                String fileName = file.getName();
                try
                {
                    jsonObject.put("name", fileName);
                    jsonObject.put("type", type);
                    imagePath = BitmapUtil.encodeImageByFile(file, getCompressImageValue()).replaceAll("\n", "");
                    jsonObject.put("fileSize", FileUtils.getFileSize(file.getAbsolutePath()));
                    js.put("localPath", file.getAbsolutePath());
                    js.put("content", imagePath);
                    js.put("file", jsonObject);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                String val = "javascript:window.continuousCalllback" + "[" + JSONObject.quote(piciterable) + "]" + "(" + js + ")";
                // Above API 19, evaluateJavascript reports completion asynchronously, so the
                // counter advances in its callback. Otherwise the script is loaded as a
                // javascript: URL and counted straight away.
                if (Build.VERSION.SDK_INT > 19)
                {
                    bridgeWebview.evaluateJavascript(val, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String s)
                        {
                            imgUploadSize++;
                            if (imgUploadSize == paths.size())
                            {
                                String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString();
                                bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                                imgUploadSize = 0;
                            }
                        }
                    });
                } else
                {
                    bridgeWebview.loadUrl(val);
                    imgUploadSize++;
                    if (imgUploadSize == paths.size())
                    {
                        String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString();
                        bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                        imgUploadSize = 0;
                    }
                }

            }

        } else if (requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_ALBUM || requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV2
                || requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV3
                || requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV4){
            // A missing Intent is answered with a fail result through the stored callback
            // function.
            if (data == null) {
                String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL,"","").toString();
                bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for(int i = 0; i < images.size(); i++) {
                paths.add(images.get(i).path);
            }
            // Only the first selected image is used. Passing false keeps the user's original file
            // after processing.
            uploadCcworkImg(paths.get(0),requestCode,false);
        } else if (requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_CAMERA || requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV2
                || (requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV3 || requestCode == Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV4) && resultCode == Activity.RESULT_OK){
            // The photo path is rebuilt from the temp path and the "camera" preference. Passing
            // true deletes this temp photo once it has been processed.
            String camera = BaseApplication.getmSpHelper().readStringPreference("camera");
            imagePath = FileUtils.getTempPath() + camera;
            uploadCcworkImg(imagePath, requestCode, true);
        } else if (requestCode == 1101)
        {
            // Request 1101 reloads the page whatever the result code.
            bridgeWebview.reload();
        } else if (requestCode == Bridge2NativeManager.GET_USER_ADDRESS)
        {
            if (data != null)
            {
                // The address string from the "addressBean" extra is passed to the page as it is.
                // A missing extra sends nothing.
                String callBackFunction = data.getStringExtra("addressBean");
                if (callBackFunction != null)
                {
                    bridgeWebview.executeCallback(callBackFunction);
                }
            }
        } else if(requestCode == 105 && resultCode == ALiScanActivity.RESULT_SCAN){
            try
            {
                // The scan result is routed by class name. RouterClassUtil registers the class
                // under "ihealth_presenter" and calls its setQRScan(String). If the class cannot
                // be loaded, only a debug log is written.
                RouterClassUtil routerClassUtil = RouterClassUtil.getInstance();
                routerClassUtil.routerV("ihealth_presenter", Class.forName("com.caldanor.icity.ihealth.NewIHealthPresenter"));
                List<BaseObjectParameterBean> parameterBeen = new ArrayList<>();
                String scanResult = data.getStringExtra("scanResult");
                parameterBeen.add(new BaseObjectParameterBean(String.class, scanResult));
                routerClassUtil.callMethodInModule("ihealth_presenter",
                        "com.caldanor.icity.ihealth.NewIHealthPresenter", "setQRScan", parameterBeen);
            } catch (ClassNotFoundException e){
                LogProxy.d(TAG, e.getMessage());
            }
        } else if(requestCode == 106){
            if(resultCode == 4103){
                bridgeWebview.reload();
            }else if(resultCode == Activity.RESULT_OK){
                bridgeWebview.reload();
            }
        }

        else if(requestCode == 263){
            // 4103 and RESULT_OK send the common user data, RESULT_CANCELED sends the cancel
            // message, and other codes send nothing.
            if(resultCode == 4103){
                bridgeWebview.executeCallback(JSON.toJSONString(makeCommonData()));
            }else if(resultCode == Activity.RESULT_OK){
                bridgeWebview.executeCallback(JSON.toJSONString(makeCommonData()));
            }else if(resultCode == Activity.RESULT_CANCELED){
                //取消按钮
                bridgeWebview.executeCallback(onBack());
            }
        }else if (requestCode == 8008){
            try
            {
                // The result is passed by reflection to a class loaded by name, calling its
                // handleResult with the same request code, result code and Intent. Any failure,
                // including the class being absent, is only logged.
                RouterClassUtil routerClassUtil = RouterClassUtil.getInstance();
                routerClassUtil.routerV("ElWebResuleDelegate", Class.forName("com.sccba.sdk.SccbaSDK.ElWebResuleDelegate"));
                List<BaseObjectParameterBean> parameterBeen = new ArrayList<>();
                parameterBeen.add(new BaseObjectParameterBean(int.class, requestCode));
                parameterBeen.add(new BaseObjectParameterBean(int.class, resultCode));
                parameterBeen.add(new BaseObjectParameterBean(Intent.class, data));
                routerClassUtil.callMethodInModule("ElWebResuleDelegate", "com.sccba.sdk.SccbaSDK.ElWebResuleDelegate", "handleResult", parameterBeen);
            } catch (Exception e){
                LogProxy.d(TAG, "Con not DealWith This Type == SccbaSDK.RequestCode_PAY");
            }
        }else if (requestCode == 6666 && resultCode == 6677){
            // 支付结果组装后传给web
            String payResult = data.getStringExtra("pay_result");
            // pay_type defaults to 1, so payFrom is "1" when the extra is missing.
            int payType = data.getIntExtra("pay_type",1);
            // An empty or missing pay_result sends nothing. Otherwise the page gets {reqid: "",
            // type: WebType_iCityPay, data: {code, msg, payFrom}}.
            if (!TextUtils.isEmpty(payResult)){
                JSONObject jo = new JSONObject();
                try {
                    jo.put("reqid", "");
                    jo.put("type", "WebType_iCityPay");
                    JSONObject  dataj = new JSONObject();
                    dataj.put("code", payResult);
                    dataj.put("msg","支付结果");
                    dataj.put("payFrom",String.valueOf(payType));
                    jo.put("data", dataj);
                    bridgeWebview.executeCallback(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Bridge2NativeManager.BLUETOOTH_ENABLE_REQUEST){
            bridgeWebview.getBridge2NativeManager().getPluginInterface().onActivityForResult(requestCode, resultCode, data);
        } else if (requestCode == Bridge2NativeManager.REQUEST_CHOOSE_VIDEO_FROM_GALLERY){
            bridgeWebview.getBridge2NativeManager().getPluginInterface().onActivityForResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each of the four page lifecycle hooks passes the event to the bridge manager's current
     * plugin interface, and does nothing when none is set.
     */
    @Override
    public void onPageNewIntent(Intent intent)
    {
        PluginInterface pluginInterface = bridgeWebview.getBridge2NativeManager().getPluginInterface();
        if (pluginInterface != null)
        {
            pluginInterface.onPageNewIntent(intent);
        }
    }

    @Override
    public void onPagePause()
    {
        PluginInterface pluginInterface = bridgeWebview.getBridge2NativeManager().getPluginInterface();
        if (pluginInterface != null)
        {
            pluginInterface.onPagePause();
        }
    }

    @Override
    public void onPageResume()
    {
        PluginInterface pluginInterface = bridgeWebview.getBridge2NativeManager().getPluginInterface();
        if (pluginInterface != null)
        {
            pluginInterface.onPageResume();
        }
    }

    @Override
    public void onPageDestroy()
    {
        PluginInterface pluginInterface = bridgeWebview.getBridge2NativeManager().getPluginInterface();
        if (pluginInterface != null)
        {
            pluginInterface.onPageDestroy();
        }
    }

    /**
     * Sends the scan text as a plugin success result through executeCallback, rather than through
     * the stored callback function.
     */
    private void dealWithCcworkCommonCallBack(Intent data){
        String pluginResult = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS,"",data.getStringExtra("scanResult")).toString();
        bridgeWebview.executeCallback(pluginResult);
    }

    /**
     * Compresses one local image and answers the page in a shape chosen by requestCode. delete
     * controls whether localPath itself is removed afterwards, and isSaveFile in the call's data
     * controls whether the compressed copy is kept. Compression and encoding run on a new thread.
     * A missing source file returns without answering.
     */
    private void uploadCcworkImg(String localPath, int requestCode, boolean delete){
        try
        {
            //文件不存在则不处理
            if (!FileUtil.isFileExist(localPath)) return;
            String data = JSONUtils.getString(bridgeWebview.getBridge2NativeManager().getData(), "data", "");
            // quality maps to compressor quality: "high" gives 100, "mid" or a missing value gives
            // 80, and anything else gives 60.
            String quality = JSONUtils.getString(data, "quality", "mid");
            String mark = JSONUtils.getString(data, "mark", "");
            // isSaveFile defaults to true, which keeps the compressed copy.
            boolean isSaveFile = JSONUtils.getBoolean(data, "isSaveFile", true);
            int value = 0;
            if ("high".equals(quality))
            {
                value = 100;
            } else if ("mid".equals(quality))
            {
                value = 80;
            } else
            {
                value = 60;
            }
            int finalValue = value;
            new Thread(() -> {
                imgList.clear();
                File original = new File(localPath);

                // The compressor caps the pixel area at 300000 and writes into a directory named
                // by icityBean's id. A null return is answered with a fail result.
                File file = new Compressor(mContext)
                        .setQuality(finalValue).setMaxArea(300000)
                        .setDestinationDirectoryPath(
                                FileUtil.getPackageFilePath() + icityBean.getId() + File.separator)
                        .compressToFile(original);
                if (file == null)
                {
                    String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString();
                    bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                    return;
                }
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                // A bounds-only decode reads the original's width and height without loading its
                // pixels. They are used to scale the watermark text to the compressed image.
                BitmapFactory.decodeFile(localPath, option);
                int lenghtH = option.outHeight;
                int lenghtW = option.outWidth;
                double scale = 1f;
                if (lenghtW != 0 && lenghtH != 0)
                {
                    // This is the area ratio, rounded to 4 decimals. Example: a 2000×1500 original
                    // gives 300000 / 3000000 = 0.1, whose square root below is about 0.316, so a
                    // text size of 14 becomes ceil(4.43) = 5. A zero width or height keeps the
                    // ratio at 1.
                    scale = new BigDecimal(300000f / (lenghtW * lenghtH)).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                // 面积比的平方根即边长比
                scale = Math.sqrt(scale);
                if (!TextUtils.isEmpty(mark))
                {
                    // size and color fall back to 14 and white when missing or blank. A size that
                    // cannot be parsed also becomes 14.
                    String textSize = JSONUtils.getString(data, "size", "14");
                    String textColor = JSONUtils.getString(data, "color", "#ffffff");
                    if (StringUtils.isBlank(textSize))
                    {
                        textSize = "14";
                    }
                    if (StringUtils.isBlank(textColor))
                    {
                        textColor = "#ffffff";
                    }
                    int size = 0;
                    try
                    {
                        size = Integer.parseInt(textSize);
                    } catch (Exception e)
                    {
                        size = 14;
                        e.printStackTrace();
                    }
                    size = (int) Math.ceil(size * scale);
                    // The text is drawn onto the compressed file at left/top on a transparent
                    // background, so the image sent to the page includes it.
                    ImageUtils.createWaterMask(mContext, file.getAbsolutePath(), mark, textColor, "#00000000", "left", "top", size);
                }
                boolean isSmall = true;
                // Request codes 212 and 213 take the continuous-callback path below. All others
                // are answered once through the stored callback function.
                if (requestCode == 212
                        || requestCode == 213)
                {
                    isSmall = false;
                }
                if (isSmall)
                {
                    imagePath = BitmapUtil.encodeImageByFileSmall(file, 100).replaceAll("\n", "");
                    LogUtils.jasonDebug("imagePath.length=" + imagePath.length());
                    // Codes 216 and 217 return the encoded string alone, 218 and 219 return only
                    // the compressed file's name, and the rest return a one-item JSON array.
                    boolean isGetBase64 = requestCode == 216
                            || requestCode == 217;
                    boolean isGetFileName = requestCode == 218
                            || requestCode == 219;
                    if (isGetFileName)
                    {
                        String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", FileUtils.getFileName(file.getAbsolutePath())).toString();
                        bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                    } else if (isGetBase64)
                    {
                        String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", imagePath).toString();
                        bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                    } else
                    {
                        imgList.add(imagePath);
                        String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", JSONUtils.toJSONArray(imgList)).toString();
                        bridgeWebview.getBridge2NativeManager().getCallBackFunction().onCallBack(res);
                    }

                    // Cleanup runs after the answer is sent. The compressed copy is removed when
                    // isSaveFile is false, and the original when the caller asked for deletion.
                    if (!isSaveFile)
                    {
                        file.delete();
                    }
                    if (delete)
                    {
                        original.delete();
                    }
                    return;
                }


                String piciterable = JSONUtils.getString(data, "piciterable", "");
                // The continuous path builds and runs the script on the UI thread, where WebView
                // calls must be made. The value the script returns is not used.
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        JSONObject j = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        String type = FileUtils.getMimeType(file);
                        String fileName = file.getName();
                        try
                        {
                            jsonObject.put("name", fileName);
                            jsonObject.put("type", type);
                            // Unlike the CCWORK_NEED_IMGS_V2 branch, localPath sits inside the
                            // file object here rather than next to content.
                            String content = BitmapUtil.encodeImageByFile(file, 100).replaceAll("\n", "");
                            jsonObject.put("fileSize", FileUtils.getFileSize(file.getAbsolutePath()));
                            j.put("content", content);
                            jsonObject.put("localPath", file.getAbsolutePath());
                            jsonObject.put("type", type);
                            j.put("file", jsonObject);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        String val = "javascript:window.continuousCalllback" + "[" + JSONObject.quote(piciterable) + "]" + "(" + j + ")";
                        if (Build.VERSION.SDK_INT > 19)
                        {
                            bridgeWebview.evaluateJavascript(val, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s)
                                {
                                    //此处为 js 返回的结果
                                }
                            });
                        } else
                        {
                            bridgeWebview.loadUrl(val);
                        }
                        if (!isSaveFile)
                        {
                            file.delete();
                        }
                        if (delete)
                        {
                            original.delete();
                        }

                    }
                });
            }).start();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void dealWithCommonCallBack(Intent data) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("type", "scan");
        js.put("reqid", "");
        JSONObject jo = new JSONObject();
        jo.put("result", data.getStringExtra("scanResult"));
        js.put("data", jo);
        bridgeWebview.executeCallback(js.toString());
    }

    /**
     * Reads the photo's rotation and passes it, with the path, to ClipActivity. The activity is
     * started from the container itself, so the result is delivered to that container as
     * H5_CROP_REQUEST_CODE.
     */
    private void gotoClip(String path){
        int degree = BitmapUtil.readPictureDegree(path);
        Intent intent = new Intent(mContext, ClipActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("degree", degree);
        if(webViewContainer instanceof Activity) {
            mContext.startActivityForResult(intent, Bridge2NativeManager.H5_CROP_REQUEST_CODE);
        } else if(webViewContainer instanceof Fragment) {
            ((Fragment) webViewContainer).startActivityForResult(intent, Bridge2NativeManager.H5_CROP_REQUEST_CODE);

        } else if(webViewContainer instanceof android.app.Fragment) {
            ((android.app.Fragment) webViewContainer).startActivityForResult(intent, Bridge2NativeManager.H5_CROP_REQUEST_CODE);

        }
    }

    /**
     * 更新图库
     */
    private void updatePhotos() {
        // 通知图库更新
        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the capture target, so the new photo appears in the
        // gallery.
        media.setData(imageUri);
        mContext.sendBroadcast(media);
    }

    /**
     * Answers the single-Uri chooser callback. On OK it sends the returned Uri, or imageUri when a
     * camera result carries no Intent. It sends null on cancel or when the Intent has no Uri. The
     * callback is cleared afterwards.
     */
    private void chooseBelow(int resultCode, Intent data) {
        LogProxy.d(TAG, "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (null != result) {
                    LogProxy.d(TAG, "系统返回URI：" + result.toString());
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                LogProxy.d(TAG, "自定义结果：" + (null == imageUri ? "" : imageUri.toString()));
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    /**
     * Array-style counterpart of chooseBelow. On OK without an Intent, it answers with the web
     * view's getContentUri on Android N and above and with getImageUri below that. Null is sent on
     * cancel or when the Intent has no Uri.
     */
    private void chooseAbove(int resultCode, Intent data) {
        LogProxy.d(TAG, "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
                    Uri[] objects = new Uri[]{result};
                    for (Uri top : objects) {
                        LogProxy.d(TAG, "系统返回URI：" + top.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(objects);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                LogProxy.d(TAG, "自定义结果：" + (null == imageUri ? "" : imageUri.toString()));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{bridgeWebview.getContentUri()});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{bridgeWebview.getImageUri()});
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * 获取压缩比
     */
    private int getCompressImageValue(){
        // Reads data.scale from the web view's JSON and turns it into a percentage. Example: scale
        // "0.6" gives 60. A missing data object, an empty scale or a parse error keeps the default
        // of 80.
        String data = bridgeWebview.getData();
        int value = 80;
        if (data != null){
            try {
                JSONObject object = new JSONObject(data);
                JSONObject sysData = object.optJSONObject("data");
                if (sysData != null){ // sys 参数
                    String scale = sysData.optString("scale");// 压缩比例
                    if (!TextUtils.isEmpty(scale)){
                        value = (int) (Float.parseFloat(scale) * 100);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 是否裁剪
     */
    private boolean isClipPhoto(){
        // clippingState "0" turns clipping off. Any other non-empty value, an empty value, missing
        // data or a parse error leaves clipping on.
        String data = bridgeWebview.getData();
        boolean bValue = true;
        if (data != null){
            try {
                JSONObject object = new JSONObject(data);
                JSONObject sysData = object.optJSONObject("data");
                if (sysData != null){ // sys 参数
                    String state = sysData.optString("clippingState");// 是否裁剪
                    if (!TextUtils.isEmpty(state)){
                        bValue = !TextUtils.equals("0", state);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return bValue;
    }

    /**
     * Message name dispatched to the web view for third-party apps on request 106 with result 207.
     */
    public static final String GET_THIRD_APP_INFO = "getThirdAppInfo";

    /**
     * 处理历史页面回调，返回刷新
     */
    private void handleCallback(Intent intent, String type){
        // When the Intent sets h5_with_callback, the page is answered in place instead of
        // reloaded. The three listed types send the common data JSON, and any other type sends an
        // empty string. A null Intent or a missing flag reloads the page.
        LifeJSBean bean = null;
        if (intent != null){
            if (intent.getBooleanExtra("h5_with_callback", false)){
                switch (type){
                    case "realname":
                    case "face_verification":
                    case "login":
                        bean = makeCommonData();
                        break;
                }
                bridgeWebview.executeCallback(bean != null ? JSON.toJSONString(bean) : "");
                return;
            }
        }
        bridgeWebview.reload();
    }

    private LifeJSBean makeCommonData()
    {
        // Builds the "common" message from the current user and the access token. The version and
        // build values are fixed strings.
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("common");
        lifeJSBean.setReqid("");

        DataBean data = new DataBean();
        data.setCitycode(BaseApplication.getUserInfo().getCityCode());
        data.setVersion("1.0.");
        data.setState(BaseApplication.getUserInfo().getStatue());
        data.setBuild("1");
        data.setToken(ICityHttpOperation.getInstance().getAccessToken());

        // faceRealNameCheck is "1" only for an authenticated user whose info is an
        // AuthUserInfoBean with the flag set. A failed cast is logged and reported as "0".
        if (BaseApplication.getUserInfo().isAuthenticate()){
            try {
                boolean isFaceRealName = ((AuthUserInfoBean)BaseApplication.getUserInfo()).faceRealNameCheck;
                data.setFaceRealNameCheck(isFaceRealName ? "1" : "0");
            } catch (Exception e){
                LogProxy.e("Bridge2WebManager", "user info trans error");
                data.setFaceRealNameCheck("0");
            }
        } else {
            data.setFaceRealNameCheck("0");
        }

        lifeJSBean.setData(data);

        return lifeJSBean;
    }

    /**
     * Payload sent when request 263 is cancelled. It returns an empty string if building the JSON
     * fails.
     */
    public String onBack(){
        try {
            JSONObject object = new JSONObject();
            object.put("type", "cancel");
            return object.toString();
        } catch (Exception e){
            return "";
        }
    }

    /**
     * A face verification for cash: the page gets the common data, whose faceRealNameCheck tells
     * the outcome.
     */
    private void sendFaceVerificationResultToH5(Intent data) {
        bridgeWebview.executeCallback(JSON.toJSONString(makeCommonData()));
    }
}
