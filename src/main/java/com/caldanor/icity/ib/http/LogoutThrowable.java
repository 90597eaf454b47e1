/*
 * Throwable that logs a logout at debug level when it is created.
 */
package com.caldanor.icity.ib.http;

import android.util.Log;

public class LogoutThrowable extends Throwable {

    public LogoutThrowable(){
        super("退出登录");
        Log.d("http", "退出登录: ");
    }
}
