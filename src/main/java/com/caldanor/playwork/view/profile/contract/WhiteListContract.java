/*
 * Declares the model, view and presenter roles for a white list of users: loading by department
 * id, searching by keyword and deleting a selection. The presenter's success and failure methods
 * receive results back from the model, and the view methods show the full list, search results,
 * selection changes, an empty-data layout, error messages and a loading dialog.
 */
package com.caldanor.playwork.view.profile.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;

import java.util.ArrayList;

public interface WhiteListContract {
    interface Model{
        void requestData(int departmentId);
        void searchData(String keyWord);
        void deleteWhiteList(ArrayList<WhiteUserBean> selectedList);
    }
    interface View extends BaseView{
        void showLoadingDialog();
        void dismissLoadingDialog();
        void showNoDataLayout();
        void showWhiteList(ArrayList<WhiteUserBean> sortList);
        void updateSelectList(boolean isSelectAll,ArrayList<WhiteUserBean> list);
        void showSearchList(ArrayList<WhiteUserBean> sortList);
        void showErrorMsg(String errorMsg);
    }
    interface Presenter{
        void setWhiteListSuccess(ArrayList<WhiteUserBean> list);
        void setWhiteListFail(String errorMsg);
        void searchList(String keyWord);
        void getWhiteList(int departmentId);
        void setSearchFail();
        void setSearchSuccess(ArrayList<WhiteUserBean> list);
        void deleteWhiteList(ArrayList<WhiteUserBean> selectedList);
        void deleteWhiteListSuccess(String msg, ArrayList<WhiteUserBean> selectedList);
        void deleteWhiteListError(String code,String errroMsg);
    }
}
