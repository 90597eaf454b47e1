// Stand-in for Meituan Robust's PatchExecutor (com.meituan.robust), which no registry serves: fetches, checks and keeps the patches through the app's PatchManipulate on its own thread; applying one needs a build instrumented by Robust, which this is not, so each patch is reported as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PatchExecutor extends Thread {

    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        super("robust-patch");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = manipulate.fetchPatchList(context);
        } catch (RuntimeException e) {
            callBack.exceptionNotify(e, "PatchExecutor.fetchPatchList");
            callBack.onPatchListFetched(false, true, new ArrayList<>());
            return;
        }
        callBack.onPatchListFetched(true, true, patches);
        for (Patch patch : patches) {
            try {
                if (!manipulate.ensurePatchExist(patch)) {
                    callBack.logNotify("patch file missing: " + patch.getLocalPath(), "PatchExecutor.run");
                    callBack.onPatchApplied(false, patch);
                    continue;
                }
                if (!manipulate.verifyPatch(context, patch)) {
                    callBack.logNotify("patch not verified: " + patch.getName(), "PatchExecutor.run");
                    callBack.onPatchApplied(false, patch);
                    continue;
                }
                callBack.logNotify("this build is not instrumented for hot fixes: " + patch.getName()
                        + " is kept but not applied", "PatchExecutor.run");
                callBack.onPatchApplied(false, patch);
            } catch (RuntimeException e) {
                callBack.exceptionNotify(e, "PatchExecutor.run");
                callBack.onPatchApplied(false, patch);
            }
        }
    }
}
