/*
 * Carries an HTTP error code, and optionally a server message, in its message text, and logs it at
 * debug level when created; code 404 gives "response error code : 404".
 */
package com.caldanor.icity.ib.http;

import android.util.Log;

public class ErrorCodeThrowable extends Throwable {

    public ErrorCodeThrowable(int code){
        super("response error code : " + code);
        Log.d("http", "ErrorCodeThrowable: response error code : " + code);
    }

    public ErrorCodeThrowable(int code,String errorMessage){
        super("response error code : " + code + ";error message : " + errorMessage);
        Log.d("http", "ErrorCodeThrowable: response error code : " + code + ";error message : " + errorMessage);
    }
}
