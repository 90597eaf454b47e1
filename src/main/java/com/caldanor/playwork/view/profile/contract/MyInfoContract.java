/*
 * Declares the model, view and presenter roles for editing the user's profile: changing name and
 * mail, uploading an avatar, handling request errors, showing toasts and closing the screen.
 */
package com.caldanor.playwork.view.profile.contract;

import com.caldanor.icity.ib.mvp.BaseView;

import java.io.File;

public interface MyInfoContract {
    interface Model{
        void requestModifyUserName(String name);
        void requestModifyUserMail(String mail);
    }
    interface View extends BaseView {
        void onGetCollection(boolean isSuccess,String data);
        void finishActivity();
        void showToast(String content);
    }
    interface Presenter{
        void modifyUserName(String name);
        void modifyUserMail(String mail);
        void uploadAvatar(File file);
        void dealRequestError(String error);
        void finishActivity();
    }
}
