/*
 * Declares the MVP roles for loading an organisation's to-do app list for a user. The Presenter's
 * request is paired with success and error callbacks, and the list reaches the View through
 * upDateTodoAppListView. The error callback also carries a list along with its message.
 */
package com.caldanor.playwork.chat.mvp.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.chat.mvp.model.MyDoingAppInfoBean;

import java.util.ArrayList;

public interface MyDoingContract {

    interface View extends BaseView{
        void showLoadingDialog(boolean need);
        void ToastString(String targetPlatform, String file_thumb, String jsonMessage);
        void dismissLoadingDialog();

        void upDateTodoAppListView(ArrayList<MyDoingAppInfoBean> bean);
    }

    interface Model{
        void requestGetTodoAppList(String currentOrgId, String userId);
    }

    interface Presenter{
        void getTodoAppList(String currentOrgId, String userId, boolean isOnlyWifi);

        void getTodoAppListSuccess(ArrayList<MyDoingAppInfoBean> array);

        void getTodoAppListError(ArrayList<MyDoingAppInfoBean> array, String msg);
    }
}
