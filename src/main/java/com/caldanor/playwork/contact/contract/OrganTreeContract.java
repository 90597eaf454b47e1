/*
 * Declares the view, model and presenter roles of an organisation tree screen, where departments
 * and members are browsed and managed. Each presenter request has matching Success and Fail
 * methods that carry back the result or an error message for the view. The requests load the root,
 * load a department's contents page by page, rename, move or remove departments, and move or
 * remove members. The presenter also tracks selected users, and the view refreshes counts, the
 * select-all layout and the bottom operation bar from them.
 */
package com.caldanor.playwork.contact.contract;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.contact.model.ContactOrgan;

import java.util.ArrayList;
import java.util.List;

public interface OrganTreeContract {
    interface View extends BaseView {
        void setRootOrg(List<ContactOrgan> contactOrganList);
        void setRootOrgFail(String errorMsg);
        /**
         * objectList is a raw List, so the types of its elements are fixed only by the code that
         * fills it and the view that reads it.
         */
        void setSubOrganAndUserList(ContactOrgan contactOrgan, List objectList, boolean hasMore);
        void setSubOrganAndUserListFail(String errorMsg);
        void modifyDepartmentNameSuccess(ContactOrgan bean, String newName);
        void dismissProgressDialog();
        void updateBottomOperationView(int totalNum);
        /**
         * Lets the presenter read back the view's grouped lists, each also a raw List.
         */
        List<List> getContactOrganGroupList();
        void showModifyCurrentDepartmentNameDialog(ContactOrgan department, ContactOrgan currentDepartment);
        void showDepartmentSettingView();
        void showToast(String messaage);
        void setRemoveTeamMemberSuccess(ArrayList<UserInfoBean> userInfoBeanArrayList);
        void setRemoveDepartmentSuccess(ContactOrgan contactOrgan);
        void showSelectAllLayout(boolean isDeleteMembers);
        void refreshSelectCount(ArrayList<UserInfoBean> userInfoBeanArrayList);

        void showProgressDialog();
        void updateRootLevel();
    }


    interface Model {
        void getRootOrg();
        /**
         * currentPage and isFirst let one call serve both the first load of a department and
         * further pages.
         */
        void getSubOrganAndUserList(ContactOrgan contactOrgan, int currentPage, boolean isFirst);
        void modifyDepartmentName(ContactOrgan contactOrgan, ContactOrgan parentContactOrgan, String newName);
        void moveDepartment(ContactOrgan targetOrgan, ContactOrgan departmentToMove);
        public void dropData();
        public void setOrgId(String orgId);
        /**
         * The model takes user ids already joined into one string, while the presenter's matching
         * methods take UserInfoBean lists. The presenter must therefore convert before calling.
         */
        void removeUserInfoBeans(String delUids);
        void moveUserInfoBeans(String targetOrgId, String delUids);
        void requestToRemoveTeamMember(ArrayList<UserInfoBean> userInfoBeans);
        void requestToRemoveDepartment(ContactOrgan contactOrgan);
    }

    interface Presenter {
        void getRootOrg();

        void setRootOrg(List<ContactOrgan> contactOrganList);

        void setRootOrgFail(String errorMsg);

        void getSubOrganAndUserList(ContactOrgan contactOrgan, int currentPage, boolean isFirst);

        void setSubOrganAndUserList(ContactOrgan contactOrgan, List objectList, boolean hasMore);

        void setSubOrganAndUserListFail(String errorMsg);

        void modifyDepartmentName(ContactOrgan contactOrgan, ContactOrgan parentContactOrgan, String newName);
        void modifyDepartmentNameSuccess(ContactOrgan department, String newName);
        void modifyDepartmentNameFail(String errMsg);

        /**
         * Paired with moveSelectDepartmentsSuccess, which receives the moved department, and
         * moveSelectDepartmentsFail, which receives an error message.
         */
        void moveSelectDepartments(ContactOrgan targetOrgan, ContactOrgan departmentToMove);

        void moveSelectDepartmentsSuccess(ContactOrgan movedDepartment);

        void moveSelectDepartmentsFail(String errMsg);

        public void setOrgId(String orgId);

        /**
         * Applies one user's toggle to the selection. handleSelectAll covers a whole list, with a
         * tag string whose meaning is left to the implementation.
         */
        void handleSelectUserList(UserInfoBean userInfoBean, boolean isSelected);
        void handleSelectAll(List contactOrganList, String tag);

        void removeUserInfoBeans(ArrayList<UserInfoBean> userInfoBeans);
        void moveUserInfoBeans(ContactOrgan contactOrgan, ArrayList<UserInfoBean> userInfoBeans);

        void removeUserInfoBeansSuccess();
        void removeUserInfoBeansFail(String errMsg);
        void moveUserInfoBeansSuccess();
        void moveUserInfoBeansFail(String errMsg);
        void requestToRemoveTeamMember(ArrayList<UserInfoBean> userInfoBeans);

        void requestToRemoveTeamMemberSuccess(ArrayList<UserInfoBean> userInfoBeans);
        void requestToRemoveTeamMemberFail(String errMsg);

        void requestToRemoveDepartment(ContactOrgan contactOrgan);

        void requestToRemoveDepartmentSuccess(ContactOrgan contactOrgan);

        void requestToRemoveDepartmentFail(String errMsg);
    }
}
