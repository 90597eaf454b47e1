/*
 * Validates a team name, asks TeamCreateModel to create the team, and applies the reply to the
 * stored login state. On success it replaces the stored organization list with the server's. If
 * the user previously had no organizations, it saves the returned token, refresh token, user info
 * and first organization, then reports success to the view. Otherwise it asks the view to confirm
 * switching to the first organization not already known locally. Failures close the loading dialog
 * and show the server message or a generic retry toast.
 */
package com.caldanor.playwork.register.presenter;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.contract.TeamCreateContract;
import com.caldanor.playwork.register.model.TeamCreateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamCreatePresenter extends BasePresenter<TeamCreateContract.View> implements TeamCreateContract.Presenter {


    private TeamCreateModel model;
    public TeamCreatePresenter(){
        // The model holds this presenter and calls back requestToCreateTeamSuccess or
        // requestToCreateTeamFail.
        model = new TeamCreateModel(this);
    }

    @Override
    public void createTeam(String teamName) {
        // A blank name stops here with a toast, before any dialog is shown or request is sent.
        if(StringUtils.isBlank(teamName)){
            mView.showToast(getContext().getString(R.string.register_input_team_name));
            return;
        }
        mView.showLoadingDlg();
        model.requestToCreateTeam(teamName);
    }

    @Override
    public void requestToCreateTeamSuccess(JSONObject result) {
        // Model callbacks are re-posted onto the UI thread through the presenter's activity before
        // they touch the view.
        activity.runOnUiThread(() -> {
            mView.dismissLoadingDlg();
            JSONArray newOrganList = JSONUtils.getJSONArray(result.optJSONObject("data"), "organ", new JSONArray());
            // The local list must be read before setOrganList overwrites it, because the branch
            // below compares the old list with the new one.
            JSONArray localOrganList =  JSONUtils.getJSONArray(LoginKVUtil.getOrganList(), new JSONArray());
            //保存新组织集合
            LoginKVUtil.setOrganList(newOrganList.toString());
            // Worked cases: local [] with new [A] saves login data for A and reports success.
            // Local [A] with new [A,B] offers B.
            if(localOrganList.length() == 0){//之前没有组织
                JSONObject dataObj = result.optJSONObject("data");
                String token = dataObj.optString("token");
                String refreshToken = dataObj.optString("refreshToken");
                JSONObject userInfoObj = dataObj.optJSONObject("userInfo");
                //存入token
                OkHttpManager.getInstance().token = token;
                //保存用户信息 - 保存登录信息
                saveLoginData(userInfoObj, newOrganList.optJSONObject(0),token,refreshToken);
                mView.setCreateTeamSuccess();
            }else{//已经加入了组织，需要弹窗
                List<OrganInfo> oldOrganLists = new ArrayList<>();
                List<OrganInfo> newOrganLists = new ArrayList<>();
                for(int i=0;i<localOrganList.length();i++){
                    JSONObject localOrganItem = JSONUtils.getJSONObject(localOrganList,i,new JSONObject());
                    oldOrganLists.add(new OrganInfo(localOrganItem));
                }
                for(int j=0;j<newOrganList.length();j++){
                    JSONObject newOrganItem = JSONUtils.getJSONObject(newOrganList,j,new JSONObject());
                    newOrganLists.add(new OrganInfo(newOrganItem));
                }
                // removeAll drops every new entry equal to an old one under OrganInfo's equals.
                // What remains are the organizations that were just added.
                newOrganLists.removeAll(oldOrganLists);
                // If nothing new remains, the dialog is already dismissed and the view receives no
                // further call.
                if(newOrganLists.size() >= 1){//弹窗
                    mView.sureToChangeOrgan(newOrganLists.get(0));
                }
            }
        });
    }

    /**
     * 保存登录数据
     * @param currentUser
     * @param currentOrgan
     * @param token
     * @param refreshToken
     */
    private void saveLoginData(JSONObject currentUser,JSONObject currentOrgan,String token,String refreshToken){
        //存入信息
        LoginKVUtil.getInstance().setCurrentUser(currentUser);
        LoginKVUtil.getInstance().setCurrentOrgan(currentOrgan);
        LoginKVUtil.setToken(token);
        LoginKVUtil.setRefreshToken(refreshToken);
    }

    @Override
    public void requestToCreateTeamFail(String errorMsg) {
        activity.runOnUiThread(() -> {
            mView.dismissLoadingDlg();
            // A blank error, including the "" the model sends on stream errors, shows the generic
            // retry text.
            if (StringUtils.isBlank(errorMsg)) {
                mView.showToast("网络请求失败，请重试！");
            } else {
                mView.showToast(errorMsg);
            }
        });
    }

}
