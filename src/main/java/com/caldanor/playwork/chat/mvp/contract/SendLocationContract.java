/*
 * Empty View, Presenter and Model roles for sending a location. The View only inherits BaseView.
 */
package com.caldanor.playwork.chat.mvp.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface SendLocationContract {
    interface View extends BaseView{
    }

    interface Presenter{
    }

    interface Model{
    }
}
