/*
 * Contracts for the app square. SquareDataSource describes every backend call as an Observable of
 * the raw response string. Two presenter/view pairs build on it: Presenter with View, which work
 * on SquareResultBean items, and SquarePresenter with SquareView, which work on SquareBean items
 * and also handle use history and message counts.
 */
package com.caldanor.icity.square.contract;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.square.model.SquareResultBean;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface SquareContract {

    /**
     * Each method returns the unparsed response body, leaving parsing to callers.
     * SquareRemoteDataSource implements it, and SquareRepository delegates to that class.
     */
    interface SquareDataSource {
        Observable<String> getAppLstByCityForSquare();

        Observable<String> getMyAppsBadges();

        Observable<String> getListFromDisk();

        Observable<String> collectApp(String appList);

        Observable<String> getMessageCount();

        Observable<String> getAuthorizationList();

        Observable<String> cancelAuthorization(String code);

        Observable<String> addAuthorization(String code);

    }

    interface View extends BaseView<Presenter> {
        //展示应用广场列表
        void showSquareList(ArrayMap arrayMap);

        //刷新应用广场列表
        void refreshSquareList();

        //显示编辑相关错误信息，isSuccess为true表示操作成功，
        void onEditAppResult(boolean isSuccess, String msg);
    }

    /**
     * isManager is passed on when the list is requested.
     */
    interface Presenter extends BasePresenter<View> {
        //获取应用广场列表
        void getSquareList(boolean isManager);

        void addToCollection(SquareResultBean.SquareInfoBean squareInfoBean);

        void removeFromCollection(SquareResultBean.SquareInfoBean squareInfoBean);

        void addApp(String code);
    }

    /**
     * Extends the raw BasePresenter type, unlike Presenter, so it is not tied to a particular view
     * type.
     */
    interface SquarePresenter extends BasePresenter {


        void getAppLstByCityForSquare();

        void getDataByNet();

        void getAppHistoryFromDb();

        void collectApp(String appList);

        void getMessageCount();

        void addToCollection(SquareBean.SquareItemBean squareItemBean);


        void removeFromCollection(SquareBean.SquareItemBean squareItemBean);
    }


    interface SquareView extends BaseView {

        /**
         * The view receives the parsed square groups, together with a flag and a version string.
         */
        void showAppLstByCityForSquare(boolean isFromCache, ArrayList<SquareBean> data, String version);

        void showAppHistory(List<AppUseHistory> historyList);

        void showCollectApp(boolean status, String msg);

        void refreshSquareList();

        void onGetMessageCount(int[] msgCountList);

    }
}
