/*
 * Declares the MVP roles for the user's teams. The model checks admin status and sends leave or
 * unbind requests, and reports back through setAdminSuccess or setAdminFail and leaveTeamSuccess
 * or leaveTeamFail. The view learns of a successful leave, shows toasts, or exits the app.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.List;

public interface MyTeamContract {
    interface View extends BaseView{
        void setLeaveTeamSuccess(PortalOrgan portalOrgan);//退出团队成功
        void exitApp();
        void showToast(String str);
    }

    interface Model{
        void isAdminRequest();//判断个人是否是管理员
        void doLeaveTeamRequest(PortalOrgan portalOrgan);
        void doDisBindTeamRequest(PortalOrgan portalOrgan);
        /**
         * Model and presenter both return the organisation list directly, unlike the request
         * methods, which answer through callbacks.
         */
        List<PortalOrgan> getOrganList();
    }
    interface Presenter{
        void setAdminSuccess(final boolean flag);
        void setAdminFail();
        List<PortalOrgan> getOrganList();
        void leaveTeam(PortalOrgan portalOrgan);
        void leaveTeamSuccess(PortalOrgan portalOrgan);
        void leaveTeamFail();
    }
}
