/*
 * Asks the server for the hot-patch list and sends request headers naming the app flag, version
 * and build. It keeps only the returned entries that match this app flag and version and are not
 * disabled. It then starts a Robust PatchExecutor over them through PatchManipulateImp. The
 * manipulator and the executor share one HotFixCallBack, so every fetch and log event goes to one
 * reporter. Request errors end the attempt silently.
 */
package com.caldanor.playwork.hotfix;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.meituan.robust.PatchExecutor;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * robust热修复
 */
public final class HotFixManager {
    /**
     * 运行补丁
     */
    public static void patch(final Context context) {
        // The flag and version sent here are checked again on each returned entry further down.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("version", "3.9.5");
        params.put("build", "10309");
        params.put("appFlag", "cloudPlus");
        new ICityHttpOperation.ICityRequestBuilder().headers(params).url(com.caldanor.icity.ib.config.ServerHost.of("http://hotfix.example/cloud-operation/hotRepair/getPatch"))
                .params(new JSONObject()).post().executeForJson().subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject response) throws Exception {
                // Only code "0000" counts as success. Any other code, or a null or empty data
                // array, leaves patching untouched.
                if (TextUtils.equals(response.optString("code"), "0000")) {
                    JSONArray jsonArray = response.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<HotPatchBean> beanList = FastJsonUtils.getArray(jsonArray.toString(), HotPatchBean.class);
                        List<HotPatchBean> newBeanList = new ArrayList<>();
                        for (HotPatchBean hotPatchBean : beanList) {
                            // An entry with appFlag cloudPlus, version 3.9.5 and disable "0" is
                            // kept. With disable "1" or another version it is dropped.
                            if (TextUtils.equals(hotPatchBean.getAppFlag(), "cloudPlus")
                                    && TextUtils.equals(hotPatchBean.getVersion(), "3.9.5")
                                    && TextUtils.equals("0", hotPatchBean.getDisable()))
                                newBeanList.add(hotPatchBean);
                        }
                        // The executor starts even when no entry passed the filter. The
                        // manipulator then returns an empty patch list at once.
                        HotFixCallBack callBack = new HotFixCallBack();
                        new PatchExecutor(context.getApplicationContext(),
                                new PatchManipulateImp(context, newBeanList, callBack), callBack).start();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Request failures are ignored, so no patch is started for this call.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
