package com.caldanor.busi_home.contract;

import com.caldanor.busi_home.model.HomePageBean;
import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.ib.model.DataBean;

/**
 * The workbench page and its presenter.
 */
public interface HomePageContract {

    interface HomepageView extends BaseView<HomepagePresenter> {
        void showLoading();

        void hideLoading();

        /**
         * The workbench modules to show; isShow false (with a null bean) when nothing could be
         * loaded.
         */
        void showDynamicHome(boolean isShow, HomePageBean homePageBean);

        /**
         * The page settings the main screen hands over (right-top menus, top image or colour).
         */
        void updateHome(boolean isSuccess, String msg, DataBean dataBean);

        /**
         * True when the page used the back key itself.
         */
        boolean onBackPressed();
    }

    abstract class HomepagePresenter implements BasePresenter<HomepageView> {

        /**
         * The cached workbench first (when there is one), then the server's.
         */
        public abstract void getDynamicHome();

        /**
         * The server's workbench only.
         */
        public abstract void getDynamicHomeOnlyNet();
    }
}
