// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.managers), which no registry serves: no certificate authority is here; a certificate is issued to a signed-up user under a PIN and kept as that mark in the app's preferences.
package cn.com.infosec.mobile.android.managers;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.infosec.mobile.android.result.Result;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CertManager {

    private final Context context;
    private final SharedPreferences certs;

    public CertManager(Context context) {
        this.context = context;
        certs = context.getSharedPreferences("infosec_ims_certs", Context.MODE_PRIVATE);
    }

    public boolean isCertExist(String userName) {
        return userName != null && certs.contains(userName);
    }

    /** A signed-up user with a PIN gets a certificate. */
    public void requestCert(String userName, String pin, Result.ResultListener listener) {
        if (new UserManager(context).getSignCode(userName) == null) {
            Answer.post(listener, "IMS201", "the user is not signed up");
        } else if (Answer.blank(pin)) {
            Answer.post(listener, "IMS202", "a PIN is needed");
        } else {
            certs.edit().putString(userName, digest(pin)).commit();
            Answer.post(listener, Result.SUCCESS, "certificate issued");
        }
    }

    /** Success while the user holds a certificate. */
    public void getStatusOnLine(String userName, Result.ResultListener listener) {
        if (isCertExist(userName)) {
            Answer.post(listener, Result.SUCCESS, "certificate valid");
        } else {
            Answer.post(listener, "IMS203", "the user holds no certificate");
        }
    }

    /** Whether the user holds a certificate issued under this PIN. */
    boolean opens(String userName, String pin) {
        return isCertExist(userName) && pin != null && digest(pin).equals(certs.getString(userName, null));
    }

    void remove(String userName) {
        certs.edit().remove(userName).commit();
    }

    private static String digest(String pin) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
