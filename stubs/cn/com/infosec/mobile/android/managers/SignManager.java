// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.managers), which no registry serves: signing needs the user's certificate, opened by its PIN.
package cn.com.infosec.mobile.android.managers;

import android.content.Context;

import cn.com.infosec.mobile.android.result.Result;

public class SignManager {

    private final CertManager certs;

    public SignManager(Context context) {
        certs = new CertManager(context);
    }

    public void sign(String userName, String pin, byte[] plain, int signType, Result.ResultListener listener) {
        if (!certs.opens(userName, pin)) {
            Answer.post(listener, "IMS301", "no certificate of the user opens with this PIN");
        } else if (plain == null || plain.length == 0) {
            Answer.post(listener, "IMS302", "nothing to sign");
        } else {
            Answer.post(listener, Result.SUCCESS, "signed");
        }
    }
}
