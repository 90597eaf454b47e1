/*
 * Sends text to a remote translation service and delivers the translated string to a callback on
 * the activity's UI thread. The JSON body is built first, then signed headers are computed from
 * that exact body, and only then is the POST made on a new background thread. The signature covers
 * host, date, request line and a SHA-256 digest of the body, so header and body must stay in step.
 * Failures and nonzero result codes end silently without calling the callback.
 */
package com.caldanor.playwork.common.translation;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caldanor.icity.ib.util.encryptUtil.Base64Utils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class KDMachineTransUtil {

    private static final String WebITS_URL = com.caldanor.icity.ib.config.ServerHost.of("https://itrans.xfyun.cn/v2/its");
    private static final String APPID = "YOUR_APP_ID";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";

    /**
     * Language codes sent in the business section; the two helpers below swap them to choose the
     * direction.
     */
    private static final String FROM = "cn";
    private static final String TO = "en";

    /**
     * Translates Chinese text to English.
     */
    public static void transfer(Activity activity, String text, Callback callback) throws Exception {
        transfer(activity, text, FROM, TO, callback);
    }

    public static void transferEN2CN(Activity activity, String text, Callback callback) throws Exception {
        transfer(activity, text, TO, FROM, callback);
    }

    /**
     * Body and headers are built on the calling thread, so encoding or signing errors are thrown
     * to the caller; only the network call runs in the background.
     */
    public static void transfer(Activity activity, String text, String from, String to, Callback callback) throws Exception {
        String httpBody = buildHttpBody(text, from, to);
        Map<String, String> header = buildHttpHeader(httpBody);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null map means the request failed; otherwise the response text sits under the
                // "body" key.
                Map resultMap = HttpUtil.doPost(WebITS_URL, header, httpBody);
                if (resultMap != null) {
                    String resultStr = resultMap.get("body").toString();
                    KDTransResultBean resultData = new Gson().fromJson(resultStr, KDTransResultBean.class);
                    int code = resultData.code;
                    // Any nonzero service code means no translation, and the callback is never
                    // called in that case.
                    if (code != 0) {
                        return;
                    }
                    // The callback is posted to the UI thread, so the activity must still be
                    // usable when the response arrives.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && resultData.code == 0) {
                                // The translation is read from the nested
                                // data.result.trans_result.dst path of the parsed response.
                                String result = resultData.data.result.trans_result.dst;
                                callback.onResult(result);
                            }
                        }
                    });
                } else {
                    System.out.println("调用失败！请根据错误信息检查代码，接口文档：https://www.xfyun.cn/doc/nlp/xftrans/API.html");
                }
            }
        }).start();
    }

    public static Map<String, String> buildHttpHeader(String httpBody) throws Exception {
        Map<String, String> header = new HashMap<String, String>();
        URL url = new URL(WebITS_URL);
        // Locale.US keeps day and month names in English and GMT gives the fixed zone the server
        // expects; the same date string is signed and sent as the Date header.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String digest = "SHA-256=" + signBody(httpBody);
        // String to sign: host, date, request line and body digest
        StringBuilder builder = new StringBuilder("host").append(": ").append(url.getHost()).append("\n").
                append("date").append(": ").append(date).append("\n").
                append("POST ").append(url.getPath()).append(" HTTP/1.1").append("\n").
                append("digest").append(": ").append(digest);
        // The joined lines are signed with HMAC-SHA256 using the secret, and the Base64 result
        // goes into the Authorization header.
        String sign = hmacsign(builder.toString(), API_SECRET);
        // The headers list names the signed lines in the order they were joined above; changing
        // one without the other breaks verification.
        String authorization = String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                API_KEY, "hmac-sha256", "host date request-line digest", sign);
        header.put("Authorization", authorization);
        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json,version=1.0");
        header.put("Host", url.getHost());
        header.put("Date", date);
        header.put("Digest", digest);
        return header;
    }

    /**
     * Produces {"common":{"app_id":...},"business":{"from":...,"to":...},"data":{"text":...}} with
     * the text as Base64 of its UTF-8 bytes, for example "hi" becomes "aGk=".
     */
    public static String buildHttpBody(String queryTexts, String from, String to) throws Exception {
        JsonObject obj = new JsonObject();
        JsonObject business = new JsonObject();
        JsonObject common = new JsonObject();
        JsonObject data = new JsonObject();
        common.addProperty("app_id", APPID);
        business.addProperty("from", from);
        business.addProperty("to", to);
        byte[] puretextBytes = queryTexts.getBytes("UTF-8");
        String fileBase64Str = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fileBase64Str = new String(Base64Utils.encode(puretextBytes)).trim();
        } else {
            // NO_WRAP keeps the Base64 on one line so no newline enters the JSON value.
            fileBase64Str = android.util.Base64.encodeToString(puretextBytes, android.util.Base64.NO_WRAP);
        }

        data.addProperty("text", fileBase64Str);
        obj.add("common", common);
        obj.add("business", business);
        obj.add("data", data);
        return obj.toString();
    }

    /**
     * Returns the Base64 SHA-256 of the body's UTF-8 bytes, or an empty string if hashing or
     * encoding fails.
     */
    private static String signBody(String httpBody) throws Exception {
        String digest = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(httpBody.getBytes("UTF-8"));
            byte[] sha256Byte = messageDigest.digest();
            digest = new String(Base64Utils.encode(sha256Byte)).trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * The same key and message always yield the same signature, so the server can recompute it
     * from the request.
     */
    private static String hmacsign(String signature, String apiSecret) throws Exception {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "hmacsha256";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(apiSecret.getBytes(charset), algorithm));
        return new String(Base64Utils.encode(mac.doFinal(signature.getBytes(charset)))).trim();
    }

    public interface Callback {
        void onResult(String result);
    }
}
