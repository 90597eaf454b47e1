package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

/**
 * A question the user asked.
 */
@Keep
public class UserAskQuestionBean implements Visitable {
    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
