/*
 * Supplies Robust with patches built from the filtered server entries. fetchPatchList maps each
 * entry to a jar under files-dir/version, reuses the jar if it exists and downloads it otherwise,
 * then blocks until every entry has been accounted for. verifyPatch copies the jar into a robust
 * folder under the cache directory and records that copy as the temp path. ensurePatchExist checks
 * for the file at the patch's local path.
 */
package com.caldanor.playwork.hotfix;

import android.content.Context;
import android.util.Log;

import com.caldanor.icity.ib.ICityHttpOperation;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final class PatchManipulateImp extends PatchManipulate {
    private static final String TAG = "PatchManipulateImp";

    /**
     * The app's files directory, under which a subdirectory per version holds the jars.
     */
    private String downloadPatchDir;
    private List<HotPatchBean> patchBeanList;
    private HotFixCallBack hotFixCallBack;
    /**
     * Holds the most recent download subscription and is reassigned for each download started.
     */
    private Disposable disposable = null;

    public PatchManipulateImp(Context context, List<HotPatchBean> patchBeanList, HotFixCallBack hotFixCallBack) {
        this.patchBeanList = patchBeanList;
        this.downloadPatchDir = context.getFilesDir().getAbsolutePath();
        this.hotFixCallBack = hotFixCallBack;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        final List<Patch> patches = new ArrayList<>();
        // The latch count equals the number of entries, and each entry counts down once. That
        // happens when the jar is found locally, when a download reports LOAD_STATE 1, or when a
        // download errors.
        final CountDownLatch countDownLatch = new CountDownLatch(patchBeanList.size());
        for (int i = 0; i < patchBeanList.size(); i++) {
            HotPatchBean hotPatchBean = patchBeanList.get(i);
            String dirStr = downloadPatchDir + File.separator + hotPatchBean.getVersion();
            File filedir = new File(dirStr);
            if (!filedir.exists()) {
                filedir.mkdir();
            }
            // For version 3.9.5 and id 7 this is files-dir/3.9.5/patch_3.9.5_7, and the file on
            // disk adds ".jar".
            final String localPathTemp = dirStr + File.separator + "patch_" + hotPatchBean.getVersion() + "_" + hotPatchBean.getId();
            final Patch mPatch = generatePatch(localPathTemp, hotPatchBean);
            File patchFile = new File(localPathTemp + ".jar");
            // An existing jar is reused without a download and is reported as a local success.
            if (patchFile.exists()) {
                patches.add(mPatch);
                countDownLatch.countDown();  // local patch
                fetchedCallBack(true, false, mPatch);
            } else {
                disposable = new ICityHttpOperation.ICityLoadFileRequestBuilder()
                        .isHaveHeader(false)
                        .url(patchBeanList.get(i).getPatchUrl())
                        .download()
                        .to(localPathTemp + ".jar")
                        .retryWhenFailed(false)
                        .execute()
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject response) throws Exception {
                                Log.i(TAG, "accept: download success " + response.toString());
                                // A response counts as a finished download only when LOAD_STATE is
                                // 1.
                                if (response.optInt("LOAD_STATE") == 1) {
                                    patches.add(mPatch);
                                    countDownLatch.countDown();  // net download patch
                                    fetchedCallBack(true, true, mPatch);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed download still counts down so the wait can end. The
                                // patch stays out of the list and is reported as a net failure.
                                countDownLatch.countDown();
                                fetchedCallBack(false, true, mPatch);
                            }
                        });
            }
        }

        // wait until every patch is found locally or its download has finished
        try {
            // Blocks the calling thread until the count reaches zero. With no entries it returns
            // at once.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return patches;
    }

    /**
     * Forwards fetch outcomes to the shared callback when one was given.
     */
    private void fetchedCallBack(boolean result, boolean net, Patch patch) {
        if (hotFixCallBack != null) {
            hotFixCallBack.onPatchFetched(result, net, patch);
        }
    }

    private Patch generatePatch(String localPathTemp, HotPatchBean hotPatchBean) {
        Patch patch = new Patch();
        // The name is "version-id", for example "3.9.5-7". It serves as the event key and as the
        // temp file name.
        patch.setName(hotPatchBean.getVersion() + "-" + hotPatchBean.getId());
        patch.setLocalPath(localPathTemp);
        // Robust loads the class with this name from the patch to learn which methods it replaces,
        // so it must match the class in the built patch.
        patch.setPatchesInfoImplClassFullName("com.caldanor.playwork.patch.PatchesInfoImpl");
        patch.setUrl(hotPatchBean.getPatchUrl());
        return patch;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // Gives cache-dir/robust/<name>, for example cache-dir/robust/3.9.5-7.
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + patch.getName());
        // copy the patch into the cache directory before it is loaded
        try {
            copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any copy failure becomes a RuntimeException, so true is returned only after a
            // successful copy.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
        return true;
    }

    private void copy(String sourcePatchPath, String desPatchPath) throws IOException {
        File sourceFile = new File(sourcePatchPath);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }

        File desFile = new File(desPatchPath);
        // Creates the robust folder under the cache directory on first use.
        if (!desFile.getParentFile().exists()) {
            desFile.getParentFile().mkdirs();
        }

        // The nested try/finally blocks close the output stream and then the input stream, each
        // even if the copy throws.
        InputStream is = new FileInputStream(sourceFile);
        try {
            OutputStream os = new FileOutputStream(desFile);
            try {
                int len = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks and stops when read returns -1 at end of file.
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Reports whether a file exists at the patch's local path.
        return new File(patch.getLocalPath()).exists();
    }
}
