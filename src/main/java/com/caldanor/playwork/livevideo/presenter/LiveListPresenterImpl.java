/*
 * Fetches one page of live streams for the current organization and reports it to the view. Each
 * call posts a request with a limit of 10 and the caller's marker, runs it on the IO scheduler,
 * and delivers the parsed list or a failure on the main thread. Every subscription is kept in one
 * CompositeDisposable, so unSubscribe cancels pending requests and keeps later ones from reaching
 * the view.
 */
package com.caldanor.playwork.livevideo.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.playwork.livevideo.LiveUtil;
import com.caldanor.playwork.livevideo.ServerUrl;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveListPresenterImpl implements LiveListContract.LiveListPresenter {

    private LiveListContract.LiveListView liveListView;
    private CompositeDisposable compositeDisposable;

    public LiveListPresenterImpl(LiveListContract.LiveListView liveListView) {
        this.liveListView = liveListView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getLiveListByOrganId(final String marker, final String refreshType) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appFlag", "cloudPlus");
        params.put("corpCode", LiveUtil.getOrganId());
        params.put("limit", "10");
        // A null or empty marker is sent as an empty string, so the marker key is always present
        // in the request.
        params.put("marker", TextUtils.isEmpty(marker) ? "" : marker);
        // Requests run on the IO scheduler and results are observed on the main thread, so the
        // view callback can update UI directly.
        compositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(ServerUrl.getLiveList())
                .post()
                .params(params)
                .isHaveHeader(true)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // Only code 0000 counts as success. Any other code, including a missing
                        // one that optString reads as an empty string, goes to the failure branch
                        // with the full JSON text.
                        if (TextUtils.equals(code, "0000")) {
                            String data = jsonObject.optString("data");
                            ArrayList<LiveListItemBean> array = FastJsonUtils.getArray(data, LiveListItemBean.class);
                            liveListView.onGetLiveListForOrgan(true, array, jsonObject.toString(), refreshType);

                        } else {
                            liveListView.onGetLiveListForOrgan(false, null, jsonObject.toString(), refreshType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors land here, and so does a JSONException thrown by the
                        // success consumer; either way the view gets the error message and a null
                        // list.
                        liveListView.onGetLiveListForOrgan(false, null, throwable.getLocalizedMessage(), refreshType);
                    }
                }));
    }


    @Override
    public void unSubscribe() {
        // Disposing the composite cancels in-flight requests, and any request started after this
        // is disposed as soon as it is added.
        compositeDisposable.dispose();
    }

    @Override
    public void subscribe() {

    }
}
