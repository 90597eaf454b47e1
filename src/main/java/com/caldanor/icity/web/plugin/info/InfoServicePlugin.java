/*
 * Answers two web-page bridge requests, chosen by the "type" field of the event JSON. One returns
 * the logged-in user's profile and the other a snapshot of the device and app. Each reply is built
 * as a JSONObject, wrapped by PluginResultUtils with a success status and sent as a string through
 * the supplied callback. A request of any other type is only logged and gets no callback, so a
 * page waiting on it is never answered.
 */
package com.caldanor.icity.web.plugin.info;

import android.os.Build;
import android.text.TextUtils;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoServicePlugin extends PluginImpl {

    @Override
    public void execute(String eventData, CallBackFunction function, IcityBean callbackObject) {
        // A missing "type" becomes "", which matches neither branch and falls through to the
        // logging path.
        String type = JSONUtils.getString(eventData, "type", "");
        if (TextUtils.equals(type, "ccworkGetUserInfo")) {
            function.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", getBaseInfo()).toString());
        }else if(TextUtils.equals(type, "ccworkGetDeviceInfo")){
            function.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", getDeviceInfo()).toString());
        }else{
            // Logging a new Exception records the stack trace of this call; the callback is not
            // invoked on this path.
            LogUtils.e(new Exception());
        }
    }

    /**
     * Gathers the OS name, OS release, model, app version, screen height and width, device name,
     * IP address and stored device ID into one object. If any put throws JSONException, the trace
     * is printed and null is returned, and that null becomes the result payload.
     */
    private JSONObject getDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os","Android");
            jsonObject.put("deviceVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("currentVersion", AppUtils.getVersion(BaseApplication.getInstance()));
            jsonObject.put("height", DeviceUtil.getScreenHeight(BaseApplication.getInstance()));
            jsonObject.put("width", DeviceUtil.getScreenWidth(BaseApplication.getInstance()));
            jsonObject.put("deviceName", DeviceUtil.getDeviceName());
            jsonObject.put("ipAddress", NetWorkUtils.getIpAddress());
            jsonObject.put("deviceId", LoginKVUtil.getDeviceID());

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject getBaseInfo() {
        // The current user is read from LoginKVUtil, where the login flow stores it. Some bean
        // fields go out under other keys, e.g. ccNO is sent as "cc_no".
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userInfoBean.id);
            jsonObject.put("name", userInfoBean.name);
            jsonObject.put("avatar", userInfoBean.avatar);
            jsonObject.put("mobile", userInfoBean.mobile);
            jsonObject.put("email", userInfoBean.email);
            jsonObject.put("cc_no", userInfoBean.ccNO);
            jsonObject.put("company", userInfoBean.company);
            jsonObject.put("companyId", userInfoBean.companyId);
            jsonObject.put("department", userInfoBean.department);
            jsonObject.put("departmentId", userInfoBean.departmentId);
            jsonObject.put("subdepartment", userInfoBean.subDepartment);
            jsonObject.put("subdepartmentId", userInfoBean.subDepartmentId);
            jsonObject.put("userCorpOrganId", LoginKVUtil.getOrgID());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
