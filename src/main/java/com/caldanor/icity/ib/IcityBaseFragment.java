/*
 * Base for fragments that react to in-app broadcasts. Each instance registers its own receiver for
 * three actions in onCreate and unregisters it in onDestroy, so events reach a fragment only
 * between those two calls. Subclasses supply the title and view name and override onReceiverPush
 * or onLocationChange to react.
 */
package com.caldanor.icity.ib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.icity.base.BaseFragment;
import com.caldanor.icity.base.app.BaseApplication;

/**
 * Fragment基类
 */
public abstract class IcityBaseFragment extends BaseFragment {

    /**
     * Assigned in onCreate and read again in onDestroy, so the object unregistered is the one that
     * was registered.
     */
    private LocalBroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.msg.updateUI");//更新UI
        intentFilter.addAction("action.msg.message");//更新消息
        intentFilter.addAction("action.location.change");//定位改变
        // Registered with the application's LocalBroadcastManager, which delivers only broadcasts
        // sent through it inside this process.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(receiver);
        }
    }

    /**
     * 获取界面标题
     *
     * @return 结果
     */
    @Override
    public abstract String getTitle();

    @Override
    public abstract String getViewName();

    /**
     * 接收到消息
     */
    public void onReceiverPush() {

    }

    /**
     * 定位改变
     */
    public void onLocationChange() {

    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored, as is any action other than the three in the filter.
            if (intent != null) {
                // updateUI and message call onReceiverPush, and location.change calls onLocationChange.
                // Both hooks do nothing unless a subclass overrides them.
                if (TextUtils.equals("action.msg.updateUI", intent.getAction())
                        || TextUtils.equals("action.msg.message", intent.getAction())) {
                    onReceiverPush();
                } else if (TextUtils.equals("action.location.change", intent.getAction())) {
                    onLocationChange();
                }
            }
        }
    }
}
