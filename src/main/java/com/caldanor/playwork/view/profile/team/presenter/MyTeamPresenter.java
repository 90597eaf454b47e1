/*
 * Handles the teams the user belongs to, including leaving or dissolving one. leaveTeam picks the
 * request by the user's role, and the leave callbacks run their work on the activity's UI thread.
 * On success the presenter logs out if the team left is the one currently logged into. Otherwise
 * it removes that team from the locally stored organ list and tells the view.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.MyTeamContract;
import com.caldanor.playwork.view.profile.team.model.MyTeamModel;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队上下级
 */
public class MyTeamPresenter  extends BasePresenter<MyTeamContract.View> implements MyTeamContract.Presenter{

    MyTeamModel model;


    public MyTeamPresenter(){
        this.model=new MyTeamModel(this);
    }



    @Override
    public List<PortalOrgan> getOrganList() {


        return model.getOrganList();
    }

    @Override
    public void setAdminSuccess(final boolean isSuccess) {
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mView.dismissLoading();



            }
        });

    }

    @Override
    public void setAdminFail() {
        mView.dismissLoading();

    }

    @Override
    public void leaveTeam(final PortalOrgan portalOrgan) {
        mView.showLoading();
       Organ organ=portalOrgan.getOrgan();


        // Admins dissolve the team through the unbind request; other members send a plain leave
        // request.
        if(organ.isAdmin()){

            model.doDisBindTeamRequest(portalOrgan);
        }else {

            model.doLeaveTeamRequest(portalOrgan);

        }


    }

    @Override
    public void leaveTeamSuccess(final PortalOrgan portalOrgan) {
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mView.dismissLoading();

                Organ organ=portalOrgan.getOrgan();

                // 比较门户id与将要解绑的id，判断此时是否还在登录门户
                if (organ.getOrganId().equals(LoginKVUtil.getOrgID())) {
                    // On a match the session ends: the MQTT topic is unsubscribed, the login data
                    // source logs out and tag_logout is posted. The method then returns before the
                    // stored list or the view is touched.
                    MqttManager.getInstance().unsubscribeToTopic();
                    LoginRemoteDataSource.getInstance().logout();

                    EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));

                    return;
                }
                // The toast depends on the role: admins see the break-up text, members the leave
                // text.
                if(organ.isAdmin()){
                    mView.showToast(context.getString(R.string.team_break_up_success));
                }else{
                    mView.showToast(context.getString(R.string.team_out_success));
                }
                // The stored organ list is parsed as JSON, defaulting to an empty array. The first
                // entry with a matching organId is removed and the array is saved back; for
                // example, stored ids A, B, C with B left leave A, C.
                JSONArray organListJson = JSONUtils.getJSONArray(LoginKVUtil.getOrganList(), new JSONArray());
                for (int i = 0; i < organListJson.length(); i++) {
                    JSONObject jsonObject = JSONUtils.getJSONObject(organListJson, i, new JSONObject());
                    OrganInfo organInfo = new OrganInfo(jsonObject);
                    if (organInfo.organId.equals(organ.getOrganId())) {
                        organListJson.remove(i);
                        break;
                    }
                }
                LoginKVUtil.setOrganList(organListJson.toString());

                mView.setLeaveTeamSuccess(portalOrgan);

            }
        });
    }

    @Override
    public void leaveTeamFail() {
        mView.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mView.dismissLoading();
                mView.showToast(context.getString(R.string.team_disbind_fail));

            }
        });
    }


}
