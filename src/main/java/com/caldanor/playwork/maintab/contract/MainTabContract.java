/*
 * Groups the main-tab MVP roles: the Model fetches tabs and uploads the socket log, the Presenter
 * relays tab lists, and the View receives the final list.
 */
package com.caldanor.playwork.maintab.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.maintab.MainTabResult;

import java.util.ArrayList;

public interface MainTabContract {

    interface Model{
        void getMainTabs();
        void uploadSocketConnectLog();

    }

    interface View extends BaseView {
        void showMainTabs(ArrayList<MainTabResult> mainTabResultArrayList);
    }

    interface Presenter {
        void getMainTabs();
        void showMainTabs(ArrayList<MainTabResult> mainTabResultArrayList);

        void uploadSocketErrorLog();
    }
}
