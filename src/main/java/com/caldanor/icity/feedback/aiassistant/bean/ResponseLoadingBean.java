/*
 * Loading placeholder item that carries the question text to show while a reply is pending;
 * getShowPosition and setShowPosition read and write that question string.
 */
package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

@Keep
public class ResponseLoadingBean implements Visitable {
    /**
     * 展示问题
     */
    private String question;
    public String getShowPosition() {
        return question;
    }
    public void setShowPosition(String question) {
        this.question = question;
    }


    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
