/*
 * Sends HTTP requests built by the request builders and returns each response body as an RxJava
 * Observable that runs on the io scheduler. execute() adds the authorization, organisation,
 * user-agent and socket-token headers at every attempt. It maps server result codes to token,
 * logout or HTTP errors. Token errors retry after refreshToken(), which runs one refresh shared by
 * all waiting requests and stores the new token; other errors are retried at most twice. Each
 * attempt uses a client from getHttpClient(), which accepts a server certificate equal to a
 * locally stored .cer file for the host before falling back to the platform checks.
 */
package com.caldanor.icity.ib.http;

import android.os.Build;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.LoginUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OkHttpManager {

    private static String TAG = "OkHttpManager";

    /**
     * Current access token, loaded from storage by the constructor and replaced by refreshToken();
     * execute() reads it again on every attempt, so a retry that follows a refresh sends the new
     * value.
     */
    public String token;
    /**
     * Base client; getHttpClient() derives a configured client from it through newBuilder() for
     * each attempt.
     */
    private OkHttpClient okHttpClient;
    private static OkHttpManager instance;
    /**
     * Non-null only while a token refresh is running; together with the synchronized
     * refreshToken() it lets concurrent token failures join the same refresh instead of each
     * starting one.
     */
    private volatile ConnectableObservable<String> tokenObservable;

    /**
     * Reads the stored token once; after that only refreshToken() changes the field.
     */
    private OkHttpManager() {
        token = LoginKVUtil.getToken();
        okHttpClient = new OkHttpClient();
    }

    /**
     * Lazily creates the single instance under the class lock, so the stored token is first read
     * at first use.
     */
    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /**
     * Joins the parts with only the separators written into each piece, giving a value shaped like
     * name/version(maker model;Android release;longitude,latitude;network); location comes from
     * AppConfig at the moment of the call.
     */
    public String getUserAgent() {
        String chineseName = "gsedu".equals("ccwork") ? "gsedu" : "ccwork/gsedu";
        String versionName = "/" + "3.9.5";
        String companyName = "(" + AppUtils.GetChangShang();
        String model = " " + AppUtils.GetModel();
        String os = ";" + "Android" + " " + Build.VERSION.RELEASE;
        String location = ";" + AppConfig.longtitude + "," + AppConfig.latitude;
        String netType = ";" + NetWorkUtils.getNetWorkType(BaseApplication.getInstance()) + ")";
        return chineseName + versionName + companyName + model + os + location + netType;
    }

    /**
     * Each factory returns a new builder; the usual chain is url(...), then parameters or JSON,
     * then build(), then execute().
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    public static MultiFileBuilder postFile() {
        return new MultiFileBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PutFormBuilder putForm() {
        return new PutFormBuilder();
    }

    public static PutJsonBuilder putJsojn() {
        return new PutJsonBuilder();
    }

    public static DeleteJsonBuilder deleteJson() {
        return new DeleteJsonBuilder();
    }

    public static DeleteFormBuilder deleteForm() {
        return new DeleteFormBuilder();
    }

    /**
     * Nothing is sent until subscription. The Observable emits the whole body string once and
     * completes, or fails with TokenThrowable, LogoutThrowable or ErrorCodeThrowable once the
     * retry rules below give up.
     */
    public Observable<String> execute(Request.Builder builder) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            // Read inside create() so that every resubscription made by retryWhen picks up a token
            // refreshed in the meantime; header() replaces any same-named value left by an earlier
            // attempt or by the builder's addHeader calls.
            String currentToken = this.token;
            builder.header("Authorization", currentToken);
            builder.header("OrganId", LoginKVUtil.getOrgID());
            builder.header("User-Agent", getUserAgent());
            builder.header("cctoken", LoginKVUtil.getSocketToken());
            Request request = builder.build();
            String url = request.url().toString();
            // Only URLs starting with http are sent; any other URL fails with code -1, which
            // counts as an ordinary retryable error.
            if (url == null || url.startsWith("http")) {
                Call call = getHttpClient(url).newCall(request);
                // A blocking call, which is why the whole lambda runs on an io thread through
                // subscribeOn. An IOException here, or a JSONException from a body that is not
                // JSON, is turned into onError by create() and counts toward the retry limit.
                Response response = call.execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    JSONObject obj = new JSONObject(result);
                    String code = obj.optString("code");
                    // A successful HTTP response is judged by its code field: 0703 or 0704 asks
                    // for a token refresh, 0705 forces logout, and any other value is delivered as
                    // success. That includes the empty string optString returns when the field is
                    // missing.
                    if("0703".equals(code) || "0704".equals(code)) {
                        // token invalid
                        if ((AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/logout").equals(url)) {
                            emitter.onError(new LogoutThrowable());
                            return;
                        }
                        emitter.onError(new TokenThrowable()); //result中token失效
                    } else if ("0705".equals(code)) {
                        emitter.onError(new LogoutThrowable());
                    }else {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                } else {
                    LogUtils.w(TAG, url + "\nexecute: " + response.message());
                    // The body is not read on this path, so the response is closed here to release
                    // it before the HTTP status is reported.
                    response.close();
                    emitter.onError(new ErrorCodeThrowable(response.code())); //http 请求
                }
            } else {
                emitter.onError(new ErrorCodeThrowable(-1)); // url invalid
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            // Counts ordinary errors. It belongs to this handler object, so it is not reset
            // between retries: the first error makes it 1 and retries, the second makes it 2 and
            // retries, and the third makes it 3 and fails, giving three attempts at most.
            int count = 0;
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // Token and logout errors are checked before the counter, so they never
                        // use up attempts; a token error resubscribes when the shared refresh
                        // emits, and ends the request if the refresh fails.
                        if (throwable instanceof TokenThrowable) {
                            return refreshToken();
                        } else if (throwable instanceof LogoutThrowable) {
                            LogUtils.jasonDebug("send_eventbus_EVENT_TAG_LOGOUT");
                            SimpleEventMessage eventMessage = new SimpleEventMessage("tag_logout", true);
                            EventBus.getDefault().post(eventMessage);
                            // Ending with this error ends the request, so subscribers see the
                            // LogoutThrowable.
                            return Observable.error(throwable);
                        } else if (++count < 3) {
                            // A zero-delay timer emits at once, so retryWhen resubscribes
                            // immediately with no back-off.
                            return Observable.timer(0, TimeUnit.MILLISECONDS);
                        }
                        // Attempts are used up, so the last error is passed on to the subscriber.
                        LogUtils.w(TAG, throwable.getMessage());
                        throwable.printStackTrace();
                        return Observable.error(throwable);
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Starts a refresh through LoginRemoteDataSource unless one is already running, and returns
     * the shared stream. replay() keeps the response, so a request that subscribes after it
     * arrived still receives it. connect() starts the call at once instead of waiting for a
     * subscriber. Because doOnNext runs before the value reaches any waiting retryWhen, the new
     * token is stored before those requests resubscribe.
     */
    public synchronized ConnectableObservable<String> refreshToken() {
        if (tokenObservable == null) {
            tokenObservable = LoginRemoteDataSource.getInstance().refreshToken().doOnNext(response -> {
                JSONObject result = new JSONObject(response);
                String code = result.optString("code");
                // Any code other than "0000" triggers a logout event, and the waiting requests end
                // with a LogoutThrowable instead of retrying with the refused token.
                if ("0000".equals(code)) {
                    // On 0000 the data object supplies both the access token and the refresh
                    // token, and both are persisted through LoginKVUtil.
                    token = result.optJSONObject("data").optString("token");
                    LoginKVUtil.setRefreshToken(result.optJSONObject("data").optString("refreshToken"));
                    LoginKVUtil.setToken(token);
                    // The ext value is passed on only when it is non-blank.
                    String extField = result.optJSONObject("data").optString("ext");
                    if (!StringUtils.isBlank(extField)) {
                        LoginUtil.getInstance().writeExtraToken(extField);
                    }

                    SimpleEventMessage eventMessage = new SimpleEventMessage("tag_token_refresh_success", true);
                    EventBus.getDefault().post(eventMessage);
                } else { //refresh token失效
                    LogUtils.jasonDebug("send_eventbus_EVENT_TAG_LOGOUT");
                    SimpleEventMessage eventMessage = new SimpleEventMessage("tag_logout", true);
                    EventBus.getDefault().post(eventMessage);
                    tokenObservable = null;
                    // Throwing from the doOnNext lambda ends the shared stream with an error, and
                    // each request waiting on it in retryWhen ends with that error too.
                    throw Exceptions.propagate(new LogoutThrowable());
                }
                // Cleared on each response, and on an error, so that the next token failure starts a new refresh.
                tokenObservable = null;
            }).doOnError(throwable -> tokenObservable = null).replay();
            tokenObservable.connect();
        }
        return tokenObservable;
    }

    /**
     * Builds the client for one attempt with 16-second connect and 30-second read timeouts, custom
     * TLS checks when the URL is non-blank, and LogInterceptor in debug builds. An exception
     * during TLS setup is printed, and the request goes on with whatever settings were already
     * applied.
     */
    public OkHttpClient getHttpClient(String url){
        OkHttpClient.Builder builder = okHttpClient.newBuilder()
                .connectTimeout(16L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);

        try {
            if (!StringUtils.isBlank(url)) {
                // The platform trust manager and hostname verifier are captured here as the
                // fallback whenever no local certificate matches.
                final X509TrustManager defaultTrustManager = getDefaultTrustManager();
                final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                //信任服务端证书
                final TrustManager[] trustManagers = new TrustManager[]{
                        //创建证书管理器
                        new X509TrustManager() {
                            @Override
                            public void checkClientTrusted(X509Certificate[] arg0,
                                                           String arg1) throws CertificateException {
                            }
                            @Override
                            public void checkServerTrusted(X509Certificate[] chain,
                                                           String authType) throws CertificateException {
                                //检查服务器端证书是否有效
                                if (chain == null || chain.length == 0) {
                                    throw new CertificateException("Empty certificate chain");
                                }
                                // A local certificate for the request URL's host that equals the
                                // leaf chain[0] is accepted outright. A missing file, a read error
                                // or a mismatch falls through to the platform check, whose
                                // CertificateException rejects the handshake.
                                try {
                                    X509Certificate localCert = loadLocalCert(StringUtils.getHost(url));
                                    //检查服务器端证书是否是包含的证书之一
                                    if (localCert != null && localCert.equals(chain[0])) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            }
                            @Override
                            public X509Certificate[] getAcceptedIssuers() {
                                // The accepted issuers are the platform's default CAs.
                                return defaultTrustManager.getAcceptedIssuers();
                            }
                        }
                };
                // OkHttp takes the trust manager alongside the socket factory, so the same
                // anonymous manager is passed to both.
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // With null key managers, no client certificate is presented.
                sslContext.init(null, trustManagers, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                try {
                                    X509Certificate localCert = loadLocalCert(StringUtils.getHost(url));
                                    if (localCert != null) {
                                        Certificate[] peerCerts = session.getPeerCertificates();
                                        if (peerCerts.length > 0 && localCert.equals(peerCerts[0])) {
                                            return true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return defaultHostnameVerifier.verify(hostname, session);
                            }
                        }).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In debug builds LogInterceptor is added as an application interceptor; it buffers every
        // body in memory in order to log it.
        if(LogUtils.isDebug){
            return builder.addInterceptor(new LogInterceptor()).build();
        }
        return builder.build();
    }

    /**
     * Initialising the factory with a null KeyStore selects the platform's default trusted CAs,
     * and the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Reads filesDir/cers/orgCode/host.cer and uses the folder internet when no orgCode is stored,
     * so host h with a blank orgCode maps to cers/internet/h.cer. Returns null when the file is
     * absent and throws on a file that is not X.509. The file is read again on every call, so both
     * TLS checks see a replaced file.
     */
    private static X509Certificate loadLocalCert(String host) throws Exception {
        String parentPath = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(parentPath)) {
            parentPath = "internet";
        }
        File localCertFile = new File(BaseApplication.getInstance().getFilesDir() + File.separator + "cers" + File.separator + parentPath + File.separator + host + ".cer");
        if (!localCertFile.exists()) {
            return null;
        }
        try (InputStream inputStream = new FileInputStream(localCertFile)) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(inputStream);
        }
    }

    /**
     * 记录请求与响应日志
     */
    public class LogInterceptor implements Interceptor {

        private String TAG = "LogInterceptor";

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Collects the method, URL, headers and, for form bodies, each encoded field into a
            // single log block before the call goes on.
            Request request = chain.request();
            StringBuilder builder = new StringBuilder();
            long start = System.currentTimeMillis();
            builder.append("\n");
            builder.append("------------------------------------------Start ------------------------------------------------");
            builder.append("\n| request: ");
            builder.append(request.toString());
            builder.append("\n| headers: ");
            builder.append(request.headers());
            if (request.body() instanceof FormBody) {
                StringBuilder requestParamsStr = new StringBuilder();
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    requestParamsStr.append(String.format("%s = %s , ", body.encodedName(i), body.encodedValue(i)));
                }
                builder.append("\n| RequestParams:{");
                builder.append(requestParamsStr.toString());
                builder.append("}");
            }
            // The elapsed time runs from before the log text was started until proceed() returns,
            // so it includes the formatting work done above.
            Response response = chain.proceed(chain.request());
            long end = System.currentTimeMillis();
            long time = end - start;
            // The content type is taken before string(), which consumes and closes the body.
            MediaType type = response.body().contentType();
            if (!response.isSuccessful()) {
                builder.append("\n| response fail: ");
                builder.append("" + response.code());
            }
            // A body can be read only once, so it is buffered here, and the returned response gets
            // a fresh body built from the same text and content type.
            String result = response.body().string();
            builder.append("\n| Response: ");
            builder.append(response.code());
            builder.append("\n");
            builder.append(result);
            builder.append("\n------------------------------------------End:");
            builder.append("" + time);
            builder.append("毫秒------------------------------------------");
            // Log text that contains cert/getCrts is not printed.
            if(!builder.toString().contains("cert/getCrts")){
                LogUtils.jsonFormatDebug(TAG, builder.toString());
            }

            return response.newBuilder()
                        .body(ResponseBody.create(type, result))
                        .build();
        }
    }

}
