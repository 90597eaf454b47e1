/*
 * Declares the roles for a paged user list: the model requests one page by number, and the view
 * shows the users or an empty-state layout.
 */
package com.caldanor.playwork.contact.contract;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseView;

import java.util.ArrayList;

public interface ContactMoreContract {
    interface View extends BaseView{
        void showNoDataLayout();
        void showDataLayout(ArrayList<UserInfoBean> userList);
    }

    interface Model{
        void requestUserList(int page);
    }

    interface Presenter{
        void setData(ArrayList<UserInfoBean> userList);
    }
}
