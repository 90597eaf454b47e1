/*
 * Serves image and video requests from a web page over the JS bridge. execute parses the action
 * JSON's "type" and "data", asks for storage or camera permission, and then does one of four
 * things: launches a picker or the camera for a result, streams a local image back as base64
 * chunks, opens a preview screen through an ARouter route, or replies that the type is not
 * supported. Picker and camera results come back through the host activity; this class's
 * onActivityForResult acts only on the video-pick code and answers the saved video callback. Every
 * execute call overwrites mActivity and callBackFunction. setWebView must be called before chunked
 * image content can be pushed to JavaScript.
 */
package com.caldanor.icity.web.plugin.img;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.image.BitmapUtil;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.Bridge2NativeManager;
import com.caldanor.icity.web.R;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields carry per-request state from execute to later callbacks, so a second execute before
 * an earlier result arrives replaces the activity and callback in use.
 */
public class ImgServicePlugin extends PluginImpl {

    /**
     * Host activity resolved on each execute; used to start activities, to post to the UI thread
     * and as the FileProvider context.
     */
    private Activity mActivity;
    /**
     * Callback of the most recent execute; sendPicBlockResult sends its failure replies through
     * it.
     */
    private CallBackFunction callBackFunction;
    /**
     * Set only when a video pick (mType 1) is requested; until then it stays null and
     * onActivityForResult drops the video result.
     */
    private CallBackFunction videoSelectCallBackFunction;
    /**
     * Target of the chunked image pushes; callBackImgData dereferences it, so it must be set
     * through setWebView first.
     */
    private AbstractBridgeWebView mWebView;

