/*
 * Declares the view, model and presenter interfaces for joining a team, mirroring the
 * team-creation contract member for member apart from names.
 */
package com.caldanor.playwork.register.contract;

import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.mvp.BaseView;

import org.json.JSONObject;

public interface TeamJoinContract {

    interface View extends BaseView {
        void showToast(String msg);
        void setJoinTeamSuccess();
        void sureToChangeOrgan(OrganInfo organInfo);
        void showLoadingDlg();
        void dismissLoadingDlg();
    }

    interface Model {
        /**
         * The identifier is an unvalidated String; the interface fixes no format for it.
         */
        void requestToJoinTeam(String teamId);
    }

    interface Presenter {
        /**
         * Success arrives as an org.json JSONObject, and failure as a String message.
         */
        void requestToJoinTeamSuccess(JSONObject responseObj);
        void requestToJoinTeamFail(String error);
        void joinTeam(String inviteCode);
    }
}
