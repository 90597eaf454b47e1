/*
 * Declares the MVP roles for handling applications to join a team. The presenter loads the list,
 * agrees to or rejects single applications and clears several at once. Each request ends in a
 * success or fail callback from the model. The view shows the list, an empty layout, or the
 * multi-select controls.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.model.MemberApplyBean;
import com.caldanor.icity.ib.mvp.BaseView;

import java.util.ArrayList;

public interface TeamMemberApplyContract {

    interface View extends BaseView{
        void setData(ArrayList<MemberApplyBean> applyData);
        void showNoDataLayout();
        void showMultiOperationView();
        void hideMultiOperationView();
    }

    interface Model {
        void requestApplyList();
        void joinApplyAction(String applyId,String teamId,String operation);//同意、拒绝入团申请
        void batchClearJoinApply(String applyIds);//批量清除申请
    }

    interface Presenter{
        /**
         * The presenter takes pageRefresh, but the model's requestApplyList takes no argument, so
         * any refresh handling stays in the presenter.
         */
        void getApplyList(boolean pageRefresh);
        void setApplyDataSuccess(ArrayList<MemberApplyBean> applyData);
        void setApplyDataFail(String errMsg);
        void handleNoData();
        void joinApplyAction(String applyId,String teamId,String operation);//同意、拒绝入团申请
        void joinApplyActionSuccess(String operation);//同意、拒绝入团申请成功
        void joinApplyActionFail(String errMsg);//同意、拒绝入团申请失败
        /**
         * applyIds is one string that carries several ids.
         */
        void batchClearJoinApply(String applyIds);//批量清除申请
        void batchClearJoinApplySuccess();//批量清除申请
        void batchClearJoinApplyFail(String errMsg);//批量清除申请
    }

}
