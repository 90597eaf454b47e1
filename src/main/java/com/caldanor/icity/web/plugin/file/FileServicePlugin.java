/*
 * Serves file requests from a bridged web page, and keeps each operation inside a folder named
 * after the calling app's id under the package file path. execute reads a "type" and a nested
 * "data" JSON string, then passes the call to the read, write, list, delete, unzip, upload,
 * download or file picker handler. Every handler replies through the bridge callback with a result
 * built by PluginResultUtils. Each path built from page input is checked with
 * FilePathUtils.isSafePath before it is used. The activity, the latest callback and the download
 * progress key are fields overwritten on each execute call, so the picker result and the progress
 * scripts use whatever the most recent call left there.
 */
package com.caldanor.icity.web.plugin.file;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.ZipUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.icity.web.plugin.file.chosefile.ChoseFileDialogFragment;
import com.caldanor.icity.web.plugin.file.chosefile.LocalFileBean;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.loadfilelib.wrapper.PostFileWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RedirectHandler;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

/**
 * Also acts as the picker dialog's listener, so selections come back through onFileSelect rather
 * than through the call that opened the dialog.
 */
public class FileServicePlugin extends PluginImpl implements ChoseFileDialogFragment.ChoseFileResListener {

    /**
     * Host activity, taken from the container on each call; it is needed to show the picker and to
     * post progress scripts to the UI thread.
     */
    private FragmentActivity activity;
    /**
     * Used only to run progress scripts; it stays null unless setWebView is called, and while null
     * no progress reaches the page.
     */
    private AbstractBridgeWebView mWebView;
    /**
     * Callback from the latest execute call; onFileSelect replies through it because the picker
     * result arrives later, outside that call.
     */
    private CallBackFunction callBackFunction;
    /**
     * Key into window.continuousCalllback on the page, read at each progress event; each download
     * request sets it, so a later request replaces the key seen by an earlier download still
     * running.
     */
    private String onprogress = "";

    /**
     * Handles one bridge request; the bid string becomes the folder name that every handler works
     * in, or an empty segment when there is no app info.
     */
    @Override
    public void execute(IBridgeWebViewContainer webViewContainer, String data, CallBackFunction function, IcityBean appInfoBean) {
        // If the container is neither an activity nor a fragment, activity keeps the value from an
        // earlier call.
        if (webViewContainer instanceof FragmentActivity)
            activity = (FragmentActivity) webViewContainer;
        else if (webViewContainer instanceof Fragment)
            activity = ((Fragment) webViewContainer).requireActivity();
        callBackFunction = function;

        // "type" selects the operation and "data" holds its arguments as a JSON string; a type
        // that matches no branch gets no callback at all.
        String type = JSONUtils.getString(data, "type", "");
        String subData = JSONUtils.getString(data, "data", "");
        String bid = appInfoBean == null ? "" : Integer.toString(appInfoBean.getId());//主界面网页标签页没有应用信息

        if (TextUtils.equals(type, "ccworkFileRead")) {//读取文件
            readFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkFileWrite")) {//写入文件
            writeFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkFileEnum")) {//列出文件
            listFile(function, bid);
        } else if (TextUtils.equals(type, "ccworkFileDelete")) {//删除文件
            deleteFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkFileUpload")) {//文件上传
            uploadFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkFileDownload")) {//文件下载
            LogUtils.LbcDebug("DownloadFileData:::" + data);
            downloadFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkUnarchive")) {//文件解压
            unzipFile(subData, function, bid);
        } else if (TextUtils.equals(type, "ccworkFileManager")) {//展示已下载文件列表，可以多选具体文件
            openFileManager(subData, function, bid);
        }

    }

    /**
     * Extracts a zip named by "originPath", relative to the app folder, into the app folder
     * itself, and replies with that folder as "targetPath". The path check runs first, so an
     * unsafe path never reaches ZipUtils; a failed check and a failed extraction give the same
     * fail result.
     */
    private void unzipFile(String data, CallBackFunction callBackFunction, String bid) {
        String path = FileUtil.getPackageFilePath() + bid + "/";
        String originzip = JSONUtils.getString(data, "originPath", "");
        // Plain concatenation: with bid "12", the originPath "a/b.zip" becomes the package path +
        // "12/a/b.zip".
        String zipPath = path + originzip;
        boolean result = FilePathUtils.isSafePath(zipPath) && ZipUtils.upZipFile(zipPath, path);
        if (result) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("targetPath", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
        } else if (callBackFunction != null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
        }

    }

