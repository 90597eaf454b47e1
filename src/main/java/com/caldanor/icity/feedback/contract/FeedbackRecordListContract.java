package com.caldanor.icity.feedback.contract;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.feedback.model.FeedbackRecordBean;

/**
 * The user's feedback history, page by page.
 */
public interface FeedbackRecordListContract {

    interface Presenter extends BasePresenter<View> {
        void getRecordList(int page);
    }

    interface View extends BaseView<Presenter> {
        void initIntent();

        void initTitle();

        void initView();

        void showData(FeedbackRecordBean recordBean);

        void showError(String error);
    }
}
