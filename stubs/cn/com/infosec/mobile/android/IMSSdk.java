// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android), which no registry serves: no certificate service is here; initialising checks that a host is named and that the trusted certificate reads as X.509.
package cn.com.infosec.mobile.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.infosec.mobile.android.result.Result;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class IMSSdk {

    private static int networkTimeout;

    private IMSSdk() {
    }

    public static void initialization(Context context, String host, String base64Cert, String appKey, String appSecret,
                                      Result.ResultListener listener) {
        Result result;
        if (host == null || host.trim().isEmpty()) {
            result = new Result("IMS001", "no service host");
        } else {
            try {
                CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(base64Cert.getBytes(StandardCharsets.US_ASCII)));
                result = new Result(Result.SUCCESS, "initialised");
            } catch (CertificateException | RuntimeException e) {
                result = new Result("IMS002", "the trusted certificate does not read: " + e.getMessage());
            }
        }
        final Result answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.handleResult(answer));
    }

    public static void setNetworkTimeout(int millis) {
        networkTimeout = millis;
    }
}
