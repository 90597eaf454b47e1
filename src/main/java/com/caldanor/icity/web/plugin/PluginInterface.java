package com.caldanor.icity.web.plugin;

import android.content.Intent;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.ib.model.IcityBean;

import org.json.JSONArray;

/**
 * Contract between the web container and a native plugin. The execute methods start an action
 * whose answer goes to the JS callback. executeAndReturn answers directly as a string, and the
 * remaining hooks forward the host page's lifecycle and activity results.
 */
public interface PluginInterface {

    /**
     * Execute a action.
     *
     * @param element          bridgeWebviewContainer
     * @param menuItemName     action 数据
     * @param callBackFunction js回调
     * @param icityBean        公共数据
     */
    void execute(IBridgeWebViewContainer element, String menuItemName, CallBackFunction callBackFunction, IcityBean icityBean);

    /**
     * Execute a action.
     *
     * @param plugingName      插件名称
     * @param callBackFunction js回调
     * @param icityBean        公共数据
     */
    void execute(String plugingName, CallBackFunction callBackFunction, IcityBean icityBean);

    /**
     * 获取插件数据
     *
     * @param plugingName name
     * @return data
     */
    String executeAndReturn(String plugingName);

    /**
     * handle result
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param intent      抛出结果给插件处理
     */
    void onActivityForResult(int requestCode, int resultCode, Intent intent);

    /**
     * onNewIntent 处理在singletask栈中的结果及处理
     */
    void onPageNewIntent(Intent intent);

    /**
     * 页面Onpause
     */
    void onPagePause();

    /**
     * 页面onresume
     */
    void onPageResume();

    /**
     * 页面Ondestroy
     */
    void onPageDestroy();

    /**
     * 处理web端发送的插件内容
     */
    void sendResult2Plugin(JSONArray args);
}
