package com.caldanor.playwork.utils;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.playwork.utils.loadfile.ProgressResponseListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback-style requests to the message ("htime") servers. Every request carries the login
 * token, the organisation, the user agent and the socket token; the callback runs on OkHttp's
 * thread and the request's tag is the caller's request id.
 */
public class OkHttpClientManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager instance;
    private String token;

    private OkHttpClientManager() {
        token = LoginKVUtil.getSocketToken();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /** The socket token the message server handed out at login; sent as "cctoken". */
    public void setToken(String token) {
        this.token = token;
    }

    /** GET with the parameters in the query string. */
    public void getAsyn(String url, Callback callback, JSONObject params, String requestId) {
        enqueue(url, get(url, params), callback, requestId);
    }

    /** GET as getAsyn, signed over the query string. */
    public void newGetAsyn(String url, Callback callback, JSONObject params, String requestId) {
        Request.Builder builder = get(url, params);
        String query = builder.build().url().encodedQuery();
        builder.header("Body-Sum", OkHttpClientManagerNew.getInstance().getParamSignature(query == null ? "" : query));
        enqueue(url, builder, callback, requestId);
    }

    /** GET to the app square's host. */
    public void getAsyn4Square(String url, Callback callback, JSONObject params, String requestId) {
        getAsyn(url, callback, params, requestId);
    }

    /** POST with the parameters as a JSON body. */
    public void post(String url, JSONObject params, Callback callback, String requestId) {
        enqueue(url, postJson(url, params), callback, requestId);
    }

    /** POST as post, signed over the body. */
    public void newPost(String url, JSONObject params, Callback callback, String requestId) {
        enqueue(url, signed(postJson(url, params), params), callback, requestId);
    }

    /** POST to the timeline server. */
    public void post2TimeLine(String url, JSONObject params, Callback callback, String requestId) {
        post(url, params, callback, requestId);
    }

    /** Signed POST to the login server. */
    public void postDcp(String url, JSONObject params, Callback callback) {
        newPost(url, params, callback, null);
    }

    /**
     * POST before anyone is logged in (router, registration): no token headers; the organisation
     * header only when organId is given.
     */
    public void postNotToken(String url, JSONObject params, Callback callback, String requestId, String organId) {
        Request.Builder builder = new Request.Builder()
                .post(RequestBody.create(JSON, params == null ? "{}" : params.toString()))
                .header("User-Agent", OkHttpManager.getInstance().getUserAgent());
        if (!StringUtils.isBlank(organId)) {
            builder.header("OrganId", organId);
        }
        builder.url(url).tag(requestId);
        OkHttpClientManagerNew.getInstance().getHttpClient(url).newCall(builder.build()).enqueue(callback);
    }

    /**
     * Downloads url to the file at localPath, on the calling thread. Returns whether the whole
     * body was saved; a failed download leaves no file behind.
     */
    public boolean downloadFile(String url, String localPath, ProgressResponseListener listener) {
        File file = new File(localPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Request request = addHeaders(new Request.Builder().url(url).get()).build();
        try (Response response = OkHttpClientManagerNew.getInstance().getHttpClient(url).newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && read < total) {
                        listener.onResponseProgress(read, total, false);
                    }
                }
            }
            if (listener != null) {
                listener.onResponseProgress(read, total < 0 ? read : total, true);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    private Request.Builder get(String url, JSONObject params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && params != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urlBuilder.addQueryParameter(key, params.optString(key));
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().get();
        return httpUrl == null ? builder.url(url) : builder.url(httpUrl);
    }

    private Request.Builder postJson(String url, JSONObject params) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, params == null ? "{}" : params.toString()));
    }

    private Request.Builder signed(Request.Builder builder, JSONObject params) {
        String body = params == null ? "{}" : params.toString();
        return builder.header("Body-Sum", OkHttpClientManagerNew.getInstance().getParamSignature(body));
    }

    private Request.Builder addHeaders(Request.Builder builder) {
        builder.header("Authorization", String.valueOf(LoginKVUtil.getToken()));
        builder.header("OrganId", String.valueOf(LoginKVUtil.getOrgID()));
        builder.header("User-Agent", OkHttpManager.getInstance().getUserAgent());
        builder.header("cctoken", String.valueOf(token));
        return builder;
    }

    private void enqueue(String url, Request.Builder builder, Callback callback, String requestId) {
        // the callers tell their answers apart by response.request().header("requestId")
        Request request = addHeaders(requestId == null ? builder : builder.header("requestId", requestId)).tag(requestId).build();
        OkHttpClientManagerNew.getInstance().getHttpClient(url).newCall(request).enqueue(callback);
    }
}
