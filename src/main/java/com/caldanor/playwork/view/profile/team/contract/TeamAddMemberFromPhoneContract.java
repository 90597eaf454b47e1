/*
 * Declares the MVP roles for adding members to a team in bulk by phone number. The presenter
 * passes a team id, a user name and one phones string to the model, and success or an error code
 * comes back to the view.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface TeamAddMemberFromPhoneContract {

    /**
     * AddFromContactContract.View declares the same loading and result methods separately rather
     * than extending this view.
     */
    interface view extends BaseView{
        void showLoadingDlg();//显示加载
        void dismissLoadingDlg();//隐藏加载
        void setAddTeamByPhoneNumSuccess();//批量通过手机号添加成员成功

        void setAddTeamByPhoneNumFail(String errCode);//批量通过手机号添加成员失败
    }

    interface Model {
        void requestAddTeamByPhoneNum(String teamId, String userName, String phones);

    }

    interface Presenter{
        void addTeamByPhoneMember(String teamId, String userName, String phones);
        void requestAddTeamByPhoneNumSuccess();//批量通过手机号添加成员成功
        void requestAddTeamByPhoneNumFail(String errCode);//批量通过手机号添加成员失败
    }

}
