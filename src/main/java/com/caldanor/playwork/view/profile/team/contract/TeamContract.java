/*
 * Declares empty View, Model and Presenter roles, so a view implementing this adds nothing beyond
 * BaseView.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface TeamContract {

    interface View extends BaseView{

    }

    interface Model{

    }

    interface Presenter{
    }

}
