package com.caldanor.icity.feedback.fdetail.bean;

import com.caldanor.icity.feedback.fdetail.TypeFactory;
import com.caldanor.icity.feedback.fdetail.Visitable;

/**
 * The last step of a finished feedback, which the user may add to (id, applyId, theme).
 */
public class FeedbackOverBean implements Visitable {
    private String id;
    private String applyId;
    private String theme;
    private String status;
    private String date;
    private String content;

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
