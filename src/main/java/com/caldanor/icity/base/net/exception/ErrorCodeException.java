/*
 * IOException whose message ends with the given code, e.g. 500 gives "...response code is 500".
 */
package com.caldanor.icity.base.net.exception;

import java.io.IOException;

/**
 * 响应服务码
 */
public class ErrorCodeException extends IOException {
    private static final String TAG = "ErrorCodeException";

    public ErrorCodeException(int code) {
        super("response failed response code is " + code);
    }
}
