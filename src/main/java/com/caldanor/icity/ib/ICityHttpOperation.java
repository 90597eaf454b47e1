/*
 * Wraps the shared HTTP builder so that cloud-service calls come back as RxJava streams of the
 * return_value payload, checking each reply for the error codes agreed with the server. A request
 * builder's execute or executeForJson passes the builder to the singleton's private request
 * methods. Those methods parse the error object, turn a code into a typed exception and feed it to
 * retryWhen. There a token error waits on a shared token refresh, blacklist and real-name errors
 * wait on a shared logout, and anything else waits reTryDelay, after which the original request is
 * sent again. The getTokenObservable and logoutObservable fields let concurrent failing requests
 * join one in-flight refresh or logout, and each is cleared when that call ends.
 */
package com.caldanor.icity.ib;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.ActivityLifecycleListener;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.net.HttpOperation;
import com.caldanor.icity.base.net.exception.BlackListException;
import com.caldanor.icity.base.net.exception.MesageCloseException;
import com.caldanor.icity.base.net.exception.NetWorkException;
import com.caldanor.icity.base.net.exception.RealNameNewAccountException;
import com.caldanor.icity.base.net.exception.RetryFailedException;
import com.caldanor.icity.base.net.exception.TokenException;
import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.ib.util.LoginUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ICityRequestBuilder} {@link ICityHttpOperation}
 * 用于请求云服务接口获得json数据。会解析return_value中约定的错误code，根据错误情况采取相应操作（重新获取token、退出登录等）。
 * <p>
 * Http头部可自动添加基本header： "access_token", "version", "build", "os",
 * "appflag", "pushToken", "appStore"
 */

public class ICityHttpOperation {
    /**
     * Server codes read from return_value.error.code: 701–703 raise TokenException, 708 and 709
     * raise BlackListException, and 704 raises RealNameNewAccountException; any other code,
     * including 705–707, becomes a generic RuntimeException that goes down the plain
     * delay-and-retry path.
     */
    private static final int ERROR_CODE_701 = 701;
    private static final int ERROR_CODE_702 = 702;
    private static final int ERROR_CODE_703 = 703;
    private static final int ERROR_CODE_706 = 706;
    private static final int ERROR_CODE_707 = 707;
    private static final int ERROR_CODE_708 = 708;
    private static final int ERROR_CODE_709 = 709;
    private static final int ERROR_CODE_705 = 705;
    private static final int ERROR_CODE_704 = 704;
    private static final String TAG = "ICityHttpOperation";
    /**
     * Created eagerly when the class loads, and the constructor is private, so every builder's
     * execute reaches this one instance through getInstance and shares its pending token and
     * logout streams.
     */
    private static final ICityHttpOperation ourInstance = new ICityHttpOperation();
    public static final int MAX_TIME = 1;
    /**
     * 成功获得数据
     */
    public static final int STATE_SUCCESS = 1;
    public static final String KEY_LOAD_STATE = "LOAD_STATE";
    /**
     * Holds the token refresh that is currently running, so failing requests that arrive meanwhile
     * join it instead of posting again; it is null when no refresh is pending.
     */
    private Observable<JSONObject> getTokenObservable;
    /**
     * Holds the logout call that is currently running, shared in the same way as
     * getTokenObservable and reset to null once that call emits or fails.
     */
    private Observable<JSONObject> logoutObservable;
    /**
     * In-memory copy of the token; setAccessToken keeps it in step with the "accessToken"
     * preference, and logout blanks both.
     */
    private String accessToken;


    /**
     * Returns "" rather than null when no token has been set, so callers can concatenate or
     * encrypt the result without a null check.
     */
    public String getAccessToken() {
        if (!TextUtils.isEmpty(accessToken)) {
            return accessToken;
        } else {
            return "";
        }
    }

    /**
     * Encrypts the value from getAccessToken, so an unset token is encrypted as "" rather than
     * null.
     */
    public String getOpenToken() {
        return AESUtils.aesEncrypt(getAccessToken(),"AES_KEY_16_CHARS");
    }

