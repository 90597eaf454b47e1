// Stand-in for the Sangfor VPN SDK's SangforAuthManager (com.sangfor.ssl), which no registry serves: no VPN gateway or tunnel is here, so a login only checks that the gateway's address answers (success, state online) or not (failure); no further login steps are asked for.
package com.sangfor.ssl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.common.ErrorCode;

import java.io.File;
import java.io.IOException;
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
        start(address);
    }

    public void startCertificateAuthLogin(Context application, Activity activity, IConstants.VPNMode mode, URL address,
                                          String certPath, String certPassword) throws SFException {
        if (certPath == null || !new File(certPath).isFile()) {
            throw new SFException("no certificate file at " + certPath);
        }
        start(address);
    }

    /** The further steps go back to the gateway of the login under way. */
    public void doPasswordAuth(String userName, String password) throws SFException {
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
        final LoginResultListener listener = loginListener;
        final int timeoutMillis = Math.max(1, connectTimeOutSeconds) * 1000;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int port = address.getPort() > 0 ? address.getPort() : address.getDefaultPort();
            String fault = null;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address.getHost(), port), timeoutMillis);
            } catch (IOException | IllegalArgumentException e) {
                fault = "the VPN gateway " + address + " does not answer: " + e.getMessage();
            }
            final String error = fault;
            main.post(() -> {
                if (error != null) {
                    listener.onLoginFailed(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED, error);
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
}
