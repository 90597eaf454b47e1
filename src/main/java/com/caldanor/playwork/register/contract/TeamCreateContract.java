/*
 * Declares the view, model and presenter interfaces for creating a team, with outcomes passed to
 * the presenter as a JSONObject or an error string.
 */
package com.caldanor.playwork.register.contract;

import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.mvp.BaseView;

import org.json.JSONObject;

public interface TeamCreateContract {

    interface View extends BaseView {
        void showToast(String msg);
        void setCreateTeamSuccess();
        /**
         * Takes an OrganInfo from the shared model package.
         */
        void sureToChangeOrgan(OrganInfo organInfo);
        void showLoadingDlg();
        void dismissLoadingDlg();
    }

    interface Model {
        void requestToCreateTeam(String teamName);
    }

    interface Presenter {
        /**
         * Receives the raw org.json object, so each implementation does its own parsing.
         */
        void requestToCreateTeamSuccess(JSONObject responseObj);
        void requestToCreateTeamFail(String error);
        void createTeam(String teamName);
    }
}
