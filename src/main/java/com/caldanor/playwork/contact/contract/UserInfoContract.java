/*
 * Declares the view, model and presenter roles of a user profile screen. The model reads the user
 * from the launching Intent and requests communication with them. The presenter offers navigation
 * and contact actions such as message, call, mail, video meeting, SMS and adding a member. The
 * view shows the avatar, details, loading state or an opened chat.
 */
package com.caldanor.playwork.contact.contract;

import android.content.Intent;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.VChatBean;

public interface UserInfoContract {

    interface View extends BaseView {
        void showUserHead(UserInfoBean userInfoBean);
        void showUserHead(String avatarUrl);
        void showUserInfo(UserInfoBean userInfoBean);
        void showLoadingDialog(boolean isSelect);
        void openChat(VChatBean bean);
    }

    interface Model {
        UserInfoBean getUserInfo(Intent intent);
        void  requestCommunication(String mCurrentUserId, UserInfoBean userInfoBean);
    }

    interface Presenter {
        void getUserInfo(Intent intent);

        void gotoUserInfoSetting(UserInfoBean userInfoBean);

        void gotoVideoChat(UserInfoBean userInfoBean);

        void gotoUserHeadInfo();

        void requestCommunication();

        void sendMessage(UserInfoBean userInfoBean);

        void call(String userId);

        void sendMail(UserInfoBean userInfoBean);

        void sendVideoMeeting(UserInfoBean userInfoBean);

        void sendSMS(UserInfoBean userInfoBean);

        void addMember2Content(UserInfoBean userInfoBean);
    }
}
