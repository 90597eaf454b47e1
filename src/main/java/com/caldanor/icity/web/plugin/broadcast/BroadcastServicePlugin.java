/*
 * Lets a web page send Android broadcasts and listen for them through the bridge. execute finds
 * the host activity from the container, then reads data.type. "send" builds an Intent from
 * data.action and data.extra and broadcasts it. "receive" registers a one-shot receiver for
 * data.action, and its extras are pushed back to the page through the web view. The receiver,
 * activity and callback fields are shared between calls, and onPageDestroy drops any receiver that
 * is still waiting.
 */
package com.caldanor.icity.web.plugin.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * 广播
 */

public class BroadcastServicePlugin extends PluginImpl {

    /**
     * At most one receiver is registered at a time; null means none is waiting.
     */
    private BroadcastReceiver receiver;
    private Activity activity;
    private AbstractBridgeWebView bridgeWebview;
    private CallBackFunction callBackFunction;

    public BroadcastServicePlugin(AbstractBridgeWebView bridgeWebview) {
        this.bridgeWebview = bridgeWebview;
    }

    @Override
    public void execute(IBridgeWebViewContainer bridgeWebViewContainer, String arg, CallBackFunction callBackFunction, IcityBean bean) {
        super.execute(bridgeWebViewContainer, arg, callBackFunction, bean);
        if (bridgeWebViewContainer instanceof FragmentActivity) {
            activity = (FragmentActivity) bridgeWebViewContainer;
        } else if (bridgeWebViewContainer instanceof Fragment) {
            activity = ((Fragment) bridgeWebViewContainer).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        // Missing or malformed data falls back to an empty object, so type and action become empty
        // strings and neither branch runs; no callback is sent then.
        JSONObject jsonObject = JSONUtils.getJSONObject(arg, "data", new JSONObject());
        String type = JSONUtils.getString(jsonObject, "type", "");
        String action = JSONUtils.getString(jsonObject, "action", "");
        if (type.equals("send")) {
            JSONObject extra = JSONUtils.getJSONObject(jsonObject, "extra", new JSONObject());
            sendBroadcastReceiver(action, extra);
        } else if (type.equals("receive")) {
            receiveBroadcast(action);
        }
    }

    private void sendBroadcastReceiver(String action, JSONObject extra) {
        Intent intent = new Intent(action);
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every extra becomes a String extra, read through JSONUtils.getString with an
            // empty-string default.
            intent.putExtra(key, JSONUtils.getString(extra, key, ""));
        }
        activity.sendBroadcast(intent);
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
    }


    private void receiveBroadcast(String action) {
        // A new receive request replaces the earlier one, so only the latest action is listened
        // for.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                JSONObject jsonObject = new JSONObject();
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        try {
                            // Bundle values are put as they are; a key whose value JSONObject
                            // rejects is logged and skipped.
                            jsonObject.put(key, bundle.get(key));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (bridgeWebview != null) {
                    bridgeWebview.sendBroadcastNotify(jsonObject);
                }
                // Unregistering after the first delivery makes the listener one-shot; the page
                // must ask again to hear the next broadcast.
                activity.unregisterReceiver(receiver);
                receiver = null;
            }
        };
        IntentFilter intentFilter = new IntentFilter(action);
        activity.registerReceiver(receiver, intentFilter);
        // Success is reported as soon as registration finishes, not when a broadcast arrives; the
        // payload comes later through sendBroadcastNotify.
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
