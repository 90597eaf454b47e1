package com.caldanor.icity.feedback.fdetail.bean;

import com.caldanor.icity.feedback.fdetail.TypeFactory;
import com.caldanor.icity.feedback.fdetail.Visitable;

/**
 * The first step: the feedback was sent.
 */
public class FeedbackSubmitSuccessBean implements Visitable {
    private String date;

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
