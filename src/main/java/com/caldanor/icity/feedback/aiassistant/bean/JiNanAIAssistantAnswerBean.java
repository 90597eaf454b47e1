package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

import java.util.List;

/**
 * An answer about the user's own affairs (housing fund, tax, wallet, insurance): the text the
 * server gives (answer.msg) and the labels of the tag strip.
 */
@Keep
public class JiNanAIAssistantAnswerBean implements Visitable {
    private String type;
    private AnswerBean answer;
    private List<JiNanAIAssistantResponseBean.Label> labels;

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public List<JiNanAIAssistantResponseBean.Label> getLabels() {
        return labels;
    }

    public void setLabels(List<JiNanAIAssistantResponseBean.Label> labels) {
        this.labels = labels;
    }

    @Keep
    public static class AnswerBean {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
