/*
 * Issues the two play-side requests and hands their outcomes to the view. getLivePlayUrl sends the
 * organization code and the user id, AES-encrypted with a fixed key. checkUserLiveOn sends only a
 * stream key. Both post with headers, run on the IO scheduler and answer on the main thread. They
 * share one CompositeDisposable, so unSubscribe cancels whichever is still pending.
 */
package com.caldanor.playwork.livevideo.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.playwork.livevideo.LiveUtil;
import com.caldanor.playwork.livevideo.ServerUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LivePlayPresenterImpl implements LivePlayContract.LivePlayPresenter {

    private LivePlayContract.LiveView liveView;
    private CompositeDisposable compositeDisposable;

    public LivePlayPresenterImpl(LivePlayContract.LiveView liveView) {
        this.liveView = liveView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels both kinds of pending request; calls made afterwards never reach the view.
        compositeDisposable.dispose();
    }

    @Override
    public void getLivePlayUrl(String userId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appFlag", "cloudPlus");
        params.put("corpCode", LiveUtil.getOrganId());
        // The user id is encrypted before sending, whereas the streamKey in checkUserLiveOn goes
        // as plain text.
        params.put("userId", AESUtils.Encrypt(userId, "AES_KEY_16_CHARS"));
        compositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(ServerUrl.getLivePlayUrl())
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
                        if (TextUtils.equals(code,"0000")){
                            liveView.onGetLivePlayUrl(true,jsonObject.optString("data"),code);
                        }else {
                            liveView.onGetLivePlayUrl(false,jsonObject.toString(),code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveView.onGetLivePlayUrl(false,throwable.getLocalizedMessage(),null);
                    }
                }));
    }

    @Override
    public void checkUserLiveOn(String streamKey) {
        ArrayMap<String , String> params = new ArrayMap<>();
        params.put("streamKey",streamKey);
        compositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(ServerUrl.getCheckLiveOnUrl())
                .post()
                .params(params)
                .isHaveHeader(true)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject=new JSONObject(s);
                        String code=jsonObject.optString("code");
                        if (TextUtils.equals(code,"0000")){
                            liveView.onCheckUserLiveOnResult(true,String.valueOf(jsonObject.optInt("data")),code);
                        }else {
                            liveView.onCheckUserLiveOnResult(false,jsonObject.toString(),code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error, including one from a malformed response body, passes its
                        // message with a null code.
                        liveView.onCheckUserLiveOnResult(false,throwable.getLocalizedMessage(),null);
                    }
                })
        );
    }
}
