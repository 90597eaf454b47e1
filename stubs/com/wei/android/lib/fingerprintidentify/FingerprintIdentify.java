// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify), which no registry serves: identifies a finger through the system's FingerprintManager, with a limited number of tries.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings({"deprecation", "MissingPermission"})
public class FingerprintIdentify {

    private final FingerprintManager manager;
    private CancellationSignal cancellation;
    private BaseFingerprint.IdentifyListener listener;
    private int maxTimes;
    private int failedTimes;
    private boolean finished = true;

    public FingerprintIdentify(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareEnable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    /** Listens until a finger matches, maxAvailableTimes fingers fail, or the system gives up. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener identifyListener) {
        cancelIdentify();
        listener = identifyListener;
        maxTimes = maxAvailableTimes;
        failedTimes = 0;
        finished = false;
        if (!isFingerprintEnable()) {
            finish();
            listener.onFailed(false);
            return;
        }
        listen();
    }

    /** Listens again after a cancel, with the tries that were left. */
    public void resumeIdentify() {
        if (!finished && listener != null && cancellation == null) {
            listen();
        }
    }

    public void cancelIdentify() {
        if (cancellation != null) {
            CancellationSignal signal = cancellation;
            cancellation = null;
            signal.cancel();
        }
    }

    private void listen() {
        final CancellationSignal signal = new CancellationSignal();
        cancellation = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (signal != cancellation) {
                    return;
                }
                finish();
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                if (signal != cancellation) {
                    return;
                }
                failedTimes++;
                int left = maxTimes - failedTimes;
                if (left > 0) {
                    listener.onNotMatch(left);
                } else {
                    finish();
                    listener.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal != cancellation || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                boolean atStart = failedTimes == 0;
                finish();
                if (locked && atStart) {
                    listener.onStartFailedByDeviceLocked();
                } else {
                    listener.onFailed(locked);
                }
            }
        }, null);
    }

    private void finish() {
        finished = true;
        cancelIdentify();
    }
}
