/*
 * Sends a text message from the device to a list of numbers on a web page's request. execute reads
 * "type" and the "data" string and asks for the SEND_SMS permission; once it is granted, only the
 * type "ccworkSendSms" leads to batchSend, and a denial shows a toast without calling back.
 * batchSend sends the same content to each number. Each number gets its own broadcast receiver and
 * action, so its sent result reaches the page through callBackFunction, and each message is
 * recorded in the sent box. The page can therefore get one callback per number.
 */
package com.caldanor.icity.web.plugin.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMSServicePlugin extends PluginImpl {
    private Activity activity;
    /**
     * Prefix of the per-message broadcast action; batchSend appends the current time and the
     * number's index.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private BroadcastReceiver sendmessage;
    private String tel;
    private String msg;
    private JSONArray tels;

    @Override
    public void execute(IBridgeWebViewContainer jsCallTag, String data, CallBackFunction callBackFunction, IcityBean icityBean) {
        if (jsCallTag instanceof FragmentActivity) {
            activity = (FragmentActivity) jsCallTag;
        } else if (jsCallTag instanceof Fragment) {
            activity = ((Fragment) jsCallTag).requireActivity();
        }
        String type = JSONUtils.getString(data, "type", "");
        String paramsData = JSONUtils.getString(data, "data", "");
        checkSendSMSPermissionAndSendSMS(type, paramsData, callBackFunction);
    }

    private void checkSendSMSPermissionAndSendSMS(final String send, final String paramsData, final CallBackFunction callBackFunction) {
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, "android.permission.SEND_SMS", new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                // Any other type does nothing once the permission is granted, and the page gets no
                // callback.
                if(TextUtils.equals(send, "ccworkSendSms")){
                    batchSend(paramsData, callBackFunction);
                }
            }
            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                String toast = PermissionRequestManagerUtils.getInstance().getPermissionToast(activity, permissions);
                ToastUtils.show(toast);
            }
        });
    }

    private void batchSend(String paramsData, CallBackFunction callBackFunction) {
        // numbers defaults to an empty array, in which case nothing is sent and no callback is
        // made.
        tels = JSONUtils.getJSONArray(paramsData, "numbers", new JSONArray());
        msg = JSONUtils.getString(paramsData, "content", "");
        for (int i = 0; i < tels.length(); i++) {
            BroadcastReceiver registered = null;
            try {
                String tel = tels.getString(i);
                // A blank number or blank content ends the whole loop, not just this number;
                // numbers before it have already been sent.
                if (StringUtils.isBlank(tel) || StringUtils.isBlank(msg)) {
                    ToastUtils.show("电话号码或信息不能为空！");
                    return;
                }
                SmsManager sm = SmsManager.getDefault();
                // Reports this number's send result and unregisters itself; RESULT_OK counts as
                // success and any other result code as failure.
                sendmessage = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent arg1) {
                        switch (getResultCode()) {
                            case Activity.RESULT_OK:
                                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", (new JSONObject())).toString());
                                context.unregisterReceiver(this);
                                break;

                            default:
                                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "SMS send fail", (new JSONObject())).toString());
                                context.unregisterReceiver(this);
                                break;
                        }
                    }
                };
                // Time plus index keeps each action distinct, e.g. index 2 gives
                // SENT_SMS_ACTION_<millis>_2, so a result reaches only the receiver registered for
                // that number.
                final String action = SENT_SMS_ACTION + "_" + System.currentTimeMillis() + "_" + i;
                activity.registerReceiver(sendmessage, new IntentFilter(action));
                // Remembered so the catch block can unregister the receiver if sending throws
                // after registration.
                registered = sendmessage;
                final Intent intent = new Intent(action);
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);

                // divideMessage splits long content into parts that each fit one SMS, and every
                // part is sent with the same sent intent.
                List<String> divideContents = sm.divideMessage(msg);
                for (String text : divideContents) {
                    sm.sendTextMessage(tel, null, text, mPendingIntent, null);
                }
                // Cleared once all parts are handed to SmsManager, so from here on the receiver
                // stays registered until its broadcast arrives.
                registered = null;
                ContentValues values = new ContentValues();
                values.put("body", msg);
                values.put("date", new Date().getTime());
                values.put("address", tel);
                values.put("type", 2);
                Uri uri = Uri.parse("content://sms/sent");
                activity.getContentResolver().insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (registered != null) {
                    activity.unregisterReceiver(registered);
                }
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "SMS send fail", (new JSONObject())).toString());
            }
        }
    }
}
