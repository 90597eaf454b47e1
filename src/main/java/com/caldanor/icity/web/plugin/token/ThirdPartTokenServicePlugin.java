/*
 * Gives the web page the extra token held by the login layer, either at once or after asking the
 * HTTP layer to refresh it. With data.get true, the default, the stored token is returned
 * immediately. With false, the plugin subscribes to the event bus, starts a refresh, and answers
 * when a refresh-success event arrives, then unsubscribes. onPageDestroy drops any subscription
 * still pending, so a page closed mid-refresh gets no answer.
 */
package com.caldanor.icity.web.plugin.token;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ThirdPartTokenServicePlugin extends PluginImpl {
    private CallBackFunction callBackFunction;

    @Override
    public void execute(IBridgeWebViewContainer fragment, String pageTitle, CallBackFunction callBack, IcityBean icityBean) {
        callBackFunction = callBack;
        JSONObject params = JSONUtils.getJSONObject(pageTitle, "data", new JSONObject());
        // A missing data object or get key counts as true, so a bare call reads the token without
        // refreshing.
        boolean get = JSONUtils.getBoolean(params, "get", Boolean.valueOf(true));
        if (get) {
            returnResult();
        } else {
            // the result is returned once the refresh event arrives
            EventBus.getDefault().register(this);
            OkHttpManager.getInstance().refreshToken();
        }
    }

    private void returnResult() {
        JSONObject dataJson = new JSONObject();
        String token = LoginUtil.getInstance().readExtraToken();
        try {
            dataJson.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject result = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", dataJson);
        // The reply always carries success status; the token value is whatever readExtraToken
        // returned.
        callBackFunction.onCallBack(result.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage msg) {
        // Events with other actions are ignored and the subscription stays open until a success
        // event or page destruction.
        if (msg.getAction().equals("tag_token_refresh_success")) {
            returnResult();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
