/*
 * Hands the selected-person list straight to the view for display, without copying or filtering
 * it.
 */
package com.caldanor.playwork.contact.presenter;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.contact.contract.ContactMoreContract;

import java.util.ArrayList;

public class ContactMorePresenter extends BasePresenter<ContactMoreContract.View>
        implements ContactMoreContract.Presenter {
    @Override
    public void setData(ArrayList<UserInfoBean> selectPersonList) {
        mView.showDataLayout(selectPersonList);
    }
}
