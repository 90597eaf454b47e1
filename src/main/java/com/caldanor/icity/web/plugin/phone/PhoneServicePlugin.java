/*
 * Opens the phone dialer when a web page asks for it. execute finds the hosting activity from the
 * container and reads the request type and the number nested under data. For type ccworkCallPhone,
 * callPhone starts the dialer and then reports success to the page. dialPhone does the same dial
 * step without a callback.
 */
package com.caldanor.icity.web.plugin.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.json.JSONObject;

public class PhoneServicePlugin extends PluginImpl {
    private Activity activity;

    @Override
    public void execute(IBridgeWebViewContainer container, String params, CallBackFunction callBackFunction, IcityBean icityBean) {
        // The activity is kept in a field so that callPhone and dialPhone can reach it. A
        // container that is neither kind leaves whatever an earlier call stored.
        if(container instanceof FragmentActivity){
            activity = (FragmentActivity) container;
        }
        else if(container instanceof Fragment){
            activity = ((Fragment)container).requireActivity();
        }
        String type = JSONUtils.getString(params, "type", "");
        String data = JSONUtils.getString(params, "data", "");
        String number = JSONUtils.getString(data, "number", "");
        // Any other type, for example callPhone, returns with no dial and no callback.
        if(TextUtils.equals(type, "ccworkCallPhone")) {
            callPhone(number, callBackFunction);
        }
    }

    public void callPhone(String number, CallBackFunction callBackFunction) {
        // ACTION_DIAL only puts the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if(activity != null) {
            activity.startActivity(intent);
            // Success is sent only after startActivity; when there is no activity, the callback is
            // never invoked.
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
        }
    }

    public void dialPhone(String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        if(activity != null){
            activity.startActivity(intent);
        }
    }

}
