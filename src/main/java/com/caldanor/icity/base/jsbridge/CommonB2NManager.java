/*
 * Handles bridge messages from web pages that hand off to other apps: dialing, opening a file URL,
 * launching a scheme and composing an SMS. findMessage parses the JSON, keeps the callback, level
 * and type in fields, rejects levels of zero or below, then dispatches on "type". Handlers start
 * activities from mContext, which is the top activity captured when this object is built. Failures
 * go back through the callback as JSON built by getException. A handled message returns this, and
 * anything else returns null.
 */
package com.caldanor.icity.base.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.caldanor.icity.base.R;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.module.CallBackBean;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.view.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonB2NManager extends BaseB2NManager {

    private static final String TAG = "CommonB2NManager";

    public IBridgeWebViewContainer webViewContainer;

    public CallBackFunction mCallBackFuction;

    public int mLevel;

    public String type;

    /**
     * Captured once at construction; if the top activity changes later, this field still points at
     * the old one.
     */
    public Activity mContext = BaseApplication.getTopActivity();

    public CommonB2NManager() {
        super(null);
    }

    public CommonB2NManager(BaseB2NManager baseB2NManager, IBridgeWebViewContainer webViewContainer) {
        this(baseB2NManager);
        this.webViewContainer = webViewContainer;
    }

    public CommonB2NManager(BaseB2NManager b2NManager) {
        super(b2NManager);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public BaseB2NManager findMessage(int level, String msg, CallBackFunction callBackFunction, BridgeWebView webView) {
        try {
            JSONObject jsonObject;
            // Stored in fields so that openFile's own catch block can report errors with the same
            // callback and level.
            mCallBackFuction = callBackFunction;
            mLevel = level;
            jsonObject = new JSONObject(msg);
            // Type is read before the level check, so even a rejection carries it. If parsing
            // fails first, the catch block uses whatever type an earlier call left in the field.
            type = jsonObject.getString("type");
            if (level <= 0) {
                // Levels of zero or below get error code "100" and are not dispatched.
                callBackFunction.onCallBack(getException(type, level, "100", ResourcesUtil.getString(BaseApplication.getTopActivity(), R.string.base_level_low)));
                return null;
            }
            if (TextUtils.equals(type, "telephone")) {
                return goToTel(jsonObject);
            } else if (TextUtils.equals(type, "openfile")) {
                return openFile(jsonObject);
            } else if (TextUtils.equals(type, "scheme")) {
                return goByScheme(jsonObject);
            } else if (TextUtils.equals(type, "message")) {
                return sendMessage(jsonObject);
            }
            // An unknown type produces no callback and returns null.
            return null;
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
            callBackFunction.onCallBack(getException(type, level, "1001", e.getMessage()));
            return null;
        }
    }

    private BaseB2NManager goToTel(JSONObject jsonObject) throws JSONException {
        String phoneNum = jsonObject.getString("data");
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(ResourcesUtil.getString(mContext, R.string.base_no_phone));
            return null;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
        return this;
    }

    private BaseB2NManager openFile(JSONObject jsonObject) {
        try {
            // A missing "data" object does nothing but still returns this as handled.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String url = data.optString("url");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // Without a viewer for the URI, startActivity throws; the catch block below
                // reports it with code "1001".
                mContext.startActivity(intent);
            }
            return this;
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
            mCallBackFuction.onCallBack(getException(type, mLevel, "1001", e.getMessage()));
            return null;
        }
    }

    private BaseB2NManager goByScheme(JSONObject jsonObject) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        String scheme = jsonData.optString("scheme");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            mContext.startActivity(intent);
            return this;
        } catch (ActivityNotFoundException anfe) {
            // Thrown when no installed app handles the scheme; the user sees a toast and the
            // caller gets null.
            ToastUtils.show(ResourcesUtil.getString(mContext, R.string.base_no_install));
            return null;
        }
    }

    private BaseB2NManager sendMessage(JSONObject jsonObject) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        JSONArray phoneJA = jsonData.optJSONArray("tel");
        String msg = jsonData.optString("msg");
        String phoneNum = getPhoneNum(phoneJA);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
        smsIntent.putExtra("sms_body", msg);
        // Opens the SMS composer only if some app resolves the intent; otherwise nothing opens,
        // yet this is still returned.
        if (smsIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(smsIntent);
        }
        return this;
    }

    @Override
    public BaseB2NManager noDeal(int level, CallBackFunction callBackFunction) {
        return null;
    }

    /**
     * Joins the non-empty numbers with ";" for an smsto URI. For ["123","","456"] the result is
     * "123;456". A single empty entry, a null array or an empty array gives "".
     */
    private String getPhoneNum(JSONArray phoneJA) {
        if (phoneJA == null || phoneJA.length() <= 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int length = phoneJA.length();
        if (length == 1) {
            String phoneNum = phoneJA.optString(0);
            if (!TextUtils.isEmpty(phoneNum)) {
                return phoneNum;
            }
        } else {
            String phoneNum;
            for (int i = 0; i < length; i++) {
                phoneNum = phoneJA.optString(i);
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (result.length() > 0) {
                        result.append(";");
                    }
                    result.append(phoneNum);
                }
            }
        }
        return result.toString();
    }

    /**
     * Wraps an error into the callback JSON with an empty reqid and os "Android". Code "100" marks
     * a low level and "1001" marks an exception.
     */
    public static String getException(String type, int level, String code, String description) {
        CallBackBean callBackBean = new CallBackBean();
        callBackBean.setType(type);
        callBackBean.setReqid("");
        CallBackBean.CallBackDataBean callBackDataBean = new CallBackBean.CallBackDataBean();
        callBackDataBean.setOs("Android");
        callBackDataBean.setLevel(level);
        callBackDataBean.setCode(code);
        callBackDataBean.setDescription(description);
        callBackBean.setData(callBackDataBean);
        return callBackBean.toString();
    }


}
