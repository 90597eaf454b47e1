package com.caldanor.icity.ib.el;

import com.caldanor.icity.base.el.ElModuleApi;
import com.caldanor.icity.ib.model.DataBean;

import java.util.Map;

/**
 * The module APIs of the icity main screens, registered through ELPublicApiHelper.
 */
public interface IcityElModuleApi {

    /**
     * Offered by the main screen: switches its bottom tab.
     */
    interface MainMessageApi extends ElModuleApi {
        void changeBottomTab(int position);
    }

    /**
     * Offered by the home page.
     */
    interface MainHomeApi extends ElModuleApi {
        void updateHome(boolean locationSucc, String address, DataBean dataBean);

        boolean onBackPressed();

        /**
         * The APIs this module registers, by interface.
         */
        Map<Class<? extends ElModuleApi>, ElModuleApi> getModuleApi();
    }
}
