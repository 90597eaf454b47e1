/*
 * Fetches one page of the user's feedback history and passes either the parsed result or an error
 * text to the list activity. getRecordList posts the page with a fixed limit and parses the reply
 * on the main thread. It then calls showData on success and showError otherwise.
 */
package com.caldanor.icity.feedback.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.feedback.contract.FeedbackRecordListContract;
import com.caldanor.icity.feedback.core.FeedbackCore;
import com.caldanor.icity.feedback.model.FeedbackRecordBean;
import com.caldanor.icity.feedback.view.FeedbackRecordListActivity;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class FeedbackRecordListPresenter implements FeedbackRecordListContract.Presenter {
    /**
     * The view is cast to the concrete activity, so only a FeedbackRecordListActivity can be
     * passed in.
     */
    private FeedbackRecordListActivity activity;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public FeedbackRecordListPresenter(FeedbackRecordListContract.View view) {
        activity = (FeedbackRecordListActivity) view;
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // After clearing, the composite is set to null; the null check lets this run more than
        // once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void getRecordList(int page) {
        ArrayMap<String, String> postData = new ArrayMap<>();
        postData.put("page", String.valueOf(page));
        // Ten records per page; page is sent as given, so the server decides which number is the
        // first page.
        postData.put("limit", "10");
        mCompositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(FeedbackCore.getInstance().getFeedbackHistoryUrl())
                .isHaveHeader(true)
                .post()
                .params(postData)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogProxy.d("FeedbackRecordList", "accept: " + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // A code other than "0000", or empty data, calls showError with the code.
                    if ("0000".equals(jsonObject.optString("code"))) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            FeedbackRecordBean feedbackRecordBean = FastJsonUtils.getObject(data, FeedbackRecordBean.class);
                            // The return skips the error call below once data has been shown.
                            activity.showData(feedbackRecordBean);
                            return;
                        }
                    }
                    activity.showError(jsonObject.optString("code"));
                }, throwable -> {
                    LogProxy.i("FeedbackRecordList", "accept: " + throwable.getMessage());
                    // Network failures and exceptions in the success consumer, such as malformed
                    // JSON, show the throwable's message rather than a code.
                    activity.showError(throwable.getMessage());
                }));
    }
}
