/*
 * Pairs the assistant screen's view and presenter interfaces: the view hands user input to the
 * presenter's request methods, and the presenter answers through the view's loading, data and
 * error callbacks, which carry the question text so a reply can be matched to its row.
 */
package com.caldanor.icity.feedback.contract;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.feedback.aiassistant.Visitable;

/**
 * @Description: 智能助手界面和FeedbackAIAssistantPresenter互相绑定的接口
 */
public interface FeedbackAIAssistantContract {
    interface Presenter extends BasePresenter<FeedbackAIAssistantContract.View> {
        void getResponse(String question, String type);

        void getFirstData();

        void tuCaoQuestion(String uncomfortableQuestion);
    }

    interface View extends BaseView<FeedbackAIAssistantContract.Presenter> {
        void initTitle();

        void initView();

        void initIntent();

        void showItemLoading(String question);

        void dismissItemLoading();

        void showData(Visitable data, String question);

        void showError(String errorMessage, String question);

        void showFirstData(Visitable data);
    }
}
