/*
 * Pairs a view and presenter for paged loading of live streams. The presenter fetches a page after
 * a marker. The view gets a success flag, the items, the raw result or error text, and the
 * caller's refreshType echoed back.
 */
package com.caldanor.playwork.livevideo.presenter;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;

import java.util.List;

public interface LiveListContract {

    interface LiveListView extends BaseView<LiveListPresenter> {
        void onGetLiveListForOrgan(boolean isSuccess, List<LiveListItemBean> list, String resultData, String refreshType);

    }

    interface LiveListPresenter extends BasePresenter<LiveListView> {
        void getLiveListByOrganId(String marker, String refreshType);

    }

}
