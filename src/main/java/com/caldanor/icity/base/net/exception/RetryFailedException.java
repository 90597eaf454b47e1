/*
 * Wraps the failure that ended retrying as its cause; the message comes from cause.toString().
 */
package com.caldanor.icity.base.net.exception;

/**
 * 重试失败异常
 *
 */
public class RetryFailedException extends Exception {

    public RetryFailedException(Throwable cause) {
        super(cause);
    }
}