    /**
     * Writes the preference before the field, so the stored copy and the in-memory copy end up
     * holding the same value.
     */
    public void setAccessToken(String accessToken) {
        SpHelper.getInstance().writeToPreferences("accessToken", accessToken);
        this.accessToken = accessToken;
    }

    public static ICityHttpOperation getInstance() {
        return ourInstance;
    }

    private ICityHttpOperation() {
    }


    /**
     * Builds a new map on each call, so the headers reflect the preferences at that moment;
     * isHaveHeader(true) must be called again to pick up a refreshed token.
     */
    private static ArrayMap<String, String> getCommonHeaders() {
        ArrayMap<String, String> headers = new ArrayMap<>();
        // The token header is read from the "cloudPlus_Token" preference, not from the accessToken
        // field or the "accessToken" preference that setAccessToken writes.
        headers.put("access_token", SpHelper.getInstance().readStringPreference("cloudPlus_Token"));
        headers.put("version", "3.9.5");
        headers.put("build", String.valueOf(10309));
        headers.put("os", "android");
        headers.put("appflag", "cloudPlus");
        // Falls back to "" when no push registration id has been stored yet, so the header is
        // always present.
        headers.put("pushToken", BaseApplication
                .getmSpHelper().readStringPreference("jPushRegisterId", ""));
        headers.put("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()));
        return headers;
    }

    /**
     * Installs a process-wide RxJava handler for errors that have no subscriber to go to, which
     * replaces any handler set earlier; such errors are only logged at debug level.
     */
    public void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler((throwable -> {
            LogProxy.d(TAG, throwable.getMessage());
        }));
    }

    long requestTime = 0L;
    long responseTime = 0L;
    long costTime = 0L;

