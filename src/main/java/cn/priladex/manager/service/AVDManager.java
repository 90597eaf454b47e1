/*
 * Drives video-meeting setup, either in one step or step by step, and routes the SDK's
 * asynchronous results, which arrive as RxBusMsgObj messages on the RxBus, to listeners. The
 * one-step init fills serviceList with the engine, room and meeting services and runs them in
 * order through LineAsyncTask. The bus handler advances that queue after each successful result
 * and stops it on a failure. The stepwise calls requestPermissions, initAVDEngine and joinRoom
 * instead report each result to their own listener. Both paths share one bus subscription, which
 * only dispose removes.
 */
package cn.priladex.manager.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.bean.ScheduleRoomBean;
import cn.priladex.manager.util.LineAsyncTask;
import cn.priladex.manager.util.RxBus;
import cn.priladex.manager.view.T3VideoView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议管理入口：权限申请、引擎初始化、加入房间。
 * authentication、setting如果没有从外部传值，内部将会使用默认值
 */

public class AVDManager implements IBaseService {
    private String tag = "AVDManager";

    private Disposable disposable;
    private Context context;
    private Setting.AVDAuthentication authentication;
    private Setting.AVDOption setting;
    private AVDSetupListener setupListener;
    private RequestPermissionsListener permissionListener;
    private InitAVDEngineListener initAVDEngineListener;
    private JoinRoomListener joinRoomListener;
    private RoomManager.RoomParams roomParams;
    private RequestPermissions.PermissionCode permissionCode;

    private boolean isWorking;      // 标识初始化任务队列是否正在执行
    private boolean isAVDInit;      // 标识初始化任务队列是否成功执行完毕
    /**
     * Chooses where bus results go: true sends them to the task queue and setupListener, false to
     * the stepwise listeners; only the one-step init sets it, and only dispose clears it.
     */
    private boolean isAutoModule;   // 标识是否一步到位
    private boolean isInitFailure;  // 标识初始化任务是否失败
    /**
     * Set only when the one-step flow gets a zero join result; releaseRoom and dispose clear it.
     */
    private boolean isJoinRoomComplete;

    /**
     * Static and ordered: LineAsyncTask runs these services first to last, and dispose releases
     * them last to first, so the engine is set up first and torn down last.
     */
    private static List<IBaseService> serviceList = new ArrayList<>();

    private AVDManager() {
    }

