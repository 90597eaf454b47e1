/*
 * A web-bridge plugin that serves three audio requests from the H5 page, chosen by the "type"
 * field of the JSON payload: playing or stopping a stored audio file, recording audio in a
 * full-screen dialog and then uploading it, and a beep or vibration prompt. execute first resolves
 * the host Activity, stores the callback and sets the per-app base directory, so every branch
 * relies on those fields. A recording flows from startLocalRecord, through a Handler that
 * RecordManager posts messages to, into uploadVoiceFile and callBack2H5, which report the result
 * to the page as JSON. The fields local and recordId are set by each recording request and read
 * later, when that recording finishes.
 */
package com.caldanor.icity.web.plugin.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.R;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.icity.web.plugin.voice.view.bubble.VoiceWave;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VoiceServicePlugin extends PluginImpl {
    private File mVoiceFile;
    private Uri mVoiceUri;
    private String mVoiceName;
    private String mVoicePath;
    /**
     * Static, so it is shared by every plugin instance; it is overwritten only when a request
     * carries an icityBean, and otherwise keeps the last value set.
     */
    private static String BASE_PATH = "";
    private CallBackFunction callBackFunction;
    private IBridgeWebViewContainer container;
    private Activity activity;
    private Dialog dialog;
    /**
     * When true the recording is kept and its path is returned to the page; when false callBack2H5
     * sends an empty localPath and deletes the file.
     */
    private boolean local;
    /**
     * Upload target handed to LoadFileOkHttp.postFile; a blank value makes uploadVoiceFile skip
     * the upload and report success at once.
     */
    private String recordId = "";


    @Override
    public void execute(IBridgeWebViewContainer container, String data, CallBackFunction callBackFunction, IcityBean icityBean) {
        super.execute(data, callBackFunction, icityBean);
        // If the container is neither a FragmentActivity nor a Fragment, activity keeps whatever
        // it held from an earlier call, possibly null.
        if (container instanceof FragmentActivity) {
            activity = (FragmentActivity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        if (icityBean != null) {
            // The directory is the package file path plus the app id, for example id 42 gives
            // ".../42/"; the absolute path has no trailing slash, which is why the relative play
            // path below joins with "/".
            BASE_PATH = FileUtil.creatDir(FileUtil.getPackageFilePath() + Integer.toString(icityBean.getId()) + "/").getAbsolutePath();
        }
        String type = JSONUtils.getString(data, "type", "");
        if (TextUtils.equals(type, "ccworkPlayAudio")) {
            // Storage permission is requested before any file access; the play or stop work runs
            // only in the success callback.
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.STORAGE, new PermissionRequestCallback() {
                @Override
                public void onPermissionRequestSuccess(List<String> permissions) {
                    String configData = JSONUtils.getString(data, "data", "");
                    //文件路径
                    String path = JSONUtils.getString(configData, "path", "");
                    String value = JSONUtils.getString(configData, "value", "");
                    boolean isAbsolute = JSONUtils.getBoolean(configData, "absolute", false);
                    // Any value other than "start" or "stop" does nothing and sends no callback.
                    if (value.equals("start")) {
                        if (isAbsolute) {
                            playVoice(path, path);
                        } else {
                            // A relative path is resolved under BASE_PATH, for example "a.wav"
                            // with BASE_PATH ".../42" becomes ".../42/a.wav".
                            playVoice(BASE_PATH + "/" + path, BASE_PATH + "/" + path);
                        }
                    } else if (value.equals("stop")) {
                        stopPlayVoice();
                    }
                }

                @Override
                public void onPermissionRequestFail(List<String> permissions) {
                    ToastUtils.show("授权失败");
                }
            });

        } else if (TextUtils.equals(type, "ccworkRecordingAudio")) {
            //弹出录音框并开始录音
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        // Without an icityBean the directory name is empty, so the recording is
                        // written directly under the package file path.
                        startLocalRecord(data, icityBean != null ? Integer.toString(icityBean.getId()) : "");
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show("授权失败");
                    }
                });


        } else if (TextUtils.equals(type, "ccworkVibratorSound")) {
            //播放提示音
            String configData = JSONUtils.getString(data, "data", "");
            // A missing "value" falls back to 0, which is passed on as the prompt type.
            int voiceType = JSONUtils.getInt(configData, "value", 0);
            vibratorSound(voiceType);
        }
    }

    /**
     * 弹出录音框
     *
     * @param data
     * @param dirName
     */
    private void startLocalRecord(String data, String dirName) {
        String configData = JSONUtils.getString(data, "data", "");
        RecordManager recordManager = RecordManager.getInstance();
        try {
            // 录音完成是否返回文件本地路径
            local = JSONUtils.getBoolean(configData, "local", false);
            // The id defaults to an empty string, which later means no upload.
            recordId = JSONUtils.getString(configData, "id", "");

            // The dialog is built once and reused; its size and gravity are set only on that first
            // build.
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.add_task_dialog);
                View view = LayoutInflater.from(activity).inflate(R.layout.web_layout_record_dialog, null);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams wl = window.getAttributes();
                    float deviceScreenWidth = DeviceUtil.getDeviceScreenWidth(activity);
                    wl.width = (int) deviceScreenWidth;
                    wl.gravity = Gravity.TOP;
                    // The height adds the status bar height so the top-anchored dialog also covers
                    // the status bar area.
                    wl.height = DeviceUtil.getScreenHeight(activity) + DeviceUtil.getStatusBarHeight(activity);
                    window.setAttributes(wl);
                }
            }
            // With cancel disabled, the dialog can only close through the two buttons, and each of
            // them leads to a result for the page.
            dialog.setCancelable(false);
            dialog.show();
            // Listeners are attached again on every request so they capture this request's
            // RecordManager instance.
            dialog.findViewById(R.id.iv_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Cancelling discards the recording and reports STATUS_FAIL with code "1"
                        // and empty fields, so no file reaches the page.
                        recordManager.cancelRecord();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("code", "1");
                            jsonObject.put("response", "");
                            jsonObject.put("localPath", "");
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL,"",jsonObject).toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.findViewById(R.id.iv_confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog closes first; the finished file is not handled here but arrives
                    // later as MSG_RECORD_FINISHED on recordHandler.
                    recordManager.stopRecord(false);
                }
            });
            final VoiceWave voiceWave = (VoiceWave) dialog.findViewById(R.id.vv_volume_wave);
            voiceWave.setLengthType(0);
            // The no-argument Handler binds to the looper of the calling thread, so execute must
            // run on a thread that has one.
            Handler recordHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case RecordManager.MSG_RECORD_FINISHED:
                            //录音结束，上传录音文件
                            String filePath = (String) msg.obj;
                            // A null path in the message means the recording file could not be
                            // written, so failure is reported and no upload is attempted.
                            if (filePath == null) {
                                //录音文件写入失败
                                try {
                                    if (callBackFunction != null) {
                                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL,"",new JSONObject().put("code", "1").put("response", "").put("localPath", "")).toString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            uploadVoiceFile(filePath);
                            break;
                        case RecordManager.MSG_VOLUME:
                            //声音波动
                            voiceWave.setDecibel((Integer) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            };
            // The handler must be installed with init before createRecord and startRecord so that
            // volume and finish messages reach this dialog.
            recordManager.setContext(activity);
            recordManager.init(recordHandler);
            // Each recording gets a name from the current time in milliseconds plus ".wav", so
            // later recordings do not overwrite earlier ones.
            recordManager.createRecord(FileUtil.creatDir(FileUtil.getPackageFilePath() + dirName + "/").getAbsolutePath(), System.currentTimeMillis() + ".wav");
            recordManager.startRecord();
            // Runs after show, once the dialog window exists, to switch it to full screen.
            changeStateBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the dialog window full screen and removes decor padding; on Android P and later it
     * also lets the window extend into display cutouts on the short edges and lays content out
     * behind the system bars. The MATCH_PARENT size applied last replaces the pixel size set when
     * the dialog was first built.
     */
    private void changeStateBar(){
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setAttributes(attributes);
        }
    }

    private void uploadVoiceFile(final String filePath) {
        // With no recordId the file is not uploaded and callBack2H5 reports success with an empty
        // response.
        if (!StringUtils.isBlank(recordId)) {
            // The recording is sent as the multipart field "file", with user agent and login
            // tokens added as headers.
            LoadFileOkHttp.postFile(recordId).uploadFile("file", new File(filePath))
                    .addHeaders("User-Agent", OkHttpManager.getInstance().getUserAgent())
                    .addHeaders("Authorization", LoginKVUtil.getToken())
                    .addHeaders("organId", LoginKVUtil.getOrgID())
                    .addHeaders("cctoken", LoginKVUtil.getSocketToken()).setCallbackToMainThread(true).execute(new ProgressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object... objects) {
                    // An empty result still counts as success with an empty response; otherwise
                    // the first returned object's text becomes the response.
                    if(objects == null || objects.length < 1){
                        callBack2H5("0","", filePath);
                    }else {
                        callBack2H5("0", objects[0].toString(), filePath);
                    }
                }

                @Override
                public void onProgress(int progress, long total, long speed) {

                }

                @Override
                public void onFailure(Exception e, String msg) {
                    // On failure the page gets STATUS_FAIL with code "1", and localPath is always
                    // filled whatever local is; callBack2H5 is not called, so the file is not
                    // deleted.
                    LogUtils.YfcDebug("上传失败：" + msg + e.getMessage());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", "1");
                        jsonObject.put("response", "");
                        jsonObject.put("localPath", filePath);
                        // Milliseconds are truncated to whole seconds, for example 2500 ms becomes
                        // 2.
                        jsonObject.put("duration", TimeUnit.MILLISECONDS.toSeconds(FileUtils.getFileDurationTime(filePath)));
                        jsonObject.put("type", FileUtils.getMimeType(new File(filePath)));
                        jsonObject.put("fileSize", FileUtils.getFileSize(filePath));
                        jsonObject.put("name", FileUtils.getFileName(filePath));
                        if (callBackFunction != null) {
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL,"",jsonObject).toString());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } else {
            callBack2H5("0", "", filePath);
        }
    }

    /**
     * Builds the success payload from the file's duration, MIME type, size and name, and sends it
     * before any deletion, because those values are read from the file on disk.
     */
    private void callBack2H5(String code, String response, String filePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("response", response);
            jsonObject.put("localPath", local ? filePath : "");
            jsonObject.put("duration", TimeUnit.MILLISECONDS.toSeconds(FileUtils.getFileDurationTime(filePath)));
            jsonObject.put("type", FileUtils.getMimeType(new File(filePath)));
            jsonObject.put("fileSize", FileUtils.getFileSize(filePath));
            jsonObject.put("name", FileUtils.getFileName(filePath));
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS,"",jsonObject).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // When the page did not ask for the local file, it is removed only after the callback, so
        // the metadata above could still be read.
        if (!local) {
            FileUtil.deleteFile(filePath);
        }
    }

    /**
     * 播放文件
     *
     * @param path
     */
    private void playVoice(String path, String absolutePath) {
        VoicePlayManager.getInstance().setContext(activity);
        VoicePlayManager.getInstance().init(new Handler(), new VoicePlayManager.RecordEventListener() {
            @Override
            public void onPlayingStart(String filePath, boolean clearCache) {

            }

            @Override
            public void onPlayingEnd(String filePath) {

            }

            @Override
            public void updateVolume(int progress) {

            }
        });
        VoicePlayManager.getInstance().startPlaying(path, absolutePath, new VoicePlayManager.PlayCallback() {

            @Override
            public void onPrepared() {

            }

            @Override
            public void onComplete() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", "stop");
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS,"",jsonObject).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onStop() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", "stop");
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS,"文件不存在等问题",jsonObject).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Stops playback and at once reports "stop" to the page, whether or not anything was playing.
     */
    private void stopPlayVoice() {
        VoicePlayManager.getInstance().stopPlaying();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", "stop");
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS,"",jsonObject).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 蜂鸣声到震动
     *
     * @param tag
     */
    private void vibratorSound(int tag) {
        // A new manager is created for every request and gets the page callback, so it reports its
        // own result.
        VirbratorSoundManager manager = new VirbratorSoundManager(activity, tag);
        manager.playBeepSoundAndVibrate(callBackFunction);
    }

}
