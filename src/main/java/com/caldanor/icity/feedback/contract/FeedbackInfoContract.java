package com.caldanor.icity.feedback.contract;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;

/**
 * Submitting a feedback or adding to one, and the password check and logout of an
 * account-closing request.
 */
public interface FeedbackInfoContract {

    interface Presenter extends BasePresenter<View> {
        void addFeedback(String source, String title, String content, String[] imgs);

        void appendFeedback(String applyId, String content, String[] imgs);

        void verifyPassword(String password);

        void logout();
    }

    interface View extends BaseView<Presenter> {
        void showFeedbackMsg(boolean isSuccess, String msg);

        void onVerifyPassword(boolean isSuccess, String msg);
    }
}
