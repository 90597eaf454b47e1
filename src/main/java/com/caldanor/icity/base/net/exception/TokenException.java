/*
 * Checked exception with a fixed message saying the token has expired.
 */
package com.caldanor.icity.base.net.exception;

/**
 * Token已过期
 *
 */
public class TokenException extends Exception {
    public TokenException() {
        super("Token已过期");
    }
}
