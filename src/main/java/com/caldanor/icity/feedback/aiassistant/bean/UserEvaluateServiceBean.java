package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

/**
 * The "solved / not solved" row after a final answer: 0 not evaluated, 1 solved, 2 not solved.
 */
@Keep
public class UserEvaluateServiceBean implements Visitable {
    private int isEvaluate;

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
