/*
 * Fetches the to-do app list for a user and organization from the remote source and hands it to
 * the presenter on the Android main thread. When the response code is "0000", the data array is
 * saved in a per-user-and-organization preference and then turned into beans through
 * GetTodoAppList. Any other code, and any stream error, reads the saved array back instead. That
 * array, or null when nothing was saved, goes to the presenter's error callback along with the
 * network-exception text. The cache write on success is what lets later failures still show the
 * last known list.
 */
package com.caldanor.playwork.chat.mvp.model;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.contract.MyDoingContract;
import com.caldanor.playwork.chat.mvp.presenter.MyDoingPresenter;
import com.caldanor.playwork.model.source.remote.MyDoingRemoteDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDoingModel implements MyDoingContract.Model {

    private MyDoingPresenter myDoingPresenter;

    public MyDoingModel(MyDoingPresenter myDoingPresenter) {
        this.myDoingPresenter = myDoingPresenter;
    }

    @Override
    public void requestGetTodoAppList(String currentUserUid, String currentOrgId) {
        MyDoingRemoteDataSource.getInstance()
                .getTodoAppList(currentUserUid, currentOrgId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // If the response is not valid JSON, this constructor throws. RxJava then
                        // routes the exception to the error consumer below, which falls back to
                        // the cache.
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.optString("message");
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            JSONArray array = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                            // The raw array is cached before it is parsed, so the cache holds what
                            // the server sent even if building beans fails. Both fallback branches
                            // read this same key.
                            SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_apps_info", array.toString());
                            try {
                                // Failures while parsing or inside the presenter are only printed,
                                // so the presenter gets no callback at all in that case.
                                myDoingPresenter.getTodoAppListSuccess(new GetTodoAppList(array).getMyDoingAppInfoBeans());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-success code is handled like a network failure. The cached
                            // array, if any, is parsed and passed with the error text, so the view
                            // can still show the last list.
                            String cacheInfo = SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_apps_info", "");
                            if (!StringUtils.isBlank(cacheInfo)) {
                                myDoingPresenter.getTodoAppListError(new GetTodoAppList(JSONUtils.getJSONArray(cacheInfo, new JSONArray())).getMyDoingAppInfoBeans()
                                        , BaseApplication.getInstance().getString(R.string.network_exception));
                            } else {
                                myDoingPresenter.getTodoAppListError(null
                                        , BaseApplication.getInstance().getString(R.string.network_exception));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same fallback as a non-success code: a blank cache yields a null list.
                        String cacheInfo = SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_apps_info", "");
                        if (!StringUtils.isBlank(cacheInfo)) {
                            myDoingPresenter.getTodoAppListError(new GetTodoAppList(JSONUtils.getJSONArray(cacheInfo, new JSONArray())).getMyDoingAppInfoBeans()
                                    , BaseApplication.getInstance().getString(R.string.network_exception));
                        } else {
                            myDoingPresenter.getTodoAppListError(null
                                    , BaseApplication.getInstance().getString(R.string.network_exception));
                        }
                    }
                });
    }
}
