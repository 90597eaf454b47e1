// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl.common), which no registry serves: why a VPN login failed.
package com.sangfor.ssl.common;

public enum ErrorCode {
    SF_ERROR_CONNECT_VPN_FAILED(1),
    SF_ERROR_PASSWOR_INVALID(2),
    SF_ERROR_USER_NEED_WORD_VERIFICATION(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
