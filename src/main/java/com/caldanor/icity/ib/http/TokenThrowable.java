/*
 * Error that makes OkHttpManager's retry handler refresh the token.
 */
package com.caldanor.icity.ib.http;

import android.util.Log;

public class TokenThrowable extends Throwable {

    public TokenThrowable() {
        super("token过期");
        Log.d("http", "token过期: ");
    }

}
