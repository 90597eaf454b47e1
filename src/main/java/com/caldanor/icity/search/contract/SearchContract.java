package com.caldanor.icity.search.contract;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.search.model.SearchNewsBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Links the search screen to its presenter. Presenter calls start each lookup, and results return
 * through the matching View callbacks.
 */
public interface SearchContract {
    /**
     * showSearchNewsResult reports success as a flag. Check it before reading the bean.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 搜索返回结果，显示
         * @param result
         */
        void showSearchResult(JSONObject result);

        /**
         * 显示历史记录
         * @param list
         */
        void showSearchHistory(List<String> list);

        /**
         * 显示搜索建议
         * @param img
         * @param strings
         */
        void showSuggestByNameAndCity(String img, ArrayList<String> strings);

        /**
         * 显示查看的新闻的id列表，本地数据库存储，区别已读或未读
         * @param newsIds
         */
        void showIsreadNewsList(ArrayList<Integer> newsIds);

        /**
         * 获取查看的搜索结果的回调
         * @param success
         * @param readNewsBean
         */
        void showSearchNewsResult(boolean success, SearchNewsBean readNewsBean);
    }

    /**
     * goSearch and goSearchNews take the same arguments as getSearchFromNet and getSearchNews in
     * ISearchDataSource below. The two FromDb calls read stored data instead.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 搜索
         * @param keyWord
         * @param sourceFrom
         * @param counts
         */
        void goSearch(String keyWord, String sourceFrom, int counts);

        /**
         * 获取已读或未读
         */
        void getIsreadNewsFromDb();

        /**
         * 获取第三方插入的搜索建议
         */
        void getSuggestByNameAndCity();

        /**
         * 搜索更多更新
         * @param keyWord
         * @param page
         * @param limit
         */
        void goSearchNews(String keyWord, int page, int limit);

        /**
         * 搜索历史记录
         * @param userId
         */
        void getSearchHistoryDataFromDb(String userId);
    }

    // 搜索数据源
    interface ISearchDataSource{
        /**
         * 搜索第三方
         * @param keyWord
         * @param resource
         * @param counts
         * @return
         */
        Observable<String> getSearchFromNet(String keyWord, String resource, int counts);

        /**
         * 搜索新闻
         * @param keyWord
         * @param page
         * @param limit
         * @return
         */
        Observable<String> getSearchNews(String keyWord, int page, int limit);

        /**
         * 第三方数据源
         * @return
         */
        Observable<String> getSuggestByNameAndCity();
    }
}
