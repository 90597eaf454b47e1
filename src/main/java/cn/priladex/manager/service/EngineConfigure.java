/*
 * Wraps the AVD engine singleton. It stores an application context, writes a log file setup,
 * applies engine options from the settings, starts the engine and passes room-scheduling results
 * to a caller's listener. init() needs a context first, from getInstance(Context) or
 * init(Context), and then runs log setup, options and engine setup in that order. Engine start
 * problems go out on RxBus under AVDEngine_onInitResult, not through init's return value.
 * createRoom stores the listener that createRoomCallback later answers. dispose() releases the
 * engine and resets the context, log path and log flag, so the next init sets everything up again.
 */
package cn.priladex.manager.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.RoomInfo;
import cn.priladex.manager.bean.CommonBean;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.bean.ScheduleRoomBean;
import cn.priladex.manager.util.RxBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>description：AVD SDK 内核配置。</p>
 */
public class EngineConfigure implements IBaseService {

    private static final String CREATE_ROOM_FAILURE_STR = "创建房间失败，errorCode=";
    private String tag = "EngineConfigure";


    /**
     * Keeps logFileConfig from setting log params more than once; it is set only after a
     * successful configuration and reset by dispose().
     */
    private boolean isLogParamsConfigured;

    /**
     * Empty until the first successful logFileConfig builds a timestamped path; later calls reuse
     * that path instead of starting a new file.
     */
    private String logPath = "";

    /**
     * Static, so every getInstance call shares it; it always holds the application context, never
     * an activity.
     */
    private static Context context;
    /**
     * Holds the listener from the most recent createRoom call; each call replaces it, so only the
     * latest request receives the asynchronous result.
     */
    private AVDEngineCreateRoomListener listener;

    private EngineConfigure() {

    }

