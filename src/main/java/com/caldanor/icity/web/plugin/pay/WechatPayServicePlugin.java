/*
 * Takes WeChat payment requests from a web page and reports the outcome through the page's
 * callback. For type "ccworkInvokeWXPay" it asks the app server to create an order, builds a
 * PayReq from the reply and sends it to WeChat. When WeChat answers, it polls the server's query
 * endpoint with the order's outTradeNo until the server reports success or the attempts run out.
 * For "ccworkInvokeWXPayV2" the page supplies already signed fields and WeChat's own error code
 * decides the result. WeChat's answer arrives as an EventBus SimpleEventMessage, and onPageDestroy
 * cancels pending requests and polls and unregisters.
 */
package com.caldanor.icity.web.plugin.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WechatPayServicePlugin extends PluginImpl {
    private Activity activity;
    private CallBackFunction callBackFunction;
    /**
     * Bridge call type saved by execute; it later decides how WeChat's answer is interpreted.
     */
    private String type;
    private IWXAPI api;
    private DialogFragment progressDialog;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The no-argument constructor binds to the looper of the thread that builds the plugin, so
     * delayed re-checks run on that thread.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkPayResult();
        }
    };

    /**
     * Poll counter. It is incremented before each check and never reset, so every payment made
     * through this plugin instance shares it.
     */
    private int checkResultCount = 1;
    /**
     * Order number taken from the server order or from the V2 data; checkPayResult sends it to the
     * query endpoint.
     */
    private String outTradeNo;

    @Override
    public void execute(IBridgeWebViewContainer bridgeWebViewContainer, String params, CallBackFunction callBackFunction, IcityBean sriseCenterBean) {
        if (bridgeWebViewContainer instanceof FragmentActivity) {
            this.activity = (FragmentActivity) bridgeWebViewContainer;
        } else if (bridgeWebViewContainer instanceof Fragment) {
            this.activity = ((Fragment) bridgeWebViewContainer).requireActivity();

        }
        this.callBackFunction = callBackFunction;
        type = JSONUtils.getString(params, "type", "");
        // Payment fields sit under "data". If that object is absent an empty JSONObject is used,
        // so each field falls back to its default, for example amount "0".
        JSONObject paramsDatas = JSONUtils.getJSONObject(params, "data", new JSONObject());

        // Any other type does nothing and leaves the callback unanswered.
        if (TextUtils.equals(type, "ccworkInvokeWXPay")) {
            String fee = JSONUtils.getString(paramsDatas, "amount", "0");
            String userName = JSONUtils.getString(paramsDatas, "userName", "");
            String phone = JSONUtils.getString(paramsDatas, "phone", "");
            String id = JSONUtils.getString(paramsDatas, "id", "");
            getOrder(fee, userName, phone, id);

            EventBus.getDefault().register(this);
        } else if (TextUtils.equals(type, "ccworkInvokeWXPayV2")) {
            // Guarded so that a repeated V2 call does not register the same subscriber with
            // EventBus twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            invokeWxPayV2(paramsDatas);
        }

    }

    /**
     * 调起支付
     *
     * @param paramsDatas 参数
     */
    private void invokeWxPayV2(JSONObject paramsDatas) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // If WeChat is not installed only a toast is shown, and the page callback is not called on
        // this path.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("无法使用微信支付，请先安装微信App");
            return;
        }
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = JSONUtils.getString(paramsDatas, "partnerid", "");
        request.prepayId = JSONUtils.getString(paramsDatas, "prepayid", "");
        request.nonceStr = JSONUtils.getString(paramsDatas, "noncestr", "");
        request.timeStamp = JSONUtils.getString(paramsDatas, "timestamp", "");
        request.packageValue = JSONUtils.getString(paramsDatas, "package", "");
        request.sign = JSONUtils.getString(paramsDatas, "sign", "");
        request.extData = "app data";
        // Stored for the query endpoint, but in V2 the result is decided by errCode alone.
        outTradeNo = JSONUtils.getString(paramsDatas, "outTradeNo", "");
        api.sendReq(request);
    }

    /**
     * Runs on the main thread, so callbacks, dialog changes and handler posts made from here
     * happen on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
        // Only the "tag_wechat_pay_details" action is handled, and its payload must be a BaseResp.
        if (simpleEventMessage.getAction().equals("tag_wechat_pay_details")) {
            BaseResp baseResp = (BaseResp) simpleEventMessage.getMessageObj();
            // In V2 WeChat's code decides: 0 reports success with empty data, and any other code
            // reports failure with an empty object.
            if (!StringUtils.isBlank(type) && type.equals("ccworkInvokeWXPayV2")) {
                EventBus.getDefault().unregister(this);
                if (baseResp.errCode == 0) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
                } else {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
                }
            } else {
                EventBus.getDefault().unregister(this);
                // -2 is reported as a cancel. Every other code, 0 included, is not reported
                // directly; the server query decides.
                if (baseResp.errCode == -2) {
                    callbackPayFail("支付取消");
                } else {
                    checkPayResult();
                }
            }

        }
    }

    private void callbackPayFail(String msg) {
        hideProgressDialog();
        // Blank messages become "等待支付", so both exhausted polling and a failed query report that
        // text.
        if (StringUtils.isBlank(msg)) {
            msg = "等待支付";
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, msg, new JSONObject()).toString());
    }

    private void callbackPaySuccess(JSONObject data) {
        hideProgressDialog();
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", data).toString());
    }

    /**
     * Each call counts one attempt. Starting from 1, the first four calls raise the counter to 2,
     * 3, 4 and 5 and query the server; the fifth call reaches 6 and fails without a request. With
     * 5000 ms between re-checks, an unpaid order fails about 20 seconds after the first query,
     * plus request times.
     */
    private void checkPayResult() {
        checkResultCount++;
        if (checkResultCount > 5) {
            callbackPayFail("");
            return;
        }
        String url = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "pay/htime/pay/wx/query";
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("outTradeNo", outTradeNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Disposable disposable = OkHttpManager.postJson()
                .url(url)
                .json(parameters)
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A response that is not valid JSON throws inside this success handler, and
                    // RxJava passes that to the error handler below.
                    JSONObject rsp = new JSONObject(data);
                    String code = JSONUtils.getString(rsp, "code", "");
                    // "0000" means paid. Any other code schedules another check in five seconds,
                    // which counts against the attempt limit.
                    if (code.equals("0000")) {
                        callbackPaySuccess(JSONUtils.getJSONObject(rsp, "data", new JSONObject()));
                    } else {
                        if (handler != null && runnable != null) {
                            handler.postDelayed(runnable, 5000);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    callbackPayFail("");
                });
        // Kept so that onPageDestroy can cancel the request if the page goes away first.
        compositeDisposable.add(disposable);
    }


    /**
     * Creates the server-side order. The reply supplies every PayReq field, including the app id,
     * and the outTradeNo polled later.
     */
    private void getOrder(String fee, String userName, String phone, String id) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("无法使用微信支付，请先安装微信App");
            return;
        }
        // The dialog appears only after the installed check, and each reply path below hides it.
        showProgressDialog();
        String url = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "pay/htime/pay/wx";
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("account", phone);
            parameters.put("name", userName);
            parameters.put("amount", fee);
            parameters.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Disposable disposable = OkHttpManager.postJson()
                .url(url)
                .json(parameters)
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Hidden before the code check so the dialog closes on either outcome. The
                    // later hide inside callbackPayFail does nothing, because the field is then
                    // null.
                    hideProgressDialog();
                    JSONObject rsp = new JSONObject(data);
                    String code = JSONUtils.getString(rsp, "code", "");
                    if (code.equals("0000")) {
                        JSONObject content = JSONUtils.getJSONObject(rsp, "data", new JSONObject());
                        PayReq request = new PayReq();
                        request.appId = JSONUtils.getString(content, "appid", "");
                        request.partnerId = JSONUtils.getString(content, "partnerid", "");
                        request.prepayId = JSONUtils.getString(content, "prepayid", "");
                        request.nonceStr = JSONUtils.getString(content, "noncestr", "");
                        request.timeStamp = JSONUtils.getString(content, "timestamp", "");
                        request.packageValue = JSONUtils.getString(content, "package", "");
                        request.sign = JSONUtils.getString(content, "sign", "");
                        request.extData = "app data";
                        outTradeNo = JSONUtils.getString(content, "outTradeNo", "");
                        api.sendReq(request);
                    } else {
                        // The server's "message" is passed to the page; if it is blank,
                        // callbackPayFail substitutes "等待支付".
                        callbackPayFail(JSONUtils.getString(rsp, "message", ""));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    hideProgressDialog();
                    callbackPayFail("订单获取失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 开启进度条
     */
    public void showProgressDialog() {
        // activity must be an AppCompatActivity for this cast to reach its FragmentManager. A
        // second call dismisses and reshows the current dialog instead of stacking another one.
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance("正在加载...", true);
            progressDialog.setCancelable(false);
            progressDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
        } else {
            progressDialog.dismiss();
            progressDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss works even after the activity has saved its state. Clearing
            // the field makes the next show build a new dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Once disposed, any disposable added later is disposed at once, so a request started
        // after this point is cancelled immediately.
        compositeDisposable.dispose();
        if (handler != null && runnable != null) {
            // Removes a queued re-check so that no query starts after the page is gone.
            handler.removeCallbacks(runnable);
        }
        // Guarded because the subscriber may already have unregistered itself when WeChat's answer
        // arrived.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
