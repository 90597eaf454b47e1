package com.caldanor.icity.ib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldanor.icity.base.view.toast.ToastUtils;

/**
 * Called back by the launcher once the user pinned a shortcut requested by ShortcutUtil.
 */
public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.show("快捷方式已添加到桌面");
    }
}
