/*
 * Handles the bridge messages "dial" and "call" by reading a "mobile" number from the message JSON
 * and opening the phone dialer with a tel: URI. execute routes by message name, and unknown names
 * or any executeAndReturn request show the plugin's method-error dialog. Both handlers reset the
 * shared tel field first, so a number from an earlier message cannot pass the blank check.
 */
package com.caldanor.app.lib_web1_0.plugin.telephone;

import android.content.Intent;
import android.net.Uri;

import com.caldanor.app.lib_web1_0.jsbridge.ImpPlugin;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneService extends ImpPlugin {
    /**
     * Number from the current message; cleared at the start of each message.
     */
    private String tel;

    @Override
    public void execute(String msgname, JSONObject msgcontent) {
        // Names match exactly; a null msgname reaches the error dialog because equals is called on
        // the literal.
        if("dial".equals(msgname)){
            dial(msgcontent);
        }else if("call".equals(msgname)){
            call(msgcontent);
        }else {
            showCallIMPMethodErrorDlg();
        }
    }

    @Override
    public String executeAndReturn(String msgname, JSONObject msgcontent) {
        showCallIMPMethodErrorDlg();
        return "";
    }

    @Override
    public void onDestroy() {

    }

    //拨打电话
    private void dial(JSONObject msg) {
        try {
            // isNull is true for a missing key or a JSON null, and then tel stays empty.
            tel = null;
            if (!msg.isNull("mobile")) {
                // If getString throws, the exception is only logged and tel stays null, so the
                // blank check rejects it.
                tel = msg.getString("mobile");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
//        参数不能为空
        if(StringUtils.isBlank(tel)){
            ToastUtils.show("电话号码不能为空！");
            return;
        }
        // ACTION_DIAL fills in the dialer without placing the call; for example 5551234 becomes
        // "tel:5551234".
        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        getActivity().startActivity(dialIntent);
    }
    //呼叫电话
    private void call(JSONObject msg) {
        try {
            tel = null;
            if (!msg.isNull("mobile")) {
                tel = msg.getString("mobile");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
//        参数不能为空
        if(StringUtils.isBlank(tel)){
            ToastUtils.show("电话号码不能为空！");
            return;
        }
        Intent callIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // Unlike dial, this starts the intent from the fragment context rather than the activity.
        getFragmentContext().startActivity(callIntent);
    }

}
