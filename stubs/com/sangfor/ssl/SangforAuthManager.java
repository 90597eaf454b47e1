// Stand-in for the Sangfor VPN SDK's SangforAuthManager (com.sangfor.ssl), which no registry serves: no tunnel is here; a password login hands account and password to the gateway (POST /vpn/auth, the stand-in back end's routes/vpn.js) and reports its answer, a certificate login only checks that the gateway's address answers; no further login steps are asked for.
package com.sangfor.ssl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.common.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SangforAuthManager {

    private static final SangforAuthManager INSTANCE = new SangforAuthManager();

    private final List<OnStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    private LoginResultListener loginListener;
    private int connectTimeOutSeconds = 15;
    private URL gateway;
    private String account;
    private String accountPassword;
    private volatile IConstants.VPNStatus status = IConstants.VPNStatus.VPNOFFLINE;

    private SangforAuthManager() {
    }

    public static SangforAuthManager getInstance() {
        return INSTANCE;
    }

    public void setLoginResultListener(LoginResultListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("the login result listener is null");
        }
        loginListener = listener;
    }

    /** No gateway sends check-code pictures here, so the listener is only kept. */
    public void setRandCodeListener(RandCodeListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("the check code listener is null");
        }
    }

    public void addStatusChangedListener(OnStatusChangedListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("the status listener is null");
        }
        statusListeners.add(listener);
    }

    public void setAuthConnectTimeOut(int seconds) {
        connectTimeOutSeconds = seconds;
    }

    public void startPasswordAuthLogin(Context application, Activity activity, IConstants.VPNMode mode, URL address,
                                       String userName, String password) throws SFException {
        account = userName;
        accountPassword = password;
        start(address);
    }

    public void startCertificateAuthLogin(Context application, Activity activity, IConstants.VPNMode mode, URL address,
                                          String certPath, String certPassword) throws SFException {
        if (certPath == null || !new File(certPath).isFile()) {
            throw new SFException("no certificate file at " + certPath);
        }
        account = null;
        start(address);
    }

    /** The further steps go back to the gateway of the login under way. */
    public void doPasswordAuth(String userName, String password) throws SFException {
        account = userName;
        accountPassword = password;
        resume();
    }

    public void doCertificateAuth(String certPath, String certPassword) throws SFException {
        resume();
    }

    public void doSMSAuth(String code) throws SFException {
        resume();
    }

    public void doRandCodeAuth(String code) throws SFException {
        resume();
    }

    public void doRadiusAuth(String answer) throws SFException {
        resume();
    }

    public void doTokenAuth(String token) throws SFException {
        resume();
    }

    public void doRenewPasswordAuth(String newPassword) throws SFException {
        resume();
    }

    public void doRenewPasswordAuth(String oldPassword, String newPassword) throws SFException {
        resume();
    }

    /** No gateway draws a check code here: nothing arrives. */
    public void reacquireRandCode() {
    }

    /** No gateway sends SMS codes here: null, as when the request fails. */
    public SmsMessage reacquireSmsCode() {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    public IConstants.VPNStatus queryStatus() {
        return status;
    }

    public void vpnLogout() {
        if (status == IConstants.VPNStatus.VPNONLINE) {
            status = IConstants.VPNStatus.VPNOFFLINE;
            for (OnStatusChangedListener l : statusListeners) {
                l.onStatusCallback(status, StatusChangedReason.LOGOUT);
            }
        }
    }

    private void start(URL address) throws SFException {
        if (address == null || address.getHost() == null || address.getHost().isEmpty()) {
            throw new SFException("no VPN gateway address");
        }
        if (loginListener == null) {
            throw new SFException("no login result listener");
        }
        gateway = address;
        connect();
    }

    private void resume() throws SFException {
        if (gateway == null || loginListener == null) {
            throw new SFException("no VPN login under way");
        }
        connect();
    }

    /** Reaches the gateway on another thread; the listener hears the outcome on the main thread. */
    private void connect() {
        final URL address = gateway;
        final String name = account;
        final String password = accountPassword;
        final LoginResultListener listener = loginListener;
        final int timeoutMillis = Math.max(1, connectTimeOutSeconds) * 1000;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ErrorCode code = null;
            String fault = null;
            try {
                if (name == null) {
                    reach(address, timeoutMillis);
                } else {
                    JSONObject answer = passwordAuth(address, name, password, timeoutMillis);
                    if (!"ok".equals(answer.optString("result"))) {
                        code = answer.optInt("code") == ErrorCode.SF_ERROR_PASSWOR_INVALID.value()
                                ? ErrorCode.SF_ERROR_PASSWOR_INVALID : ErrorCode.SF_ERROR_CONNECT_VPN_FAILED;
                        fault = answer.optString("message");
                    }
                }
            } catch (IOException | IllegalArgumentException | JSONException e) {
                code = ErrorCode.SF_ERROR_CONNECT_VPN_FAILED;
                fault = "the VPN gateway " + address + " does not answer: " + e.getMessage();
            }
            final ErrorCode error = code;
            final String message = fault;
            main.post(() -> {
                if (error != null) {
                    listener.onLoginFailed(error, message);
                    return;
                }
                status = IConstants.VPNStatus.VPNONLINE;
                listener.onLoginSuccess();
                for (OnStatusChangedListener l : statusListeners) {
                    l.onStatusCallback(status, StatusChangedReason.LOGIN);
                }
            });
        }, "vpn-login").start();
    }

    private static void reach(URL address, int timeoutMillis) throws IOException {
        int port = address.getPort() > 0 ? address.getPort() : address.getDefaultPort();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address.getHost(), port), timeoutMillis);
        }
    }

    /** The gateway's answer to an account and password: {"result": "ok"}, or "fail" with a code and message. */
    private static JSONObject passwordAuth(URL address, String name, String password, int timeoutMillis)
            throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address, "/vpn/auth").openConnection();
        try {
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            byte[] body = new JSONObject().put("name", name).put("password", password).toString().getBytes("UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
