/*
 * Connects to MQTT for one live room and, once connected, shows a transparent full-screen bottom
 * dialog that receives each incoming comment. The MQTT callbacks are wrapped in an RxJava
 * Observable that emits payload strings plus a fixed "connect success" marker. The subscriber
 * forwards every other string to a Handler that parses it and appends it to the dialog. Unlike
 * CommentManager, it neither buffers comments during a back-press state nor registers as the
 * dialog's back-press listener. Build through Builder, call connect, then release when done.
 */
package com.caldanor.playwork.livevideo.livecomment;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.livecomment.model.CommentBean;
import com.caldanor.playwork.livevideo.livecomment.mqtt.ClientMqttActionListener;
import com.caldanor.playwork.livevideo.livecomment.mqtt.ClientMqttCallback;
import com.caldanor.playwork.livevideo.livecomment.mqtt.LiveMqttManager;
import com.caldanor.playwork.livevideo.livecomment.presenter.CommentContract;
import com.caldanor.playwork.livevideo.livecomment.presenter.CommentPresenterImpl;
import com.caldanor.playwork.livevideo.livecomment.view.LiveBottomDialog;
import com.caldanor.playwork.livevideo.model.BaseComment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 该类主要作用：
 * 作为mqtt连接 ，
 */
public class RxCommentManager implements CommentContract.CommentView {

    /**
     * 普通消息
     */
    public static final int MSG_NORMAL = 1;


    private static final String TAG = "CommentManager";
    // mqtt管理类
    private LiveMqttManager liveMqttManager;
    //房间id
    private String roomId;
    //用于通知 UI 线程
    private Handler handler;
    /**
     * Guards initCommentView, so a repeated connect success creates the dialog only once.
     */
    private boolean isCommentViewAttach = false;
    //bottomDialog 下方padding
    private int commentViewBottomPadding = 0;

    //评论view
    private LiveBottomDialog bottomDialog;
    private CommentContract.CommentPresenter commentPresenter;
    private Activity activity;

    //消息控制器
    private ICommentController commentController;



    /**
     * Private, so create through Builder. The Handler binds to the Looper of the constructing
     * thread, which is where comments are parsed and shown.
     */
    private RxCommentManager(Activity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
        //创建mqtt管理实例
        this.handler = new MsgHandler(activity,this);
        this.liveMqttManager = LiveMqttManager.getInstance();
    }

    /**
     * 连接上mqtt
     * 传入回调：1.获取服务器的消息回调 2.记录连接成功的状态
     */
    public void connect() {
        // No scheduler is set, so subscribe runs on the calling thread. Each emission reaches the
        // consumer on whatever thread invokes the MQTT callback.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                liveMqttManager.init(activity, roomId, new ClientMqttCallback() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        Log.d(TAG, topic + "; " + message.toString());
                        // Emits the payload string, which the consumer posts to the Handler.
                        emitter.onNext(message.toString());
                    }

                    @Override
                    public void connectionLost(Throwable cause) {

                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {

                    }
                }, new ClientMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // The marker lets the subscriber tell connection success apart from
                        // messages. The view is created directly here, not through the stream.
                        emitter.onNext("connect success");
                        //连接上了，初始化评论view
                        initCommentView();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // After onError the emitter ignores further onNext calls, so messages
                        // arriving after a failed connect are not forwarded.
                        emitter.onError(exception);
                    }
                });
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Filters out the marker; a message whose payload is exactly "connect success" is
                // filtered too.
                if (!"connect success".equals(s)) {
                    // obtainMessage sets what to MSG_NORMAL and obj to the payload string, which
                    // dispatchCommentMsg then parses.
                    handler.sendMessage(handler.obtainMessage(MSG_NORMAL, s));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "connect failed", throwable);
            }
        });


    }

    /**
     * 创建 评论view
     * dialog方式创建
     */
    private void initCommentView() {
        if (!isCommentViewAttach) {
            isCommentViewAttach = true;


            commentPresenter = new CommentPresenterImpl(this);

            //dialog 方式
            bottomDialog = new LiveBottomDialog(activity);
            // The back key and touches outside do not dismiss the dialog.
            bottomDialog.setCancelable(false);
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.setOwnerActivity(activity);

            Window window = bottomDialog.getWindow();
            if (window != null) {
                // Zero dim and a transparent background leave the activity behind fully visible.
                window.setDimAmount(0);
                window.setBackgroundDrawableResource(R.color.color_00FFFFFF);
                window.getDecorView().setBackgroundColor(activity.getResources().getColor(R.color.color_00FFFFFF)); //设置window背景
                window.getDecorView().setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                window.setGravity(Gravity.BOTTOM);  //设置收起键盘的时候底部弹出
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.format = PixelFormat.TRANSLUCENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            bottomDialog.show();

            // commentController stays null until here, and dispatchCommentMsg appends nothing
            // while it is null.
            this.commentController = bottomDialog;
            commentController.setRoomId(roomId);
            commentController.setCommentPresenterImpl(commentPresenter);
        }

    }

    /**
     * Drops pending Handler messages before disconnecting MQTT and dismissing the dialog, so no
     * comment is dispatched after teardown.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (liveMqttManager != null) {
            liveMqttManager.disconnectMqtt();
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    private void dispatchCommentMsg(Message msg) {
        int msgType = msg.what;
        try {
            // msg.obj is the payload String. A parse failure or any other exception is printed and
            // only that message is lost.
            CommentBean bean = FastJsonUtils.getObject(msg.obj.toString(), CommentBean.class);
            List<BaseComment> list = new LinkedList<>();
            list.add(bean);
            if(commentController != null){
                commentController.appendCommentData(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override//评论结果
    public void onSendCommentResult(boolean success, String msg) {


    }

    /**
     * build passes only the activity and room ID to the private constructor.
     */
    public static class Builder {
        private String roomId;
        private Handler handler;
        private Activity activity;

        public Builder() {

        }

        public Builder setRoomId(String roomId) {

            this.roomId = roomId;
            return this;
        }

        public Builder setMsgHandler(Handler handler) {

            this.handler = handler;
            return this;
        }

        public Builder setActivity(Activity activity) {

            this.activity = activity;
            return this;

        }

        public RxCommentManager build() {
            return new RxCommentManager(activity, roomId);
        }
    }


    /**
     * Keeps the activity weakly and dispatches only while it is still reachable; the manager is
     * held strongly.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<Activity> activityRef;
        private RxCommentManager commentManager;

        public MsgHandler(Activity activity, RxCommentManager commentManager) {
            this.activityRef = new WeakReference<>(activity);
            this.commentManager = commentManager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity != null) {
                commentManager.dispatchCommentMsg(msg);
            }

        }


    }
}
