/*
 * Connects to MQTT for one live room and shows a full-screen transparent bottom dialog as the
 * comment view once the connection succeeds. It then feeds each incoming comment into that dialog.
 * MQTT callbacks post messages to a Handler, which parses them into CommentBean objects and
 * appends them through ICommentController. While the dialog reports a back-press state, incoming
 * comments are parsed and held in a list instead, then appended in one batch when the state ends.
 * Build through Builder, call connect, and call release when the screen goes away.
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

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 该类主要作用：
 * 处理 mqtt连接 ；
 * 由于可以评论view用到Activity相关的对象，比如dialog，需要依赖外部。
 * 1. 所以第一步创建 评论view
 * 2. 连接上mqtt之后  初始化CommentView
 * 3. 接收反馈是通过  handler来回调
 * 4. 释放 调用 release()
 */
public class CommentManager implements CommentContract.CommentView, BackPressListener {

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
     * Set on the first successful connection, so later onSuccess calls do not create a second
     * dialog.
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
    //是否是后按状态
    private boolean backPressing = false;
    //存放处于后按状态时，返回消息状态
    private List<BaseComment> postponedMsgList;

    /**
     * Private, so create through Builder. The Handler uses the default constructor, so it binds to
     * the Looper of the thread that builds the manager and dispatches comments there.
     */
    private CommentManager(Activity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
        //创建mqtt管理实例
        this.handler = new MsgHandler(activity,this);
        this.liveMqttManager = LiveMqttManager.getInstance();
        this.postponedMsgList = new LinkedList<>();
    }

    /**
     * 连接上mqtt
     * 传入回调：1.获取服务器的消息回调 2.记录连接成功的状态
     */
    public void connect() {
        // Starts the connection. Messages and the connect result arrive later through the two
        // callbacks, not within this call.
        liveMqttManager.init(activity, roomId, new ClientMqttCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                Log.d(TAG, topic + "; " + message.toString());
                //状态栈没有处于后按时
                if(!backPressing){
                    // Handing the MqttMessage to the Handler moves parsing and the view update
                    // onto the Handler's thread.
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_NORMAL;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                }else{//处于后按状态
                    // While in back-press state, the payload is parsed here and a null parse
                    // result is dropped, so only parsed comments are held for the later flush.
                    CommentBean commentBean = FastJsonUtils.getObject(message.toString(), CommentBean.class);
                    if(commentBean != null) {
                        postponedMsgList.add(commentBean);
                    }
                }

            }

            @Override
            public void connectionLost(Throwable cause) {

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        }, new ClientMqttActionListener() {
            // A successful connect is what creates the comment view; without it, no dialog is
            // shown.
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                //连接上了，初始化评论view
                initCommentView();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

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
                // No dimming and a transparent background keep the activity behind fully visible
                // through the dialog.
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

            // commentController is null until these lines run, and dispatchCommentMsg appends
            // nothing while it is null.
            this.commentController = bottomDialog;
            commentController.setRoomId(roomId);
            commentController.setCommentPresenterImpl(commentPresenter);
            // Registering this manager lets the dialog drive setBackPressStatus.
            commentController.setBackPressLitener(this);
        }

    }

    /**
     * Clears queued Handler messages first so no comment is dispatched after teardown, then
     * disconnects MQTT and dismisses the dialog.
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

    @Override
    public void setBackPressStatus(boolean backPress) {
        // Acts only on a change of state, so a repeated true or false does nothing. Going from
        // true to false appends every held comment in arrival order, then empties the list.
        if(backPressing != backPress){
            if(!backPress){//刚从后按状态转变为普通状态，将存放的消息加载出来
                commentController.appendCommentData(postponedMsgList);
                postponedMsgList.clear();
            }
            backPressing = backPress;
        }
    }

    private void dispatchCommentMsg(Message msg) {
        int msgType = msg.what;
        try {
            // msg.obj is the MqttMessage, whose string form is parsed as a JSON CommentBean. Any
            // exception is printed and only that message is dropped.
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

        public CommentManager build() {
            return new CommentManager(activity, roomId);
        }
    }


    /**
     * Holds the activity weakly and skips dispatch once it has been collected; the manager itself
     * is held strongly.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<Activity> activityRef;
        private CommentManager commentManager;

        public MsgHandler(Activity activity, CommentManager commentManager) {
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
