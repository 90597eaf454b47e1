/*
 * Pairs a play-screen view and presenter. One request fetches a play URL for a user and another
 * checks a stream key. Each is answered with a success flag, result text and the server code.
 */
package com.caldanor.playwork.livevideo.presenter;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;

public interface LivePlayContract {

    interface LiveView extends BaseView<BasePresenter> {
        void onGetLivePlayUrl(boolean isSuccess, String resultData, String errorCode);

        void onCheckUserLiveOnResult(boolean isSuccess, String resultData, String errorCode);
    }

    interface LivePlayPresenter extends BasePresenter<LiveView> {
        void getLivePlayUrl(String userId);

        void checkUserLiveOn(String streamKey);

    }

}
