package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

import java.util.List;

/**
 * The assistant's opening (getIndexInfo): the common questions the user may tap and the labels
 * of the tag strip.
 */
@Keep
public class JiNanAIAssistantResponseBean implements Visitable {
    private List<String> questions;
    private List<Label> labels;

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    /**
     * A tag of the strip: its text (label), what a tap does (type: login, auth, withdrawal,
     * application, none, informationList) and the page of an application tag (gotoUrl).
     */
    @Keep
    public static class Label {
        private String label;
        private String type;
        private String gotoUrl;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }
    }
}
