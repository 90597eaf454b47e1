/*
 * IOException with a fixed message, used when a response body is null.
 */
package com.caldanor.icity.base.net.exception;

import java.io.IOException;

/**
 * @description: body数据为空
 */
public class EmptyBodyException extends IOException {
    private static final String TAG = "EmptyBodyException";

    public EmptyBodyException() {
        super("response body is null");
    }
}
