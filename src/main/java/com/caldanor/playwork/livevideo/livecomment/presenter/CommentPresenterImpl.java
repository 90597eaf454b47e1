/*
 * Sends the current user's comment for a live stream to the server with RxJava. It builds the form
 * parameters, posts on the io scheduler and handles the reply on the main thread, then reports
 * success or failure to the view. Every request is added to one CompositeDisposable, which
 * unSubscribe disposes.
 */
package com.caldanor.playwork.livevideo.livecomment.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.livevideo.ServerUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {


    private CompositeDisposable disposable;
    private CommentContract.CommentView commentView;

    public CommentPresenterImpl(CommentContract.CommentView commentView) {
        this.commentView = commentView;
        disposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels any request still in flight. A disposed CompositeDisposable also disposes
        // anything added later, so sends after this never reach the view.
        disposable.dispose();
    }

    @Override
    public void sendCommentToServer(String roomId, String comment) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("streamKey", roomId);
        params.put("comment", comment);
        // Needs a logged-in user, since getCurrentUser() is used without a check. The user id is
        // sent AES-encrypted, and the name is sent as plain text.
        params.put("aesUserId", AESUtils.Encrypt(LoginKVUtil.getInstance().getCurrentUser().id, "AES_KEY_16_BYTES"));
        params.put("userName", LoginKVUtil.getInstance().getCurrentUser().name);
        Disposable resultDisposable = new ICityHttpOperation
                .ICityRequestBuilder()
                .url(ServerUrl.getSendCommentUrl())
                .isHaveHeader(true)
                .params(params)
                .post()
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   JSONObject result = new JSONObject(s);
                                   String code = result.optString("code");
                                   // Only a "code" of "0000" counts as success. A missing code
                                   // makes optString return "", which is reported as failure. Both
                                   // paths pass the whole JSON text to the view.
                                   if (TextUtils.equals(code, "0000")) {
                                       commentView.onSendCommentResult(true, result.toString());
                                   } else {
                                       commentView.onSendCommentResult(false, result.toString());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors arrive here, and so does a reply that is not
                                // valid JSON, because an exception thrown in the success consumer
                                // is routed to this error handler.
                                commentView.onSendCommentResult(false, throwable.getLocalizedMessage());
                            }
                        });

        disposable.add(resultDisposable);
    }
}