    /**
     * Holder class: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Builder {
        private final static EngineConfigure INSTANCE = new EngineConfigure();
    }

    public static EngineConfigure getInstance() {
        return Builder.INSTANCE;
    }

    public static EngineConfigure getInstance(Context _context) {
        // Replaces any context set earlier on every call.
        context = _context.getApplicationContext();
        return Builder.INSTANCE;
    }

    @Override
    public String init() {
        // Without a context nothing is touched and "-1" is returned. "0" only means the steps ran,
        // because an engine init failure is posted on RxBus instead.
        if (context == null) {
            Log.e(tag, "context为空！");
            return "-1";
        }
        // Log params and options are applied before engineSetup starts the engine.
        logFileConfig();
        setAVDEngineOptions();
        engineSetup();
        return "0";
    }

    public String init(Context context) {
        // Assigns the shared static field, the same one getInstance(Context) sets.
        this.context = context.getApplicationContext();
        return init();
    }

    @Override
    public void dispose() {
        engineRelease();
        // After this, init() returns "-1" until a context is supplied again.
        context = null;
        logPath = "";
        isLogParamsConfigured = false;
    }

    public boolean isWorking() {
        return AVDEngine.instance().isWorking();
    }

    public AVDEngine getAVDEngine() {
        return AVDEngine.instance();
    }

    /**
     * 配置本地日志文件。
     * <p>需要外部存储写权限！</p>
     */
    public void logFileConfig() {
        if (isLogParamsConfigured) return;
        // The log file is set only when external storage is emulated and storage-write permission
        // is granted. Otherwise the flag stays false, so a later call tries again.
        int readRet = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Environment.isExternalStorageEmulated() && readRet == PackageManager.PERMISSION_GRANTED) {
            if (TextUtils.isEmpty(logPath)) {
                // Builds a relative name doubleRecord/doubleRecord<yyyyMMdd_HHmmss>.log, then adds
                // the external storage root as a prefix.
                logPath = "doubleRecord/doubleRecord" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".log";
                logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + logPath;
            }
            // Space-separated tokens: debug, the configured log level name, stats, append,
            // realtstamp.
            @SuppressWarnings("all")
            String log = CommonBean.LogParams.debug.name() + " " + AVDManager.getInstance().getSetting().getLogLevel().name()
                    + " " + CommonBean.LogParams.stats.name() + " " + CommonBean.LogParams.append.name() + " " + CommonBean.LogParams.realtstamp.name();

            AVDEngine.instance().setLogParams(log, logPath);
            isLogParamsConfigured = true;
        }
    }

    /**
     * AVD Engine 对象初始化
     */
    public void engineSetup() {
        // An engine that is already running is not set up again; code 0 is posted straight away.
        if (AVDEngine.instance().isWorking()) {
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onInitResult, 0));
        } else {
            Setting.AVDAuthentication authentication = AVDManager.getInstance().getAuthentication();
            int ret;
            // An empty token selects app key plus secret key authentication; otherwise the token
            // is used with the server address.
            if (TextUtils.isEmpty(authentication.getToken())) {
                ret = AVDEngine.instance().init(context, CallbackManager.getInstance().getAvdEngineCallback(),
                        authentication.getAvd_server(), authentication.getApp_key(), authentication.getSecret_key());
            } else {
                ret = AVDEngine.instance().init(context, CallbackManager.getInstance().getAvdEngineCallback(),
                        authentication.getAvd_server(), authentication.getToken());
            }
            // Only a non-zero init return posts here, with code 1008. A zero return posts nothing
            // from this method.
            if (ret != 0) {
                Log.e(tag, "engineSetup() -> init AVDEngine failed. ret=" + ret);
                RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onInitResult, 1008));
            }
        }

    }

    /**
     * 设置配置信息
     */
    private void setAVDEngineOptions() {
        // Resolution, codec priority and hardware encode/decode come from the settings; every
        // other option below is fixed.
        Setting.AVDOption option = AVDManager.getInstance().getSetting();


        // 不按旋转交换视频宽高
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_swapwh_by_rotation, "false");

        // 前后摄像头模式
        AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_mode_frontback, "true");

        // 对视频宽高 16 位对齐
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_resolution_16balign, "true");

        // 指定分辨率
        AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, option.getResolution().getValue());

        // 优先使用硬件编解码
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_priority, "true");

        // 回声消除 AEC，开启
        AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_Enable, "true");

        // DAEcho 消除，关闭
        AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_DAEcho_Enable, "false");

        // 打开自动增益控制
        AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_autoGainControl_Enable, "true");

        // 渲染使用 Capture 的方式
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_renderusecapture, "true");
        // 视频编码优先模式
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, option.getCodecType().getValue());
        // 是否开启硬编码
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, option.isHardwareEncode() ? "true" : "false");
        // 是否开启硬解码
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, option.isHardwareDecode() ? "true" : "false");

        // 数据通道不优先使用 TCP
        AVDEngine.instance().setOption(AVDEngine.Option.eo_data_channel_tcp_priority, "false");
    }

    /**
     * 创建房间。
     *
     * @param roomInfo 房间参数
     */
    public void createRoom(RoomInfo roomInfo, AVDEngineCreateRoomListener listener) {
        // Stored before any check, so a later createRoomCallback reports to this listener.
        this.listener = listener;
        // The not-initialised error is sent only when a listener was given.
        if (!AVDEngine.instance().isWorking() && listener != null) {
            listener.error("AVD SDK 引擎尚未初始化，请先调用 AVDManager.permissionHelper().request(...) 申请动态权限，权限申请成功回调后再调用 AVDManager.permissionHelper().initAVDEngine(...) 初始化引擎！");
            return;
        }
        // A non-zero return is a synchronous failure. Zero means the outcome arrives later through
        // createRoomCallback.
        int rst = AVDEngine.instance().scheduleRoom(roomInfo);
        if (rst != 0 && listener != null) {
            listener.error(CREATE_ROOM_FAILURE_STR + rst);
        }
    }

    /**
     * 处理创建房间的回调结果
     *
     * @param bean 创建房间回调后的结果数据
     */
    public void createRoomCallback(ScheduleRoomBean bean) {
        if (listener != null) {
            // Results 0, 40003 and 40005 count as success. For 40005 the room id comes from
            // RoomManager's room params; for the other two it comes from the bean. Any other
            // result, e.g. 7, gives error "创建房间失败，errorCode=7".
            if (bean.getResult() == 0 || bean.getResult() == 40005 || bean.getResult() == 40003) {
                listener.success(bean.getResult() == 40005 ? RoomManager.getRoomParams().getRoomId() : bean.getRoomId());
            } else {
                listener.error(CREATE_ROOM_FAILURE_STR + bean.getResult());
            }
        }
    }

    /**
     * 销毁AVDEngine实例并释放所有资源
     */
    public void engineRelease() {
        // uninit runs only on a working engine, so repeated release calls do nothing.
        if (AVDEngine.instance().isWorking()) {
            AVDEngine.instance().uninit();
        }
    }

    public interface AVDEngineCreateRoomListener {
        void success(String roomId);

        void error(String errMsg);
    }

}
