/*
 * Declares the MVP roles for fetching a team organisation join URL. The view shows a loading
 * dialog while the presenter asks the model. A GetTeamOrganJoinResult on success becomes a QR
 * code, and a failure passes on an error code and message.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.GetTeamOrganJoinResult;

/**
 * 获取团队组织加入url_presenter
 */
public interface TeamOrganJoinContract {
    interface View extends BaseView{
        void showLoadingDialog();
        void dismissLoadingDialog();
        void showQrCode(String joinUrl);
        void showQrCodeFail(String errCode, String errMessage);
    }

    interface Model{
        void getTeamOrganJoinUrl();
    }

    interface Presenter{
        void getTeamOrganJoinUrl();
        void returnTeamOrganJoinSuccess(GetTeamOrganJoinResult getTeamOrganJoinResult);
        void returnTeamOrganJoinFail(String errCode, String errMessage);
    }
}
