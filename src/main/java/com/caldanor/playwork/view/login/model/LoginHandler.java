/*
 * Routes messages to a login fragment that is held only weakly, so a pending message does not keep
 * a destroyed fragment alive. A what of 0 calls loginSuccessHandler and a what of 4 calls
 * connectToTimeLineTimeout. Other values are ignored, and nothing runs once the fragment has been
 * collected.
 */
package com.caldanor.playwork.view.login.model;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.caldanor.playwork.view.login.LoginFragment;

import java.lang.ref.WeakReference;

public class LoginHandler extends Handler {

    private WeakReference<LoginFragment> reference;

    private static final int LOGIN_SUCCESS = 0;
    private static final int CONNECT_TIMELINE_TIMEOUT =4;

    public LoginHandler(WeakReference<LoginFragment> reference) {
        this.reference = reference;
    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so a Runnable attached to the message
     * or a Handler callback is never invoked.
     */
    @Override
    public void dispatchMessage(@NonNull Message msg) {
        switch (msg.what) {
            case LOGIN_SUCCESS:
                if(reference.get() != null){
                    reference.get().loginSuccessHandler();
                }
            break;
            case CONNECT_TIMELINE_TIMEOUT:
                if(reference.get() != null){
                    reference.get().connectToTimeLineTimeout();
                }
                break;
        }
    }
}
