/*
 * Acts as the web page presenter. Each request method builds a POST with the ICityHttpOperation
 * request builder, moves results to the Android main thread and reports the outcome to the held
 * view. A response counts as successful only when its "code" field is "0000"; any other code, and
 * any error, maps to a failure callback with empty or null data. Share results also go back into
 * the page's JavaScript through the bridge webview via dealWithCallBack. makeCommonData assembles
 * the user and app context that pages receive.
 */
package com.caldanor.icity.busiweb.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.AuthUserInfoBean;
import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.busiweb.R;
import com.caldanor.icity.busiweb.config.WebConfig;
import com.caldanor.icity.busiweb.contract.NewWebViewContract;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.share.MarkBean;
import com.caldanor.icity.web.module.DataBean;
import com.caldanor.icity.web.module.LifeJSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewPresenter implements NewWebViewContract.Presenter {
    /**
     * Target of every result callback. It is the contract view, not an Android Context, and it is
     * also the route to the bridge webview.
     */
    private NewWebViewContract.View mContext;
    /**
     * Holds the getThirdAppInfo subscription so that unSubscribe can dispose a pending request;
     * clear() keeps the container usable for later requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static final int READ_WRITE_CODE = 100;
    public static final int BANK_QILU_REQUEST = 1101;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int APP_CACHE_MAX_SIZE = 1024 * 1024 * 5; // 5M

    private static final String TAG = "WebviewPresenter";

    public WebviewPresenter(NewWebViewContract.View context, int tempFileSize) {
        mContext = context;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mDisposables.clear();
    }

    @Override
    public void getThirdAppInfo(String appId) {
        // The id is sent as a string map here, whereas getAppIcon and getAppInfo send a
        // JSONObject.
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("appId",appId);
        mDisposables.add(new ICityHttpOperation.ICityRequestBuilder().url(WebConfig.GET_THIRD_APP_INFO)
                .post()
                .isHaveHeader(true)
                .params(map)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // Any code other than "0000" reports failure with no bean.
                        switch (jsonObject.optString("code")){
                            case "0000":
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The bean is parsed from the JSON string in data.portrait.
                                // isExist becomes the result flag, so a "0000" response for an app
                                // that does not exist still reports false.
                                ThirdAppInfoBean b = FastJsonUtils.getObject(data.optString("portrait"),ThirdAppInfoBean.class);
                                mContext.onGetThirdAppInfo(data.optBoolean("isExist"),data.optBoolean("isPossibleToCollect"),data.optBoolean("isCollected"),b);
                                break;
                                default:
                                    mContext.onGetThirdAppInfo(false,false,false,null);
                                    break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Also reached when the success consumer throws, for example on malformed
                        // JSON, because RxJava routes that exception to the error consumer.
                        mContext.onGetThirdAppInfo(false,false,false,null);
                    }
                }));
    }

    @Override
    public void collectOrDisCollectApp(String appId,String isCollect) {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("appId",appId);
        // isCollect is expected to be TO_COLLECT or TO_DISCOLLECT, and it is echoed back unchanged
        // in every outcome so the view knows which action finished.
        map.put("isCollect",isCollect);
        new ICityHttpOperation.ICityRequestBuilder().url(WebConfig.COLLECT_THIRD_APP)
                .post()
                .isHaveHeader(true)
                .params(map)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        switch (jsonObject.optString("code")){
                            case "0000":
                                mContext.onCollectAppResult(true,isCollect,null);
                                break;
                            // "0002" is the server's missing-parameter code and gets its own
                            // message; other codes get a generic retry message.
                            case "0002":
                                mContext.onCollectAppResult(false,isCollect,"缺少参数");
                                break;
                                default:
                                    mContext.onCollectAppResult(false,isCollect,"请求失败，请重试");
                                    break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors pass a null message, which leaves the wording to the view.
                        mContext.onCollectAppResult(false,isCollect,null);
                    }
                });

    }

    @Override
    public void getAppIcon(int params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",params);
        } catch (JSONException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getAppIcon: sth is wrong");
            mContext.onAppIconGot(false, "", "");
        }
        new ICityHttpOperation.ICityRequestBuilder().url(WebConfig.GET_APP_ICON)
                .post()
                .params(jsonObject)
                .isHaveHeader(true)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject json = new JSONObject(s);
                        if (TextUtils.equals(json.optString("code"), "0000")){
                            JSONObject dataObject = json.optJSONObject("data");
                            // The title field is handed over as authCoin, and img as the image
                            // URL.
                            String authCoin = dataObject.optString("title");
                            String imgUrl = dataObject.optString("img");

                            mContext.onAppIconGot(true, imgUrl, authCoin);
                        }else {
                            // Failure passes empty strings rather than null.
                            mContext.onAppIconGot(false, "", "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mContext.onAppIconGot(false, "", "");
                    }
                });
    }




    @Override
    public void getAppInfo(String params, int appId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getAppInfo: sth is wrong");
            mContext.onAppInfoGot(false, null);
        }
        new ICityHttpOperation.ICityRequestBuilder().url(WebConfig.GET_APP_INFO)
                .post()
                .params(jsonObject)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        LogProxy.d(TAG, "getAppInfo: s=" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (TextUtils.equals(jsonObject.optString("code"), "0000")){
                            IcityBean icityBean = new IcityBean();
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            int disable = dataObject.optInt("disable");
                            LogProxy.d(TAG, "accept: disable=" + disable);
                            // disable == 1 marks the app as withdrawn: only onAppOutOfDate is
                            // called, with the app name, and this response skips onAppInfoGot.
                            if (disable == 1){
                                mContext.onAppOutOfDate(dataObject.optString("name"));
                                return;
                            }
                            // optString and optInt fall back to an empty string and 0 when a field
                            // is absent, so missing fields do not fail the parse.
                            icityBean.setImgUrl(dataObject.optString("imgUrl"));
                            icityBean.setId(dataObject.optInt("id"));
                            icityBean.setType(dataObject.optString("type"));
                            icityBean.setGotoUrl(dataObject.optString("gotoUrl"));
                            icityBean.setLevel(dataObject.optInt("level"));
                            icityBean.setName(dataObject.optString("name"));
                            icityBean.setDescription(dataObject.optString("description"));
                            icityBean.setIsShare(dataObject.optString("isShare"));
                            icityBean.setShareUrl(dataObject.optString("shareUrl"));
                            icityBean.setContent(dataObject.optString("content"));
                            // Shortcut support is forced off for apps opened here, whatever the
                            // server sends.
                            icityBean.isSupportShortcut = "0";
                            icityBean.setSecurity(dataObject.optString("security"));
                            icityBean.isShowTopTitle = dataObject.optString("isShowTopTitle");
                            icityBean.appType = dataObject.optString("appType");
                            mContext.onAppInfoGot(true, icityBean);
                        }else {
                            mContext.onAppInfoGot(false, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogProxy.e(TAG, "getAppInfo: throwable=" + throwable.getMessage());
                        mContext.onAppInfoGot(false, null);
                    }
                });
    }

    @Override
    public void sharedToServer(JSONObject params,String state) throws JSONException {
        // Modifies the caller's params by adding extParam from the bridge manager, then nests the
        // whole object under "params" in the request body.
        params.put("extParam",mContext.getBridgeWebView().getBridge2NativeManager().getExtParam());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params",params);
        new ICityHttpOperation.ICityRequestBuilder()
                .url(WebConfig.SEND_MSG_AFTER_SHARE)
                .post()
                .params(jsonObject)
                .isHaveHeader(true)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject json = new JSONObject(s);
                        if (TextUtils.equals(json.optString("code"),"0000")){
                            JSONObject dataObject = json.optJSONObject("data");
                            String markInfo = dataObject.optString("markInfo");
                            MarkBean markBean = FastJsonUtils.getObject(markInfo,MarkBean.class);
                            // Toasts appear only when state is TO_COLLECT ("1"). The mark toast
                            // also needs isPop == 1; otherwise a plain success toast is shown.
                            if (TextUtils.equals(NewWebViewContract.TO_COLLECT,state) && markBean.isPop == 1){
                                SpannableString spanString=new SpannableString("五彩石+"+markBean.mark);
                                // Example: mark 5 gives a five-character string. The span from 0
                                // to 3 colours the three-character label, and the span from 3 to 5
                                // colours "+5".
                                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc901d")),3,spanString.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Uses BaseApplication's top activity for resources and display
                                // because the presenter holds no Context.
                                IcityToast.getInstance().makeOneShotToast(ResourcesUtil.getString(BaseApplication.getTopActivity(),R.string.share_success),spanString);
                            }else if (TextUtils.equals(NewWebViewContract.TO_COLLECT,state)){
                                IcityToast.getInstance().showToastShort(BaseApplication.getTopActivity(),ResourcesUtil.getString(BaseApplication.getTopActivity(),R.string.share_success));
                            }
                        }
                        // Runs for any response that parses, whatever its code, so the page is
                        // told the state that was passed in.
                        dealWithCallBack(state);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including parse failures, report state "2" to the page instead
                        // of the caller's state.
                        dealWithCallBack("2");
                    }
                });
    }

    /**
     * Builds {"reqid":"","type":"","data":{"state":state}} and passes its string to the bridge
     * webview's executeCallback; this is how the page learns the share outcome. For example, state
     * "1" yields data.state "1".
     */
    private void dealWithCallBack(String state) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqid","");
        jsonObject.put("type","");
        JSONObject js = new JSONObject();
        js.put("state",state);
        jsonObject.put("data",js);

        LogProxy.d(TAG, "dealWithCallBack: " + jsonObject.toString());
        mContext.getBridgeWebView().executeCallback(jsonObject.toString());
    }

    public void setShortcutInfo(String data){
        // Forwards the raw string to the bridge manager without parsing it.
        mContext.getBridgeWebView().getBridge2NativeManager().setShortcutInfo(data);
    }

    /**
     * Assembles the "common" payload for pages: city code, user state and access token from the
     * current session, plus fixed version and build strings.
     */
    public LifeJSBean makeCommonData(){
        LifeJSBean lifeJSBean = new LifeJSBean();
        lifeJSBean.setType("common");
        lifeJSBean.setReqid("");
        DataBean dataBean = new DataBean();
        IcityUserInfoBean userInfo = BaseApplication.getUserInfo();
        dataBean.setCitycode(userInfo.getCityCode());
        dataBean.setVersion("3.9.5");
        dataBean.setState(userInfo.getStatue());
        dataBean.setBuild("10309");
        dataBean.setToken(ICityHttpOperation.getInstance().getAccessToken());
        // faceRealNameCheck is "1" only for an authenticated user whose info object is an
        // AuthUserInfoBean with the flag set. A failed cast is caught and reports "0", as do
        // unauthenticated users.
        if (userInfo.isAuthenticate()){
            try {
                dataBean.setFaceRealNameCheck(((AuthUserInfoBean)userInfo).faceRealNameCheck ? "1" : "0");
            } catch (Exception e) {
                dataBean.setFaceRealNameCheck("0");
            }
        }else {
            dataBean.setFaceRealNameCheck("0");
        }
        lifeJSBean.setData(dataBean);
        return lifeJSBean;
    }
}
