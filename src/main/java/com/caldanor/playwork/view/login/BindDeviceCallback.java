/*
 * Handles the reply to the bind request: a code of 0000 shows a confirmation dialog that finishes
 * the activity, and any other code toasts the server message.
 */
package com.caldanor.playwork.view.login;

import android.app.AlertDialog;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BindDeviceCallback implements Callback {
    private static final String TAG = "BindDeviceActivity";

    final BindDeviceActivity activity;
    BindDeviceCallback(BindDeviceActivity bindDeviceActivity) {
        super();
        this.activity = bindDeviceActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e(TAG, "onFailure: ",e );
        // OkHttp calls back on a background thread, so UI work is posted to the activity's UI
        // thread.
        activity.runOnUiThread(()->{
            activity.hideProgressDialog();
            ToastUtils.show(activity.getString( R.string.net_request_failed));
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String bodyStr = response.body().string();
            try {
                LogUtils.jsonFormatDebug(TAG, bodyStr);
                JSONObject obj = new JSONObject(bodyStr);
                activity.runOnUiThread(()->{
                    if ("0000".equals(obj.optString("code"))) {
                        // Not cancelable, so the confirm button is the only way out, and it always
                        // finishes the activity.
                        new AlertDialog.Builder(activity).setCancelable(false).setNegativeButton(R.string.common_confirm, (dialog, which) -> {
                            dialog.dismiss();
                            activity.finish();
                        }).setMessage(R.string.bind_device_success).create().show();

                    } else {
                        String msg = obj.optString("message");
                        ToastUtils.show(msg);
                    }

                });
            } catch (JSONException e) {
               e.printStackTrace();
               activity.runOnUiThread(() -> ToastUtils.show(activity.getString(R.string.net_request_failed)));
            }
        } else {
            // An unsuccessful HTTP status only closes the body; no toast is shown.
            response.close();
        }
        // Reached on every path of onResponse except an IOException from reading the body, and
        // called from the callback thread.
        activity.hideProgressDialog();
    }
}
