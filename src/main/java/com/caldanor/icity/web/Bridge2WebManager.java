/*
 * Sends native events to the page hosted by a NewBridgeWebview, one method per event kind. Each
 * method builds a payload, either a LifeJSBean wrapping a DataBean or a fastjson JSONObject, sets
 * a type string naming the event and often an empty reqid, serializes it and passes it to the
 * page's bridgeToWeb handler through callHandler. Values come from the arguments, from SpHelper
 * preferences and from the user info held by BaseApplication. Every callback passed along is
 * empty, so replies from the page are discarded, and the wrapped web view is the only state kept.
 */
package com.caldanor.icity.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.module.DataBean;
import com.caldanor.icity.web.module.LifeJSBean;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.util.List;

public class Bridge2WebManager implements IBridge2Web {

    private static final String TAG = "Bridge2WebManager";
    /**
     * Every send in this class goes through this view's callHandler.
     */
    private NewBridgeWebview newBridgeWebview;

    public Bridge2WebManager(NewBridgeWebview newBridgeWebview) {
        this.newBridgeWebview = newBridgeWebview;
    }

    /**
     * Name of the page-side handler that receives every message sent from this class.
     */
    public static final String WEB_HANDLER_NAME = "bridgeToWeb";

    /**
     * Builds the "common" payload from fixed version and build strings, a token and organization
     * identifiers read from SpHelper, and the module code. When a bean is given, its id, code,
     * name and type fill the content fields; a null bean leaves them unset.
     */
    public void sendCommonDataToWeb(IcityBean bean, String moduleCode) {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("common");
        lifeJSBean.setReqid("");
        DataBean dataBean = new DataBean();
        dataBean.setVersion("3.9.5");
        dataBean.setState(2);
        dataBean.setBuild("10309");
        dataBean.setToken(SpHelper.getInstance().readStringPreference("cloudPlus_Token"));
        dataBean.setOrganId(SpHelper.getInstance().readStringPreference("user_company_id"));
        dataBean.setUserCorpOrganId(SpHelper.getInstance().readStringPreference("userCorpOrganId", ""));
        dataBean.setOrganCode(SpHelper.getInstance().readStringPreference("orgCode"));
        dataBean.setPlatformCode("");
        dataBean.setModuleCode(StringUtil.isValidate(moduleCode) ? "other" : moduleCode);
        if (bean != null) {
            dataBean.setContentId(String.valueOf(bean.getId()));
            dataBean.setContentCode(bean.getCode());
            dataBean.setContentName(bean.getName());
            dataBean.setContentType(bean.getType());
        }
        lifeJSBean.setData(dataBean);
        LogProxy.d(TAG, "WEB_HANDLER_NAME");
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });

    }

    /**
     * The interface's no-argument form sends nothing; the overload taking a bean and a module code
     * is the one that builds and sends the common payload.
     */
    @Override
    public void sendCommonDataToWeb() {

    }

    /**
     * Sends the image paths together with the user's latitude and longitude and the address stored
     * under "address", typed "image".
     */
    @Override
    public void sendImageToWeb(List<String> files) {
        LifeJSBean lifeJSBean = new LifeJSBean();
        DataBean dataBean = new DataBean();
        dataBean.setImg(files);
        dataBean.setLatitude(BaseApplication.getUserInfo().getLatitude());
        dataBean.setLongitude(BaseApplication.getUserInfo().getLongitude());
        dataBean.setLocation(BaseApplication.getmSpHelper().readStringPreference("address"));
        lifeJSBean.setType("image");
        lifeJSBean.setReqid("");
        lifeJSBean.setData(dataBean);
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Same payload as sendImageToWeb, differing only in the type "cut_avatar".
     */
    @Override
    public void sendCropImageToWeb(List<String> files) {
        LifeJSBean lifeJSBean = new LifeJSBean();
        DataBean dataBean = new DataBean();
        dataBean.setImg(files);
        dataBean.setLatitude(BaseApplication.getUserInfo().getLatitude());
        dataBean.setLongitude(BaseApplication.getUserInfo().getLongitude());
        dataBean.setLocation(BaseApplication.getmSpHelper().readStringPreference("address"));
        lifeJSBean.setType("cut_avatar");
        lifeJSBean.setReqid("");
        lifeJSBean.setData(dataBean);
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Instead of a LifeJSBean, the file list is turned into a JSON array and wrapped by
     * PluginResultUtils with STATUS_FAIL and an empty string; that object's string form is sent as
     * is.
     */
    @Override
    public void sendCcworkCropImageToWeb(List<String> files) {
        String url = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", JSONUtils.toJSONArray(files)).toString();
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, url, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * The boolean becomes state 1 when true and 0 when false, nested as data.state in a message
     * typed ccworkBluetoothUpdateState.
     */
    @Override
    public void sendCcworkBluetoothUpdateState(boolean opendeOrNot) {
        JSONObject stateData = new JSONObject();
        int state;
        if (opendeOrNot) {
            state = 1;
        } else {
            state = 0;
        }
        stateData.put("state", state);

        JSONObject data = new JSONObject();
        data.put("data", stateData);
        data.put("type", "ccworkBluetoothUpdateState");
        data.put("reqid", "");


        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(data), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * The org.json argument is re-parsed from its string form into a fastjson object, so it nests
     * as structured JSON under data.info rather than as a quoted string; a null argument puts a
     * null info.
     */
    @Override
    public void sendBroadcastNotify(org.json.JSONObject jsobj) {

        JSONObject result = new JSONObject();
        JSONObject json = new JSONObject();
        json.put("info", jsobj == null ? null : JSON.parseObject(jsobj.toString()));

        result.put("reqid", "");
        result.put("type", "ccworkOnReceiveBroadcast");
        result.put("data", json);
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, result.toJSONString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Unlike sendBroadcastNotify, the argument goes under data.info as a plain string, so JSON
     * text reaches the page escaped inside a string, not as an object.
     */
    @Override
    public void sendCcworkBluetoothNotify(String jsobj) {

        JSONObject result = new JSONObject();
        JSONObject json = new JSONObject();
        json.put("info",jsobj);

        result.put("reqid", "");
        result.put("type", "ccworkBluetoothNotify");
        result.put("data", json);
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, result.toJSONString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Puts the message in isnoticeopen with remindtype "noctic" under type "remind"; this message
     * sets no reqid.
     */
    @Override
    public void sendRemindMsgToWeb(String message) {
        LifeJSBean lifeJSBean = new LifeJSBean();
        DataBean dataBean = new DataBean();
        lifeJSBean.setType("remind");
        dataBean.setIsnoticeopen(message);
        dataBean.setRemindtype("noctic");
        lifeJSBean.setData(dataBean);
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Sends only a type, onInterceptOriginGoback, with no data or reqid set.
     */
    @Override
    public void onInterceptOriginGoback() {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("onInterceptOriginGoback");
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Sends only the type onInterceptCloseWebView, with no data or reqid set.
     */
    @Override
    public void onInterceptCloseWebview() {
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("onInterceptCloseWebView");
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, JSON.toJSONString(lifeJSBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * The caller's string is passed through unchanged, so any envelope such as type, reqid and
     * data has to be built by the caller.
     */
    @Override
    public void sendData2Web(String data) {
        newBridgeWebview.callHandler(WEB_HANDLER_NAME, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
}
