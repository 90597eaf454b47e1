/*
 * Declares the MVP roles for creating an outside team from a name, description and contacts. The
 * presenter forwards the request to the model, which answers through the success callback with the
 * resulting portals or the fail callback with a code and message. The view shows a dialog and a
 * toast.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.Portal;

import java.util.List;

public interface CreateTeamContract {
    interface View extends BaseView{
        void showCreateOutSideTeamSuccessToast();
        void showCreateOutSideTeamFailToast(String code, String message);
        void showDialog();
        void dismissDialog();
    }

    interface Model{
        void createOutSideTeam(String teamName, String teamDesc, String contacts);
    }

    interface Presenter{
        void createOutSideTeam(String teamName, String teamDesc, String contacts);
        void createOutSideTeamSuccess(String msg, List<Portal> portalList);
        void createOutSideTeamFail(String code, String msg);
    }
}
