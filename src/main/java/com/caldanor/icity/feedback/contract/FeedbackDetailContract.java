package com.caldanor.icity.feedback.contract;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.feedback.fdetail.Visitable;

import java.util.List;

/**
 * The detail of one feedback: its rows, or the failure.
 */
public interface FeedbackDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(String id);
    }

    interface View extends BaseView<Presenter> {
        void initIntent();

        void initTitle();

        void initView();

        void showData(List<Visitable> list);

        void showError(String error);
    }
}