    /**
     * ICity中最底层的Http请求。
     */
    private Observable<String> request(final ICityRequestBuilder requestBuilder) {

        // Taken when the chain is built rather than when it is subscribed, so on a retried request
        // the logged cost also includes the earlier attempts and delays.
        final long startTime = Calendar.getInstance().getTimeInMillis();
        // Runs on every reply before the payload is extracted; an exception thrown here becomes
        // the error that the retryWhen below classifies.
        return requestBuilder.rxExec().doOnNext(result -> {
            long cost = Calendar.getInstance().getTimeInMillis() - startTime;
            LogProxy.d("ICityHttpOperationCostTime", requestBuilder.url + "接口耗时：" + cost+"ms");
            // Error checking only happens when return_type equals STATE_SUCCESS; any other reply
            // passes through unchanged and is mapped to its return_value string.
            if (result.optInt("return_type") == STATE_SUCCESS) {
                try {
                    String response = result.optString("return_value");
                    LogUtils.jsonFormatDebug(TAG, "url=" + requestBuilder.url + ",response=" + response);
                    // An empty return_value is passed on as an empty string with no error check.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject errObj = jsonObject.optJSONObject("error");
                    // Both tests are needed: has() is true even when "error" holds a non-object
                    // value, and in that case optJSONObject returns null.
                    if (jsonObject.has("error") && errObj != null) {
                        int code = errObj.optInt("code");
                        switch (code) {
                            case ERROR_CODE_701:
                            case ERROR_CODE_702:
                            case ERROR_CODE_703:
                                throw new TokenException();
                            case ERROR_CODE_708:
                                throw new BlackListException(ERROR_CODE_708);
                            case ERROR_CODE_709:
                                throw new BlackListException(ERROR_CODE_709);
                            case ERROR_CODE_704:
                                throw new RealNameNewAccountException(ERROR_CODE_704);
                            // For example, code 705 lands here, and its RuntimeException is
                            // neither a token, blacklist nor real-name error, so the request is
                            // simply sent again after reTryDelay until the attempts run out.
                            default:
                                throw new RuntimeException("未知的错误" + code);
                        }
                    }
                } catch (JSONException e) {
                    // A return_value that is not valid JSON is not treated as an error; the reply
                    // still goes on to the map step below.
                    return;
                }
            }
        })
                .onErrorResumeNext(throwable -> {
                    // Socket and connection failures arrive as IOException and are wrapped in
                    // NetWorkException, so subscribers can tell network trouble apart from server
                    // error codes.
                    LogProxy.w(TAG, requestBuilder.toString() + "=====" + throwable.getMessage() + "=====" + throwable.getClass().getName());
                    if (throwable instanceof IOException) {
                        return Observable.error(new NetWorkException(throwable));
                    }
                    return Observable.error(throwable);
                })
                .map(result -> result.optString("return_value"))
                .retryWhen(errors -> {
                    // Each error is zipped with a counter from 1 to maxRetryTimes + 1. With the
                    // default maxRetryTimes of 1, the first error (count 1) is handled and the
                    // request is sent again. The second error (count 2) is wrapped in
                    // RetryFailedException and ends the stream, so there are two attempts in
                    // total.
                    return errors.zipWith(
                            Observable.range(1, requestBuilder.maxRetryTimes + 1), (error, count) -> {
                                // Once the last permitted attempt has failed, the error is wrapped
                                // so that the flatMap below can stop retrying no matter what kind
                                // of error it was.
                                if (count == requestBuilder.maxRetryTimes + 1) {

                                    return new RetryFailedException(error);
                                }
                                return error;
                            }
                    ).flatMap(attempts -> {
                        // Unwraps the error so the subscriber receives the original exception, for
                        // example a NetWorkException, rather than the wrapper.
                        if (attempts instanceof RetryFailedException) {

                            return Observable.error(attempts.getCause());
                        }
                        // Retries when the shared refresh emits; if the refresh fails, its error
                        // ends this request instead.
                        if (attempts instanceof TokenException) {
                            return getToken(requestBuilder);
                        }
                        // The request is sent again only if the logout stream emits. When no user
                        // is logged in and no logout is pending, logout returns a NetWorkException
                        // error, and that error ends the request.
                        if (attempts instanceof BlackListException) {
                            return logout(requestBuilder, ((BlackListException) attempts).type);
                        }
                        // Shows the message as a toast only when the application object exists,
                        // then ends the request with that error and no retry.
                        if (attempts instanceof MesageCloseException) {
                            if (BaseApplication.instance != null) {
                                ToastUtils.show(attempts.getMessage());
                            }
                            return Observable.error(attempts);
                        }
                        // Shows the message on the UI thread before logging out; in logout, type
                        // 704 suppresses the LogoutActivity launch.
                        if (attempts instanceof RealNameNewAccountException) {
                            IcityToast.getInstance().showOnUiThread(attempts.getMessage());
                            return logout(requestBuilder, ((RealNameNewAccountException) attempts).type);
                        }
                        // Any other error waits reTryDelay with the timer and then sends the
                        // request again; a builder's reTryDelay stays 0 unless changed, so the
                        // retry follows at once.
                        return Observable.timer(requestBuilder.reTryDelay, TimeUnit.MICROSECONDS);
                    });
                });
    }

