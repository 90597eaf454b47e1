/*
 * Puts each white-list request behind a network check: when the network is unavailable it shows a
 * network-exception toast instead of calling the model. Results coming back from the model are
 * passed to the view unchanged. The model is built in a field initializer with this presenter as
 * its callback, so it exists before any method can run. Errors sent to requestError are ignored.
 */
package com.caldanor.playwork.contact.presenter;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.contract.ContactContract;
import com.caldanor.playwork.contact.model.ContactModel;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;

import java.util.ArrayList;

public class ContactPresenter extends BasePresenter<ContactContract.ContactView> implements ContactContract.ContactPresenter {

    @Override
    public void requestError(String status, String msg) {

    }


    @Override
    public void getPassiveWhiteList() {
        if (NetWorkUtils.isNetWorkAvailable(BaseApplication.getInstance())) {
            contactModel.getPassiveWhiteList();
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public void getIAgreeWhiteList() {
        if (NetWorkUtils.isNetWorkAvailable(BaseApplication.getInstance())) {
            contactModel.requestGetIAgreeWhiteList();
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public void updateWhiteListView(ArrayList<WhiteUserBean> userBeans) {
        mView.updateView(userBeans);
    }

    @Override
    public void delIAgreeWhiteList(ArrayList<WhiteUserBean> userBeans) {
        if (NetWorkUtils.isNetWorkAvailable(BaseApplication.getInstance())) {
            contactModel.requestDelIAgreeWhiteList(userBeans);
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public void delWhiteListSuccess(String key, ArrayList<WhiteUserBean> userBeans) {
        // The key argument is not used; only the list of users is passed on to the view.
        mView.delUserUpdateView(userBeans);
    }

    /**
     * Field initializers run during construction, so contactModel is already set when any
     * presenter method is called.
     */
    ContactModel contactModel = new ContactModel(this);
}
