/*
 * Checked exception with a fixed message for a call the user cancelled.
 */
package com.caldanor.icity.base.net.exception;

/**
 * 请求被用户取消
 *
 */
public class CallCancelException extends Exception {
    public CallCancelException() {
        super("Call is canceled by user");
    }
}
