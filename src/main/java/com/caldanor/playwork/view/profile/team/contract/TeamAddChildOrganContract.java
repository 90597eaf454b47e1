/*
 * Declares the MVP roles for adding a named child organisation under a parent organisation id; the
 * model reports the outcome through the presenter's success and fail callbacks, which pass it on
 * to the view.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface TeamAddChildOrganContract {

    interface View extends BaseView {

        void setAddChildOrganSuccess();

        void setAddChildOrganFail(String errMsg);
    }

    interface Model{

        void requestToAddChildOrgan(String parentOrganId, String organName);

    }

    interface Presenter{

        void requestToAddChildOrgan(String parentOrganId, String organName);

        void requestToAddChildOrganSuccess();

        void requestToAddChildOrganFail(String errMsg);
    }

}
