/*
 * Declares the MVP roles for binding to a team by phone number and verification code. The
 * presenter sends the code, submits the bind and gets success or fail callbacks. It then turns
 * these into view updates, such as the unregistered view or the registered-but-no-team view.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.Portal;

import java.util.List;

public interface BindIntentTeamContract {
    interface View extends BaseView{
        void showToast(String str);
        void initViewByBindType(int type);
        void updateSendVerView();
        void showNoRegisterView();
        void showRegisterNoTeamView();
    }

    interface Model{
        void sendVer(String phoneNum);
        void bindIntentTeam(String phoneNum, String verCode);

        /**
         * Overload that also takes a portalId; the presenter exposes only the two-argument bind.
         */
        void bindIntentTeam(String phoneNum, String verCode, String portalId);
    }
    interface Presenter{
        void init();
        void changeBindType();
        void sendVer(String phoneNum);
        void bindIntentTeam(String phoneNum, String verCode);
        void sendVerSuccess(String message);
        void sendVerFail(String message);
        void bindIntentTeamSuccess(String message, List<Portal> data);
        void bindIntentTeamFail(String message);
        void showDifViewByBindResult(String errorCode);
    }
}
