/*
 * Handles the reply to the release request. On code 0000 it toasts, hides the unbind panel, shows
 * the verify panel and sets the bind title, the same state initIntent sets up for BIND_TYPE_BIND.
 * Otherwise it toasts the server message or a generic failure.
 */
package com.caldanor.playwork.view.login;

import android.view.View;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindCallback implements Callback {
    private static final String TAG = "BindDeviceActivity";

    final BindDeviceActivity activity;
    UnbindCallback(BindDeviceActivity bindDeviceActivity) {
        super();
        this.activity=bindDeviceActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e(TAG, "onFailure: ",e );
        activity.runOnUiThread(()->{
            activity.hideProgressDialog();
            ToastUtils.show(activity.getString( R.string.net_request_failed));
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.d(TAG, "onResponse: "+response.toString());
        if (response.isSuccessful()) {
            String bodyStr = response.body().string();
            LogUtils.jsonFormatDebug(TAG, bodyStr);
            try {
                JSONObject jsonObject = new JSONObject(bodyStr);
                // View changes must happen on the UI thread, and OkHttp delivers this callback on
                // another.
                activity.runOnUiThread(()->{
                    if ("0000".equals(jsonObject.optString("code"))) {
                        ToastUtils.show(activity.getString(R.string.bind_after_unbind_tip));
                        //调至绑定页面
                        activity.viewUnBind.setVisibility(View.GONE);
                        activity.viewBind.setVisibility(View.VISIBLE);
                        activity.txtTitle.setText(R.string.bind_device);
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(()->ToastUtils.show(activity.getString(R.string.net_request_failed)));
            }
        } else {
            response.close();
            // A non-2xx status closes the body and toasts the generic failure.
            activity.runOnUiThread(()->ToastUtils.show(activity.getString(R.string.net_request_failed)));
        }
        // Runs after every path that does not throw while reading the body, so the progress dialog
        // from unbindDevice is hidden once the reply is handled.
        activity.hideProgressDialog();
    }
}
