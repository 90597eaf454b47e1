package com.caldanor.icity.feedback.data;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * The feedback server's requests: uploads answer with the upload state (LOAD_STATE, VALUE), the
 * others with the server's JSON text.
 */
public interface FeedbackDataSource {

    Observable<JSONObject> userFeedback(String feedback, String[] images);

    Observable<JSONObject> informationUpload(String[] images, String value);

    Observable<JSONObject> photoUpload(String image);

    Observable<String> submitFeedback(String source, String title, String requestContent, String[] imgUrls);

    Observable<String> appendFeedback(String applyId, String requestContent, String[] imgUrls);
}
