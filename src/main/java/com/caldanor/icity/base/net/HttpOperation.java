package com.caldanor.icity.base.net;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.net.exception.CallCancelException;
import com.caldanor.icity.base.net.exception.EmptyBodyException;
import com.caldanor.icity.base.net.exception.ErrorCodeException;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.LogProxy;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plain HTTP layer of the icity modules. A request builder runs its call on the IO scheduler
 * and emits one JSONObject: "return_type" is 1 (STATE_SUCCESS) and "return_value" the body text.
 * A status other than 2xx fails with ErrorCodeException, an empty body with EmptyBodyException, a
 * cancelled call with CallCancelException and a lost connection with the IOException. With
 * isCacheResponse(true) each good answer is kept on disk by URL and parameters, and a failed
 * call with a kept answer emits that answer instead ("from_cache": true).
 */
public class HttpOperation {

    public static final int STATE_SUCCESS = 1;
    public static final String KEY_RETURN_TYPE = "return_type";
    public static final String KEY_RETURN_VALUE = "return_value";
    public static final String KEY_LOAD_STATE = "LOAD_STATE";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "HttpOperation";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpOperation() {
    }

    static JSONObject result(String value) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(KEY_RETURN_TYPE, STATE_SUCCESS);
        result.put(KEY_RETURN_VALUE, value);
        return result;
    }

    static Response call(OkHttpClient client, Request request) throws Exception {
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new ErrorCodeException(response.code());
            }
            return response;
        } catch (IOException e) {
            if (call.isCanceled()) {
                throw new CallCancelException();
            }
            throw e;
        }
    }

    static void putAll(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
                // keys of a JSONObject are never null
            }
        }
    }

    /**
     * A GET (parameters in the query) or a POST (parameters as a JSON body) to a JSON service.
     */
    public static class IRequestBuilder {
        public String url;
        protected boolean isPost;
        protected final JSONObject params = new JSONObject();
        protected final ArrayMap<String, String> headers = new ArrayMap<>();
        protected boolean isCache;
        protected boolean isUsingSSL;
        private OkHttpClient client = CLIENT;

        public IRequestBuilder() {
        }

        public IRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public IRequestBuilder post() {
            isPost = true;
            return this;
        }

        public IRequestBuilder get() {
            isPost = false;
            return this;
        }

        public IRequestBuilder params(JSONObject params) {
            putAll(this.params, params);
            return this;
        }

        public IRequestBuilder params(ArrayMap<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        this.params.put(entry.getKey(), entry.getValue());
                    } catch (JSONException ignored) {
                        // a null key is skipped
                    }
                }
            }
            return this;
        }

        public IRequestBuilder headers(JSONObject headers) {
            if (headers != null) {
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    this.headers.put(key, headers.optString(key));
                }
            }
            return this;
        }

        public IRequestBuilder headers(ArrayMap<String, String> headers) {
            if (headers != null) {
                this.headers.putAll((Map<String, String>) headers);
            }
            return this;
        }

        public IRequestBuilder isCacheResponse(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public IRequestBuilder isStartUsingSSl(boolean usingSSl) {
            this.isUsingSSL = usingSSl;
            return this;
        }

        /**
         * Trusts the PEM certificate(s) given besides the system's; empty text keeps the default.
         */
        protected IRequestBuilder setSSl(String ca) {
            if (TextUtils.isEmpty(ca)) {
                return this;
            }
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                int i = 0;
                for (Certificate certificate : factory.generateCertificates(new ByteArrayInputStream(ca.getBytes(StandardCharsets.UTF_8)))) {
                    keyStore.setCertificateEntry("ca" + i++, certificate);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                TrustManager[] managers = tmf.getTrustManagers();
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, managers, null);
                client = CLIENT.newBuilder().sslSocketFactory(context.getSocketFactory(), (X509TrustManager) managers[0]).build();
            } catch (Exception e) {
                LogProxy.w(TAG, "setSSl", e);
            }
            return this;
        }

        /**
         * Throws IllegalArgumentException for a request without a URL (when the URL is needed).
         */
        protected void checkRequestArgs(boolean needUrl) {
            if (needUrl && TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("request url is empty");
            }
        }

        Request buildRequest() {
            Request.Builder builder = new Request.Builder();
            if (isPost) {
                builder.url(url).post(RequestBody.create(JSON, params.toString()));
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    httpUrl.addQueryParameter(key, params.optString(key));
                }
                builder.url(httpUrl.build()).get();
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            return builder.build();
        }

        File cacheFile() {
            File dir = new File(BaseApplication.getInstance().getCacheDir(), "http_cache");
            dir.mkdirs();
            return new File(dir, EncryptUtil.md5((isPost ? "POST " : "GET ") + url + " " + params));
        }

        /**
         * Runs the request on the IO scheduler; see the class comment for what is emitted.
         */
        public Observable<JSONObject> rxExec() {
            checkRequestArgs(true);
            return Observable.fromCallable(() -> {
                try (Response response = call(client, buildRequest())) {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (TextUtils.isEmpty(text)) {
                        throw new EmptyBodyException();
                    }
                    if (isCache) {
                        Files.write(cacheFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
                    }
                    return result(text);
                } catch (IOException e) {
                    File cached = isCache ? cacheFile() : null;
                    if (cached != null && cached.isFile()) {
                        JSONObject result = result(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
                        result.put("from_cache", true);
                        return result;
                    }
                    throw e;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * A file download (GET to a path) or a multipart upload of one file with form parameters.
     * Emits {"LOAD_STATE": 1, "return_type": 1, "return_value" and "VALUE": path or answer text,
     * "requestId"}.
     */
    public static class LoadFileRequestBuilder {
        protected String url;
        private boolean isUpload;
        private String toPath;
        private String fileFieldName;
        private String filePath;
        private String fileName;
        private String requestId = "";
        private final JSONObject params = new JSONObject();
        private final ArrayMap<String, String> headers = new ArrayMap<>();

        public LoadFileRequestBuilder download() {
            isUpload = false;
            return this;
        }

        public LoadFileRequestBuilder to(String path) {
            this.toPath = path;
            return this;
        }

        public LoadFileRequestBuilder upload() {
            isUpload = true;
            return this;
        }

        /**
         * The file to upload (its path first, as the callers give it) under the form field, sent
         * with the given file name.
         */
        public LoadFileRequestBuilder from(String filePath, String fileFieldName, String requestName) {
            this.fileFieldName = fileFieldName;
            this.filePath = filePath;
            this.fileName = requestName;
            return this;
        }

        public LoadFileRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public LoadFileRequestBuilder params(ArrayMap<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        this.params.put(entry.getKey(), entry.getValue());
                    } catch (JSONException ignored) {
                        // a null key is skipped
                    }
                }
            }
            return this;
        }

        public LoadFileRequestBuilder params(JSONObject params) {
            putAll(this.params, params);
            return this;
        }

        public LoadFileRequestBuilder headers(ArrayMap<String, String> headers) {
            if (headers != null) {
                this.headers.putAll((Map<String, String>) headers);
            }
            return this;
        }

        public LoadFileRequestBuilder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Observable<JSONObject> rxExec() {
            return Observable.fromCallable(() -> {
                Request.Builder builder = new Request.Builder().url(url);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                String value;
                if (isUpload) {
                    File file = new File(filePath);
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        body.addFormDataPart(key, params.optString(key));
                    }
                    body.addFormDataPart(fileFieldName, TextUtils.isEmpty(fileName) ? file.getName() : fileName,
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    try (Response response = call(CLIENT, builder.post(body.build()).build())) {
                        value = response.body() == null ? "" : response.body().string();
                    }
                } else {
                    try (Response response = call(CLIENT, builder.get().build())) {
                        if (response.body() == null) {
                            throw new EmptyBodyException();
                        }
                        File target = new File(toPath);
                        if (target.getParentFile() != null) {
                            target.getParentFile().mkdirs();
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        value = target.getAbsolutePath();
                    }
                }
                JSONObject result = result(value);
                result.put(KEY_LOAD_STATE, STATE_SUCCESS);
                // the feedback uploads (FeedbackInfoPresenter) read the answer as "VALUE"
                result.put("VALUE", value);
                result.put("requestId", requestId);
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }
}
