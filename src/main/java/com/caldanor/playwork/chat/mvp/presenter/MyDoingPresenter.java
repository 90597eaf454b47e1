/*
 * Loads the user's to-do app list through MyDoingModel and passes the entries that are not hidden
 * to the view, in an order the user has seen before. getTodoAppList starts the request. The model
 * answers through getTodoAppListSuccess or getTodoAppListError, and each of these dismisses the
 * loading dialog and updates the view. On success the visible entries are put in the order saved
 * in preferences under perf_mydoing_current_show_apps_info, and new entries go at the end. That
 * order is then written back, so the next load starts from it.
 */
package com.caldanor.playwork.chat.mvp.presenter;

import android.content.Context;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.chat.mvp.contract.MyDoingContract;
import com.caldanor.playwork.chat.mvp.model.GetTodoAppList;
import com.caldanor.playwork.chat.mvp.model.MyDoingAppInfoBean;
import com.caldanor.playwork.chat.mvp.model.MyDoingModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyDoingPresenter extends BasePresenter<MyDoingContract.View> implements MyDoingContract.Presenter {
    MyDoingModel myDoingModel;

    Context mContext;

    /**
     * The model is given this presenter, and its results come back through the success and error
     * methods below.
     */
    public MyDoingPresenter(Context context) {
        myDoingModel = new MyDoingModel(this);
        mContext = context;
    }

    @Override
    public void getTodoAppList(String userId, String organId, boolean isShowLoading) {
        // With no network the method returns without a request, a loading dialog or any view
        // callback.
        if (NetWorkUtils.isNetWorkAvailable(mContext)) {
            if (mView != null) {
                mView.showLoadingDialog(isShowLoading);
            }
            myDoingModel.requestGetTodoAppList(userId,organId);
        }
    }

    /**
     * Returns a new list of the beans whose isHidden() equals ishi, kept in input order. A null or
     * empty input gives an empty list. The success path calls it with false to keep the apps that
     * are shown.
     */
    private ArrayList<MyDoingAppInfoBean> getMyDoingAppInfoBeansListByType(ArrayList<MyDoingAppInfoBean> myDoingAppBeans, boolean ishi) {
        ArrayList<MyDoingAppInfoBean> tempMyDoingAppInfoBeans = new ArrayList<>();
        if (myDoingAppBeans != null && myDoingAppBeans.size()>0) {
            for (int i = 0; i < myDoingAppBeans.size(); i++) {
                if (myDoingAppBeans.get(i).isHidden() == ishi)
                    tempMyDoingAppInfoBeans.add(myDoingAppBeans.get(i));
            }
        }
        return tempMyDoingAppInfoBeans;
    }

    /**
     * Saves the list as a JSON array of each bean's getJsonObject(), in list order, and replaces
     * the value saved before. The list must not be null.
     */
    private void saveMyTodoCurrentApps(ArrayList<MyDoingAppInfoBean> myDoingAppBeans){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0 ;i<myDoingAppBeans.size() ;i++){
            jsonArray.put(myDoingAppBeans.get(i).getJsonObject());
        }
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_show_apps_info",jsonArray.toString());
    }

    @Override
    public void getTodoAppListSuccess(ArrayList<MyDoingAppInfoBean> myDoingAppBeans) {
        mView.dismissLoadingDialog();
        ArrayList<MyDoingAppInfoBean> currentShowAppInfo = getMyDoingAppInfoBeansListByType(myDoingAppBeans,false);
        String cacheMyTodoCurrentApps = SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_current_show_apps_info","");
        ArrayList<MyDoingAppInfoBean> cacheList = new ArrayList<>();
        GetTodoAppList getTodoAppInfo = new GetTodoAppList(JSONUtils.getJSONArray(cacheMyTodoCurrentApps,new JSONArray()));
        cacheList = getTodoAppInfo.getMyDoingAppInfoBeans();
        ArrayList<MyDoingAppInfoBean> result = new ArrayList<>();
        // The cached order wins. Each cached bean that is still visible is taken in cache order,
        // using the fresh bean from the server list, and is then removed from that list. Cached
        // beans that are no longer visible are dropped. For example, cache [A, B, C] and visible
        // [C, D, A] give [A, C] and leave [D]. Matching uses the bean's equals.
        if (cacheList.size()>0){
            for (int i =0 ;i<cacheList.size() ;i++){
                MyDoingAppInfoBean tmp = cacheList.get(i);
                if (currentShowAppInfo.contains(tmp)){
                    MyDoingAppInfoBean cur = currentShowAppInfo.get(currentShowAppInfo.indexOf(tmp));
                    result.add(cur);
                    currentShowAppInfo.remove(tmp);
                }
            }
            // Visible beans that are not in the cache go after the cached ones, in server order,
            // so [A, C] plus the leftover [D] becomes [A, C, D].
            if (currentShowAppInfo!=null && currentShowAppInfo.size()>0)result.addAll((ArrayList<MyDoingAppInfoBean>)currentShowAppInfo.clone());
            saveMyTodoCurrentApps(result);
            mView.upDateTodoAppListView(result);
        }else {
            // With nothing cached, the server order is shown and saved as the first stored order.
            saveMyTodoCurrentApps(currentShowAppInfo);
            mView.upDateTodoAppListView(currentShowAppInfo);
        }
    }


    @Override
    public void getTodoAppListError(ArrayList<MyDoingAppInfoBean> errorMyDoingAppBeans,String msg) {
        mView.dismissLoadingDialog();
        mView.upDateTodoAppListView(errorMyDoingAppBeans);
    }

}
