/*
 * Drives the feedback form screen: it uploads picked images, then submits new or appended feedback
 * with their URLs, checks a password and logs the user out, reporting each outcome back to the
 * view. Image uploads run one subscription per file and share the imageUrls list and a reply
 * counter. The submit call happens only when every image has produced a usable URL. Feedback
 * requests live in mCompositeDisposable, while the password check and logout keep their own
 * disposables, and unSubscribe disposes all three. logout casts mContext to
 * FeedbackInformationActivity, so setContext must be called with that activity before logout's
 * reply arrives.
 */
package com.caldanor.icity.feedback.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.feedback.contract.FeedbackInfoContract;
import com.caldanor.icity.feedback.core.FeedbackCore;
import com.caldanor.icity.feedback.data.FeedbackRemoteDataSource;
import com.caldanor.icity.feedback.view.FeedbackInformationActivity;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.CheckTokenBean;
import com.caldanor.icity.ib.util.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackInfoPresenter implements FeedbackInfoContract.Presenter {
    private final FeedbackRemoteDataSource mFeedbackRemoteDataSource;
    private FeedbackInfoContract.View mQFeedbackView;
    /**
     * Shared by addFeedback and appendFeedback; each clears it before uploading, and URLs are
     * appended in the order replies arrive, which need not match the order of imgs.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Set only through setContext; logout uses it to hide the dialog, set the result, finish, and
     * show its toast.
     */
    private Context mContext;
    /**
     * Preference key under which the device id is read for the logout token.
     */
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    private static final String TAG = "FeedbackInfoPresenter";

    /**
     * Holds upload and submit requests; unSubscribe clears it and then sets it to null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Only the latest verifyPassword request is kept here; each call overwrites it.
     */
    private Disposable mVerifyDisposable;
    private Disposable mLogoutDisposable;

    public FeedbackInfoPresenter(FeedbackInfoContract.View view) {
        mQFeedbackView = view;
        mFeedbackRemoteDataSource = FeedbackRemoteDataSource.getInstance();
    }

    public void setContext(Context context) {
        mContext=context;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // The null check lets unSubscribe run more than once without error.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (mVerifyDisposable != null) {
            mVerifyDisposable.dispose();
        }
        if (mLogoutDisposable != null) {
            mLogoutDisposable.dispose();
        }
    }

    @Override
    public void addFeedback(String cataLogBeanId, String content, String mobile, String[] imgs) {
        // With a null or empty image array, the feedback is submitted at once with a null photo
        // list.
        if (imgs != null && imgs.length > 0) {
            //先上传图片
            imageUrls.clear();
            // A one-element array lets the lambdas, which may only capture effectively final
            // locals, still count replies.
            int[] replies = new int[1];
            for(int i=0;i<imgs.length;i++){
                String fileName=imgs[i];
                int finalI=i;
                mCompositeDisposable.add(
                        mFeedbackRemoteDataSource.photoUpload(fileName)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(comFileLinstBeans -> {
                                    // LOAD_STATE 1 marks an upload reply that carries data; VALUE
                                    // holds the server's JSON text, which is parsed again here.
                                    if (comFileLinstBeans.optInt("LOAD_STATE") == 1) {
                                        JSONObject result = new JSONObject(comFileLinstBeans.optString("VALUE"));
                                        if (TextUtils.equals("0000", result.optString("code"))) {
                                            JSONObject data = result.optJSONObject("data");
                                            if (data != null) {
                                                String url = data.optString("fileUrl");
                                                // A URL that is empty, or the text "null" in any
                                                // letter case, is not counted, so this batch can no
                                                // longer reach the submit below.
                                                if (!TextUtils.isEmpty(url) && !TextUtils.equals(url.toLowerCase(), "null")) {
                                                    imageUrls.add(url);
                                                    // The submit fires once, on the reply that brings
                                                    // the URL count up to the number of images. Example:
                                                    // three images with three good replies submit on the
                                                    // third reply; if one reply lacks a URL, only two
                                                    // are held and the check below shows the failure.
                                                    if(imageUrls.size()==imgs.length){
                                                        submitFeedback(cataLogBeanId, content, mobile, imageUrls.toArray(new String[imageUrls.size()]));
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // This is checked only once every upload has replied. It
                                    // shows a failure if fewer URLs than images are held at that
                                    // moment.
                                    if(++replies[0] ==imgs.length&&imageUrls.size()!=imgs.length){
                                        mQFeedbackView.showFeedbackMsg(false, "提交失败");
                                    }
                                }, throwable -> {
                                    // An upload that errors shows its own message here and is not
                                    // counted in replies[0], so the shared failure message is not
                                    // also shown for that batch.
                                    mQFeedbackView.showFeedbackMsg(false, throwable.getMessage());
                                })
                );
            }
        } else {
            submitFeedback(cataLogBeanId, content, mobile, null);
        }

    }


    @Override
    public void appendFeedback(String isChange, String content, String[] imgs) {
        // Same upload-then-submit flow as addFeedback, ending in submitFeedbackAgain; it clears
        // the same imageUrls, dropping URLs collected by any addFeedback batch still in flight.
        if (imgs != null && imgs.length > 0) {
            //先上传图片
            imageUrls.clear();
            int[] replies = new int[1];
            for(int i=0;i<imgs.length;i++){
                String fileName=imgs[i];
                int finalI=i;
                mCompositeDisposable.add(
                        mFeedbackRemoteDataSource.photoUpload(fileName)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(comFileLinstBeans -> {
                                    if (comFileLinstBeans.optInt("LOAD_STATE") == 1) {
                                        JSONObject result = new JSONObject(comFileLinstBeans.optString("VALUE"));
                                        if (TextUtils.equals("0000", result.optString("code"))) {
                                            JSONObject data = result.optJSONObject("data");
                                            if (data != null) {
                                                String url = data.optString("fileUrl");
                                                if (!TextUtils.isEmpty(url) && !TextUtils.equals(url.toLowerCase(), "null")) {
                                                    imageUrls.add(url);
                                                    if(imageUrls.size()==imgs.length){
                                                        submitFeedbackAgain(isChange, content, imageUrls.toArray(new String[imageUrls.size()]));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Same rule as in addFeedback: after the last counted reply,
                                    // holding fewer URLs than images shows the failure message.
                                    if(++replies[0] ==imgs.length&&imageUrls.size()!=imgs.length){
                                        mQFeedbackView.showFeedbackMsg(false, "提交失败");
                                    }
                                }, throwable -> {
                                    mQFeedbackView.showFeedbackMsg(false, throwable.getMessage());
                                })
                );
            }
        } else {
            submitFeedbackAgain(isChange, content, null);
        }
    }


    @Override
    public void verifyPassword(String password) {
        // The password is sent only as its MD5 hash.
        password = EncryptUtil.md5(password);
        ArrayMap<String, String> postData = new ArrayMap<>();
        postData.put("passWord", password);


        mVerifyDisposable = new ICityHttpOperation.ICityRequestBuilder()
                .isHaveHeader(true)
                .url(FeedbackCore.getInstance().VERIFY_PASSWORD)
                .params(postData)
                .post()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        // Only code "0000" passes; any other code reports false with the server's
                        // message, which is empty if the reply has none.
                        switch (code) {
                            case "0000":
                                mQFeedbackView.onVerifyPassword(true, message);
                                break;
                            default:
                                mQFeedbackView.onVerifyPassword(false, message);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network failures and exceptions while handling the reply report false
                        // with this fixed message instead of the server's.
                        mQFeedbackView.onVerifyPassword(false, "网络连接错误！");
                    }
                });
    }


    @Override
    public void logout() {
        ICityHttpOperation.ICityRequestBuilder iCityRequestBuilder = new ICityHttpOperation.ICityRequestBuilder();
        SpHelper spHelper = SpHelper.getInstance();
        // The token bean describes this device and session with type "off", and is sent as one
        // fastjson string in the jsonTokens parameter.
        CheckTokenBean tokenBean = new CheckTokenBean();
        // The device id comes from the preference under KEY_DEVICE_ID; the push id is read from a
        // separate preference.
        tokenBean.setDeviceToken(spHelper.readStringPreference(KEY_DEVICE_ID));
        tokenBean.setAccessToken(ICityHttpOperation.getInstance().getAccessToken());
        tokenBean.setOs("android");
        tokenBean.setType("off");
        tokenBean.setPushToken(SpHelper.getInstance().readStringPreference("jPushRegisterId"));
        tokenBean.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        tokenBean.setOsVersion(Build.VERSION.RELEASE);
        tokenBean.setAppVersion("3.9.5");
        String jsonTokens = com.alibaba.fastjson.JSONObject.toJSONString(tokenBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("jsonTokens", jsonTokens);
        mLogoutDisposable = iCityRequestBuilder.url(FeedbackCore.getInstance().CHECK_TOKEN)
                .post()
                .params(params)
                .isHaveHeader(true)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ((FeedbackInformationActivity) mContext).hideProgressDialog();
                        // The progress dialog is hidden above for every reply that arrives.
                        // getString throws if "code" is missing, and an exception in this success
                        // consumer is passed by RxJava to the error consumer, which shows the
                        // logout-failed toast.
                        JSONObject jsonObject = new JSONObject(s);
                        if (TextUtils.equals("0000", jsonObject.getString("code"))) {
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            // getString throws if data has no scope, and optJSONObject yields null
                            // if data is absent; either ends in the same error toast.
                            String scope = jsonData.getString("scope");
                            // A "login" scope does nothing beyond clearing SIGN_NO below; only
                            // "guest" logs out locally, returns LOG_OUT_SUCCESS and closes the
                            // activity.
                            if (TextUtils.equals("login", scope)) {

                            } else if (TextUtils.equals("guest", scope)) {
                                String access_token = jsonObject.optJSONObject("data").optString("access_token");
                                LoginUtil.getInstance().doLogOut(access_token);
                                ((FeedbackInformationActivity) mContext).setResult(FeedbackInformationActivity.LOG_OUT_SUCCESS);
                                ((FeedbackInformationActivity) mContext).finish();
                            }
                            // Runs for any "0000" reply, whatever the scope.
                            SpHelper.getInstance().writeToPreferences("SIGN_NO", "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shown for network errors and for any exception thrown while handling the
                        // reply.
                        IcityToast.getInstance().showToastShort(mContext, "退出登录失败，请检查网络");
                    }
                });

    }


    /**
     *
     * 提交包括图片信息
     * @param content 内容
     * @param contact 联系方式
     */
    private void submitFeedback(String cataLogBeanId, String content, String contact, String[] photoList){
        // The request runs on the I/O scheduler and reports on the main thread; an empty result
        // shows nothing at all.
        mCompositeDisposable.add(
                mFeedbackRemoteDataSource.submitFeedback(cataLogBeanId,  content, contact,photoList).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            LogProxy.d(TAG, "accept:submit " + result);
                            if(!TextUtils.isEmpty(result)){
                                JSONObject jsonObject = new JSONObject(result);
                                if (TextUtils.equals("0000", jsonObject.optString("code"))) {
                                    // On success, the server's data text is passed to the view as
                                    // the message.
                                    mQFeedbackView.showFeedbackMsg(true, jsonObject.optString("data"));
                                } else {
                                    mQFeedbackView.showFeedbackMsg(false, "提交失败");
                                }
                            }
                        }, throwable -> {
                            LogProxy.d(TAG, "accept:submit:throwable " + throwable.getMessage());
                            // Any failure, including unparseable JSON, shows the same fixed
                            // message as a non-"0000" code.
                            mQFeedbackView.showFeedbackMsg(false, "提交失败");
                        }));
    }

    /**
     * 提交追加反馈
     */
    private void submitFeedbackAgain(String isChange, String content, String[] photoList){
        // Mirrors submitFeedback for appended feedback: isChange and content are passed through,
        // and photoList is null when no images were attached.
        mCompositeDisposable.add(mFeedbackRemoteDataSource.appendFeedback(isChange, content, photoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LogProxy.d(TAG, "accept:submit again " + result);
                    if(!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (TextUtils.equals("0000", jsonObject.optString("code"))) {
                            mQFeedbackView.showFeedbackMsg(true, jsonObject.optString("data"));
                        } else {
                            mQFeedbackView.showFeedbackMsg(false, "提交失败");
                        }
                    }
                }, throwable -> {
                    LogProxy.d(TAG, "accept:submit:throwable " + throwable.getMessage());
                    // Logged, then reported with the same fixed failure message as a rejected
                    // reply.
                    mQFeedbackView.showFeedbackMsg(false, "提交失败");
                }));
    }
}
