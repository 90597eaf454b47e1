/*
 * Pairs a view and presenter for starting a broadcast: the presenter requests a publish address,
 * and the view gets a success flag, the parsed LiveVideoBean, or failure text.
 */
package com.caldanor.playwork.livevideo.presenter;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.playwork.livevideo.model.LiveVideoBean;

public interface LiveVideoContract {

    interface ContractView extends BaseView<Presenter> {
        void onGetPublishUrl(boolean isSuccess, LiveVideoBean publishUrl, String resultData);
    }

    interface Presenter extends BasePresenter<ContractView> {
        void getPublishUrl();
    }

}