    /**
     * ICity中最底层的Http请求。
     */
    private Observable<JSONObject> requestForJson(final ICityRequestBuilder requestBuilder) {
        // Uses the same error-code check and retry rules as the String version, but parses
        // return_value into a JSONObject. That parse comes before the IOException mapping, so an
        // empty or malformed return_value makes the JSONObject constructor throw, and the error
        // takes the generic delay-and-retry path.
        return requestBuilder.rxExec()
                .doOnNext(result -> {
                    if (result.optInt("return_type") == STATE_SUCCESS) {
                        try {
                            String response = result.optString("return_value");
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject errObj = jsonObject.optJSONObject("error");
                            if (jsonObject.has("error") && errObj != null) {
                                int code = errObj.optInt("code");
                                switch (code) {
                                    case ERROR_CODE_701:
                                    case ERROR_CODE_702:
                                    case ERROR_CODE_703:
                                        throw new TokenException();
                                    case ERROR_CODE_708:
                                        throw new BlackListException(ERROR_CODE_708);
                                    case ERROR_CODE_709:
                                        throw new BlackListException(ERROR_CODE_709);
                                    case ERROR_CODE_704:
                                        throw new RealNameNewAccountException(ERROR_CODE_704);
                                    default:
                                        throw new RuntimeException("未知的错误" + code);
                                }
                            }
                        } catch (JSONException e) {
                            return;
                        }
                    }
                })
                .map(r -> new JSONObject(r.optString("return_value")))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof IOException) {
                        return Observable.error(new NetWorkException(throwable));
                    }
                    return Observable.error(throwable);
                })
                .retryWhen(errors -> {
                    // Counts attempts in the same way as the String version: maxRetryTimes + 1
                    // attempts in all, after which the last error's cause is passed on.
                    return errors.zipWith(
                            Observable.range(1, requestBuilder.maxRetryTimes + 1), (error, count) -> {
                                if (count == requestBuilder.maxRetryTimes + 1) {

                                    return new RetryFailedException(error);
                                }
                                return error;
                            }
                    ).flatMap(attempts -> {
                        if (attempts instanceof RetryFailedException) {
                            return Observable.error(attempts.getCause());
                        }
                        if (attempts instanceof TokenException) {
                            return getToken(requestBuilder);
                        }
                        if (attempts instanceof BlackListException) {
                            return logout(requestBuilder, ((BlackListException) attempts).type);
                        }
                        if (attempts instanceof MesageCloseException) {
                            if (BaseApplication.instance != null) {
                                ToastUtils.show(attempts.getMessage());
                            }
                            return Observable.error(attempts);
                        }
                        if (attempts instanceof RealNameNewAccountException) {
                            IcityToast.getInstance().showOnUiThread(attempts.getMessage());
                            return logout(requestBuilder, ((RealNameNewAccountException) attempts).type);
                        }
                        return Observable.timer(requestBuilder.reTryDelay, TimeUnit.MICROSECONDS);
                    });
                });
    }


    /**
     * 从用户中心重新获取token，进行中的获取请求会被共享。
     *
     * @param requestBuilder 需要重新拿取token的请求
     * @return 获取token请求的Observable
     */
    private Observable<JSONObject> getToken(ICityRequestBuilder requestBuilder) {

        // Every caller logs its URL, even when it joins a refresh that another request started.
        LogProxy.i(TAG, "getToken: request:" + requestBuilder.url + ":getToken");
        // Only the first caller builds and starts the refresh; callers that arrive while it runs
        // receive the same replaying stream, so only one checkToken post is sent however many
        // requests fail with 701–703.
        if (getTokenObservable == null) {
            JSONObject body = LoginUtil.getInstance().getCheckTokenParams("on");
            HttpOperation.IRequestBuilder iRequestBuilder = new HttpOperation.IRequestBuilder();
            // replay() and connect() start the post right away and buffer its emission, so a
            // caller that subscribes late still receives the result. The header refresh inside
            // acts on the builder of the call that created the stream.
            getTokenObservable = iRequestBuilder
                    .url(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/usercenter/access/checkToken.v.2.0"))
                    .post()
                    .params(body).rxExec()
                    .doOnNext(result -> {
                        // The reply's return_value must itself be JSON; if it is not, the
                        // constructor throws, doOnError clears the shared field and the waiting
                        // requests fail.
                        final JSONObject returnValueJSON = new JSONObject(result.optString("return_value"));
                        LogProxy.i(TAG, "getToken: code=" + returnValueJSON.optString("code"));
                        String code = returnValueJSON.optString("code");
                        // Any code other than "0000" counts as a failed refresh. The field is
                        // cleared first so the next token error starts a new attempt, and the
                        // thrown exception ends each waiting request.
                        if (!"0000".equals(code)) {
                            getTokenObservable = null;
                            throw new Exception("调用失败");
                        }
                        JSONObject data = returnValueJSON.optJSONObject("data");
                        // If the app believes a user is logged in but the server grants only guest
                        // scope, the user is logged out locally, with the guest token that came
                        // back passed to doLogOut.
                        if (LoginUtil.getInstance().isLogin() && TextUtils.equals("guest", data.optString("scope"))) {
                            LoginUtil.getInstance().doLogOut(data.optString("access_token"));
                        }
                        // Reloads the common headers, including the stored token, onto the waiting
                        // builder before retryWhen sends its request again.
                        requestBuilder.isHaveHeader(true);
                        // Cleared on success as well, so a later token error triggers a new
                        // refresh instead of replaying this stale result.
                        getTokenObservable = null;
                    }).doOnError(throwable -> getTokenObservable = null).replay();
            ((ConnectableObservable) getTokenObservable).connect();
        }
        return getTokenObservable;
    }

    /**
     * 退出登录
     */
    public synchronized Observable<JSONObject> logout(ICityRequestBuilder requestBuilder, int type) {

        // Synchronized so that two threads cannot both find logoutObservable null and each start a
        // logout post.
        LogProxy.i(TAG, "logout: " + requestBuilder.toString());
        // A new logout starts only when none is pending and the stored user info reports a login;
        // otherwise the method falls through to the pending-or-error return at the end.
        if (logoutObservable == null) {
            if (ICityUserSpHelper.getInstance().getUserInfoBean().isLogin()) {
                // Clears the token in memory and in the "accessToken" preference before posting,
                // so requests made during the logout no longer carry it.
                accessToken = "";
                SpHelper.getInstance().writeToPreferences("accessToken", accessToken);
                JSONObject body = LoginUtil.getInstance().getCheckTokenParams("on");
                HttpOperation.IRequestBuilder iRequestBuilder = new HttpOperation.IRequestBuilder();
                // Posts the same checkToken call as getToken, but handles the reply on the main
                // thread, because the handler may start an activity.
                logoutObservable = iRequestBuilder
                        .url(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/usercenter/access/checkToken.v.2.0"))
                        .post()
                        .params(body).rxExec()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject result) throws Exception {

                                final JSONObject returnValueJSON
                                        = new JSONObject(result.optString("return_value"));
                                String code = returnValueJSON.optString("code");
                                // The local logout happens only on code "0000" with guest scope.
                                // Any other reply still emits, so the requests waiting in
                                // retryWhen are sent again without a local logout.
                                if ("0000".equals(code)) {
                                    JSONObject data = returnValueJSON.optJSONObject("data");
                                    // Throws NullPointerException if "0000" comes back without a
                                    // "data" object, which reaches the waiting requests through
                                    // doOnError.
                                    if (TextUtils.equals("guest", data.optString("scope"))) {
                                        LoginUtil.getInstance().doLogOut(data.optString("access_token"));

                                        // Reloads the common headers onto the builder that started
                                        // this logout, so its retry is sent with the headers of
                                        // the new session.
                                        requestBuilder.isHaveHeader(true);

                                        LogProxy.i(TAG, "accept: code=" + code);

                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", type);
                                        // A 704 real-name error has already been shown as a toast,
                                        // so the LogoutActivity is started only for the blacklist
                                        // codes 708 and 709; the type goes in the bundle so that
                                        // screen knows which one.
                                        if (type != ERROR_CODE_704) {
                                            ActivityLifecycleListener.getInstance().startActivity(LogoutActivity.class,bundle);

                                        }
                                    }
                                }
                                // Runs for every reply that reaches this point, successful or not,
                                // so only one logout post happens while one is in flight and the
                                // next logout-worthy error starts a fresh one.
                                logoutObservable = null;

                            }
                        }).doOnError(throwable -> logoutObservable = null).replay();
                ((ConnectableObservable) logoutObservable).connect();
                return logoutObservable;
            }
        }
        // Returns the pending shared logout, or, when there is none because no user is logged in,
        // an error that makes the calling request fail instead of retrying.
        Observable<JSONObject> pending = logoutObservable;
        return pending != null ? pending : Observable.error(new NetWorkException());
    }

    /**
     * ICity中最底层的Http请求。
     */
    private Observable<JSONObject> request(final ICityLoadFileRequestBuilder requestBuilder) {
        // File transfers skip the return_value error-code check; only IOException is mapped to
        // NetWorkException before the retry logic.
        return requestBuilder.rxExec()
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof IOException) {
                        return Observable.error(new NetWorkException(throwable));
                    }
                    return Observable.error(throwable);
                })
                .retryWhen(errors -> {
                    // Uses the same counter as the JSON requests, but with the file builder's
                    // default maxRetryTimes of 0: range(1, 1) makes the first error count 1, so it
                    // is passed on at once and there is a single attempt.
                    return errors.zipWith(
                            Observable.range(1, requestBuilder.maxRetryTimes + 1), (error, count) -> {
                                if (count == requestBuilder.maxRetryTimes + 1) {
                                    return new RetryFailedException(error);
                                }
                                return error;
                            }
                    ).flatMap(attempts -> {
                        if (attempts instanceof RetryFailedException) {
                            return Observable.error(attempts.getCause());
                        }
                        // Every error before the last attempt only waits the builder's reTryDelay,
                        // set through retryDelay, and then the transfer is sent again; no token
                        // refresh or logout happens here.
                        return Observable.timer(requestBuilder.reTryDelay, TimeUnit.MICROSECONDS);
                    });
                });
    }

    /**
     * {@link ICityRequestBuilder} get post 用于请求云服务接口获得json数据。会解析return_value中约定的错误code，根据错误情况采取相应操作。
     */
    public static class ICityRequestBuilder extends HttpOperation.IRequestBuilder {
        /**
         * Defaults to 1, so a request gets two attempts unless retryWhenFailed(false) or
         * maxRetryTimes changes it.
         */
        private int maxRetryTimes = 1;
        private boolean isNeedAddRefer;
        private long reTryDelay = 0L;

        public ICityRequestBuilder() {
            super();
            maxRetryTimes = 1;
            isNeedAddRefer = false;
        }

        /**
         * Copies the common headers as they stand at this moment; getToken and logout call it
         * again after a token change so the retried request carries fresh values.
         */
        public ICityRequestBuilder isHaveHeader(boolean isHave) {
            if (isHave) {
                this.headers(getCommonHeaders());
            }
            return this;
        }

        @Override
        public ICityRequestBuilder headers(JSONObject headers) {
            super.headers(headers);
            return this;
        }

        @Override
        public ICityRequestBuilder headers(ArrayMap<String, String> headers) {
            super.headers(headers);
            return this;
        }

        @Override
        public ICityRequestBuilder url(String url) {
            super.url(url);
            // When enabled, the host part of the URL is sent as a Referer header; a URL that
            // cannot be parsed is logged and no Referer is added, while the URL itself stays set.
            if (isNeedAddRefer) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    URL url1 = new URL(url);
                    jsonObject.put("Referer", url1.getHost());
                    this.headers(jsonObject);
                } catch (JSONException |
                        MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // Every call to url() ends with isStartUsingSSl(false), so an isStartUsingSSl(true)
            // made before url() is followed by this false call; SSL has to be switched on after
            // the URL is set.
            isStartUsingSSl(false);
            return this;
        }

        @Override
        public ICityRequestBuilder post() {
            super.post();
            return this;
        }

        @Override
        public ICityRequestBuilder get() {
            super.get();
            return this;
        }

        @Override
        public ICityRequestBuilder params(JSONObject params) {
            super.params(params);
            return this;
        }

        @Override
        public ICityRequestBuilder params(ArrayMap<String, String> params) {
            super.params(params);
            return this;
        }

        /**
         * Returns the base builder type, so in a chain continued after this call the ICity methods
         * can only be reached through a cast.
         */
        @Override
        public HttpOperation.IRequestBuilder isCacheResponse(boolean isCache) {
            super.isCacheResponse(isCache);
            return this;
        }

        /**
         * 设置是否重试。
         *
         * @param retry 是否重试。
         * @return ICityRequestBuilder;
         */
        public ICityRequestBuilder retryWhenFailed(boolean retry) {
            // Passing true leaves the current count as it is, so retryWhenFailed(true) after
            // retryWhenFailed(false) does not bring retries back.
            if (!retry) {
                maxRetryTimes = 0;
            }
            return this;
        }

        /**
         * 设置重试的最大次数。
         *
         * @param retryTimes 最大次数。
         * @return ICityRequestBuilder;
         */
        public ICityRequestBuilder maxRetryTimes(int retryTimes) {
            // The number of retries after the first attempt; for example, 3 gives up to four
            // attempts before the last error reaches the subscriber.
            this.maxRetryTimes = retryTimes;
            return this;
        }

        @Override
        public ICityRequestBuilder isStartUsingSSl(boolean usingSSl) {
            LogProxy.d(TAG, "isUsingSSl=" + usingSSl);
            super.isStartUsingSSl(usingSSl);
            return this;
        }

        @Override
        protected HttpOperation.IRequestBuilder setSSl(String ca) {
            return super.setSSl(ca);
        }

        /**
         * 执行请求。
         *
         * @return Observable<String>
         */
        public Observable<String> execute() {
            // Checks the arguments before anything is executed; the SSL setup below happens only
            // when SSL use has been switched on after url().
            checkRequestArgs(true);
            if (isUsingSSL) {
                setSSl("" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "");
            }
            // The chain is built now, but the network call happens when it is subscribed, and
            // every retry subscribes to the builder's request again.
            return getInstance().request(this);
        }


        /**
         * 执行请求。
         *
         * @return Observable<JSONObject>
         */
        public Observable<JSONObject> executeForJson() {
            // Same preparation as execute, but the result is return_value parsed as a JSONObject
            // rather than the raw string.
            checkRequestArgs(true);
            if (isUsingSSL) {
                setSSl("" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "");
            }
            // Uses the same shared token and logout handling as execute, so a JSON request and a
            // string request that fail together join one refresh.
            return getInstance().requestForJson(this);
        }
    }

    /**
     * FileRequestBuilder
     */
    public static class ICityLoadFileRequestBuilder extends HttpOperation.LoadFileRequestBuilder {

        /**
         * Unlike ICityRequestBuilder, a file transfer defaults to no retries, so one failure goes
         * straight to the subscriber unless maxRetryTimes is raised.
         */
        private int maxRetryTimes = 0;
        private long reTryDelay = 0L;

        /**
         * Adds the same snapshot of the common headers as ICityRequestBuilder does, read from the
         * preferences at the time of the call.
         */
        public ICityLoadFileRequestBuilder isHaveHeader(boolean isHave) {
            if (isHave) {
                this.headers(getCommonHeaders());
            }
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder download() {
            super.download();
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder to(String path) {
            super.to(path);
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder upload() {
            super.upload();
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder from(String filePath,
                                                String fileFieldName, String requestName) {
            super.from(filePath, fileFieldName, requestName);
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder url(String url) {
            super.url(url);
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder params(ArrayMap<String, String> params) {
            super.params(params);
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder params(JSONObject params) {
            super.params(params);
            return this;
        }

        @Override
        public ICityLoadFileRequestBuilder requestId(String requestId) {
            super.requestId(requestId);
            return this;
        }

        /**
         * 设置是否重试。
         *
         * @return ICityLoadFileRequestBuilder;
         */
        public ICityLoadFileRequestBuilder retryWhenFailed(boolean retry) {
            // Like the request builder, passing true leaves the count as it is; here that count is
            // already 0 by default, so true alone still gives a single attempt.
            if (!retry) {
                this.maxRetryTimes = 0;
            }
            return this;
        }

        /**
         * 设置失败重试的时间间隔。
         *
         * @return ICityLoadFileRequestBuilder;
         */
        public ICityLoadFileRequestBuilder retryDelay(long retryDelay) {
            // The wait between attempts, passed to Observable.timer in request(); it only matters
            // when maxRetryTimes is above 0.
            this.reTryDelay = retryDelay;
            return this;
        }

        /**
         * 设置重试的最大次数。
         *
         * @param retryTimes 最大次数。
         * @return ICityLoadFileRequestBuilder;
         */
        public ICityLoadFileRequestBuilder maxRetryTimes(int retryTimes) {
            this.maxRetryTimes = retryTimes;
            return this;
        }

        /**
         * 开始请求。
         *
         * @return Observable<JSONObject>
         */
        public Observable<JSONObject> execute() {
            // File transfers go through the overload of request() that has no error-code parsing,
            // so server error codes in the reply reach the subscriber unchanged.
            return getInstance().request(this);
        }
    }
}
