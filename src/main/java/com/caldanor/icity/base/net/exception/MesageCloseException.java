/*
 * Checked exception that carries a caller-supplied message about a closed message.
 */
package com.caldanor.icity.base.net.exception;

/**
 * 消息关闭异常
 *
 */
public class MesageCloseException extends Exception {

    public MesageCloseException(String message) {
        super(message);
    }
}
