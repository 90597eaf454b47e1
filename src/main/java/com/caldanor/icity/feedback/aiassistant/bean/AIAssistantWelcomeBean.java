package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

/**
 * A line the assistant says by itself (the greeting, or its answer to an evaluation).
 */
@Keep
public class AIAssistantWelcomeBean implements Visitable {
    private String welcomeString;

    public String getWelcomeString() {
        return welcomeString;
    }

    public void setWelcomeString(String welcomeString) {
        this.welcomeString = welcomeString;
    }

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
