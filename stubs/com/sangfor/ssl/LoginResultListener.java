// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: hears the outcome of a VPN login.
package com.sangfor.ssl;

import com.sangfor.ssl.common.ErrorCode;

public interface LoginResultListener {
    void onLoginFailed(ErrorCode errorCode, String errorMessage);

    /** The gateway asks for a further step, of the given authentication type. */
    void onLoginProcess(int nextAuthType, BaseMessage message);

    void onLoginSuccess();
}
