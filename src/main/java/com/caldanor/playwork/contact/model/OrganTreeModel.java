/*
 * Loads the department tree page by page and carries out department and member edits, reporting
 * each outcome to the tree presenter. Tree loading goes through the remote department source,
 * while edits go through the organization repository. Every request is observed on the Android
 * main thread, parsed as JSON with "0000" as the success code, and its subscription is added to
 * one CompositeDisposable. dropData disposes that container and so ends all pending requests;
 * orgId, set through setOrgId, scopes each child-item lookup. Each operation has a success and a
 * failure callback on the presenter, and parse or transport errors call the failure one.
 */
package com.caldanor.playwork.contact.model;

import android.os.Looper;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.contact.contract.OrganTreeContract;
import com.caldanor.playwork.contact.presenter.OrganTreePresenter;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganTreeModel implements OrganTreeContract.Model {
    /**
     * Receives every outcome on the main thread; after dropData no further callbacks arrive,
     * because the subscriptions are gone.
     */
    private OrganTreePresenter presenter;
    /**
     * Organization scope sent with each getChildrenItem call; it is empty until setOrgId runs, and
     * a change affects only requests made afterwards.
     */
    private String orgId = "";
    /**
     * Used for department delete, rename and move and for user move and removal; tree loading does
     * not go through it.
     */
    private OrganizationRepository organizationRepository;
    /**
     * Once disposed, this container disposes any subscription added later right away, so requests
     * started after dropData are cancelled as soon as they are made.
     */
    private CompositeDisposable compositeDisposable;

    public OrganTreeModel(OrganTreePresenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getRootOrg() {
        // Requests the first page (page "1", size "30") with an empty parent id, which this model
        // uses to ask for the top level.
        Disposable disposable = DepartmentRemoteDataSource.getInstance().getChildrenItem(orgId, "", "1", "30")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String responseData) throws Exception {
                                   LogUtils.jasonDebug("onResponse: " + responseData);
                                   String message = "";
                                   try {
                                       JSONObject jsonObject = new JSONObject(responseData);
                                       if ("0000".equals(jsonObject.optString("code"))) {
                                           JSONObject dataObject = jsonObject.optJSONObject("data");
                                           if (dataObject != null) {
                                               // Each entry of data.deptList contributes its
                                               // "currentDept" object as one root ContactOrgan, in
                                               // response order.
                                               JSONArray jsonArray = JSONUtils.getJSONArray(dataObject, "deptList", new JSONArray());
                                               if (jsonArray.length() > 0) {
                                                   List<ContactOrgan> parentId = new ArrayList<>();
                                                   for (int i = 0; i < jsonArray.length(); i++) {
                                                       JSONObject itemJson = JSONUtils.getJSONObject(JSONUtils.getJSONObject(jsonArray, i, new JSONObject()), "currentDept", new JSONObject());
                                                       if (itemJson != null) {
                                                           ContactOrgan item = new ContactOrgan(itemJson);
                                                           parentId.add(item);
                                                       }
                                                   }
                                                   // The return skips the failure call below, so an
                                                   // empty deptList, a missing data object or a
                                                   // non-"0000" code all fall through to
                                                   // setRootOrgFail.
                                                   presenter.setRootOrg(parentId);
                                                   return;
                                               }
                                           }
                                       }
                                       // Reached only when no root list was delivered; message
                                       // stays empty if the response was not JSON.
                                       message = jsonObject.optString("message");
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                                   presenter.setRootOrgFail(message);
                               }
                           }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport errors report an empty message, the same as an unparsable
                            // response.
                            presenter.setRootOrgFail("");
                        }
                    }
                );
        compositeDisposable.add(disposable);
    }

    @Override
    public void getSubOrganAndUserList(final ContactOrgan contactOrgan, int pageNo, final boolean isLoadingMore) {
        // Fetches one page of the given department's children; pageNo is sent as text and the page
        // size is fixed at 30.
        Disposable disposable = DepartmentRemoteDataSource.getInstance()
                .getChildrenItem(orgId, contactOrgan.getId(), "" + pageNo, "30")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String responseData) throws Exception {
                                   LogUtils.jasonDebug("onResponse: " + responseData);
                                   String message = "";
                                   try {
                                       JSONObject jsonObject = new JSONObject(responseData);
                                       // Same success test and fall-through as getRootOrg: any
                                       // path that does not hand a list to the presenter ends at
                                       // setSubOrganAndUserListFail.
                                       if ("0000".equals(jsonObject.optString("code"))) {
                                           JSONObject dataObject = jsonObject.optJSONObject("data");
                                           if (dataObject != null) {
                                               JSONArray jsonArray = JSONUtils.getJSONArray(dataObject, "deptList", new JSONArray());
                                               if (jsonArray.length() > 0) {
                                                   // Only the first deptList entry is used; its
                                                   // "childItem" array holds the sub-departments and
                                                   // users, and its "currentDept" describes the
                                                   // department itself.
                                                   JSONObject itemJson = JSONUtils.getJSONObject(jsonArray, 0, new JSONObject());
                                                   JSONArray childJson = JSONUtils.getJSONArray(itemJson, "childItem", new JSONArray());
                                                   // null is passed as the fallback for a missing
                                                   // currentDept, and the result class then leaves the
                                                   // users' sub-department fields unset.
                                                   JSONObject cureentDeptJson = JSONUtils.getJSONObject(itemJson, "currentDept", null);
                                                   GetOrganAndUserInOrganResult result = new GetOrganAndUserInOrganResult(childJson, cureentDeptJson);
                                                   // The requested organ and the loading-more flag go
                                                   // back unchanged alongside the mixed list of
                                                   // ContactOrgan and UserInfoBean items, telling the
                                                   // presenter which department and mode the page
                                                   // belongs to.
                                                   presenter.setSubOrganAndUserList(contactOrgan, result.getList(), isLoadingMore);
                                                   return;
                                               }
                                           }
                                       }
                                       message = jsonObject.optString("message");
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                                   presenter.setSubOrganAndUserListFail(message);
                               }
                           }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            presenter.setSubOrganAndUserListFail("");
                        }
                    }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * True when called on the main looper's thread; comparing the Looper objects works because
     * each thread has at most one Looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void requestToRemoveTeamMember(final ArrayList<UserInfoBean> userInfoBeans) {
        // Only the first bean's id is sent, so the list must not be empty, or get(0) throws before
        // any request is made.
        Disposable disposable = DepartmentRemoteDataSource.getInstance().kickOutTeam(userInfoBeans.get(0).id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                // The whole list is passed back on success, although only its
                                // first member's id was sent.
                                presenter.requestToRemoveTeamMemberSuccess(userInfoBeans);
                            } else {
                                presenter.requestToRemoveTeamMemberFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // A response that is not JSON is logged and reported as a failure
                            // with an empty message.
                            e.printStackTrace();
                            presenter.requestToRemoveTeamMemberFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.requestToRemoveTeamMemberFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void dropData() {
        // Cancels every pending request so no callback reaches the presenter afterwards; the
        // container cannot be reused.
        compositeDisposable.dispose();
    }

    @Override
    public void requestToRemoveDepartment(final ContactOrgan currentDepart) {
        // On success the presenter gets the same organ that was passed in. A response that does
        // not parse is reported as a failure with an empty message.
        Disposable disposable = organizationRepository.delDepartment(currentDepart.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                presenter.requestToRemoveDepartmentSuccess(currentDepart);
                            } else {
                                presenter.requestToRemoveDepartmentFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.requestToRemoveDepartmentFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.requestToRemoveDepartmentFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void modifyDepartmentName(ContactOrgan parentOrgan, final ContactOrgan currentDepart, final String s) {
        // Sends the new name s, the parent id and the department id together with the fixed
        // arguments 1 and 0.
        Disposable disposable = organizationRepository.upDateDepartment(s, parentOrgan.getId(), currentDepart.getId(), 1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            // On success the presenter gets the submitted name, not a name read
                            // from the response.
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                presenter.modifyDepartmentNameSuccess(currentDepart, s);
                            } else {
                                presenter.modifyDepartmentNameFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.modifyDepartmentNameFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport failure reports this fixed text rather than the empty
                        // message the other operations use.
                        presenter.modifyDepartmentNameFail("编辑部门名称失败");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void moveDepartment(ContactOrgan parentOrgan, final ContactOrgan currentDep) {
        // Sends the target parent id and the moved department's id; on success only the moved
        // department is passed back.
        Disposable disposable = organizationRepository.moveDepartment(parentOrgan.getId(), currentDep.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                presenter.moveSelectDepartmentsSuccess(currentDep);
                            } else {
                                presenter.moveSelectDepartmentsFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.moveSelectDepartmentsFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.moveSelectDepartmentsFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void moveUserInfoBeans(String targetOrgId, String usersJson) {
        // targetOrgId and usersJson are sent as given. The success callback carries no
        // data.
        Disposable disposable = organizationRepository.moveUserInfoBeans(targetOrgId, usersJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                presenter.moveUserInfoBeansSuccess();
                            } else {
                                presenter.moveUserInfoBeansFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.moveUserInfoBeansFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.moveUserInfoBeansFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void removeUserInfoBeans(String idStr) {
        // idStr is sent unchanged, and this model does not check its format; success passes no
        // data back.
        Disposable disposable = organizationRepository.removeUserInfoBeans(idStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseData) throws Exception {
                        LogUtils.jasonDebug("responseData===" + responseData);
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            if ("0000".equals(responseJsonObject.optString("code"))) {
                                presenter.removeUserInfoBeansSuccess();
                            } else {
                                presenter.removeUserInfoBeansFail(responseJsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.removeUserInfoBeansFail("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.removeUserInfoBeansFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setOrgId(String orgId) {
        // Only stored here; it takes effect on the next getRootOrg or getSubOrganAndUserList call.
        this.orgId = orgId;
    }
}
