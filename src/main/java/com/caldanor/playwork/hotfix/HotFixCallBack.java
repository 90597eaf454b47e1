/*
 * Reports Robust hot-patch events as key/value points through CountlyUtil on the application
 * instance. Fetch and apply events are keyed by the patch name, and log and exception events by
 * the `where` string. The patch-list event records nothing.
 */
package com.caldanor.playwork.hotfix;

import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.utils.CountlyUtil;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * 热修复回调
 */
final class HotFixCallBack implements RobustCallBack {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        // The value combines the source and the outcome. For example, isNet=true and result=false
        // gives "fetched from net failure".
        CountlyUtil.getInstance(PlayWorkApplication.getInstance())
                .simplePointWithValue(patch.getName(), "fetched from " + (isNet ? "net " : "local ") + (result ? "success" : "failure"));
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        // Records the fixed text "patch success" under the patch name.
        CountlyUtil.getInstance(PlayWorkApplication.getInstance())
                .simplePointWithValue(patch.getName(), "patch success");
    }

    @Override
    public void logNotify(String log, String where) {
        CountlyUtil.getInstance(PlayWorkApplication.getInstance())
                .simplePointWithValue(where, log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // The value is the throwable's message, which is null for exceptions created without one.
        CountlyUtil.getInstance(PlayWorkApplication.getInstance())
                .simplePointWithValue(where, throwable.getMessage());
    }

}
