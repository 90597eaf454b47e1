/*
 * Handles the reply to a code request. On code 0000 it stores data.token in the activity's
 * bindToken for the later bind request and toasts the channel's success text. Every failure path
 * instead stops the countdown and calls onFinish, so the send button is usable again.
 */
package com.caldanor.playwork.view.login;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

 class SendCodeCallback implements Callback {
    private static final String TAG = "BindDeviceActivity";

    final BindDeviceActivity activity;
    SendCodeCallback(BindDeviceActivity bindDeviceActivity) {
        super();
        this.activity=bindDeviceActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e(TAG, "onFailure: ",e );
        activity.runOnUiThread(()->{
            activity.hideProgressDialog();
            // The countdown is stopped and onFinish called directly to restore the label and
            // clickability, so the user can ask again without waiting a minute.
            activity.countDownTimer.cancel();
            activity.countDownTimer.onFinish();
            activity.btnGetCode.setClickable(true);
            ToastUtils.show(activity.getString(R.string.net_request_failed));
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.d(TAG, "onResponse: "+response.toString());
        if (response.isSuccessful()) {
            String bodyStr = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(bodyStr);
                activity.runOnUiThread(()->{
                    if ("0000".equals(jsonObject.optString("code"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // bindDevice sends this token, so a code request must succeed before a
                        // bind carries one.
                        activity.bindToken = data.optString("token");
                        // Any codeType other than email or mobile shows no toast.
                        if (activity.codeType.equals("email")) {
                            ToastUtils.show(activity.getString(R.string.bind_device_get_code_success_mail));
                        } else if (activity.codeType.equals("mobile")) {
                            ToastUtils.show(activity.getString(R.string.bind_device_get_code_success_mobile));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        // The toast joins the generic failure text and the server message with a
                        // comma.
                        ToastUtils.show(activity.getString(R.string.net_request_failed)+","+msg);
                        activity.countDownTimer.cancel();
                        activity.countDownTimer.onFinish();
                        activity.btnGetCode.setClickable(true);
                    }
                });
            } catch (JSONException e) {
                // A body that is not JSON is treated like a failure; the progress dialog is hidden
                // here and again below.
                activity.runOnUiThread(()->{
                    ToastUtils.show(activity.getString(R.string.net_request_failed));
                    activity.countDownTimer.cancel();
                    activity.countDownTimer.onFinish();
                    activity.hideProgressDialog();
                });
            }
        } else {
            // A non-2xx status closes the body and resets the button like a network failure.
            response.close();
            activity.runOnUiThread(()->{
                ToastUtils.show(activity.getString(R.string.net_request_failed));
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                activity.btnGetCode.setClickable(true);
            });
        }
        // Hidden from the callback thread after every path that does not throw while reading the
        // body.
        activity.hideProgressDialog();
    }
}
