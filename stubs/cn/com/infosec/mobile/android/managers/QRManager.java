// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.managers), which no registry serves: a QR login needs the scanned code and the user's certificate, opened by its PIN.
package cn.com.infosec.mobile.android.managers;

import android.content.Context;

import cn.com.infosec.mobile.android.result.Result;

public class QRManager {

    private final CertManager certs;

    public QRManager(Context context) {
        certs = new CertManager(context);
    }

    public void qrLoginByCert(String userName, String pin, String qrData, int type, Result.ResultListener listener) {
        if (Answer.blank(qrData)) {
            Answer.post(listener, "IMS401", "no QR code");
        } else if (!certs.opens(userName, pin)) {
            Answer.post(listener, "IMS402", "no certificate of the user opens with this PIN");
        } else {
            Answer.post(listener, Result.SUCCESS, "logged in");
        }
    }
}
