/*
 * Debounces taps with a shared static timestamp: a call less than 200 ms after the last accepted
 * call counts as fast.
 */
package com.caldanor.playwork.utils;

public class ClickRuleUtil {
    private static long lastClickTime;
    private static long MIN_CLICK_INTERVAL_TIME=200;
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;

        // A rejected call does not move lastClickTime, so taps at 0, 150 and 300 ms are accepted,
        // fast and accepted.
        if (intervalTime > 0 && intervalTime < MIN_CLICK_INTERVAL_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


}
