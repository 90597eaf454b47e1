/*
 * IOException with a fixed no-network message; the second constructor also keeps the underlying
 * cause.
 */
package com.caldanor.icity.base.net.exception;

import java.io.IOException;

/**
 * @description: 网络异常
 */
public class NetWorkException extends IOException {
    public NetWorkException() {
        super("当前无网络或网络异常");
    }
    public NetWorkException(Throwable cause) {
        super("当前无网络或网络异常", cause);
    }
}
