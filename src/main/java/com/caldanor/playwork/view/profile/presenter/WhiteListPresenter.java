/*
 * Mediates the white-list screen: view requests go to a WhiteListModel, and the model's outcomes
 * come back through the set and delete callbacks, which update the view. Loading a page shows a
 * loading dialog that both the success and the failure callback dismiss, so each page request
 * should end in exactly one of them. Searches and deletes run without that dialog.
 */
package com.caldanor.playwork.view.profile.presenter;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.playwork.view.profile.contract.WhiteListContract;
import com.caldanor.playwork.view.profile.model.WhiteListModel;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;

import java.util.ArrayList;

public class WhiteListPresenter extends BasePresenter<WhiteListContract.View> implements WhiteListContract.Presenter {
    private WhiteListContract.Model model = new WhiteListModel(this);

    @Override
    public void getWhiteList(int page) {
        mView.showLoadingDialog();
        model.requestData(page);
    }

    @Override
    public void searchList(String key) {
        // Unlike getWhiteList, no loading dialog is shown here, so the search callbacks do not
        // need to dismiss one.
        model.searchData(key);
    }

    @Override
    public void setWhiteListSuccess(ArrayList<WhiteUserBean> data) {
        mView.dismissLoadingDialog();
        mView.showWhiteList(data);
    }

    @Override
    public void setWhiteListFail(String error) {
        mView.dismissLoadingDialog();
        mView.showErrorMsg(error);
    }

    @Override
    public void setSearchSuccess(ArrayList<WhiteUserBean> data) {
        mView.showSearchList(data);
    }

    @Override
    public void setSearchFail() {

    }

    @Override
    public void deleteWhiteList(ArrayList<WhiteUserBean> deleteList) {
        // Deletion is sent only when connected; otherwise a network-error toast is shown and the
        // model is not called.
        if (NetUtils.isNetworkConnected(BaseApplication.getInstance())) {
            model.deleteWhiteList(deleteList);
        } else {
            ToastUtils.show("网络异常，请检查网络设置");
        }
    }

    @Override
    public void deleteWhiteListSuccess(String msg, ArrayList<WhiteUserBean> deleteList) {
        // The deleted entries are passed back with true so the view can update its selection from
        // them.
        mView.updateSelectList(true, deleteList);
    }

    @Override
    public void deleteWhiteListError(String code, String msg) {

    }

}
