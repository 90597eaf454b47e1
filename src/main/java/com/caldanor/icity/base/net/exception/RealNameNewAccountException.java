/*
 * Checked exception with a fixed message, plus a public int type set by the constructor.
 */
package com.caldanor.icity.base.net.exception;

/**
 * 账号已注销，可重新注册使用
 *
 */
public class RealNameNewAccountException extends Exception {
    public int type;
    public RealNameNewAccountException( int type) {
        super("账号已注销，可重新注册使用");
        this.type=type;
    }
}
