/*
 * Links web-to-native bridge messages into the CommonB2NManager chain, handing each message to a
 * Bridge2NativeManager built once in the constructor from the container, web view, bridge flag,
 * function name and data. findMessage asks that manager to handle the parameters and returns the
 * manager it yields, while noDeal returns null for unhandled messages.
 */
package com.caldanor.icity.web;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.caldanor.icity.base.jsbridge.BaseB2NManager;
import com.caldanor.icity.base.jsbridge.BridgeWebView;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.CommonB2NManager;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.jsbridge.MessageNotDealException;

public class IcityB2nManager extends CommonB2NManager {
    private static final String TAG = "IcityB2nManager";

    private Bridge2NativeManager mB2nManager;

    public IcityB2nManager(BaseB2NManager next, IBridgeWebViewContainer bridgeWebViewContainer, AbstractBridgeWebView bridgeWebView, @NonNull int bridgeable, @NonNull String function, String data) {
        super(next);
        this.mB2nManager = new Bridge2NativeManager(bridgeWebViewContainer, bridgeWebView, bridgeable, function, data);
    }

    public Bridge2NativeManager getmB2nManager() {
        return mB2nManager;
    }

    /**
     * 可以根据需求来添加或者减少instruction参数，确定分发顺序
     *
     * @param instruction j_request_func where handle
     * @param param       function data
     * @param callBack    js request because of J_RESULT_XXX
     */
    @Override
    public BaseB2NManager dispatchMessage(int instruction, String param, CallBackFunction callBack, BridgeWebView webView) throws MessageNotDealException {
        return super.dispatchMessage(instruction, param, callBack,webView);
    }

    @RequiresApi(api = 23)
    @Override
    public IcityB2nManager findMessage(int instruction, String param, CallBackFunction callBack, BridgeWebView webView) {
        // bridgeToNative receives this manager and returns a BaseB2NManager; the cast requires
        // that result to be an IcityB2nManager or null, anything else throws ClassCastException.
        BaseB2NManager b2NManager = mB2nManager.bridgeToNative(this, param, callBack);
        return (IcityB2nManager) b2NManager;
    }


    /**
     * Returning null means an unhandled message gets no reply through callBack from this class.
     */
    @Override
    public BaseB2NManager noDeal(int instruction, CallBackFunction callBack) {
        //可以在这里处理没有处理的消息
        return null;
    }


}