    @Override
    public void execute(IBridgeWebViewContainer webView, String action, CallBackFunction callBackFunction, IcityBean accountBoxBean) {
        // A missing "type" yields an empty string, which matches no branch and ends in the final
        // not-supported reply.
        String type = JSONUtils.getString(action, "type", "");
        // The container is either a Fragment or itself an Activity; any other implementation fails
        // this cast with ClassCastException.
        mActivity = webView instanceof Fragment ? ((Fragment) webView).requireActivity() : (Activity) webView;
        this.callBackFunction = callBackFunction;
        // "data" is a nested JSON string that each branch parses again for its own keys.
        final String data = JSONUtils.getString(action, "data", "");
        // The two album type names differ only in the request code they launch with, which lets
        // the result handler tell the two bridge calls apart.
        if (TextUtils.equals(type, "ccworkGetPicsFromAlbum") || TextUtils.equals(type, "ccworkGetPicsFromAlbumV2")) {
            // The defaults are up to 9 items and mType 0 (images); an mType other than 0 or 1 does
            // nothing after permission is granted and sends no reply.
            final int maxNum = JSONUtils.getInt(data, "maxNum", 9);
            final int mType = JSONUtils.getInt(data, "mType", 0);
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE, new PermissionRequestCallback() {

                @Override
                public void onPermissionRequestSuccess(final List<String> permissions) {
                    if (mType == 0) {
                        // ImagePicker is a shared singleton, so its settings persist into later
                        // picks; each launch path therefore sets every option it relies on.
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setShowCamera(false);
                        imagePicker.setCrop(false);
                        imagePicker.setSelectLimit(maxNum);
                        imagePicker.setMultiMode(true);
                        imagePicker.setSupportOrigin(true);
                        imagePicker.setShowMediaType(MediaType.IMAGE);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        if (TextUtils.equals(type, "ccworkGetPicsFromAlbum")) {
                            mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMGS);
                        } else {
                            mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMGS_V2);
                        }
                    } else if (mType == 1) {
                        // The video result arrives later in onActivityForResult, which answers
                        // through this saved callback.
                        videoSelectCallBackFunction = callBackFunction;
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setShowCamera(false);
                        imagePicker.setCrop(false);
                        // The video pick uses a fixed limit of 9 rather than maxNum.
                        imagePicker.setSelectLimit(9);
                        imagePicker.setMultiMode(true);
                        imagePicker.setSupportOrigin(true);
                        imagePicker.setShowMediaType(MediaType.VIDEO);
                        Intent intent = new Intent(mActivity, ImageGridActivity.class);
                        mActivity.startActivityForResult(intent, Bridge2NativeManager.REQUEST_CHOOSE_VIDEO_FROM_GALLERY);
                    }
                }

                @Override
                public void onPermissionRequestFail(final List<String> permissions) {
                    // On denial only a toast is shown; no bridge reply is sent.
                    ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                }
            }, Permissions.getStorageBeforeRequestContent(mActivity, 3), Permissions.getStorageAfterRequestContent(mActivity, 3));

        } else if (TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbum") || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV2")
                || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV3") || TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV4")) {
            final String qualityLevel = JSONUtils.getString(data, "quality", "low");
            final String mode = JSONUtils.getString(data, "mode", "album");
            String mark = JSONUtils.getString(data, "mark", "");
            // When none of the V2 to V4 flags is set, the type is the plain one and "v1" is used
            // below.
            final boolean isV2 = TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV2");

            final boolean isV3 = TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV3");
            final boolean isV4 = TextUtils.equals(type, "ccworkGetPicsFromCameraAndAlbumV4");
            // mode chooses the album (storage permission) or the camera (camera permission); any
            // other mode gets an immediate not-supported reply.
            if ("album".equals(mode)) {
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(final List<String> permissions) {
                        if (isV2) {
                            // Album selection here is limited to one image; the version string
                            // decides the request code inside gotoPhotoSelector.
                            gotoPhotoSelector(1, "v2");
                        } else if (isV3) {
                            gotoPhotoSelector(1, "v3");
                        } else if (isV4) {
                            gotoPhotoSelector(1, "v4");
                        } else {
                            gotoPhotoSelector(1, "v1");
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(final List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));

                    }
                }, Permissions.getStorageBeforeRequestContent(mActivity, 3), Permissions.getStorageAfterRequestContent(mActivity, 3));

            } else if ("camera".equals(mode)) {
                // The camera request passes no before or after explanation texts, unlike the
                // storage requests.
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, "android.permission.CAMERA", new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(final List<String> permissions) {
                        if (isV2) {
                            goToCamera("v2");
                        } else if (isV3) {
                            goToCamera("v3");
                        } else if (isV4) {
                            goToCamera("v4");
                        } else {
                            goToCamera("v1");
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(final List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                    }
                });
            } else {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "暂不支持", "").toString());
            }

        } else if (TextUtils.equals(type, "ccworkGetImageContentByPath")) {
            // The base folder is the package file path plus the account id plus a separator, and
            // imgPath is appended relative to it; for example, "a/b.jpg" becomes base + "a/b.jpg".
            final String imgBaseDir = FileUtil.getPackageFilePath() + accountBoxBean.getId() + File.separator;
            final String imgPath = imgBaseDir + JSONUtils.getString(data, "imgPath", "");
            // Paths that resolve outside the account folder, such as "../other/x.jpg", are refused
            // with a not-supported reply before any permission request.
            if (!isInsideFolder(imgBaseDir, imgPath)) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "暂不支持", "").toString());
                return;
            }
            // The default block size is 4096; a value of 0 is also mapped to 4096 in
            // sendPicBlockResult.
            final int blockSize = JSONUtils.getInt(data, "blockSize", 4096);
            // Names the key under window.continuousCalllback whose function receives each chunk.
            final String onprogress = JSONUtils.getString(data, "onprogress", "");

            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, Permissions.STORAGE, new PermissionRequestCallback() {

                @Override
                public void onPermissionRequestSuccess(final List<String> permissions) {
                    sendPicBlockResult(imgPath, blockSize, onprogress);
                }

                @Override
                public void onPermissionRequestFail(final List<String> permissions) {
                    ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                }
            }, Permissions.getStorageBeforeRequestContent(mActivity, 3), Permissions.getStorageAfterRequestContent(mActivity, 3));

        } else if (TextUtils.equals(type, "ccworkPreviewPics")) {
            String imgPaths = JSONUtils.getString(data, "imgPaths", "");
            LogUtils.d("imgPaths", "imgPaths:" + imgPaths);
            // Blank paths are ignored silently; this branch sends no bridge reply in either case.
            if (!StringUtils.isBlank(imgPaths)) {
                ARouter.getInstance().build("/app/ImageShowByPathActivity").withString("imgPaths", imgPaths).navigation();
            }
        } else {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "暂不支持", "").toString());
            // Logs a fresh exception so that the stack trace of the unknown request appears in the
            // log.
            LogUtils.e(new Exception());
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing; an IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling with a longer name from passing: base "/d/1"
            // must match "/d/1/", so "/d/10/x" is rejected.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Encodes the whole file to base64 (passing 100 to the encoder), then slices the text into
     * blockSize pieces and pushes each one through callBackImgData as a success result carrying a
     * 1-based index and the total count.
     */
    private void sendPicBlockResult(String picPath, int blockSize, String callbackFun) {
        int allBlockNum;
        if (blockSize == 0) {
            blockSize = 4096;
        }

        File file = new File(picPath);
        // Stripping newlines keeps the length count and the chunk boundaries over continuous
        // base64 text.
        String picBase64 = BitmapUtil.encodeImageByFile(file, 100).replaceAll("\n", "");

        // Ceiling division: a length of 10000 with blockSize 4096 gives 2 full blocks and r =
        // 1808, so 3 blocks. A length of 8192 gives 2 blocks with r = 0. Empty text gives 0
        // blocks, and nothing is sent.
        allBlockNum = picBase64.length() / blockSize;
        int r = picBase64.length() % blockSize;

        if (r != 0) {
            allBlockNum++;
        }

        for (int i = 0; i < allBlockNum; i++) {

            // By the last partial block, picBase64 has been trimmed down to the remainder, so
            // sending all of it sends exactly r characters (1808 in the example).
            if (r != 0 && i == (allBlockNum - 1)) {//最后一块，发送剩余内容

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("currentBlockNum", i + 1);
                    jsonObject.put("allBlockSize", allBlockNum);
                    jsonObject.put("currentContent", picBase64);
                } catch (Exception e) {
                    // The failure reply goes to the bridge callback; the chunk below is still
                    // built and pushed with whatever fields were set.
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), "").toString());
                    e.printStackTrace();
                }
                String result = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString();
                callBackImgData(result, callbackFun);
            } else {
                // Takes the front block and drops it from picBase64, so the text shrinks by
                // blockSize on each pass.
                String picBlockItem = picBase64.substring(0, blockSize);
                picBase64 = picBase64.substring(blockSize);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("currentBlockNum", i + 1);
                    jsonObject.put("allBlockSize", allBlockNum);
                    jsonObject.put("currentContent", picBlockItem);
                } catch (Exception e) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), "").toString());
                    e.printStackTrace();
                }
                String result = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString();
                callBackImgData(result, callbackFun);
            }
        }
    }

    /**
     * Needed before any ccworkGetImageContentByPath chunks are delivered, because callBackImgData
     * uses this view.
     */
    public void setWebView(AbstractBridgeWebView webView) {
        this.mWebView = webView;
    }

    private void callBackImgData(String result, String calbackFun) {
        // Builds a javascript: URL that calls window.continuousCalllback[name] with the result's
        // JSON text as a literal argument.
        final String jsCmd = "javascript:window.continuousCalllback['" + calbackFun + "']" + "(" + result + ")";
        // WebView calls must happen on the UI thread; the chunks are run there in the order they
        // are sent.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The condition is strictly greater than KITKAT, so API 19 itself falls back to
                // loadUrl; the returned value is ignored.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(jsCmd, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //here we can get JS function return value
                        }
                    });
                } else {
                    mWebView.loadUrl(jsCmd);
                }
            }
        });
    }

    /**
     * Configures the shared picker for images only, without camera or crop, with num as the limit;
     * the version maps to a request code, and an unknown version launches nothing.
     */
    public void gotoPhotoSelector(int num, String version) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(num);
        imagePicker.setMultiMode(true);
        imagePicker.setSupportOrigin(true);
        imagePicker.setShowMediaType(MediaType.IMAGE);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        switch (version) {
            case "v1":
                mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_ALBUM);
                break;
            case "v2":
                mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV2);
                break;
            case "v3":
                mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV3);
                break;
            case "v4":
                mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_ALBUMV4);
                break;
        }
    }

    public void goToCamera(String version) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (BitmapUtil.hasSdcard()) {
            // The output file is named by the current time in milliseconds inside the camera image
            // location.
            String camera = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(mActivity, "com.caldanor.enter.gsedu.fileProvider", FileUtils.getCameraImg(camera));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(FileUtils.getCameraImg(camera)));
            }
            // Lets the camera app read the URI; setFlags replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Stores the file name in preferences under "camera", where it survives while the
            // camera activity runs.
            BaseApplication.getmSpHelper().writeToPreferences("camera", camera);
            switch (version) {
                case "v1":
                    mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_CAMERA);
                    break;
                case "v2":
                    mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV2);
                    break;
                case "v3":
                    mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV3);
                    break;
                case "v4":
                    mActivity.startActivityForResult(intent, Bridge2NativeManager.CCWORK_NEED_IMG_CAMERAV4);
                    break;
            }
        } else {
            // With no SD card, only a toast is shown; no activity starts and no bridge reply is
            // sent.
            IcityToast.getInstance().showToastShort(mActivity, ResourcesUtil.getString(mActivity, R.string.base_error_camera));
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // A null intent, as on cancel, is skipped, and no reply is sent.
        if (requestCode == Bridge2NativeManager.REQUEST_CHOOSE_VIDEO_FROM_GALLERY && null != data) {
            // The picker returns its selection under "extra_result_items".
            ArrayList<ImageItem> selectedPhotos = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            JSONArray jsonArray = new JSONArray();
            // Each item becomes an object with localPath, name, type (the MIME type), duration and
            // fileSize; an item whose put fails is left out of the array.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                ImageItem file = selectedPhotos.get(i);
                JSONObject fileItem = new JSONObject();
                try {
                    fileItem.put("localPath", file.path);
                    fileItem.put("name", file.name);
                    fileItem.put("type", file.mimeType);
                    fileItem.put("duration", file.duration);
                    fileItem.put("fileSize", file.size);
                    jsonArray.put(fileItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String result = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonArray).toString();
            // Stays null when no video pick was requested through this instance, and the result is
            // then dropped.
            if (videoSelectCallBackFunction != null) {
                videoSelectCallBackFunction.onCallBack(result);
            }
        }
    }
}
