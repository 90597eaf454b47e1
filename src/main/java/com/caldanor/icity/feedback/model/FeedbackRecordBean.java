package com.caldanor.icity.feedback.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of the feedback history (getFeedbackHistory).
 */
@Keep
public class FeedbackRecordBean {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One feedback: its id, topic, when it was sent and how far it is.
     */
    @Keep
    public static class ResultBean {
        public String id;
        public String theme;
        public String date;
        public String status;
    }
}
