/*
 * Drives an organization-tree screen. It loads root organizations from the launching Intent or
 * from the model, and loads sub-organizations and users level by level with paging. It keeps
 * selected users in ContactCheckManager and forwards remove, rename and move operations to the
 * model. Callbacks for root loading, sub-list loading and team-member or department removal post
 * to the UI thread with runOnUiThread and dismiss the progress dialog shown before the request.
 * The rename, move and user-removal callbacks call the view directly. detachView also tells the
 * model to drop its data.
 */
package com.caldanor.playwork.contact.presenter;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.contract.OrganTreeContract;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.model.OrganTreeModel;
import com.caldanor.playwork.contact.util.ContactCheckManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganTreePresenter extends BasePresenter<OrganTreeContract.View> implements OrganTreeContract.Presenter {

    /**
     * Items per page; used to work out the next page number when more rows are requested at the
     * last loaded level.
     */
    private static final int pageSize = 30;

    OrganTreeContract.Model model = new OrganTreeModel(this);

    @Override
    public void getRootOrg() {
        // A root organ passed in the Intent is shown directly, with no progress dialog and no
        // model request.
        if (activity.getIntent().hasExtra("extra_root_organ")) {
            ContactOrgan organ = (ContactOrgan) activity.getIntent().getSerializableExtra("extra_root_organ");
            List<ContactOrgan> organs = new ArrayList<>();
            organs.add(organ);
            mView.setRootOrg(organs);
        } else {
            mView.showProgressDialog();
            model.getRootOrg();
        }

    }

    @Override
    public void setRootOrg(final List<ContactOrgan> organs) {
        // Posted to the UI thread because the view is updated here, and this is called by the
        // model.
        activity.runOnUiThread(() -> mView.setRootOrg(organs));
    }

    @Override
    public void getSubOrganAndUserList(ContactOrgan contactOrgan, int level, boolean isNext) {
        // The view keeps one list per loaded level, indexed by level, so beanList.size() - 1 is
        // the deepest level loaded so far.
        List<List> beanList = mView.getContactOrganGroupList();
        // A level beyond the deepest loaded one is new and starts at page 1; e.g. with 2 levels
        // loaded (size 2), level 2 > 1 triggers a fetch.
        if (level > beanList.size() - 1) {
            //首次进入
            mView.showProgressDialog();
            model.getSubOrganAndUserList(contactOrgan, 1, isNext);
        } else if (level < beanList.size() - 1) {
            // A shallower level is redrawn from the view's cached list with no request, and isNext
            // is forced to false.
            mView.setSubOrganAndUserList(contactOrgan, beanList.get(level),false);
        } else if (isNext) {
            // At the deepest level, with isNext set, the next page comes from the count already
            // loaded: 60 items / 30 + 1 = page 3. If isNext is false here, nothing happens.
            int page = beanList.get(level).size() / pageSize + 1;
            model.getSubOrganAndUserList(contactOrgan, page, true);
        }
    }

    @Override
    public void setRootOrgFail(String message) {
        activity.runOnUiThread(() -> {
            mView.dismissProgressDialog();
            // A blank message from the model is replaced by the generic network-error tip.
            String tip = StringUtils.isBlank(message) ? activity.getString(R.string.contact_net_error_tip) : message;
            mView.setRootOrgFail(tip);
        });
    }

    @Override
    public void setSubOrganAndUserList(ContactOrgan parent, final List subList, boolean isNext) {
        activity.runOnUiThread(() -> {
            mView.dismissProgressDialog();
            mView.setSubOrganAndUserList(parent, subList,isNext);
        });
    }

    @Override
    public void setSubOrganAndUserListFail(String message) {
        activity.runOnUiThread(() -> {
            mView.dismissProgressDialog();
            mView.setSubOrganAndUserListFail(message);
        });
    }

    @Override
    public void handleSelectUserList(UserInfoBean userInfoBean, boolean isOverMax) {
        ArrayList<UserInfoBean> userDatas = ContactCheckManager.getDefault().getUserList();
        // Toggle: a user already selected is removed. Otherwise the user is added only if the
        // group selection list does not hold exactly 9 entries and fewer than 100 users are
        // selected.
        if (userDatas.contains(userInfoBean)) {
            userDatas.remove(userInfoBean);
        } else if (ContactCheckManager.getDefault().getGroupSelectList().size() != 9) {
            if (userDatas.size() >= 100) {
                String tip = context.getString(R.string.contact_add_member_limit, 100);
                ToastUtils.show(tip);
            } else {
                // Without isOverMax, userDatas is emptied before the manager adds the user.
                if (!isOverMax) {
                    userDatas.clear();
                }
                ContactCheckManager.getDefault().addUser(userInfoBean);
            }
        }
        // The count is refreshed in every branch, including when the limit toast was shown or
        // nothing changed.
        mView.refreshSelectCount(userDatas);
    }

    @Override
    public void handleSelectAll(List list, String mode) {
        // Select-all is shown only in mode "mode_can_seclet" with a non-empty list; a null or
        // empty list hides it.
        if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
            boolean selectAll = false;
            if (list != null && list.size() > 0) {
                // select-all is offered only when the list holds no departments
                selectAll = true;
                for (Object object : list) {
                    if (isContactOrg(object)) {
                        selectAll = false;
                        break;
                    }
                }
            }
            mView.showSelectAllLayout(selectAll);
        } else {
            mView.showSelectAllLayout(false);
        }
    }

    private boolean isContactOrg(Object object) {
        if (object != null) {
            // Exact class-name comparison, so only objects whose runtime class is ContactOrgan
            // itself count, not subclasses.
            return object.getClass().getName().equals(ContactOrgan.class.getCanonicalName());
        }
        return false;
    }

    @Override
    public void requestToRemoveTeamMemberSuccess(final ArrayList<UserInfoBean> list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissProgressDialog();
                mView.setRemoveTeamMemberSuccess(list);
            }
        });
    }

    @Override
    public void requestToRemoveTeamMemberFail(final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissProgressDialog();
                if (StringUtils.isBlank(error)) {
                    mView.showToast(activity.getString(R.string.contact_delete_error_tip));
                } else {
                    mView.showToast(error);
                }
            }
        });
    }

    @Override
    public void requestToRemoveTeamMember(ArrayList<UserInfoBean> list) {
        mView.showProgressDialog();
        model.requestToRemoveTeamMember(list);
    }

    @Override
    public void detachView() {
        // The model's data is dropped after the base class detaches the view.
        super.detachView();
        model.dropData();
    }

    @Override
    public void requestToRemoveDepartment(ContactOrgan organ) {
        mView.showProgressDialog();
        model.requestToRemoveDepartment(organ);
    }

    @Override
    public void requestToRemoveDepartmentSuccess(final ContactOrgan currentDepart) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissProgressDialog();
                mView.setRemoveDepartmentSuccess(currentDepart);
            }
        });
    }

    @Override
    public void requestToRemoveDepartmentFail(final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissProgressDialog();
                if (StringUtils.isBlank(error)) {
                    mView.showToast(activity.getString(R.string.contact_delete_error_tip));
                } else {
                    mView.showToast(error);
                }
            }
        });
    }

    @Override
    public void modifyDepartmentName(final ContactOrgan organ, final ContactOrgan parent, String newName) {
        model.modifyDepartmentName(organ, parent, newName);
    }

    @Override
    public void modifyDepartmentNameSuccess(ContactOrgan parent, final String organName) {
        mView.modifyDepartmentNameSuccess(parent, organName);
    }

    @Override
    public void modifyDepartmentNameFail(String message) {
        mView.showToast("修改部门名称失败");
    }

    @Override
    public void moveSelectDepartments(final ContactOrgan targetOrgan, final ContactOrgan departmentToMove) {
        model.moveDepartment(targetOrgan, departmentToMove);
    }

    @Override
    public void moveSelectDepartmentsSuccess(ContactOrgan movedDepartment) {
        this.mView.updateRootLevel();
    }

    @Override
    public void moveSelectDepartmentsFail(String message) {
        mView.showToast(message);
    }

    @Override
    public void moveUserInfoBeans(final ContactOrgan targetOrgan, ArrayList<UserInfoBean> userInfoBeans) {
        // Builds a JSON array of {user_id, dept_id}; a blank subDepartmentId becomes dept_id 1, so
        // "" maps to 1 and "12" to 12. A non-numeric id makes parseInt throw. The catch then ends
        // the loop, and the entries built so far are still sent.
        JSONArray jArray = new JSONArray();
        try {
            for (int i = 0; i < userInfoBeans.size(); i++) {
                JSONObject user = new JSONObject();
                user.put("user_id", userInfoBeans.get(i).id);
                user.put("dept_id", Integer.parseInt(StringUtils.isBlank(userInfoBeans.get(i).subDepartmentId) ? "1" : userInfoBeans.get(i).subDepartmentId));
                jArray.put(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The target organ's id and the serialized array are sent; targetOrgan must be non-null.
        model.moveUserInfoBeans(targetOrgan.getId(), jArray.toString());
    }

    @Override
    public void moveUserInfoBeansSuccess() {
        this.mView.updateRootLevel();
    }

    @Override
    public void moveUserInfoBeansFail(String message) {
        mView.showToast("移动人员失败");
    }

    @Override
    public void removeUserInfoBeans(ArrayList<UserInfoBean> userInfoBeans) {
        // Joins ids with commas, e.g. ids "a" and "b" give "a,b". If any selected user has the
        // current user's id, the whole removal is abandoned with a toast and nothing is sent.
        String ids = "";
        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        for (int i = 0; i < userInfoBeans.size(); i++) {
            if (userInfoBeans.get(i).id.equals(currentUser.id)) {
                mView.showToast("包含管理员,删除人员失败");
                return;
            }

            ids += (StringUtils.isBlank(ids) ? "" : ",") + userInfoBeans.get(i).id;
        }
        // An empty input list produces no ids, so the tree is just refreshed without a request.
        if (StringUtils.isBlank(ids)) {
            this.mView.updateRootLevel();
        } else {
            model.removeUserInfoBeans(ids);
        }
    }

    @Override
    public void removeUserInfoBeansSuccess() {
        // Checked users are cleared before the tree reloads, so removed users do not stay
        // selected.
        ContactCheckManager.getDefault().cleanCheckedUserData();
        this.mView.updateRootLevel();
    }

    @Override
    public void removeUserInfoBeansFail(String message) {
        mView.showToast("删除人员失败");
    }

    @Override
    public void setOrgId(String orgId) {
        model.setOrgId(orgId);
    }

}
