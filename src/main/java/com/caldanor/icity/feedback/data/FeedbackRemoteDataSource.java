/*
 * Sends feedback-module requests to the server and returns them as RxJava observables. The three
 * upload methods build multipart requests, attach each local image path as a file part and emit
 * JSONObject results. The two submit methods join image addresses with semicolons, pack their
 * fields into one JSON string under the form parameter json, and emit the raw response string. A
 * single lazily created instance serves all callers.
 */
package com.caldanor.icity.feedback.data;

import androidx.collection.ArrayMap;

import com.caldanor.icity.feedback.core.FeedbackCore;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 *
 * 远处数据
 */
public class FeedbackRemoteDataSource implements FeedbackDataSource {
    /**
     * Created on the first getInstance call without locking; the constructor is private, so
     * getInstance is the only way to obtain an instance.
     */
    private static FeedbackRemoteDataSource INSTANCE;

    private FeedbackRemoteDataSource() {
    }

    public static FeedbackRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FeedbackRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<JSONObject> userFeedback(String feedback, String[] images) {
        ICityHttpOperation.ICityLoadFileRequestBuilder iCityLoadFileRequestBuilder = new ICityHttpOperation.ICityLoadFileRequestBuilder();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("msg", feedback);
        iCityLoadFileRequestBuilder = iCityLoadFileRequestBuilder.url(FeedbackCore.getInstance().FEED_BACK).upload().params(params)
                .isHaveHeader(true);
        // images must be non-null; each path is attached under the part name imageFile, with the
        // path also used as the file name, and an empty array sends only the msg text.
        for (String image : images) {
            iCityLoadFileRequestBuilder = iCityLoadFileRequestBuilder.from(image, "imageFile", image);
        }

        return iCityLoadFileRequestBuilder.execute();

    }

    @Override
    public Observable<JSONObject> informationUpload(String[] images, String value) {
        ICityHttpOperation.ICityLoadFileRequestBuilder iCityLoadFileRequestBuilder = new ICityHttpOperation.ICityLoadFileRequestBuilder();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("value", value);
        iCityLoadFileRequestBuilder = iCityLoadFileRequestBuilder.url(FeedbackCore.getInstance().INFORMATION_UPLOAD).upload()
                .params(params).isHaveHeader(true);
        // Same attachment rule as userFeedback, with value as the only text parameter.
        for (String image : images) {
            iCityLoadFileRequestBuilder = iCityLoadFileRequestBuilder.from(image, "imageFile", image);
        }
        return iCityLoadFileRequestBuilder.execute();
    }

    @Override
    public Observable<JSONObject> photoUpload(String image) {
        ICityHttpOperation.ICityLoadFileRequestBuilder iCityLoadFileRequestBuilder = new ICityHttpOperation.ICityLoadFileRequestBuilder();
        // A single file goes under the part name file, with no text parameters.
        iCityLoadFileRequestBuilder = iCityLoadFileRequestBuilder.url(FeedbackCore.getInstance().FEEDBACK_UPLOAD_PHOTOS).upload()
                .isHaveHeader(true).from(image, "file", image);
        return iCityLoadFileRequestBuilder.execute();
    }

    /**
     * 提交反馈，图片地址以";"拼接后放入imgUrl
     *
     * @param source         来源
     * @param title          标题
     * @param requestContent 反馈内容
     * @param imgUrls        图片地址
     */
    @Override
    public Observable<String> submitFeedback(String source, String title, String requestContent, String[] imgUrls) {
        // Stays empty when imgUrls is null or has no entries.
        String imgUrl = "";
        if (imgUrls != null && imgUrls.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < imgUrls.length; i++) {
                stringBuilder.append(imgUrls[i]);
                stringBuilder.append(";");
            }
            // Each URL is followed by ';' and the last character is then cut off, so
            // {"a.jpg","b.jpg"} becomes "a.jpg;b.jpg;" and then "a.jpg;b.jpg".
            imgUrl = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }

        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        ArrayMap<String, String> jsonParams = new ArrayMap<>();
        jsonParams.put("title", title);
        jsonParams.put("source", source);
        jsonParams.put("requestContent", requestContent);
        jsonParams.put("imgUrl", imgUrl);

        ArrayMap<String, String> params = new ArrayMap<>();
        // The four fields travel as one serialized JSON object inside the single form parameter
        // json, matching the form-urlencoded header set above.
        params.put("json", new JSONObject(jsonParams).toString());
        return new ICityHttpOperation.ICityRequestBuilder().headers(headers)
                .url(FeedbackCore.getInstance().getFeedbackAddUrl())
                .post()
                .params(params)
                .isHaveHeader(true).execute();
    }

    @Override
    public Observable<String> appendFeedback(String applyId, String requestContent, String[] imgUrls) {
        // Joined the same way as in submitFeedback: null or empty gives "", and otherwise the URLs
        // are separated by ';' with no trailing separator.
        String imgUrl = "";
        if (imgUrls != null && imgUrls.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < imgUrls.length; i++) {
                stringBuilder.append(imgUrls[i]);
                stringBuilder.append(";");
            }
            imgUrl = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }

        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        ArrayMap<String, String> jsonParams = new ArrayMap<>();
        jsonParams.put("applyId", applyId);
        jsonParams.put("requestContent", requestContent);
        jsonParams.put("imgUrl", imgUrl);

        ArrayMap<String, String> params = new ArrayMap<>();
        // Unlike submitFeedback, only applyId, requestContent and imgUrl go into the json form
        // parameter, and the request goes to the append path.
        params.put("json", new JSONObject(jsonParams).toString());
        return new ICityHttpOperation.ICityRequestBuilder().headers(headers)
                .url(FeedbackCore.getInstance().getFeedbackAppendUrl())
                .post()
                .params(params)
                .isHaveHeader(true).execute();
    }
}
