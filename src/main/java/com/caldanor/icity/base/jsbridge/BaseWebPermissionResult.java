package com.caldanor.icity.base.jsbridge;

/**
 * Receives the runtime-permission results that a web container hands on to its page.
 */
public interface BaseWebPermissionResult {

    void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
