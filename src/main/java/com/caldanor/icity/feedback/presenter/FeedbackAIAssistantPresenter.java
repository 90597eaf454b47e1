/*
 * Drives the AI assistant chat screen: it posts user questions, welcome requests and complaint
 * questions to the assistant service and turns the replies into Visitable items for the view.
 * getResponse parses type "0" answers on the io thread into one of several bean classes, chosen by
 * the user's city code and the answer's type field, and falls back to a default no-answer bean.
 * Type "1" only checks the result code. Every result reaches the view on the main thread. All
 * subscriptions go into one CompositeDisposable, so unSubscribe must come last: after it, any
 * request method fails when adding to the nulled container.
 */
package com.caldanor.icity.feedback.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.Visitable;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantWelcomeBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantAnswerBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantApplicationBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantResponseBean;
import com.caldanor.icity.feedback.contract.FeedbackAIAssistantContract;
import com.caldanor.icity.feedback.core.FeedbackCore;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackAIAssistantPresenter implements FeedbackAIAssistantContract.Presenter {
    private static final String TAG = "FbAIAssistantPresenter";
    /**
     * Collects every request subscription so that unSubscribe can cancel the ones still running.
     */
    private CompositeDisposable mCompositeDisposable;
    private FeedbackAIAssistantContract.View mAIAssistantActivity;

    public FeedbackAIAssistantPresenter(FeedbackAIAssistantContract.View aiAssistantActivity) {
        // The container is created with the presenter, so requests can be issued right after
        // construction without calling subscribe.
        mCompositeDisposable = new CompositeDisposable();
        mAIAssistantActivity = aiAssistantActivity;
    }

    /**
     * Nothing is started here; requests run only when the view calls the request methods.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // Nulling the container makes this presenter single-use: clear() cancels pending
            // requests, and any later request method throws on mCompositeDisposable.add.
            mCompositeDisposable = null;
        }
    }

    @Override
    public void getResponse(final String question, String type) {
        // A null or empty question returns at once, with no loading row and no request.
        if (TextUtils.isEmpty(question))
            return;
        // The loading row is keyed by the question, and both result callbacks in getResponse pass
        // the same question back so the view can replace it.
        mAIAssistantActivity.showItemLoading(question);
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("question", question);
        // The same type value is sent to the server and decides the handling below: "0" gets a
        // parsed answer, and "1" only gets a code check.
        params.put("type", type);
        // version and custId are sent with every question, whatever its type.
        params.put("version","2");
        params.put("custId",BaseApplication.getInstance().getCurrentUserId());
        // One request is shared by both branches below; a type other than "0" or "1" never
        // subscribes to it, so the view gets no result callback after the loading row.
        Observable<String> observable = new ICityHttpOperation.ICityRequestBuilder().url(FeedbackCore.getInstance().getAskQuestionUrl())
                .post().params(params).isHaveHeader(true).execute();
        if ("0".equals(type)) {
            Disposable subscribe = observable.subscribeOn(Schedulers.io())
                    .<Visitable>map(string -> {
                        LogProxy.d(TAG, "apply: " + string);
                        // The city code is read when the reply arrives. An empty code and any code
                        // other than "370100" both use the plain answer parsing, while "370100"
                        // reads the answer's type field to pick a richer bean.
                        final String cityCode = BaseApplication.getUserInfo().getCityCode();
                        if (TextUtils.isEmpty(cityCode)) {
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.optString("code");
                                // Only result code "0000" with a non-empty data field is parsed;
                                // any other code, a parse exception or a null bean falls through
                                // to the default no-answer bean.
                                if (TextUtils.equals("0000", code)) {
                                   String data=jsonObject.optString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                       // Here the answer field inside data, not data itself, is
                                       // mapped onto AIAssistantResponseBean.
                                       AIAssistantResponseBean bean = FastJsonUtils.getObject(new JSONObject(data).optString("answer"), AIAssistantResponseBean.class);
                                       if (bean != null) {
                                           return bean;
                                       }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return initAIAssistantResponseBean();
                        }else if(cityCode.equals("370100")){
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.optString("code");
                                if (TextUtils.equals("0000", code)) {
                                    String data = jsonObject.optString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        // data is parsed twice, once here for type and again
                                        // below; an empty type skips every branch and falls to the
                                        // JiNanAIAssistantAnswerBean mapping after the if.
                                        String answerType = new JSONObject(data).optString("type");
                                        if (!TextUtils.isEmpty(answerType)) {
                                            JSONObject jsonObject1 = new JSONObject(data);
                                            //如果是type = Similarity，就等同原有逻辑，拿到answer的text展示即可
                                            if (answerType.equals("Similarity")) {
                                                // Similarity answers are read like the plain branch,
                                                // and a null bean returns the default.
                                                AIAssistantResponseBean result = FastJsonUtils.getObject(jsonObject1.optString("answer"), AIAssistantResponseBean.class);
                                                if (result == null) {
                                                    return initAIAssistantResponseBean();
                                                }
                                                try {
                                                    // Labels are optional: a failure while parsing them
                                                    // is caught here so the answer still shows, and an
                                                    // empty list leaves the bean's labels unset.
                                                    ArrayList<JiNanAIAssistantResponseBean.Label> array = FastJsonUtils.getArray(jsonObject1.optString("labels"), JiNanAIAssistantResponseBean.Label.class);
                                                    if (array != null && !array.isEmpty()) {
                                                        result.setLabels(array);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return result;
                                            } else if (answerType.equals("application")) {//如果是 application返回格式，样式展现
                                                // The whole data object, not just answer, is mapped.
                                                // If the mapping gives null, RxJava's map turns it
                                                // into a NullPointerException that reaches the error
                                                // callback.
                                                return FastJsonUtils.getObject(data, JiNanAIAssistantApplicationBean.class);
                                            } else if (answerType.equals("housingFund") || answerType.equals("personalTax") || answerType.equals("wallet") || answerType.equals("socialInsurance")) {
                                                return FastJsonUtils.getObject(data, JiNanAIAssistantAnswerBean.class);
                                            }else if(answerType.equals("login")){
                                                AIAssistantResponseBean aiAssistantResponseBean = new AIAssistantResponseBean();
                                                String answer = jsonObject1.optString("answer");
                                                // answer must itself be a JSON object string; if it
                                                // is not, this constructor throws and the outer
                                                // catch returns the default bean. Example: answer
                                                // {"msg":"please log in"} gives one content item
                                                // with that text.
                                                String msg = new JSONObject(answer).optString("msg");
                                                AIAssistantResponseBean.ContentBean contentBean = new AIAssistantResponseBean.ContentBean();
                                                contentBean.setText(msg);
                                                List<AIAssistantResponseBean.ContentBean> content = new ArrayList<>();
                                                content.add(contentBean);
                                                aiAssistantResponseBean.setContent(content);
                                                try {
                                                    // Labels are attached the same way as in the
                                                    // Similarity case.
                                                    ArrayList<JiNanAIAssistantResponseBean.Label> array = FastJsonUtils.getArray(jsonObject1.optString("labels"), JiNanAIAssistantResponseBean.Label.class);
                                                    if (array != null && !array.isEmpty()) {
                                                        aiAssistantResponseBean.setLabels(array);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return aiAssistantResponseBean;
                                            }else if(answerType.equals("auth")){
                                                AIAssistantResponseBean aiAssistantResponseBean = new AIAssistantResponseBean();
                                                String answer = jsonObject1.optString("answer");
                                                // Built exactly like the login case: one content
                                                // item holding the msg from answer, plus any labels.
                                                String msg = new JSONObject(answer).optString("msg");
                                                AIAssistantResponseBean.ContentBean contentBean = new AIAssistantResponseBean.ContentBean();
                                                contentBean.setText(msg);
                                                List<AIAssistantResponseBean.ContentBean> content = new ArrayList<>();
                                                content.add(contentBean);
                                                aiAssistantResponseBean.setContent(content);
                                                try {
                                                    ArrayList<JiNanAIAssistantResponseBean.Label> array = FastJsonUtils.getArray(jsonObject1.optString("labels"), JiNanAIAssistantResponseBean.Label.class);
                                                    if (array != null && !array.isEmpty()) {
                                                        aiAssistantResponseBean.setLabels(array);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return aiAssistantResponseBean;
                                            }
                                        }

                                        // Reached when type is empty or is not one of the names
                                        // above.
                                        return FastJsonUtils.getObject(data, JiNanAIAssistantAnswerBean.class);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return initAIAssistantResponseBean();

                        } else {
                            // Same parsing as the empty-city branch.
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.optString("code");
                                if (TextUtils.equals("0000", code)) {
                                    String data = jsonObject.optString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        AIAssistantResponseBean bean = FastJsonUtils.getObject(new JSONObject(data).optString("answer"), AIAssistantResponseBean.class);
                                        if (bean != null) {
                                            return bean;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return initAIAssistantResponseBean();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            data -> {
                                if (data == null) {
                                    data = initAIAssistantResponseBean();
                                    mAIAssistantActivity.showData(data, question);
                                } else {
                                    mAIAssistantActivity.showData(data, question);
                                }
                            }, ex -> {
                                // Network errors and exceptions thrown in map show the exception
                                // message against the question.
                                mAIAssistantActivity.showError(ex.getMessage(), question);
                            }
                    );
            mCompositeDisposable.add(subscribe);
        } else if ("1".equals(type)) {
            Disposable subscribe = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            string -> {
                                // Type "1" skips all answer parsing. Code "0000" shows a fixed
                                // string-resource message as a welcome bean, and any other code is
                                // passed to showError as the message. Invalid JSON throws here,
                                // and RxJava routes that to the error callback below.
                                String code = new JSONObject(string).optString("code");
                                if (TextUtils.equals("0000", code)) {
                                    AIAssistantWelcomeBean aiAssistantWelcomeBean = new AIAssistantWelcomeBean();
                                    aiAssistantWelcomeBean.setWelcomeString(ResourcesUtil.getString(BaseApplication.getInstance(), R.string.fb_out_of_luck));
                                    mAIAssistantActivity.showData(aiAssistantWelcomeBean, question);
                                } else {
                                    mAIAssistantActivity.showError(code, question);
                                }
                            }, ex -> {
                                mAIAssistantActivity.showError(ex.getMessage(), question);
                            }
                    );
            mCompositeDisposable.add(subscribe);
        }
    }

    @Override
    public void getFirstData() {
        // No parameters are sent; the welcome content is mapped from data onto
        // JiNanAIAssistantResponseBean.
        ArrayMap<String, String> params = new ArrayMap<>();
        Disposable subscribe = new ICityHttpOperation.ICityRequestBuilder().url(FeedbackCore.getInstance().getJiNanWelcomeUrl())
                .post().params(params).isHaveHeader(true).execute().subscribeOn(Schedulers.io()).map(string -> {
                    LogProxy.d(TAG, "apply: " + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.optString("code");
                        if (TextUtils.equals("0000",code)) {
                            String data = jsonObject.optString("data");
                            if(!TextUtils.isEmpty(data)){
                                return FastJsonUtils.getObject(data, JiNanAIAssistantResponseBean.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning null makes RxJava's map emit an error, so a bad code, empty data
                    // or a parse failure all end in the empty error consumer below, and the view
                    // shows no welcome.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            if (data !=null) {
                                mAIAssistantActivity.showFirstData(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
        // Added to the same container, so unSubscribe also cancels a pending welcome request.
        mCompositeDisposable.add(subscribe);
    }


    @Override
    public void tuCaoQuestion(String uncomfortableQuestion) {
        // An empty question sends nothing.
        if(TextUtils.isEmpty(uncomfortableQuestion))
            return;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("question", uncomfortableQuestion);
        Disposable subscribe = new ICityHttpOperation.ICityRequestBuilder().url(FeedbackCore.getInstance().getTuCaoQuestionUrl())
                .post().params(params).isHaveHeader(true).execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        string -> {
                            String code = new JSONObject(string).optString("code");
                            // Any result code is ignored; only a network error or invalid JSON
                            // reaches the view, with the literal "first" passed in place of a
                            // question.
                            if(TextUtils.equals("0000",code)){

                            }
                        }, ex -> {
                            mAIAssistantActivity.showError(ex.getMessage(), "first");
                        }
                );
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Builds the fallback reply used whenever parsing fails: one text item of type 0 holding the
     * fb_no_answer string, last set to false, and the feedback section hidden.
     */
    private AIAssistantResponseBean initAIAssistantResponseBean() {
        AIAssistantResponseBean aiAssistantResponseBean = new AIAssistantResponseBean();
        aiAssistantResponseBean.setLast(false);
        AIAssistantResponseBean.ContentBean contentBean = new AIAssistantResponseBean.ContentBean();
        contentBean.setText(ResourcesUtil.getString(BaseApplication.getInstance(), R.string.fb_no_answer));
        contentBean.setType(0);
        List<AIAssistantResponseBean.ContentBean> content = new ArrayList<>();
        content.add(contentBean);
        aiAssistantResponseBean.setContent(content);
        AIAssistantResponseBean.FeedbackBean feedbackBean = new AIAssistantResponseBean.FeedbackBean();
        feedbackBean.setShow(false);
        aiAssistantResponseBean.setFeedback(feedbackBean);
        return aiAssistantResponseBean;
    }
}
