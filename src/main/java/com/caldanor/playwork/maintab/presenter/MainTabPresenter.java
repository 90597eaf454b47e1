/*
 * Connects the main-tab view to MainTabModel: getMainTabs and uploadSocketErrorLog go to the
 * model, which may call showMainTabs back twice per fetch. showMainTabs removes every entry whose
 * code is outside a fixed set before passing the list to the view.
 */
package com.caldanor.playwork.maintab.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.maintab.MainTabResult;
import com.caldanor.playwork.maintab.contract.MainTabContract;
import com.caldanor.playwork.maintab.model.MainTabModel;

import java.util.ArrayList;
import java.util.Iterator;

public class MainTabPresenter extends BasePresenter<MainTabContract.View> implements MainTabContract.Presenter {

    /**
     * Created at field initialisation with this presenter, so the model can call back before any
     * view is attached.
     */
    private MainTabModel mainTabModel = new MainTabModel(this);

    @Override
    public void getMainTabs() {
        mainTabModel.getMainTabs();
    }

    @Override
    public void showMainTabs(ArrayList<MainTabResult> mainTabResultArrayList) {
        // With no view attached, the list is neither filtered nor shown.
        if ( mView != null){
            // The iterator's remove deletes entries during the loop, which changes the caller's
            // list in place.
            for (Iterator<MainTabResult> iterator = mainTabResultArrayList.iterator(); iterator.hasNext();) {
                MainTabResult mainTabresult = iterator.next();
                String code = mainTabresult.getCode();
                // Seven codes are kept; any other code, including null, fails all seven checks and
                // is removed.
                if (!"goutong".equals(code) &&
                        !"tongxunlu".equals(code) &&
                        !"shijianzhou".equals(code) &&
                        !"yingyong".equals(code) &&
                        !"wo".equals(code) &&
                        !"workspace".equals(code)&&
                        !"web".equals(code)
                ) {
                    iterator.remove();
                }
            }
            mView.showMainTabs(mainTabResultArrayList);
        }

    }

    @Override
    public void uploadSocketErrorLog() {
        mainTabModel.uploadSocketConnectLog();
    }


}
