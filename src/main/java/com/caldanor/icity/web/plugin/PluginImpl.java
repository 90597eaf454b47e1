/*
 * Default PluginInterface implementation: the execute, sendResult2Plugin and onActivityForResult
 * methods do nothing, and executeAndReturn returns an empty string. The pause, resume, destroy and
 * new-intent callbacks only write a debug log line naming the event.
 */
package com.caldanor.icity.web.plugin;

import android.content.Intent;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.model.IcityBean;

import org.json.JSONArray;

public class PluginImpl implements PluginInterface {

    @Override
    public void execute(IBridgeWebViewContainer element, String menuItemName, CallBackFunction callBackFunction, IcityBean avaliableApp) {
    }

    @Override
    public void execute(String plugingName, CallBackFunction callBackFunction, IcityBean avaliableApp) {

    }

    @Override
    public String executeAndReturn(String plugingName) {
        // An empty string, never null, so callers can use the result without a null check.
        return "";
    }


    @Override
    public void onPageNewIntent(Intent intent) {
        // The log tag says "onNewIntent" even though the method is onPageNewIntent.
        LogUtils.YfcDebug("onNewIntent");
    }


    @Override
    public void onPagePause() {
        LogUtils.YfcDebug("onPagePause");
    }


    @Override
    public void sendResult2Plugin(JSONArray args) {

    }

    @Override
    public void onPageResume() {
        LogUtils.YfcDebug("onPageResume");
    }

    @Override
    public void onPageDestroy() {
        LogUtils.YfcDebug("onPageDestroy");
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

}
