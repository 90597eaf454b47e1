/*
 * Declares the view, model and presenter roles of a white-list contact screen. The model requests,
 * searches and deletes white-listed users. The presenter relays the lists, success messages and
 * errors. The view redraws from the list it is handed after a load or a deletion.
 */
package com.caldanor.playwork.contact.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;

import java.util.ArrayList;

public interface ContactContract {
    interface ContactView extends BaseView {
        void updateView(ArrayList<WhiteUserBean> whiteUserList);
        void delUserUpdateView(ArrayList<WhiteUserBean> whiteUserList);
    }

    interface ContactModel {
        void getPassiveWhiteList();
        void requestGetIAgreeWhiteList();
        void requestDelIAgreeWhiteList(ArrayList<WhiteUserBean> whiteUserList);
        void requestSearchWhiteUserList(String key);
    }

    interface ContactPresenter {
        void getPassiveWhiteList();
        void getIAgreeWhiteList();
        void updateWhiteListView(ArrayList<WhiteUserBean> whiteUserList);
        void delIAgreeWhiteList(ArrayList<WhiteUserBean> whiteUserList);
        void delWhiteListSuccess(String msgSuccess, ArrayList<WhiteUserBean> whiteUserList);
        void requestError(String msgError, String orgType);
    }
}
