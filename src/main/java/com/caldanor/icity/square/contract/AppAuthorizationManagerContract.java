/*
 * Presenter and view pair for managing app usage authorizations: the presenter loads the list or
 * cancels one entry, and the view receives the list or the cancelled bean.
 */
package com.caldanor.icity.square.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.icity.square.model.AppAuthorizationBean;

import java.util.List;

/**
 * @description:限制使用授权管理
 */
public interface AppAuthorizationManagerContract {

    interface Presenter{

        void getAuthorizationList();

        void cancelAuthorization(AppAuthorizationBean bean);
    }

    interface View extends BaseView{

        void showAuthorizationList(List<AppAuthorizationBean> list);

        void setCancelAuthorizationSuccess(AppAuthorizationBean bean);
    }

}
