/*
 * Implements the three requests of SearchContract.ISearchDataSource as RxJava Observables that
 * emit a String result and leave parsing to the caller. One eagerly created instance is shared
 * through getInstance. getSearchFromNet builds its address from a host stored in preferences and
 * posts a form through OkHttpManager. getSearchNews and getSuggestByNameAndCity post through
 * ICityRequestBuilder to fixed SearchCore addresses with the header flag on.
 */
package com.caldanor.icity.search.data;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.net.exception.NetWorkException;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.search.contract.SearchContract;
import com.caldanor.icity.search.contract.SearchCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Locale;

import org.json.JSONObject;

public class SearchDataSource implements SearchContract.ISearchDataSource {
    /**
     * Overwritten by every getSearchFromNet call and read only within that call.
     */
    private String  url;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private final static SearchDataSource instance = new SearchDataSource();
    public static SearchDataSource getInstance() {
        return instance;
    }

    @Override
    public Observable<String> getSearchFromNet(String keyWord, String resource, int counts) {

        // The second argument is passed as the default host; the value read may still be empty or
        // lack a scheme, which the next check handles.
        url = SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://square.example/"));
        // Only a non-empty value starting with "http" (which also matches "https") gets the path
        // appended, with no slash inserted, so a host ending in "/" is needed to form host +
        // "htimeapp/square/searchAppByCondition".
        if(!TextUtils.isEmpty(url)  && url.startsWith("http")){
            url = url + "htimeapp/square/searchAppByCondition";
        }else {
            // Any other value returns an Observable that errors with NetWorkException on
            // subscribe, so the failure reaches callers through the normal onError path rather
            // than as an exception thrown here.
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
                    observableEmitter.onError(new NetWorkException());
                }
            });
        }

        boolean isEn;
        // Only a default language of exactly "en" selects English; every other language sends
        // "zh-Hans".
        if (Locale.getDefault().getLanguage().equals("en"))  {
            isEn = true;
        } else {
            isEn = false;
        }
        // Accept-Language travels as a form parameter in the body, not as an HTTP header.
        return OkHttpManager.postForm()
                .url(url)
                .addParam("orgId", SpHelper.getInstance().readStringPreference("user_company_id"))
                .addParam("userId", BaseApplication.getInstance().getCurrentUserId())
                .addParam("version", "3.9.5")
                .addParam("os", "android")
                .addParam("appFlag", "cloudPlus")
                .addParam("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()))
                .addParam("keyWord", keyWord)//搜索的关键字
                .addParam("Accept-Language", isEn ? "en" : "zh-Hans")
                .build()
                 .execute();
    }

    @Override
    public Observable<String> getSearchNews(String keyWord, int page, int limit) {
        ICityHttpOperation.ICityRequestBuilder iCityRequestBuilder = new ICityHttpOperation.ICityRequestBuilder();
        // Page and limit go as decimal strings, e.g. page 2 and limit 10 become "2" and "10".
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("keyWord", keyWord);
        params.put("page", page + "");
        params.put("limit", limit + "");

        // Retry on failure is enabled with a limit of 1, unlike getSearchFromNet, which sets no
        // retry.
        return iCityRequestBuilder.url(SearchCore.SEARCH_MORE_NEWS).isHaveHeader(true).post().params(params)
                .retryWhenFailed(true)
                .maxRetryTimes(1)
                .execute();
    }

    @Override
    public Observable<String> getSuggestByNameAndCity() {
        // The body is an empty JSON object, so this request carries no parameters of its own.
        return new ICityHttpOperation.ICityRequestBuilder()
                .isHaveHeader(true)
                .post().url(SearchCore.GET_SUGGEST_BY_NAME_AND_CITY)
                .params(new JSONObject())
                .execute();
    }

}
