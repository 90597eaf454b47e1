package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

import java.util.List;

/**
 * An answer of the assistant: its parts (content), the feedback topic it offers (feedback), the
 * labels for the tag strip, and whether it is a final answer (last) that the user may evaluate.
 */
@Keep
public class AIAssistantResponseBean implements Visitable {
    private List<ContentBean> content;
    private FeedbackBean feedback;
    private List<JiNanAIAssistantResponseBean.Label> labels;
    private boolean last;

    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackBean feedback) {
        this.feedback = feedback;
    }

    public List<JiNanAIAssistantResponseBean.Label> getLabels() {
        return labels;
    }

    public void setLabels(List<JiNanAIAssistantResponseBean.Label> labels) {
        this.labels = labels;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * One part of an answer: type 0 text, 1 a question the user may tap, 3 a picture (Base64 in
     * name) with its caption.
     */
    @Keep
    public static class ContentBean {
        private int type;
        private String text;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The feedback the answer offers: its topic (theme) and the example the form shows (example).
     */
    @Keep
    public static class FeedbackBean {
        private boolean show;
        private String theme;
        private int example;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public int getExample() {
            return example;
        }

        public void setExample(int example) {
            this.example = example;
        }
    }
}
