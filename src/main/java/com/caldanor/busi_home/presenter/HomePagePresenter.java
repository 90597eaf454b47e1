/*
 * Loads the configurable home page for the current organisation and user and hands it to the view.
 * A form POST fetches the page JSON, and a response whose code is 0000 is written to a disk cache
 * keyed by organisation and user. The same JSON is parsed into a HomePageBean made of parallel
 * per-module lists. getDynamicHome reads the cache before the network when online and the cache
 * alone when offline, while getDynamicHomeOnlyNet skips the cache read. All subscriptions go into
 * one CompositeDisposable that unSubscribe clears, and the presenter also forwards location
 * updates and back presses to the view.
 */
package com.caldanor.busi_home.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.busi_home.HomePageFragment;
import com.caldanor.busi_home.contract.HomePageContract;
import com.caldanor.busi_home.model.HomePageBean;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.el.ElModuleApi;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.el.IcityElModuleApi;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.DataBean;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePagePresenter extends HomePageContract.HomepagePresenter implements IcityElModuleApi.MainHomeApi {

    private static final String TAG = "HomePagePresenter";
    private HomePageContract.HomepageView mView;
    /**
     * Holds every running request so that unSubscribe can cancel all of them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    public HomePagePresenter(HomePageContract.HomepageView view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear, unlike dispose, leaves the container usable, so a later getDynamicHome call is
        // still tracked.
        mDisposables.clear();
    }

    /**
     * Used as the second half of the concat in getDynamicHome. Only a code of 0000 is cached, so a
     * failed reply never replaces good cached data. The JSON is passed on in either case and
     * judged downstream.
     */
    public Observable<String> getDynamicHomeFromNet(){
        String homeUrl = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/workbench/getWorkBench";
        return OkHttpManager.postForm()
                .url(homeUrl)
                .addParam("orgId", SpHelper.getInstance().readStringPreference("user_company_id"))
                .addParam("userId", BaseApplication.getInstance().getCurrentUserId())
                .addParam("terminalType", "1")
                .headers(getCommonHeaders())
                .build()
                .execute()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        // A body that is not JSON throws here, which ends the stream with an error
                        // instead of a value.
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("0000")) {
                            DiskLruCacheHelper.asyncWriteStringToCache(getDataCacheKey(), json);
                        }
                        return json;
                    }
                });

    }

    /**
     * Built fresh on each call, so the stored access token and push id are read at request time
     * rather than captured once.
     */
    private static ArrayMap<String, String> getCommonHeaders() {
        ArrayMap<String, String> commonHeaderMaps = new ArrayMap<>();
        commonHeaderMaps.put("access_token", SpHelper.getInstance().readStringPreference("cloudPlus_Token"));
        commonHeaderMaps.put("version", "3.9.5");
        commonHeaderMaps.put("build", String.valueOf(10309));
        commonHeaderMaps.put("os", "android");
        commonHeaderMaps.put("appflag", "cloudPlus");
        commonHeaderMaps.put("pushToken", BaseApplication.getmSpHelper().readStringPreference("jPushRegisterId",""));
        commonHeaderMaps.put("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()));
        return commonHeaderMaps;
    }

    /**
     * Ties the cache to organisation and user: org 42 and uid 7 give data_home_42_7, so switching
     * either one reads a different entry.
     */
    private String getDataCacheKey() {
        UserInfoBean u = LoginKVUtil.getInstance().getCurrentUser();
        return "data_home_" + LoginKVUtil.getOrgID() + "_" + u.uid;
    }

    /**
     * Emits the cached JSON for the current key; what happens when no entry exists is up to
     * DiskLruCacheHelper.
     */
    public Observable<String> getDynamicHomeFromLocal(){
        return DiskLruCacheHelper.getLocal(getDataCacheKey());
    }

    @Override
    public void getDynamicHome() {
        Observable<String> o = null;
        // The view must be a HomePageFragment, because it is cast to one to get an activity for
        // the network check.
        if (NetStateUtil.isNetworkAvailable(((HomePageFragment) mView).getFrgmActivity())){
            // 用本地数据时的核心就是任何时候都采用Concat操作符去连接diskCache和netWork的 Observable,
            // 这样延迟采用的Observable(netWork)只有在前一个Observable（diskCache）onComplete或onError时才会去订阅，
            // 只需要检查对应diskCache返回结果，给返回成功，执行成功请求，并替换diskCache的值,
            // 否则会报错，走Observer#onError回调
            o = Observable.concat(getDynamicHomeFromLocal(), getDynamicHomeFromNet());
        } else {
            // When offline with nothing cached there is nothing to show, so failure is reported at
            // once and no stream is built.
            if (!DiskLruCacheHelper.hasCache(getDataCacheKey())) {
                mView.showDynamicHome(false, null);
                return;
            } else {
                o = getDynamicHomeFromLocal();
            }

        }

        // With concat the view can receive two results, first the cached page and then the fresh
        // one.
        mDisposables.add(o.map(new Function<String, HomePageBean>() {
            @Override
            public HomePageBean apply(String json) throws Exception {
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.optString("code");
                // Any other code, including an absent one read as an empty string, becomes an
                // error and skips showDynamicHome(true, ...).
                if (!TextUtils.equals("0000", code)) {
                    throw new RuntimeException("");
                }
                return getHomePageBeanFromResult(json);

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageBean>() {
                    @Override
                    public void accept(HomePageBean homePageBean) throws Exception {
                        mView.showDynamicHome(true, homePageBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When a cached page exists, a failure only hides the loading indicator
                        // and leaves what is already shown; otherwise the failure is reported.
                        if (DiskLruCacheHelper.hasCache(getDataCacheKey())) {
                            mView.hideLoading();
                        } else {
                            mView.showDynamicHome(false, null);
                        }
                    }
                }));
    }

    /**
     * Index i in every list, and key i in modulesArray, describe the same module. For example, two
     * modules where only the first has bgColor give bgColor as [that colour, ""], so both lists
     * stay two long and aligned.
     */
    private HomePageBean getHomePageBeanFromResult(String json) {
        JSONObject topJSONObject = JSONUtils.getJSONObject(json);
        JSONObject serverObj;
        JSONArray dataArray;
        HomePageBean bean = new HomePageBean();
        serverObj = topJSONObject.optJSONObject("server");
        bean.setServerTime(serverObj.optString("time"));
        // Writes the JSON to the cache again, also when it was just read from the cache.
        DiskLruCacheHelper.asyncWriteStringToCache(getDataCacheKey(), json);
        dataArray = topJSONObject.optJSONArray("data");
        String moduleType;
        String bgColor;
        String moduleTitle;
        String moduleSubtitle;
        String moduleTitleColor;
        String moduleGotoUrl;
        String imgUrl;
        if (dataArray.length() > 0) {
            // An isUpdate key on the first module stops parsing and returns a bean built with
            // true, without the server time or modules read here.
            if (dataArray.optJSONObject(0).has("isUpdate")) {
                return new HomePageBean(true);
            }
            // Advertising is read only from the first module and is 0 when absent.
            bean.advertising = dataArray.optJSONObject(0).optInt("advertising", 0);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.optJSONObject(i);
                moduleType = jsonObject.optString("moduleType");
                moduleTitle = jsonObject.optString("title");
                String moduleEnglishTitle = jsonObject.optString("EnglishTitle");
                moduleSubtitle = jsonObject.optString("subtitle");
                String EnglishSubtitle = jsonObject.optString("englishSubtitle");
                moduleGotoUrl = jsonObject.optString("to");
                // -1 is passed as the fallback for absent more and moreUrl values.
                String modleMore = JSONUtils.getString(jsonObject, "more", "-1");
                String moreUrl = JSONUtils.getString(jsonObject, "moreUrl", "-1");
                if (jsonObject.has("bgColor")) {
                    bgColor = jsonObject.optString("bgColor");
                    bean.bgColor.add(bgColor);
                } else {
                    bean.bgColor.add("");
                }
                moduleTitleColor = jsonObject.optString("moduleTitleColor");
                imgUrl = jsonObject.optString("backImgUrl");
                bean.moduleType.add(moduleType);
                bean.moduleTitle.add(moduleTitle);
                bean.moduleEnglishTitle.add(moduleEnglishTitle);
                bean.moduleGotoUrl.add(moduleGotoUrl);
                bean.moduleSubtitle.add(moduleSubtitle);
                bean.moduleEnglishSubtitle.add(EnglishSubtitle);
                bean.moduleTitleColor.add(moduleTitleColor);
                bean.moduleImgUrl.add(imgUrl);
                bean.modelMoreUrl.add(moreUrl);
                bean.modleMore.add(modleMore);
                // Created even when items is missing, so every module index has a list, possibly
                // an empty one.
                bean.modulesArray.put(i, new ArrayList<HomePageItemBean>());
                JSONArray itemArray = jsonObject.optJSONArray("items");
                if (itemArray != null) {
                    for (int j = 0, len = itemArray.length(); j < len; j++) {
                        HomePageItemBean itemBean = new HomePageItemBean(itemArray.optJSONObject(j));
                        bean.modulesArray.get(i).add(itemBean);
                    }
                }

            }
        }
        return bean;
    }

    @Override
    public void getDynamicHomeOnlyNet() {
        // Same request and parsing as the online path but without the cache read, so the view gets
        // at most one result. A successful reply is cached in the first map and again inside
        // getHomePageBeanFromResult.
        String homeUrl = AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/workbench/getWorkBench";

        mDisposables.add(OkHttpManager.postForm()
                .url(homeUrl)
                .addParam("orgId", SpHelper.getInstance().readStringPreference("user_company_id"))
                .addParam("userId", BaseApplication.getInstance().getCurrentUserId())
                .addParam("terminalType", "1")
                .headers(getCommonHeaders())
                .build()
                .execute()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("0000")) {
                            DiskLruCacheHelper.asyncWriteStringToCache(getDataCacheKey(), json);
                        }
                        return json;
                    }
                })
                .map(new Function<String, HomePageBean>() {
                    @Override
                    public HomePageBean apply(String json) throws Exception {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("code");
                        if (!TextUtils.equals("0000", code)) {
                            throw new RuntimeException("");
                        }
                        return getHomePageBeanFromResult(json);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePageBean>() {
                    @Override
                    public void accept(HomePageBean homePageBean) throws Exception {
                        mView.showDynamicHome(true, homePageBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (DiskLruCacheHelper.hasCache(getDataCacheKey())) {
                            mView.hideLoading();
                        } else {
                            mView.showDynamicHome(false, null);
                        }
                    }
                }));
    }

    @Override
    public void updateHome(boolean locationSucc, String address, DataBean dataBean) {
        // Passes the location result and data straight to the view without changing them.
        mView.updateHome(locationSucc, address, dataBean);
    }

    /**
     * Builds a new map on each call, registering this presenter as the MainHomeApi implementation
     * so callers reaching that interface land in this instance.
     */
    @Override
    public Map<Class<? extends ElModuleApi>, ElModuleApi> getModuleApi() {
        Map<Class<? extends ElModuleApi>, ElModuleApi> map = new HashMap<>();
        map.put(IcityElModuleApi.MainHomeApi.class, this);
        return map;
    }

    @Override
    public boolean onBackPressed() {
        // Returns the view's answer, so the view decides whether the back press is consumed.
        return mView.onBackPressed();
    }

}
