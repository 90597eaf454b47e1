// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure): every served version of com.umeng.umsdk:common fails the JVM's verifier (no stack map frames), so only the member the app calls is here: the SDK's log switch.
package com.umeng.commonsdk;

public class UMConfigure {

    private static volatile boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