    public static AVDManager getInstance() {
        return AVDManager.Builder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first call to getInstance, once, under
     * thread-safe class initialisation.
     */
    private static class Builder {
        private static final AVDManager INSTANCE = new AVDManager();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置认证参数
     */
    public AVDManager AVDAuthentication(Setting.AVDAuthentication authentication) {
        this.authentication = authentication;
        return this;
    }

    public Setting.AVDAuthentication getAuthentication() {
        // Builds a default on first read and stores it, so later reads return the same object when
        // none was set.
        return authentication == null ? authentication = new Setting.AVDAuthentication() : authentication;
    }

    /**
     * 初始化引擎,房间,会议
     */
    public AVDManager init(Context context, RoomManager.RoomParams roomParams, AVDSetupListener avdSetupListener) {
        LogHelper.getInstance()
                .appendLog("\u250f cn.priladex.manager.service :: AVDManager.init()")
                .printLog();

        // Runs on every call, even when the guard below returns early.
        CallbackManager.getInstance().init();

        // Blocks a second run while the queue is active or after it has succeeded; after a
        // failure, errorCheck has already cleared isWorking, so a retry proceeds.
        if (isWorking || isAVDInit) return this;

        // Rebuilt on each run; the add order is the execution order: engine, then room, then
        // meeting.
        serviceList.clear();
        serviceList.add(EngineConfigure.getInstance(context));
        serviceList.add(RoomManager.getInstance(roomParams));
        serviceList.add(MeetingManager.getInstance());

        isAutoModule = true;    // 一次到位模式
        isWorking = true;
        isInitFailure = false;

        this.context = context;
        this.roomParams = roomParams;
        this.setupListener = avdSetupListener;

        // Set up once, before AVDSetup, so the handler is already listening when the services
        // start posting results.
        if (disposable == null) {
            RxBusMesHandlerInit();
        }

        AVDSetup();
        return this;
    }

    @Override
    public String init() {
        if (disposable == null) {
            RxBusMesHandlerInit();
        }

        return "0";
    }

    /**
     * 启动初始化任务队列
     */
    private void AVDSetup() {
        // 按照service添加顺序
        LineAsyncTask.getInstance()
                .setCompleteListener(isSuccess -> {
                    isWorking = false;
                    if (isSuccess) isAVDInit = true;
                })
                .execute(serviceList);
    }

    /**
     * AVDEngine设置参数(初始化之前执行)
     */
    public AVDManager setOption(Setting.AVDOption option) {
        // Only stored here; getSetting falls back to a default AVDOption if this is never called.
        this.setting = option;
        return this;
    }

    public Setting.AVDOption getSetting() {
        return setting == null ? setting = new Setting.AVDOption() : setting;
    }

    /**
     * 设置渲染窗口
     */
    public MeetingManager setVideoRenders(List<T3VideoView> videoViews) {
        // Null or empty input changes nothing; the MeetingManager singleton is returned either
        // way, so calls can chain onto it.
        if (videoViews == null || videoViews.isEmpty()) {
            return MeetingManager.getInstance();
        }

        MeetingManager.getInstance().setVideoRenders(videoViews);
        // Renders go to the meeting first; then each view that still reports isUpdatedRender() as
        // false is updated.
        for (T3VideoView view : videoViews) if (!view.isUpdatedRender()) view.updateRender();

        return MeetingManager.getInstance();
    }

    public boolean isAVDSDKInit() {
        return isAVDInit;
    }

    /**
     * 唤醒初始化任务异步队列
     */
    private void wakeLineAsyncTask() {
        LineAsyncTask.getInstance().wake();
    }

    public void wakeLineAsyncTask(boolean isStop) {
        // true aborts the queue through wakeAndStop after a failed step; false only advances it.
        if (isStop) {
            LineAsyncTask.getInstance().wakeAndStop();
        } else {
            wakeLineAsyncTask();
        }
    }

    /**
     * AVDEngine交互异常检测
     */
    public void errorCheck(int result, String from) {
        // Zero means success and does nothing. Any other code marks a failure, clears isWorking so
        // a new init may start, and sends from, a fixed text and the code to setupListener and the
        // error log; for example, errorCheck(-1, x) yields x, then that text, then -1.
        if (result != 0) {
            isInitFailure = true;
            isWorking = false;
            if (setupListener != null) {
                setupListener.error(from + "\u5931\u8d25\uff1a" + result);
            }

            Log.e(tag, from + "\u5931\u8d25\uff1a" + result);
        }
    }

    private void RxBusMesHandlerInit() {
        // Subscribes to every RxBusMsgObj on the bus and dispatches by tag; tags without a case
        // are ignored. The numbered cases are the setup stages, in order.
        disposable = RxBus.getInstance()
                .toObservable(RxBusMsgObj.class)
                .subscribe(rxBusMsgObj -> {
                    int result = 0;
                    switch (rxBusMsgObj.getMsgTag()) {
                        case Permission_Write_External_Storage:
                            EngineConfigure.getInstance().logFileConfig();
                            break;
                        case Permission:
                            // 权限申请结果(仅指动态权限结果)
                            if (rxBusMsgObj.getMsgBody() == RequestPermissions.PermissionCode.GRANTED) {
                                if (permissionListener != null) {
                                    LogHelper.getInstance()
                                            .appendLog("\u2523 \u25cf \u52a8\u6001\u6743\u9650\u7533\u8bf7 -> \u901a\u8fc7")
                                            .printLog();
                                    permissionListener.success();
                                }
                            } else {
                                LogHelper.getInstance()
                                        .appendLog("\u2523  \u25cb  \u52a8\u6001\u6743\u9650\u7533\u8bf7 -> \u672a\u901a\u8fc7")
                                        .printLog();
                                if (permissionListener != null) {
                                    permissionListener.error("\u6743\u9650\u672a\u901a\u8fc7\uff0c\u89c6\u9891\u4f1a\u8bae\u5c06\u4e0d\u53ef\u7528\uff01");
                                }
                            }
                            break;
                        case AVDEngine_onInitResult:
                            // 1. 初始化引擎回调
                            result = (int) rxBusMsgObj.getMsgBody();
                            if (result != 0) {
                                LogHelper.getInstance()
                                        .appendLog("\u2503\n\u2503\t\u2523  \u25cb  \u521d\u59cb\u5316\u5f15\u64ce -> \u5931\u8d25\uff1a" + result)
                                        .printLog();

                            } else {
                                LogHelper.getInstance()
                                        .appendLog("\u2503\n\u2503\t\u2523  \u25cf  \u521d\u59cb\u5316\u5f15\u64ce -> \u6210\u529f")
                                        .printLog();

                                Tlog.i(tag, setting.toString() + "\n" + authentication.toString());
                            }
                            // In one-step mode the queue is woken (or stopped when result is
                            // non-zero) before errorCheck reports; in stepwise mode only
                            // initAVDEngineListener hears the result. isAutoModule stays true
                            // after a one-step init until dispose, so a later initAVDEngine also
                            // takes this branch.
                            if (isAutoModule) {
                                wakeLineAsyncTask(result != 0);
                                errorCheck(result, "\u521d\u59cb\u5316\u5f15\u64ce");
                            } else {
                                if (initAVDEngineListener != null) {
                                    if (result != 0) {
                                        initAVDEngineListener.error("\u521d\u59cb\u5316\u5f15\u64ce\u5931\u8d25\uff1a" + result);
                                    } else {
                                        initAVDEngineListener.success();
                                    }
                                }
                            }
                            break;
                        case AVDEngine_onScheduleRoomResult:
                            // 2. 创建房间回调
                            ScheduleRoomBean scheduleRoomBean = (ScheduleRoomBean) rxBusMsgObj.getMsgBody();
                            // Results 0 and 40005 both pass as non-failure; any other code stops
                            // the queue and reports through errorCheck. createRoomCallback below
                            // runs for every result, failed or not.
                            if (scheduleRoomBean.getResult() != 0 && scheduleRoomBean.getResult() != 40005) {
                                wakeLineAsyncTask(true);
                                isInitFailure = true;
                                isWorking = false;
                                errorCheck(scheduleRoomBean.getResult(), "\u521b\u5efa\u623f\u95f4");
                            }
                            EngineConfigure.getInstance().createRoomCallback(scheduleRoomBean);
                            break;
                        case Room_obtainFailure:
                            result = (int) rxBusMsgObj.getMsgBody();
                            // Handles zero and non-zero codes alike: in one-step mode zero
                            // advances the queue, and in stepwise mode it is reported to
                            // joinRoomListener as success.
                            if (isAutoModule) {
                                wakeLineAsyncTask(result != 0);
                                errorCheck(result, "\u83b7\u53d6\u623f\u95f4");
                            } else {
                                if (joinRoomListener != null) {
                                    if (result != 0) {
                                        joinRoomListener.error("\u83b7\u53d6\u623f\u95f4\u5931\u8d25\uff1a" + result);
                                    } else {
                                        joinRoomListener.success();
                                    }
                                }
                            }

                            if (result != 0) {
                                LogHelper.getInstance()
                                        .appendLog("\u2523  \u25cb  \u83b7\u53d6\u623f\u95f4 -> \u5931\u8d25\uff1a" + result)
                                        .printLog();
                            } else {
                                LogHelper.getInstance()
                                        .appendLog("\u2523  \u25cf  \u83b7\u53d6\u623f\u95f4 -> \u6210\u529f")
                                        .printLog();
                            }
                            break;
                        case Room_onJoinResult:
                            // 3. 加入房间回调
                            result = (int) rxBusMsgObj.getMsgBody();
                            // Only a zero result in one-step mode sets isJoinRoomComplete. In
                            // stepwise mode, joinRoomListener is also called from
                            // Room_obtainFailure, so one join can produce two callbacks.
                            if (isAutoModule) {
                                if (result == 0) {
                                    wakeLineAsyncTask();
                                    isJoinRoomComplete = true;
                                } else {
                                    wakeLineAsyncTask(true);
                                    errorCheck(result, "\u52a0\u5165\u623f\u95f4");
                                }
                            } else {
                                if (joinRoomListener != null) {
                                    if (result != 0) {
                                        joinRoomListener.error("\u52a0\u5165\u623f\u95f4\u5931\u8d25\uff1a" + result);
                                    } else {
                                        joinRoomListener.success();
                                    }
                                }
                            }

                            if (result != 0) {
                                LogHelper.getInstance()
                                        .appendLog("\u2523  \u25cb  \u52a0\u5165\u623f\u95f4 -> \u5931\u8d25\uff1a" + result)
                                        .printLog();
                            } else {
                                LogHelper.getInstance()
                                        .appendLog("\u2523  \u25cf  \u52a0\u5165\u623f\u95f4 -> \u6210\u529f")
                                        .printLog();
                            }
                            break;
                        case Meeting_initComplete:
                            // 4. 会议初始化完成：唤醒任务队列并通知启动成功
                            wakeLineAsyncTask();
                            // This case ignores isAutoModule. The AVDManager_initCallback message
                            // is posted only when a setupListener exists, and only the one-step
                            // init sets one.
                            if (setupListener != null) {
                                setupListener.success();
                                RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDManager_initCallback));
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 动态权限申请
     */
    public AVDManager requestPermissions(Context context, RequestPermissionsListener listener) {
        // Needs an Activity; any other context fails at once through the listener. The result
        // comes back later as a Permission bus message, which is why the subscription is ensured
        // before the request.
        this.context = context;
        this.permissionListener = listener;

        if (context instanceof Activity) {
            // 仅初始化消息监听
            init();

            RequestPermissions.permissionHelper(( Activity ) context)
                    .requestAll();

        } else {
            if (listener != null) {
                listener.error("context is not activity");
            }
        }
        return this;
    }

    public AVDManager initAVDEngine(Context context, InitAVDEngineListener listener) {
        // Stepwise engine start, whose result arrives as AVDEngine_onInitResult. A null context
        // fails at once; the service is fetched with the application context, while its init
        // receives the caller's context.
        this.initAVDEngineListener = listener;

        // 仅初始化消息监听
        init();

        if (context != null) {
            EngineConfigure.getInstance(context.getApplicationContext()).init(context);
        } else {
            if (initAVDEngineListener != null) {
                initAVDEngineListener.error("\u8bf7\u4f7f\u7528AVDManager.permissionHelper().request(...)\u4f20\u5165context\uff01");
            }
        }
        return this;
    }

    public AVDManager joinRoom(RoomManager.RoomParams params, JoinRoomListener listener) {
        // Does not call init(), so it relies on a subscription from an earlier call to deliver
        // join results. Null params fail at once; a non-"0" string from RoomManager.init() becomes
        // the error message, and "0" means the outcome arrives later on the bus.
        this.joinRoomListener = listener;
        this.roomParams = params;

        if (roomParams == null) {
            if (this.joinRoomListener != null) {
                this.joinRoomListener.error("\u4f20\u5165\u7684RoomParams\u4e3a\u7a7a\uff01");
            }
            return this;
        }

        String result = RoomManager.getInstance(roomParams).init();
        if (!"0".equals(result) && joinRoomListener != null) {
            joinRoomListener.error(result);
        }
        return this;
    }

    public AVDManager setAvdEngineListener(AVDEngine.Listener listener) {
        // This setter and the ones after it only hand a caller's SDK listener to CallbackManager;
        // none of them touches this class's state.
        CallbackManager.getInstance().setAvdEngineListener_user(listener);
        return this;
    }

    public AVDManager setRoomJoinListener(Room.JoinResultListener listener) {
        CallbackManager.getInstance().setRoomJoinListener_user(listener);
        return this;
    }

    public AVDManager setRoomListener(Room.Listener listener) {
        CallbackManager.getInstance().setRoomListener_user(listener);
        return this;
    }

    public AVDManager setMVideoListener(MVideo.Listener listener) {
        CallbackManager.getInstance().setMVideoListener_user(listener);
        return this;
    }

    public AVDManager setMScreenListener(MScreen.Listener listener) {
        CallbackManager.getInstance().setMScreenListener_user(listener);
        return this;
    }

    public AVDManager setMUserManagerListener(MUserManager.Listener listener) {
        CallbackManager.getInstance().setMUserManagerListener_user(listener);
        return this;
    }

    public AVDManager setMAudioListener(MAudio.Listener listener) {
        CallbackManager.getInstance().setMAudioListener_user(listener);
        return this;
    }

    /**
     * 单独释放房间资源
     */
    public void releaseRoom() {
        // Releases only room-level parts: the bus subscription, engine, context, serviceList,
        // isInitFailure and isAutoModule stay. Clearing isAVDInit and isWorking lets init run
        // again.
        RequestPermissions.getInstance().dispose();
        LineAsyncTask.getInstance().dispose();
        RoomManager.getInstance().dispose();
        MeetingManager.getInstance().dispose();
        CallbackManager.getInstance().reset();

        isAVDInit = false;
        isWorking = false;
        isJoinRoomComplete = false;
    }

    /**
     * 释放全部资源
     */
    @Override
    public void dispose() {
        // The subscription goes first, so no bus message is handled while services are being torn
        // down.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        RequestPermissions.getInstance().dispose();
        LineAsyncTask.getInstance().dispose();

        // Locks on the LineAsyncTask class object. An empty list, as after the stepwise calls,
        // which never fill it, falls back to a fixed order: room, meeting, engine. Otherwise index
        // size-1-i walks backwards; with three services, i = 0, 1, 2 disposes meeting, room,
        // engine.
        synchronized (LineAsyncTask.class) {
            if (serviceList.size() == 0) {
                RoomManager.getInstance().dispose();
                MeetingManager.getInstance().dispose();
                EngineConfigure.getInstance().dispose();
            } else {
                for (int i = 0; i < serviceList.size(); i++) {
                    serviceList.get(serviceList.size() - 1 - i).dispose();
                }
            }
            serviceList.clear();
        }

        // Every flag and listener reference returns to its starting value, so the next init
        // behaves like a first run.
        setupListener = null;
        context = null;
        isAutoModule = false;
        isAVDInit = false;
        isWorking = false;
        isInitFailure = false;
        isJoinRoomComplete = false;

        // Prints this line, then empties the log buffer collected since init began.
        LogHelper.getInstance()
                .appendLog("cn.priladex.manager.service :: AVDManager.dispose()")
                .printLog()
                .logBufferClear();
    }

    /**
     * 启动初始化任务监听
     */
    public interface AVDSetupListener {
        /**
         * success fires on Meeting_initComplete; error receives errorCheck's message for the
         * failed stage.
         */
        void success();

        void error(String msg);
    }

    public interface RequestPermissionsListener {
        /**
         * success fires only when the Permission message carries GRANTED; error covers a denial or
         * a context that is not an Activity.
         */
        void success();

        void error(String msg);
    }

    public interface InitAVDEngineListener {
        void success();

        void error(String msg);
    }

    public interface JoinRoomListener {
        /**
         * Used only in stepwise mode, by both the room-obtain and the join-result cases, and
         * directly by joinRoom for immediate failures.
         */
        void success();

        void error(String msg);
    }

}
