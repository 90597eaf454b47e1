/*
 * Shows the "more results" search page for either apps or news, chosen by the "type" extra. In app
 * mode it lists the parcelled home result when one is passed. Keyboard searches there go through
 * SearchPresenter.goSearch and are drawn by showSearchResult. Any other type is news mode, which
 * requests pages through goSearchNews and draws them via showSearchNewsResult and bindData.
 * Pull-to-load calls onRefresh, which asks for another page while canrefresh is set. canrefresh,
 * mFlagFS and the news adapter's current page are shared by the keyboard handler, onRefresh and
 * bindData, and together decide whether a page replaces or extends the list.
 */
package com.caldanor.icity.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.view.refresh.ICitySwipeRefreshLayout;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.contract.SearchContract;
import com.caldanor.icity.search.model.SearchHomeBean;
import com.caldanor.icity.search.model.SearchNewsBean;
import com.caldanor.icity.search.model.SearchValue;
import com.caldanor.icity.search.presenter.SearchPresenter;
import com.caldanor.icity.search.view.adapter.AppSearchResultAdapter;
import com.caldanor.icity.search.view.adapter.SearchMoreNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/isearch/SearchMoreActivity")
public class SearchMoreActivity extends BaseActivity implements SearchContract.View, ICitySwipeRefreshLayout.PushRefreshListener {
    private static final String TAG = "SearchMoreActivity";
    /**
     * Passed as the third argument of every goSearchNews call and also used by bindData as the
     * threshold: a page holding fewer than 12 items turns paging off.
     */
    private static final int FIRST_REQ = 12;
    /**
     * Third argument of goSearch in the keyboard search for types other than "news".
     */
    private static final int SECOND_REQ = 0;
    // 刷新加载
    private boolean canrefresh = true;
    private SearchPresenter mSearchPresenter;
    private ICitySwipeRefreshLayout mICitySwipeRefreshLayout;
    private EditText mEtSearchEdit;//搜索框
    private TextView mTvSearchBtn;
    private RecyclerView mRvAppSearchResult;
    private NestedScrollView mNsv;
    private RecyclerView mRvNewsSearchResult;
    private RelativeLayout mRlSearchLayout;
    private LinearLayout mLlAppSearchResultLayout;
    private LinearLayout mLlNewsSearchResultLayout;
    private ConstraintLayout mEmpt;
    private TextView mTvEmpt;
    private String mKey;
    private String mType;
    private SearchHomeBean.SearchResult mSearchAppResult;
    /**
     * Set by a keyboard search in news mode, so the next bindData replaces the list with setData
     * and the next onRefresh asks for getCurPage() + 1; onRefresh clears it, after which pages are
     * appended.
     */
    private boolean mFlagFS = false;
    private SearchMoreNewsAdapter newsListAdapter;
    /**
     * Filled through showIsreadNewsList; bindData hands this reference to the news adapter only at
     * the moment it creates the adapter.
     */
    private ArrayList<Integer> mIsReadNewsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_more);
        mSearchPresenter = new SearchPresenter(this);
        // Must run before initView, which reads mType, mKey and mSearchAppResult to pick the mode
        // and the first request.
        initIntent();
        initView();
        setListener();
        mSearchPresenter.getIsreadNewsFromDb();
    }

    private void initView() {
        mTvSearchBtn = (TextView) findViewById(R.id.comment_search_right);
        mTvSearchBtn.setText(R.string.search_detail_share_cancel);
        mEtSearchEdit = (EditText) findViewById(R.id.main_search);
        mRlSearchLayout = (RelativeLayout) findViewById(R.id.main_search_layout);
        mLlAppSearchResultLayout = (LinearLayout) findViewById(R.id.search_more_app_layout);
        mRvAppSearchResult = (RecyclerView) findViewById(R.id.search_more_app_rv);
        mNsv = (NestedScrollView) findViewById(R.id.nsv_search_more);
        mLlNewsSearchResultLayout = (LinearLayout) findViewById(R.id.search_more_news_layout);
        mRvNewsSearchResult = (RecyclerView) findViewById(R.id.search_more_news_rv);

        mEmpt = (ConstraintLayout) findViewById(R.id.v_search_empty);
        mTvEmpt = (TextView) findViewById(R.id.tv_empty);

        mICitySwipeRefreshLayout = (ICitySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A key for which StringUtil.isValidate returns false is put in the search box with the
        // cursor at its end; otherwise canrefresh is cleared so onRefresh loads nothing.
        if (!StringUtil.isValidate(mKey)) {
            mEtSearchEdit.setText(mKey);
            mEtSearchEdit.setSelection(mKey.length());
        } else {
            canrefresh = false;
        }
        // Only the exact type "app" selects app mode; null or any other value falls through to
        // news mode.
        if (TextUtils.equals(mType, "app")) {
            mNsv.setVisibility(View.VISIBLE);
            mLlAppSearchResultLayout.setVisibility(View.VISIBLE);
            mLlNewsSearchResultLayout.setVisibility(View.GONE);
            // App mode shows the parcelled result without a new request; with no parcel the list
            // stays unbound until a keyboard search.
            if (mSearchAppResult != null) {
                mRvAppSearchResult.setHasFixedSize(true);
                mRvAppSearchResult.setLayoutManager(new LinearLayoutManager(this));
                List<SearchValue> value = this.mSearchAppResult.getValue();
                AppSearchResultAdapter adapter = new AppSearchResultAdapter(value, mRvAppSearchResult, this);
                mRvAppSearchResult.setAdapter(adapter);
            }
        } else {
            mTvSearchBtn.setVisibility(View.VISIBLE);
            mRlSearchLayout.setVisibility(View.VISIBLE);
            mLlAppSearchResultLayout.setVisibility(View.GONE);
            mLlNewsSearchResultLayout.setVisibility(View.VISIBLE);
            mRvNewsSearchResult.setHasFixedSize(true);
            mRvNewsSearchResult.setLayoutManager(new LinearLayoutManager(this));
            // Pull-to-load is wired to onRefresh only in news mode.
            mICitySwipeRefreshLayout.setPushRefreshListener(this);
            // The first page is requested as page 1 while mFlagFS is still false, so bindData
            // appends it to the freshly created adapter.
            if (!StringUtil.isValidate(mKey)) {
                showProgressDialog();
                mSearchPresenter.goSearchNews(mKey, 1, FIRST_REQ);
            }
        }
    }

    private void setListener() {
        // The right-hand button, relabelled as cancel in initView, closes the keyboard and then
        // the screen.
        mTvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                finish();
            }
        });
        //设置监听，匹配到软键盘的搜索键
        mEtSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // The second parameter is the IME action id, not a key code; only the Search
                // action starts a query and returns true to consume it, other actions return false
                // so default handling runs.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    //点击了键盘的搜索键
                    mKey = mEtSearchEdit.getText().toString().trim();
                    showProgressDialog();
                    // A new query re-enables paging; bindData turns it off again if the first page
                    // is short.
                    canrefresh = true;
                    // Only "news" takes the news path here, while initView treats every non-"app"
                    // type as news; any other type goes to goSearch with SECOND_REQ.
                    if (TextUtils.equals("news", mType)) {
                        mFlagFS = true;
                        mSearchPresenter.goSearchNews(mKey, 1, FIRST_REQ);
                    } else {
                        mSearchPresenter.goSearch(mKey, mType, SECOND_REQ);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void showSuggestByNameAndCity(String tip, ArrayList<String> values) {

    }

    @Override
    public void showSearchResult(JSONObject jsonObject) {
        hideProgressDialog();
        // A null object, or a "count" that is missing or zero (optInt yields 0 for both), shows
        // the empty view, whose text is the search_empty format string filled with mKey.
        if (null == jsonObject || jsonObject.optInt("count") == 0) {
            mEmpt.setVisibility(View.VISIBLE);
            mNsv.setVisibility(View.GONE);
            mLlNewsSearchResultLayout.setVisibility(View.GONE);
            // 填充空布局里的提示文字
            String s = String.format(getResources().getString(R.string.search_empty), mKey);
            mTvEmpt.setText(s);
        } else {
            mNsv.setVisibility(View.VISIBLE);
            mLlAppSearchResultLayout.setVisibility(View.VISIBLE);
            mLlNewsSearchResultLayout.setVisibility(View.GONE);
            mEmpt.setVisibility(View.GONE);
            // The JSON is re-serialised and parsed with FastJsonUtils into SearchResult, and a
            // fresh adapter replaces any previous one.
            SearchHomeBean.SearchResult searchResult = FastJsonUtils.getObject(jsonObject.toString(), SearchHomeBean.SearchResult.class);
            mRvAppSearchResult.setHasFixedSize(true);
            mRvAppSearchResult.setLayoutManager(new LinearLayoutManager(this));
            List<SearchValue> value = searchResult.getValue();
            AppSearchResultAdapter adapter = new AppSearchResultAdapter(value, mRvAppSearchResult, this);
            mRvAppSearchResult.setAdapter(adapter);
        }
    }

    @Override
    public void showIsreadNewsList(ArrayList<Integer> list) {
        // The reference is swapped, not merged; an adapter already built in bindData keeps the
        // list it was given.
        mIsReadNewsList = list;
    }


    @Override
    public void showSearchHistory(List<String> result) {

    }

    @Override
    public void showSearchNewsResult(boolean success, SearchNewsBean bean) {
        hideProgressDialog();
        // A failure during pull-to-load stops the spinner, shows a server-error toast and keeps
        // the loaded list; a failure with no load in progress hides the news list.
        if (success) {
            mLlAppSearchResultLayout.setVisibility(View.GONE);
            mLlNewsSearchResultLayout.setVisibility(View.VISIBLE);
            bindData(bean);
        } else {
            mLlAppSearchResultLayout.setVisibility(View.GONE);
            if (mICitySwipeRefreshLayout.isRefreshing()) {
                mICitySwipeRefreshLayout.setRefreshing(false);
                IcityToast.getInstance().showToastShort(this,
                        getString(R.string.common_error_server));
            } else {
                mLlNewsSearchResultLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindData(SearchNewsBean bean) {
        // The spinner is stopped for every reply, including a null bean.
        if (mICitySwipeRefreshLayout.isRefreshing()) {
            mICitySwipeRefreshLayout.setRefreshing(false);
        }
        if (null != bean) {
            List<SearchNewsBean.DataBean.DataBeanX> list = bean.getData().getData();
            // Once paging is off it stays off until the next keyboard search; while on, a page of
            // 12 items keeps it on and a page of 7 turns it off.
            if (canrefresh) {
                if (list.size() < FIRST_REQ) {
                    canrefresh = false;
                } else {
                    canrefresh = true;
                }
            }
            // The adapter is created once, on the first page, and reused for every later page.
            if (newsListAdapter == null) {
                newsListAdapter = new SearchMoreNewsAdapter(this, mRvNewsSearchResult);
                newsListAdapter.setIsreadNewsList(mIsReadNewsList);
                mRvNewsSearchResult.setAdapter(newsListAdapter);
            }
            // After a keyboard search the list is replaced; otherwise the page is appended and
            // canrefresh is passed to addItems.
            if (mFlagFS) {
                newsListAdapter.setData(list);
            } else {
                newsListAdapter.addItems(list, canrefresh);
            }
        } else {
            IcityToast.getInstance().showToastShort(this,
                    getString(R.string.common_error_server));
        }
    }

    private void initIntent() {
        mType = getIntent().getStringExtra("type");
        mKey = getIntent().getStringExtra("key");
        mSearchAppResult = getIntent().getParcelableExtra("homeResult");
    }

    @Override
    public void onStartPush() {

    }

    @Override
    public void onRefresh() {
        // With paging on and an adapter present a request is sent; in every other case only the
        // spinner is stopped, so it does not keep spinning with no request behind it.
        if (canrefresh) {
            if (newsListAdapter != null) {
                if (mFlagFS) {
                    // Clearing the flag first makes bindData append the reply to this request
                    // through addItems instead of replacing the list.
                    mFlagFS = false;
                    mSearchPresenter.goSearchNews(mKey, newsListAdapter.getCurPage() + 1, FIRST_REQ);
                } else {
                    mSearchPresenter.goSearchNews(mKey, newsListAdapter.getCurPage(), FIRST_REQ);
                }
            } else if (mICitySwipeRefreshLayout.isRefreshing()) {
                mICitySwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            if (mICitySwipeRefreshLayout.isRefreshing()) {
                mICitySwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefreshEnd() {
    }
}
