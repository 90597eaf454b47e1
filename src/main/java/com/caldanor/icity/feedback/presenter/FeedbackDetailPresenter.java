/*
 * Loads one feedback item by id and turns the server's reply into the ordered list of row beans
 * that the detail screen renders. getDetail posts the id, parses the JSON on an I/O thread inside
 * map, rebuilds the shared mList, and hands it to the activity's showData on the main thread. Any
 * exception in the request or the parsing goes to showError instead. The rows come in this order:
 * a title, the progress steps newest first with the earliest step shown as the submission row, the
 * topic, then each description's text and photos. subscribe does nothing, and unSubscribe disposes
 * whatever request is still pending.
 */
package com.caldanor.icity.feedback.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.feedback.contract.FeedbackDetailContract;
import com.caldanor.icity.feedback.core.FeedbackCore;
import com.caldanor.icity.feedback.fdetail.Visitable;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackGoingBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackOverBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackPhotoDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackSubmitSuccessBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTextDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTitleBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTopicBean;
import com.caldanor.icity.feedback.model.FeedbackDetailBean;
import com.caldanor.icity.feedback.view.FeedbackDetailActivity;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackDetailPresenter implements FeedbackDetailContract.Presenter {
    /**
     * The view is cast to the concrete activity in the constructor, so only a
     * FeedbackDetailActivity can be passed in.
     */
    private FeedbackDetailActivity activity;
    /**
     * One list is reused for every request: each successful parse clears and refills it, and the
     * same instance is handed to the view each time.
     */
    private List<Visitable> mList;
    /**
     * Holds each detail request so unSubscribe can dispose it; clear() leaves it usable for later
     * getDetail calls.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public FeedbackDetailPresenter(FeedbackDetailContract.View view) {
        activity = (FeedbackDetailActivity) view;
        mList=new ArrayList<>();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void getDetail(String id) {
        // An empty or null id sends no request and leaves the view untouched.
        if (TextUtils.isEmpty(id)) return;
        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("id",id);
        compositeDisposable.add(new ICityHttpOperation.ICityRequestBuilder()
                .url(FeedbackCore.getInstance().getFeedbackDetailUrl())
                .post()
                .params(map)
                .isHaveHeader(true)
                .execute()
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    // This runs on the I/O scheduler set just above; a malformed body makes the
                    // JSONObject constructor throw, which reaches the error consumer rather than
                    // showData.
                    LogProxy.d("FeedbackDetailPresenter", "apply: " + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code "0000" with non-empty data rebuilds the list; any other reply
                    // returns mList as it stood, so the view gets the previous rows again (none on
                    // the first call).
                    if("0000".equals(jsonObject.optString("code"))){
                        String data = jsonObject.optString("data");
                        if(!TextUtils.isEmpty(data)){
                            FeedbackDetailBean feedbackDetailBean = FastJsonUtils.getObject(data, FeedbackDetailBean.class);
                            // A null bean also returns the list unchanged, since this happens
                            // before it is cleared.
                            if(feedbackDetailBean==null) return mList;
                            mList.clear();
                            mList.add(new FeedbackTitleBean());
                            List<FeedbackDetailBean.ProgressBean> progressBeanList = feedbackDetailBean.getProgress();
                            if(progressBeanList!=null&&progressBeanList.size()>0){
                                int size = progressBeanList.size();
                                // progressBean is the newest step, the last element; it is only
                                // used when there are at least two steps.
                                FeedbackDetailBean.ProgressBean progressBean = progressBeanList.get(size-1);
                                if(size>=2){
                                    FeedbackGoingBean goingBean;
                                    // For size >= 2, (size-3)%2 can only be -1, 0 or 1, because
                                    // Java's remainder keeps the sign: size 2 gives -1 and size 4
                                    // gives 1, both an in-progress row with setChangeFlag(true),
                                    // while size 3 or 5 gives 0, an over row. So an odd step count
                                    // ends in the over row and an even one in the flagged going
                                    // row.
                                    switch (((size-3)%2)){
                                        case 0:
                                            FeedbackOverBean overBean=new FeedbackOverBean();
                                            overBean.setApplyId(feedbackDetailBean.getApplyId());
                                            overBean.setId(feedbackDetailBean.getId());
                                            overBean.setTheme(feedbackDetailBean.getTheme());
                                            overBean.setStatus(progressBean.getStatus());
                                            overBean.setDate(progressBean.getDate());
                                            overBean.setContent(progressBean.getResult());
                                            mList.add(overBean);
                                            break;
                                        case -1:
                                        case 1:
                                                goingBean=new FeedbackGoingBean();
                                            goingBean.setStatus(progressBean.getStatus());
                                            goingBean.setDate(progressBean.getDate());
                                            goingBean.setContent(progressBean.getResult());
                                            goingBean.setChangeFlag(true);
                                            mList.add(goingBean);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Walks the middle steps from second-newest down to index 1 so
                                    // they appear newest first; with size 2 the body never runs.
                                    // Example: five steps give over(4), going(3), going(2),
                                    // going(1), then submit-success(0).
                                    for(int i=progressBeanList.size()-2;i>=1;i--){
                                        FeedbackDetailBean.ProgressBean progressBean1 = progressBeanList.get(i);
                                        FeedbackGoingBean goingBean1=new FeedbackGoingBean();
                                        goingBean1.setStatus(progressBean1.getStatus());
                                        goingBean1.setDate(progressBean1.getDate());
                                        goingBean1.setContent(progressBean1.getResult());
                                        mList.add(goingBean1);
                                    }
                                }
                                // Index 0 is always rendered as the submission row, using only its
                                // date; with a single step this is the only progress row.
                                FeedbackDetailBean.ProgressBean progressBean1 = progressBeanList.get(0);
                                FeedbackSubmitSuccessBean finalBean=new FeedbackSubmitSuccessBean();
                                finalBean.setDate(progressBean1.getDate());
                                mList.add(finalBean);
                            }
                            // The topic row is added even when there are no progress steps.
                            FeedbackTopicBean topicBean=new FeedbackTopicBean();
                            topicBean.setTopic(feedbackDetailBean.getTheme());
                            mList.add(topicBean);
                            List<FeedbackDetailBean.DescriptionBean> descriptionBeanList = feedbackDetailBean.getDescription();
                            if(descriptionBeanList!=null&&descriptionBeanList.size()>0){
                                for(int i=0;i<descriptionBeanList.size();i++){
                                    FeedbackDetailBean.DescriptionBean descriptionBean = descriptionBeanList.get(i);
                                    // Empty text skips the text row, but the entry's photos are
                                    // still checked.
                                    if(!TextUtils.isEmpty(descriptionBean.getText())){
                                        FeedbackTextDescrBean textDescrBean=new FeedbackTextDescrBean();
                                        textDescrBean.setQuestion(descriptionBean.getText());
                                        // Entries after the first are marked as added, for both
                                        // text and photo rows.
                                        if(i>0) textDescrBean.setAdded(true);
                                        mList.add(textDescrBean);
                                    }
                                    // Each description entry with images yields one photo row
                                    // holding every image string in order.
                                    if(descriptionBean.getImages().size()>0){
                                        FeedbackPhotoDescrBean photoDescrBean=new FeedbackPhotoDescrBean();
                                        List<String> photos=new ArrayList<>();
                                        for(int j=0;j<descriptionBean.getImages().size();j++){
                                            photos.add(descriptionBean.getImages().get(j).getImage());
                                        }
                                        photoDescrBean.setPhotos(photos);
                                        if(i>0) photoDescrBean.setAdded(true);
                                        mList.add(photoDescrBean);
                                    }
                                }
                            }
                        }
                    }
                    return mList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Visitable>>() {
                    @Override
                    public void accept(List<Visitable> visitables) throws Exception {
                        // Receives the shared mList instance, on the main thread.
                        activity.showData(visitables);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives network failures and any exception thrown while parsing in map.
                        activity.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        // Disposes pending requests; new getDetail calls still work afterwards.
        compositeDisposable.clear();
    }
}
