/*
 * Declares the MVP roles for adding team members from contacts: the view shows either an empty
 * layout or a list of PersonDto, a loading dialog, and the result of adding members by phone
 * number.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.PersonDto;

import java.util.List;

public interface AddFromContactContract {
    interface View extends BaseView {
        void showNoDataLayout();
        void showDataLayout(List<PersonDto> usersList);
        void showLoadingDlg();//显示加载
        void dismissLoadingDlg();//隐藏加载
        void setAddTeamByPhoneNumSuccess();
        void setAddTeamByPhoneNumFail(String info);
    }

    /**
     * Inherits addTeamByPhoneMember and its success and fail callbacks, so a presenter for this
     * screen must also carry out the phone-number add flow.
     */
    interface Presenter extends TeamAddMemberFromPhoneContract.Presenter {
        void initData();
        void setData(List<PersonDto> usersList);
    }

    interface Model {
        void getData();
    }
}
