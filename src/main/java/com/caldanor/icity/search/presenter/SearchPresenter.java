/*
 * Bridges the search screen and its data sources: each request method subscribes to an Rx source,
 * moves the result onto the Android main thread, turns the raw JSON string into view calls, and
 * adds the subscription to one shared CompositeDisposable. A response counts as success only when
 * its "code" field equals "0000". Other codes and stream errors both reach the view as null or
 * empty values, so the view treats failure the same way as having no data. unSubscribe cancels
 * whatever is still pending and drops the container.
 */
package com.caldanor.icity.search.presenter;

import android.text.TextUtils;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.ib.ICityDbOperate;
import com.caldanor.icity.search.contract.SearchContract;
import com.caldanor.icity.search.data.SearchDataSource;
import com.caldanor.icity.search.model.SearchNewsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPresenter implements SearchContract.Presenter {

    private static final String TAG = "SearchPresenter";
    /**
     * Every request method adds its subscription here so unSubscribe can cancel them together;
     * because unSubscribe then sets it to null, the request methods depend on it still being set
     * when they run.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SearchContract.View mSearchActivity;
    private SearchDataSource mSearchDataSource;

    public SearchPresenter(SearchContract.View activity) {
        mSearchActivity = activity;
        // The presenter creates and owns its data source, so all network calls from one screen go
        // through this single instance.
        mSearchDataSource = new SearchDataSource();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear() disposes every subscription still held, so no callback reaches the view
            // after this point.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void goSearch(String key, String type, int sid) {
        // Results are observed on the main thread because every callback below updates views.
        Disposable disposable = mSearchDataSource.getSearchFromNet(key, type, sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A string that is not valid JSON makes this constructor throw; RxJava routes
                    // that throw to the error consumer, so the view receives null.
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.optString("code")) {
                        case "0000":
                            mSearchActivity.showSearchResult(jsonObject.optJSONObject("data"));
                            break;
                        default:
                            mSearchActivity.showSearchResult(null);
                            break;
                    }
                }, throwable -> mSearchActivity.showSearchResult(null));
        mCompositeDisposable.add(disposable);
    }

    /**
     * 查询历史记录.
     */
    @Override
    public void getSearchHistoryDataFromDb(String type) {
        Disposable disposable = ICityDbOperate.getInstance().searchHistoryQuery(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mSearchActivity.showSearchHistory(list),
                    throwable -> mSearchActivity.showSearchHistory(null));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getIsreadNewsFromDb() {

    }

    @Override
    public void goSearchNews(String key, int page, int pageSize) {
        Disposable disposable = mSearchDataSource.getSearchNews(key, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogProxy.d(TAG, "goSearchNews: ");
                    // The first argument to showSearchNewsResult is true on all three paths; only
                    // the bean or null tells success from failure.
                    SearchNewsBean bean = FastJsonUtils.getObject(s, SearchNewsBean.class);
                    if (TextUtils.equals("0000", bean.getCode())) {
                        mSearchActivity.showSearchNewsResult(true, bean);
                    } else {
                        mSearchActivity.showSearchNewsResult(true, null);
                    }
                }, throwable -> mSearchActivity.showSearchNewsResult(true,
                        null));
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取热词和推荐词.
     */
    @Override
    public void getSuggestByNameAndCity() {
        Disposable disposable = mSearchDataSource.getSuggestByNameAndCity()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                // optJSONArray returns null when "data" is missing or is not an array.
                JSONArray jsonArray = jsonObject.optJSONArray("data");

                // When the code is not "0000" or "data" is missing, no view method is called and
                // the view keeps its previous suggestions.
                if (TextUtils.equals("0000", code) && (jsonArray != null)) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // The first element is taken as the recommended word and kept out of the
                        // list.
                        String userRecommendWord = jsonArray.optJSONObject(0).optString("suggestName");
                        ArrayList<String> strings = new ArrayList<String>();
                        // The loop starts at 0 but skips index 0, so data [A, B, C, D] gives the
                        // word A and the list [B, C, D].
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i != 0) {
                                strings.add(jsonArray.optJSONObject(i).optString("suggestName"));
                            }
                        }
                        mSearchActivity.showSuggestByNameAndCity(userRecommendWord, strings);
                    } else {
                        // An empty array reaches the view as an empty word and a null list, the
                        // same as a request error.
                        mSearchActivity.showSuggestByNameAndCity("", null);
                    }
                }
            }, throwable -> mSearchActivity.showSuggestByNameAndCity("", null));
        mCompositeDisposable.add(disposable);
    }
}
