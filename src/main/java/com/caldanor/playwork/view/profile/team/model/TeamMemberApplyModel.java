/*
 * Loads the list of pending join applications, processes a single application and clears
 * applications in bulk. Each method calls OrganizationRepository and parses the JSON string it
 * emits on the main thread. Code "0000" means success. Every outcome goes to a matching presenter
 * callback. Unlike the sibling models, this class keeps no CompositeDisposable.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.ib.model.MemberApplyBean;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.contract.TeamMemberApplyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamMemberApplyModel implements TeamMemberApplyContract.Model{

    private TeamMemberApplyContract.Presenter presenter;
    private OrganizationRepository organizationRepository;

    public TeamMemberApplyModel(TeamMemberApplyContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
    }

    @Override
    public void requestApplyList() {
        organizationRepository.joinApplyList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (null != jsonArray && jsonArray.length() > 0) {
                                ArrayList<MemberApplyBean> applyBeanList = new ArrayList<>();
                                // Each element of the "data" array becomes one MemberApplyBean, in
                                // the same order. The list is only created when the array has at
                                // least one element.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                    MemberApplyBean memberApplyBean = new MemberApplyBean(jsonObject1);
                                    applyBeanList.add(memberApplyBean);
                                }
                                presenter.setApplyDataSuccess(applyBeanList);
                            } else {
                                presenter.handleNoData();
                            }
                        } else {
                            // The failure text here is read from the "message" key, while
                            // batchClearJoinApply reads "errorMsg". Either key yields an empty
                            // string when absent.
                            String errormsg = jsonObject.optString("message");
                            presenter.setApplyDataFail(errormsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors and parsing exceptions both report an empty message.
                        presenter.setApplyDataFail("");
                    }
                });
    }

    @Override
    public void joinApplyAction(final String type, String opinion, String id) {
        organizationRepository.joinApplyAction(type, opinion, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.joinApplyActionSuccess(type);
                        } else {
                            String errormsg = jsonObject.optString("message");
                            // A failure code sends the "message" field, or an empty string if it
                            // is missing.
                            presenter.joinApplyActionFail(errormsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.joinApplyActionFail("");
                    }
                });
    }

    @Override
    public void batchClearJoinApply(String ids) {
        organizationRepository.batchClearJoinApply(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.batchClearJoinApplySuccess();
                        } else {
                            // Bulk-clear failures read "errorMsg", unlike the other two requests
                            // in this class.
                            String errorMsg = jsonObject.optString("errorMsg");
                            presenter.batchClearJoinApplyFail(errorMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.batchClearJoinApplyFail("");
                    }
                });
    }
}
