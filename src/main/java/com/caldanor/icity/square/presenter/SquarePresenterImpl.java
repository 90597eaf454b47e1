/*
 * Drives the square screen. It loads the grouped app list (SquareBean sections) from the disk
 * cache and the network, drops empty sections and hands the result to the view. The last raw data
 * array is kept in data and the parsed sections in squareList. Collection edits change squareList
 * in place: section 0 is treated as the collection, and the isCollection flag is kept in step
 * across the other sections. It also loads app usage history through SquareDbOperate and capped
 * message counts. Every request is added to mCompositeDisposable, which unSubscribe clears and
 * sets to null, so no request method may run after unSubscribe.
 */
package com.caldanor.icity.square.presenter;

import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.icity.square.contract.SquareContract;
import com.caldanor.icity.square.data.SquareRepository;
import com.caldanor.icity.square.db.SquareDbOperate;
import com.caldanor.icity.square.view.SquareFragmentNew;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SquarePresenterImpl implements SquareContract.SquarePresenter {
    private SquareContract.SquareDataSource squareDataSource;
    private SquareContract.SquareView squareView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String data;
    private String url;
    private ArrayList<SquareBean> squareList;
    /**
     * Upper bound for each message count passed to the view; getMessageCount caps anything larger,
     * so 150 becomes 99.
     */
    private static final int MXA_COUNT_SHOW = 99;

    public ArrayList<SquareBean> getSquareList() {
        return squareList;
    }

    @Override
    public void subscribe() {

    }

    public SquarePresenterImpl(SquareContract.SquareView squareView) {
        this.squareView = squareView;
        this.squareDataSource = SquareRepository.getInstance();
        squareList = new ArrayList<>();
    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void getAppLstByCityForSquare() {
         requestSquareData();
    }

    private int temp = 1;
    private void requestSquareData() {
        // The endpoint is the stored square host, or the default host when none is stored, plus
        // the square path; the same url is the disk cache key.
        url = SpHelper.getInstance().readStringPreference("default_square_host_url",com.caldanor.icity.ib.config.ServerHost.of("https://cc.example/"))+"htimeapp/square/getAppLstByOrganForSquare";
        Observable<String> icityappUrl;
        // Requires squareView to be a SquareFragmentNew. When online, concat subscribes to the
        // cached source first and to the network only after it completes, so both responses pass
        // through the handler below, the cached one first.
        if (NetStateUtil.isNetworkAvailable(((SquareFragmentNew) squareView).getFrgmActivity()))
            icityappUrl = Observable.concat(DiskLruCacheHelper.getLocal(url), squareDataSource.getAppLstByCityForSquare());
        else {
            // Offline with no cache, the view gets an empty list with the success flag true and a
            // failure message, and no request is made.
            if (DiskLruCacheHelper.hasCache(url))
                icityappUrl = DiskLruCacheHelper.getLocal(url);
            else {
                squareView.showAppLstByCityForSquare(true,new ArrayList<SquareBean>(),"广场加载失败");
                return;
            }
        }
        Disposable disposable = icityappUrl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject objset = new JSONObject(response);
                    String code = objset.optString("code");
                    if ("0000".equals(code)) {
                        JSONArray squareArray = objset.optJSONArray("data");
                        // The raw array is kept so that a later error response or exception can
                        // redraw from it.
                        data = squareArray.toString();
                        // An empty array is reported as success with a null list.
                        if (squareArray.length() == 0)
                            squareView.showAppLstByCityForSquare(true, null, "数据为空");
                        else {
                            squareList = FastJsonUtils.getArray(squareArray.toString(), SquareBean.class);
                            dealSquauureList(squareList);
                        }
                    } else {
                        // Falls back to the last array only when the url has a cache and data
                        // holds a non-empty array. Example: the cached response sets data, then
                        // the network answers with a non-"0000" code; the cached sections are
                        // parsed again instead of showing the failure.
                        if (DiskLruCacheHelper.hasCache(url) && !TextUtils.isEmpty(data)&& !TextUtils.equals(data,"[]")&& !TextUtils.equals(data,"{}")) {
                            squareList = FastJsonUtils.getArray(data, SquareBean.class);
                            dealSquauureList(squareList);
                        } else {
                            squareView.showAppLstByCityForSquare(false, null, "广场加载失败");
                        }
                    }
                }, throwable -> {

                    // Network errors and exceptions thrown while handling a response both land
                    // here and use the same fallback.
                    if (DiskLruCacheHelper.hasCache(url) && !TextUtils.isEmpty(data)&& !TextUtils.equals(data,"[]")&& !TextUtils.equals(data,"{}")) {
                        squareList = FastJsonUtils.getArray(data, SquareBean.class);
                        dealSquauureList(squareList);
                    } else {
                        squareView.showAppLstByCityForSquare(false, null, "广场加载失败");
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Removes every non-null section whose list is empty unless its type is collectionApp, so the
     * collection section survives even when empty; null entries are kept. The
     * tag_square_data_notify event is posted before the same list instance is passed to the view.
     */
    private void dealSquauureList(ArrayList<SquareBean> squareList) {
        Iterator<SquareBean> iterator = squareList.iterator();
        while (iterator.hasNext()) {
            SquareBean next = iterator.next();
            if (next != null)
                if (next.list.size() == 0)
                    if (!TextUtils.equals("collectionApp", next.type))
                        iterator.remove();
        }
        EventBus.getDefault().post("tag_square_data_notify");
        squareView.showAppLstByCityForSquare(true, squareList, "广场加载成功");
    }

    @Override
    public void getDataByNet() {
        Disposable subscribe = squareDataSource.getAppLstByCityForSquare()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject objset = new JSONObject(response);
                    String code = objset.optString("code");
                    if ("0000".equals(code)) {
                        // Unlike requestSquareData, a non-"0000" code here reports failure without
                        // falling back to the cached data.
                        data = objset.optJSONArray("data").toString();
                        squareList =  FastJsonUtils.getArray(data, SquareBean.class);
                        dealSquauureList(squareList);
                    } else {
                        squareView.showAppLstByCityForSquare(false, null, "广场加载失败");
                    }
                }, throwable -> {
                    // An error reaches the view only when the url has no cache, which leaves any
                    // cached data already shown in place; url is the one set by the last
                    // requestSquareData.
                    if (!DiskLruCacheHelper.hasCache(url))
                        squareView.showAppLstByCityForSquare(false, null, "广场加载失败");
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public void collectApp(String appid) {
        Disposable disposable = squareDataSource.collectApp(appid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject objset = new JSONObject(response);
                    // Code 0003 shows the server's own message; other codes and errors show a
                    // generic edit failure.
                    switch (objset.optString("code")) {
                        case "0000":
                            squareView.showCollectApp(true, "编辑成功");
                            break;
                        case "0003":
                            String message = objset.optString("message");
                            squareView.showCollectApp(false, message);
                            break;
                        default:
                            squareView.showCollectApp(false, "编辑失败");
                            break;
                    }
                }, throwable -> squareView.showCollectApp(false, "编辑失败"));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void removeFromCollection(SquareBean.SquareItemBean squareItemBean) {
        // Section 0 is treated as the collection, and the item is removed from it by equals. Every
        // item with the same id in the later sections then has its collected flag cleared. This
        // requires squareList to be non-empty.
        squareList.get(0).list.remove(squareItemBean);
        for (int i = 1; i < squareList.size(); i++) {
            for (SquareBean.SquareItemBean squareItemBean1 : squareList.get(i).list) {
                if (squareItemBean1.id == squareItemBean.id)
                    squareItemBean1.isCollection = null;
            }
        }
        squareView.refreshSquareList();
    }

    @Override
    public void addToCollection(SquareBean.SquareItemBean squareItemBean) {
        // Marks the item as collected, appends that same object to section 0, and flags items with
        // the same id in the other sections before the view redraws.
        squareItemBean.isCollection = "1";
        squareList.get(0).list.add(squareItemBean);
        for (int i = 1; i < squareList.size(); i++) {
            for (SquareBean.SquareItemBean squareItemBean1 : squareList.get(i).list) {
                if (squareItemBean1.id == squareItemBean.id)
                    squareItemBean1.isCollection = "1";
            }
        }
        squareView.refreshSquareList();
    }

    @Override
    public void getAppHistoryFromDb() {
        Disposable disposable = SquareDbOperate.getInstance().appHistoryQuery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppUseHistory>>() {
                    @Override
                    public void accept(List<AppUseHistory> appUseHistories) throws Exception {
                        squareView.showAppHistory(appUseHistories);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets null instead of a list.
                        squareView.showAppHistory(null);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMessageCount() {
        Disposable disposable = squareDataSource.getMessageCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject objset = new JSONObject(response);
                        String code = objset.optString("code");
                        switch (code) {
                            case "0000":
                                // If data is missing, optJSONObject returns null and the next line
                                // throws; RxJava routes that to the error consumer below, so the
                                // view gets null.
                                JSONObject dataObj = objset.optJSONObject("data");
                                int[] messageCounts = new int[4];
                                // Missing keys count as 0 through optInt, and each source key
                                // always fills the same array slot.
                                messageCounts[0] = dataObj.optInt("H_suishoupai");
                                messageCounts[1] = dataObj.optInt("H_gov_illegalBuilding");
                                messageCounts[2] = dataObj.optInt("H_gov_woodpecker");
                                messageCounts[3] = dataObj.optInt("H_gov_12345hotline");
                                for (int i = 0; i < 4; i++) {
                                    messageCounts[i] = messageCounts[i] > MXA_COUNT_SHOW ? MXA_COUNT_SHOW : messageCounts[i];
                                }
                                squareView.onGetMessageCount(messageCounts);
                                break;
                            default:
                                // Any code other than "0000" gives the view null and logs the
                                // code.
                                squareView.onGetMessageCount(null);
                                LogProxy.e(getClass().getSimpleName(), code + ":response code error");
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        squareView.onGetMessageCount(null);
                        LogProxy.e(getClass().getSimpleName(), throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public String getData() {
        return data;
    }

}
