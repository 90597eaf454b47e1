/*
 * Routes the result of a runtime permission request raised by the web bridge to the native action
 * that asked for it, chosen by request code. getInstance writes the activity, web view, raw bridge
 * payload, bridge managers and container into static fields, then returns one lazily created
 * shared instance. Each call overwrites what the previous call stored, so getInstance must be
 * called with the current request's data before onWebViewRequestPermissionResult runs. Most
 * branches re-run the blocked bridge action only when the grant check passes. Some parse mData as
 * JSON to rebuild that action's arguments.
 */
package com.caldanor.icity.web;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.BaseWebPermissionResult;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.jsbridge.WebViewPermissionUtils;
import com.caldanor.icity.base.util.PermissionUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.util.PDFShare;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPermissionResult implements BaseWebPermissionResult {

    /**
     * Static state shared by every holder of the instance; the last getInstance call wins, and the
     * result handler reads these values later.
     */
    private static Bridge2NativeManager mBridge2NativeManager;
    private static Activity mContext;
    private static NewBridgeWebview mWebView;
    private static String mData;
    private static IcityB2nManager mIcityB2N;
    private static IBridgeWebViewContainer mWebViewContainer;

    public static WebPermissionResult getInstance(Activity context,
                                                  NewBridgeWebview wv,
                                                  String d,
                                                  IcityB2nManager icityB2n,
                                                  IBridgeWebViewContainer webViewContainer) {
        mContext = context;
        mData = d;
        mWebView = wv;
        mIcityB2N = icityB2n;
        // The bridge manager comes from icityB2n, so icityB2n must be non-null here or this line
        // throws.
        mBridge2NativeManager = mIcityB2N.getmB2nManager();
        mWebViewContainer = webViewContainer;
        return LAZY_INSTANCE.webPermissionResult;
    }

    /**
     * Holder class: the single instance is built the first time LAZY_INSTANCE is touched, and the
     * JVM's class initialisation makes that creation happen once.
     */
    private static class LAZY_INSTANCE {
        static WebPermissionResult webPermissionResult = new WebPermissionResult();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // In each guarded branch, the second argument to checkPermissionResultPass is a label for
        // the permission kind, and the action runs only when that check returns true.
        if (requestCode == Bridge2NativeManager.GET_LOCATION_CODE) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "定位")) {
                mBridge2NativeManager.getLocationInfo(null);
            }
        } else if (requestCode == Bridge2NativeManager.CAMERA_REQUEST_CODE) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "相机")) {
                mBridge2NativeManager.goToCamera();
            }
        } else if (requestCode == Bridge2NativeManager.H5_CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "相机")) {
                mBridge2NativeManager.goToCameraAndCrop();
            }
        } else if (requestCode == 2) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "文件")) {

                try {
                    mBridge2NativeManager.gotoPhotoSelector(new JSONObject(mData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Bridge2NativeManager.H5_ALBUM_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "文件")) {
                try {
                    mBridge2NativeManager.gotoPhotoSelectorAndCrop(new JSONObject(mData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Bridge2NativeManager.QRCODE_SCAN || requestCode == 203 || requestCode == 204 || requestCode == 210) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "相机")) {
                mBridge2NativeManager.bridgeToNative(mIcityB2N, mBridge2NativeManager.getData(), mBridge2NativeManager.getCallBackFunction());
            }
        } else if (requestCode == 3) {
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "打电话")) {
                mBridge2NativeManager.bridgeToNative(mIcityB2N, mBridge2NativeManager.getData(), mBridge2NativeManager.getCallBackFunction());
            } else {
                // On denial the page still gets an answer: its saved callback receives null-style
                // info at the manager's mLevel, with a message and code "102".
                mBridge2NativeManager.getCallBackFunction().onCallBack(mBridge2NativeManager.getNullInfo(mBridge2NativeManager.mLevel, "您没有授权拨打电话的权限，请在设置中打开", "102"));
            }

        } else if (requestCode == 105) {
            // Opens the scanner only when the camera permission was granted.
            if (PermissionUtils.checkPermissionResultPass(mContext, grantResults, "相机")) {
                // The scan opens on whatever activity is on top rather than mContext, and carries
                // 105 as its own request code.
                ClickHelperUtil.doJumpScan(BaseApplication.getTopActivity(), true, 105);
            }
        } else if (requestCode == 4098) {
            // Reopens the web view's file chooser with the accept types it kept from the original
            // file input request.
            mWebView.openFileChooserByAcceptType(mWebView.getmAcceptTypes());
        } else if (requestCode == 365) {
            // Code 365 does not read grantResults; it starts a separate storage request, and the
            // document download runs in that request's success callback.
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mContext, Permissions.STORAGE,
                    new PermissionRequestCallback() {

                        @Override
                        public void onPermissionRequestSuccess(List<String> successPermissions) {
                            try {
                                // mData must be a JSON object whose "data" field is itself JSON
                                // text, e.g.
                                // {"data":"{\"docUrl\":\"u\",\"docType\":\"pdf\",\"docName\":\"n\"}"};
                                // a missing "data" key throws and is caught below.
                                String text = new JSONObject(mData).getString("data");
                                if (!TextUtils.isEmpty(text)) {
                                    JSONObject object = new JSONObject(text);
                                    // optString yields "" for absent keys, so a partial payload
                                    // still reaches download with empty fields.
                                    String docName = object.optString("docName");
                                    String docType = object.optString("docType");
                                    String docUrl = object.optString("docUrl");
                                    PDFShare.get().download(docUrl, mContext, docType, docName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPermissionRequestFail(List<String> failPermission) {
                            // The toast text is built from the list of permissions that were
                            // refused.
                            ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), failPermission));
                        }
                    }, Permissions.getStorageBeforeRequestContent(mContext, 2), Permissions.getStorageAfterRequestContent(mContext, 2));
        } else if (requestCode == Bridge2NativeManager.H5_CAMERA_PERMISSION_REQUEST) {
            // This branch gates on WebViewPermissionUtils.getPermission for CAMERA with the same
            // code, not on grantResults. When it returns true, idCard and name from the nested
            // data drive faceCheck with the stored callback.
            if (WebViewPermissionUtils.getPermission(mWebViewContainer, Bridge2NativeManager.H5_CAMERA_PERMISSION_REQUEST, Manifest.permission.CAMERA)) {
                try {
                    String text = new JSONObject(mData).getString("data");
                    if (!TextUtils.isEmpty(text)) {
                        JSONObject object = new JSONObject(text);
                        String idCard = object.optString("idCard");
                        String name = object.optString("name");
                        mBridge2NativeManager.faceCheck(mBridge2NativeManager.getCallBackFunction(),idCard,name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Bridge2NativeManager.H5_CAMERA_PERMISSION_REQUEST_ID_CODE) {
            // Only calls getPermission for CAMERA with this code; its boolean result is not used.
            WebViewPermissionUtils.getPermission(mWebViewContainer, Bridge2NativeManager.H5_CAMERA_PERMISSION_REQUEST_ID_CODE, Manifest.permission.CAMERA);
        }
    }
}
