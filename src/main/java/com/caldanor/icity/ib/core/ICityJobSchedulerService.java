/*
 * Runs named countdown timers for bound clients and passes connectivity changes on to one
 * registered handler. Timers live in timerMap by tag. startTimer either gives a running timer a
 * new handler or creates, registers and starts a new one. Each tick sends MSG_TIMER_TICK with the
 * whole seconds left and the content string, and the finish sends MSG_TIMER_END and drops the map
 * entry. stopTimer only detaches the handler, so the countdown goes on and a later startTimer with
 * the same tag picks it up again. The receiver registered in onCreate posts NETWORK_RCONNECTED or
 * NETWORK_DISCONNECTED to the handler given to setActitvityHandler.
 */
package com.caldanor.icity.ib.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.LogProxy;

import java.lang.ref.WeakReference;

public class ICityJobSchedulerService extends Service {
    private static final String TAG = "ICityJobSchedulerServic";
    public static final int MSG_TIMER_TICK = 0;
    public static final int MSG_TIMER_END = 1;
    public static final int NETWORK_DISCONNECTED = 17;
    public static final int NETWORK_RCONNECTED = 18;
    private Binder binder;
    private Handler handler;

    private ArrayMap<String, TimeCount> timerMap = new ArrayMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new Binder();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration here pairs with unregisterReceiver in onDestroy, which throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(netWorkReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogProxy.d(TAG, "onStartCommand: ");
        // With START_NOT_STICKY the system does not recreate the service after killing its
        // process, so all timers are lost with it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and clearing the handler drops any messages, before the
        // map is emptied.
        for (TimeCount timer : timerMap.values()) {
            timer.cancel();
            timer.setViewHandler(null);
        }
        timerMap.clear();
        unregisterReceiver(netWorkReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class Binder extends android.os.Binder {
        public Service getService() {
            return ICityJobSchedulerService.this;
        }
    }

    /**
     * This handler receives only the network messages; timer messages go to the handler passed per
     * tag to startTimer.
     */
    public void setActitvityHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * An entry stays until onFinish, stopAndRemoveTimer or onDestroy, so a timer only detached by
     * stopTimer still counts as running.
     */
    public boolean isTimerRun(String tag) {
        return timerMap.get(tag) != null;
    }

    /**
     * For a tag already present, millisInFuture, countDownInterval and content are ignored and
     * only the handler changes. For example, "sms" started at 60000 ms and started again 20 s
     * later with a new handler resumes at about 40 s.
     */
    public void startTimer(String tag, Handler handler, long millisInFuture, long countDownInterval, String content) {
        if (isTimerRun(tag)) {
            TimeCount timeCount = timerMap.get(tag);
            timeCount.setViewHandler(handler);
        } else {
            TimeCount timeCount = new TimeCount(millisInFuture, countDownInterval, tag, handler, content);
            // The weak reference lets onFinish remove its own entry without the timer keeping the
            // service alive.
            timeCount.setIctyRefence(new WeakReference<ICityJobSchedulerService>(this));
            timerMap.put(tag, timeCount);
            timeCount.start();
        }
    }

    public void stopTimer(String tag) {
        TimeCount timer = timerMap.get(tag);
        if (timer != null) {
            timer.setViewHandler(null);
        }
    }

    /**
     * The countdown is not cancelled. With its handler cleared it runs on without sending
     * anything, and a new startTimer with this tag creates a fresh timer.
     */
    public void stopAndRemoveTimer(String tag) {
        TimeCount timer = timerMap.get(tag);
        if (timer != null) {
            timer.setViewHandler(null);
        }
        timerMap.remove(tag);
    }

    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogProxy.d(TAG, "Net Work CHANGE onReceive: ");
            // A broadcast without this extra is ignored, and neither message is sent.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (info.isConnected()) {
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(NETWORK_RCONNECTED));
                    }
                } else {
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(NETWORK_DISCONNECTED));
                    }
                }
            }
        }
    };

    /**
     * Static, so it holds no implicit reference to the service, which it reaches only through
     * ictyRefence.
     */
    private static class TimeCount extends CountDownTimer {

        private String tag;
        private String phone;
        private Handler viewHandler;
        private WeakReference<ICityJobSchedulerService> ictyRefence;

        TimeCount(long millisInFuture, long countDownInterval, String tag, Handler viewHandler, String content) {
            super(millisInFuture, countDownInterval);
            this.tag = tag;
            this.viewHandler = viewHandler;
            this.phone = content;
        }

        public void setIctyRefence(WeakReference<ICityJobSchedulerService> ictyRefence) {
            this.ictyRefence = ictyRefence;
        }

        @Override
        public void onFinish() {
            // The map entry is removed here unless the tag now belongs to another timer.
            ICityJobSchedulerService service = ictyRefence.get();
            // Example: stopAndRemoveTimer("sms") is followed by startTimer("sms"). When the old
            // timer ends, its entry no longer maps to it, so the new timer's entry stays.
            if (service != null && service.timerMap.get(tag) == this) {
                service.timerMap.remove(tag);
            }
            if (viewHandler != null) {
                viewHandler.sendMessage(viewHandler.obtainMessage(MSG_TIMER_END));
                // Cleared so that nothing more reaches the view after the end message.
                viewHandler = null;
            }
        }

        public void setViewHandler(Handler viewHandler) {
            this.viewHandler = viewHandler;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_TIMER_TICK;
                // Integer division truncates, so 59999 ms left gives arg1 59.
                msg.arg1 = (int) (millisUntilFinished / 1000);
                // phone holds the content argument of startTimer, returned unchanged with every
                // tick.
                msg.obj = phone;
                viewHandler.sendMessage(msg);
            }
        }
    }
}
