/*
 * Requests a publish address for the signed-in user and returns it to the view as a LiveVideoBean.
 * The request carries the organization code, the user's id AES-encrypted with a fixed key, the
 * user's display name and the avatar URL, all read from the login and avatar helpers at call time.
 * It runs on the IO scheduler and answers on the main thread. It is held in a CompositeDisposable
 * that unSubscribe disposes.
 */
package com.caldanor.playwork.livevideo.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.playwork.livevideo.LiveUtil;
import com.caldanor.playwork.livevideo.ServerUrl;
import com.caldanor.playwork.livevideo.model.LiveVideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LiveVideoPresenterImpl implements LiveVideoContract.Presenter {

    private LiveVideoContract.ContractView view;
    private CompositeDisposable compositeDisposable;

    public LiveVideoPresenterImpl(LiveVideoContract.ContractView view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.dispose();
    }

    @Override
    public void getPublishUrl() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appFlag", "cloudPlus");
        params.put("corpCode", LiveUtil.getOrganId());
        // Requires a logged-in user, since the current user's id and name are read directly from
        // the login helper.
        params.put("userId", AESUtils.Encrypt(LoginKVUtil.getInstance().getCurrentUser().id, "AES_KEY_16_CHARS"));
        params.put("userName", LoginKVUtil.getInstance().getCurrentUser().name);
        params.put("imageUrl", AvatarUtil.getSelfAvatarUrl());
        compositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(ServerUrl.getPublishUrl())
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
                        if (TextUtils.equals(code, "0000")) {
                            // Success builds a LiveVideoBean from the data object and passes null
                            // as resultData, so callers read the URL from the bean rather than
                            // from the text.
                            LiveVideoBean object = FastJsonUtils.getObject(jsonObject.optString("data"), LiveVideoBean.class);
                            view.onGetPublishUrl(true, object, null);
                        } else {
                            // Failure leaves the bean null and passes the whole response JSON as
                            // text.
                            view.onGetPublishUrl(false, null, jsonObject.toString());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors and malformed responses arrive here with the error
                        // message and a null bean.
                        view.onGetPublishUrl(false, null, throwable.getLocalizedMessage());
                    }
                }));
    }
}