    /**
     * Writes the "log" string into "filename" inside the app folder; "append" defaults to true, so
     * text is added to an existing file unless the page sends false.
     */
    private void writeFile(String data, CallBackFunction callBackFunction, String bid) {
        String path = FileUtil.getPackageFilePath() + bid + "/";
        String fileName = JSONUtils.getString(data, "filename", "");
        // The app folder is created before the write, so the first write for a new app id does not
        // fail for a missing parent directory.
        FileUtil.creatDir(path);
        // new File(path, name) joins with one separator; an empty filename yields the folder path
        // itself.
        String fileWritePath = new File(path, fileName).getPath();
        if (FilePathUtils.isSafePath(fileWritePath)) {
            boolean result = FileUtils.writeFile(fileWritePath, JSONUtils.getString(data, "log", ""), JSONUtils.getBoolean(data, "append", true));
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(result ? PluginResultUtils.STATUS_SUCCESS : PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            }
        } else {
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());//安全校验不通过
            }
        }
    }

    /**
     * Gives the plugin the web view that progress scripts run in; without it, downloads still
     * complete but report no progress to the page.
     */
    public void setWebView(AbstractBridgeWebView webView) {
        this.mWebView = webView;
    }

    /**
     * Reads "filename" from the app folder as UTF-8 and returns the whole text as "content"; an
     * unsafe path replies fail and returns before any read.
     */
    private void readFile(String data, CallBackFunction callBackFunction, String bid) {
        String path = FileUtil.getPackageFilePath() + bid + "/";
        String fileName = JSONUtils.getString(data, "filename", "");
        String fileReadPath = new File(path, fileName).getPath();
        if (!FilePathUtils.isSafePath(fileReadPath)) {
            if (callBackFunction != null)
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            return;
        }
        String content = FileUtils.readFile(fileReadPath, "utf-8").toString();//写死解析方法
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            if (callBackFunction != null)
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
        } catch (Exception e) {
            if (callBackFunction != null)
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), new JSONObject()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Replies with the short names of what getFileNamesInFolder returns for the app folder, as the
     * "files" array; no path check is made because the only input is the app id.
     */
    private void listFile(CallBackFunction callBackFunction, String bid) {
        List<String> filesInPath = FileUtils.getFileNamesInFolder(FileUtil.getPackageFilePath() + bid + "/", false);
        List<String> shortNames = new ArrayList<>();
        for (int i = 0; i < filesInPath.size(); i++) {
            // getFileName drops the folder part, so a path ending in "12/a.txt" is reported as
            // "a.txt".
            shortNames.add(FileUtils.getFileName(filesInPath.get(i)));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("files", new JSONArray(shortNames));
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
            }
        } catch (Exception e) {
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            }
            e.printStackTrace();
        }
    }

    /**
     * Asks for storage permission first, and shows the picker, rooted at the app folder, only when
     * it is granted. The answer reaches the page later through onFileSelect, which uses the
     * callback field rather than this parameter.
     */
    private void openFileManager(String data, CallBackFunction callBackFunction, String bid) {
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.STORAGE, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                // "isSingleSelect" defaults to false, so the picker allows several files unless
                // the page asks otherwise.
                boolean isSingleSelect = JSONUtils.getBoolean(data, "isSingleSelect", false);
                ChoseFileDialogFragment choseFileDialogFragment = new ChoseFileDialogFragment();
                choseFileDialogFragment.setSingleSelectMode(isSingleSelect);
                choseFileDialogFragment.setFolder(FileUtil.getPackageFilePath() + bid + "/");
                choseFileDialogFragment.show(activity.getSupportFragmentManager(), null);
                // FileServicePlugin.this is the outer plugin; inside the anonymous permission
                // callback a plain this would be that callback.
                choseFileDialogFragment.setListener(FileServicePlugin.this);
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
            }
        }, Permissions.getStorageBeforeRequestContent(activity, 2), Permissions.getStorageAfterRequestContent(activity, 2));
    }

    /**
     * Deletes "filename" from the app folder after the path check; the boolean from
     * FileUtils.deleteFile decides between success and fail.
     */
    private void deleteFile(String data, CallBackFunction callBackFunction, String bid) {
        String path = FileUtil.getPackageFilePath() + bid + "/";
        String fileName = JSONUtils.getString(data, "filename", "");
        String delFilePath = new File(path, fileName).getPath();
        if (FilePathUtils.isSafePath(delFilePath)) {
            boolean result = FileUtils.deleteFile(delFilePath);
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(result ? PluginResultUtils.STATUS_SUCCESS : PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            }
        } else {
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            }
        }

    }

    /**
     * Uploads one or more files as a multipart POST to "api" and replies with the server's result
     * and per-file info. Paths are resolved and every one is checked before any request is built,
     * so one unsafe path fails the whole call.
     */
    private void uploadFile(String data, CallBackFunction callBackFunction, String bid) {
        String fileUploadUrl = JSONUtils.getString(data, "api", "");
        String[] fileFullPaths = null;
        String filePath = "";
        // Any value ending in "1", including the default, means the paths are relative to the app
        // folder; "0", for example, makes them used as given.
        boolean isRelativePath = JSONUtils.getString(data, "isRelativePath", "1").endsWith("1") ? true : false;
        try {
            filePath = JSONUtils.getString(data, "value", "");
            // "value" is either one path or a JSON array string of paths. With bid "12",
            // ["a.txt","b/c.png"] becomes the package path + "12/a.txt" and the package path +
            // "12/b/c.png".
            if (filePath.startsWith("[") && filePath.endsWith("]")) {
                JSONArray filePaths = new JSONArray(filePath);
                fileFullPaths = new String[filePaths.length()];
                for (int i = 0; i < filePaths.length(); i++) {
                    fileFullPaths[i] = (isRelativePath ? (FileUtil.getPackageFilePath() + bid + "/") : "") + filePaths.get(i).toString();
                }
            } else {
                fileFullPaths = new String[]{(isRelativePath ? (FileUtil.getPackageFilePath() + bid + "/") : "") + filePath};
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (callBackFunction != null)
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            return;
        }
        String headers = JSONUtils.getString(data, "headers", "");
        String params = JSONUtils.getString(data, "params", "");
        String multipartFormDataPartsHeader = JSONUtils.getString(data, "multipartFormDataPartsHeader", "");
        // fastjson yields null for empty text, so a missing "headers" becomes an empty map below;
        // a missing "params" stays null and is passed on as it is.
        Map<String, String> head = JSON.parseObject(headers, Map.class);
        Map<String, String> par = JSON.parseObject(params, Map.class);
        if (head == null) head = new HashMap<>();
        String fileUploadName = "";
        ArrayList<File> fileList = new ArrayList<>();
        for (int i = 0; i < fileFullPaths.length; i++) {
            if (!FilePathUtils.isSafePath(fileFullPaths[i])) {
                if (callBackFunction != null)
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
                return;
            }
            fileList.add(new File(fileFullPaths[i]));
        }
        PostFileWrapper postFileWrapper = LoadFileOkHttp.postFile(fileUploadUrl);
        try {
            // Each array element, or the single object, is added as form parameters. Its "name"
            // value becomes the file part name; with an array, the name from the last element is
            // the one used.
            if (multipartFormDataPartsHeader.startsWith("[") && multipartFormDataPartsHeader.endsWith("]")) {//有可能是一个对象 也有可能是个数组
                JSONArray array = new JSONArray(multipartFormDataPartsHeader);
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> params1 = JSON.parseObject(array.get(i).toString(), Map.class);
                    postFileWrapper.addParams(params1);
                    fileUploadName = params1.get("name");
                }
            } else {
                Map<String, String> params1 = JSON.parseObject(multipartFormDataPartsHeader, Map.class);
                postFileWrapper.addParams(params1);
                fileUploadName = params1.get("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A blank part name falls back to "file", and every file is sent under that same part
        // name.
        postFileWrapper.uploadFile(StringUtils.isBlank(fileUploadName) ? "file" : fileUploadName, fileList).addHeaders(head).addParams(par);
        postFileWrapper.execute(new ProgressListener() {
            @Override
            public void onSuccess(Object... args) {
                // The first success argument is taken as the server's response string and returned
                // as "url".
                String uploadResUrl = (String) args[0];
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", uploadResUrl);
                    // filesInfo describes the local files that were sent, giving each one's MIME
                    // type, byte length and name; none of it comes from the server.
                    if (fileList != null && fileList.size() > 0) {
                        JSONArray fileJsonArray = new JSONArray();
                        for (int i = 0; i < fileList.size(); i++) {
                            File file = fileList.get(i);
                            if (file != null) {
                                JSONObject fileJson = new JSONObject();
                                fileJson.put("type", FileUtils.getMimeType(file));
                                fileJson.put("fileSize", file.length());
                                fileJson.put("name", file.getName());
                                fileJsonArray.put(fileJson);
                            }
                        }
                        jsonObject.put("filesInfo", fileJsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBackFunction != null)
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
            }

            @Override
            public void onFailure(Exception e, String resultDescribe) {
                if (callBackFunction != null)
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, resultDescribe, new JSONObject()).toString());
            }

            @Override
            public void onStart() {

            }

            // Upload progress is not passed to the page; only downloads report progress.
            @Override
            public void onProgress(int progress, long currentLength, long TotalLength) {
            }
        });

    }

    /**
     * Downloads "url" with a GET into the app folder, under "savename" or a name taken from the
     * URL. It sends login headers plus the caller's headers, follows redirects into the same file,
     * and pushes a percentage to the page function named by "onprogress".
     */
    private void downloadFile(String data, CallBackFunction callBackFunction, String bid) {
        String path = FileUtil.getPackageFilePath() + bid + "/";
        String fileSaveShortName = JSONUtils.getString(data, "savename", "");
        String fileDownloadUrl = JSONUtils.getString(data, "url", "");
        String headers = JSONUtils.getString(data, "headers", "");
        onprogress = JSONUtils.getString(data, "onprogress", "");
        LogUtils.LbcDebug("data::" + data);
        // An empty "savename" falls back to the URL's last segment, so a URL ending in
        // "/docs/report.pdf" saves as "report.pdf".
        final String saveFilePath = path + (StringUtils.isBlank(fileSaveShortName) ? getFileNameFromUrl(fileDownloadUrl) : fileSaveShortName);
        if (!FilePathUtils.isSafePath(saveFilePath)) {
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
            }
            return;
        }
        RequestParams params = new RequestParams(fileDownloadUrl);
        // Login state is read for each request; with no current organ or user, the matching
        // headers are sent as empty strings.
        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();
        params.addHeader("currentLoginOrganId", organInfo != null ? organInfo.organId : "");
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        params.addHeader("userId", userInfoBean != null ? userInfoBean.id : "");
        params.addHeader("deviceType", "MobilePhone");
        params.addHeader("uid", userInfoBean != null ? userInfoBean.uid : "");
        params.addHeader("accesstoken", LoginKVUtil.getToken());
        // The stored web cookie is forwarded only when it is not blank.
        String cookie = SpHelper.getInstance().readStringPreference("web_cookie");
        if (!StringUtils.isBlank(cookie))
            params.addHeader("cookie", cookie);
        HashMap<String, String> headerHashMap = null;
        try {
            // Caller headers are added after the built-in ones; a parse failure is logged, and the
            // download goes ahead with only the built-in headers.
            headerHashMap = JSON.parseObject(headers, HashMap.class);
            if (headerHashMap == null) headerHashMap = new HashMap<>();
            Set<String> headerKeySet = headerHashMap.keySet();
            for (String key : headerKeySet) {
                params.addHeader(key, headerHashMap.get(key));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        params.setMethod(HttpMethod.GET);
        params.setSaveFilePath(saveFilePath);
        params.setCancelFast(true);
        // Redirects are rebuilt here as a new GET to the Location header, writing to the same save
        // path with auto-resume on. Only the URL, save path, method and these flags are set on the
        // new params.
        params.setRedirectHandler(new RedirectHandler() {
            @Override
            public RequestParams getRedirectParams(UriRequest request) throws Throwable {
                String redirectUrl = request.getResponseHeader("Location");
                RequestParams p = new RequestParams(redirectUrl);
                p.setAutoResume(true);
                p.setSaveFilePath(saveFilePath);
                p.setCancelFast(true);
                p.setMethod(HttpMethod.GET);
                return p;
            }
        });
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtils.LbcDebug("Download  Success");
                if (callBackFunction != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result", FileUtils.getFileName(saveFilePath));
                        jsonObject.put("type", FileUtils.getMimeType(new File(saveFilePath)));
                        jsonObject.put("fileSize", FileUtils.getFileSize(saveFilePath));
                        jsonObject.put("name", FileUtils.getFileName(saveFilePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LbcDebug("Download  Error");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, ex.getMessage(), new JSONObject()).toString());
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, cex.getMessage(), new JSONObject()).toString());
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                LogUtils.LbcDebug("Download  onStarted");
            }

            @Override
            public void onLoading(long TotalLength, long currentLength, boolean isDownloading) {
                if (callBackFunction != null) {
                    if (TotalLength > 0 && currentLength > 0) {
                        JSONObject jsonObject = new JSONObject();
                        // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25. The
                        // multiplication is done in long, so large files do not overflow before
                        // the division.
                        int process = (int) ((currentLength * 100) / (TotalLength));
                        LogUtils.LbcDebug("TotalLength::" + TotalLength + "  currentLength::" + currentLength + "  process:" + process);
                        try {
                            jsonObject.put("progress", process);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //调用js
                        if (!StringUtils.isBlank(onprogress) && mWebView != null) {
                            // With onprogress "dl1" at 25 percent, the script is
                            // javascript:window.continuousCalllback['dl1'](25).
                            final String jsCommand = "javascript:window.continuousCalllback['" + onprogress + "'](" + process + ")";
                            LogUtils.LbcDebug(jsCommand);
                            // WebView methods must be called on the UI thread, so the script is
                            // posted there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Above API level 19, evaluateJavascript runs the script
                                    // directly; otherwise loadUrl runs it as a javascript: URL.
                                    if (Build.VERSION.SDK_INT > 19) {
                                        mWebView.evaluateJavascript(jsCommand, new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {

                                            }
                                        });
                                    } else {
                                        mWebView.loadUrl(jsCommand);
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });

    }

    /**
     * Returns everything after the last "/" when a "." comes after it, and otherwise the current
     * time in milliseconds plus ".tmp". A URL ending in "/files/a.zip" gives "a.zip". A URL ending
     * in "/files/data", whose only dots are in the host name, gives a timestamp name. Any query
     * text after the name is kept.
     */
    private String getFileNameFromUrl(String fileDownloadUrl) {
        String fileName = "";
        int startIndex = fileDownloadUrl.lastIndexOf("/");
        int endIndex = fileDownloadUrl.lastIndexOf(".");//检查是否有.
        // startIndex is -1 when there is no "/", and endIndex < startIndex when the last "." lies
        // before the last "/", so the final segment has no extension.
        if (startIndex == -1 || endIndex < startIndex) {
            return System.currentTimeMillis() + ".tmp";
        }
        fileName = fileDownloadUrl.substring(startIndex + 1);
        return fileName;
    }

    @Override
    public void onFileSelect(ArrayList<LocalFileBean> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "没有选择或空文件", new JSONObject()).toString());
            return;
        }
        ArrayList<String> resList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        for (LocalFileBean arrayBean : arrayList) {
            resList.add(arrayBean.currentPath);
        }
        try {
            jsonObject.put("pathList", new JSONArray(resList));
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
            }
        } catch (Exception e) {
            // A JSON failure replies fail with a fixed "json error" message instead of the
            // exception text.
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "json error", new JSONObject()).toString());
            }
            e.printStackTrace();
        }
    }
}
