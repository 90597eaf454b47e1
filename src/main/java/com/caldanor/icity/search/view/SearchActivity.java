/*
 * Search screen reached through the "/isearch/SearchActivity" route. On creation it reads the
 * "type" extra, builds a SearchPresenter bound to itself, and asks it for stored history and
 * suggestion words. The keyboard search action, history rows, and suggestion or related-word
 * labels all end in clickToSearch, which records the keyword in the local history store and calls
 * the presenter's goSearch. Results come back through the SearchContract.View callbacks, which
 * switch between the start panel, the empty view and the result list. mType goes with every
 * history query, insert, delete and search, so each type keeps its own history.
 */
package com.caldanor.icity.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.NoDoubleClickListener;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.ib.ICityDbOperate;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.search.R;
import com.caldanor.icity.search.contract.SearchContract;
import com.caldanor.icity.search.model.SearchHeaderBean;
import com.caldanor.icity.search.model.SearchHomeBean;
import com.caldanor.icity.search.model.SearchNewsBean;
import com.caldanor.icity.search.presenter.SearchPresenter;
import com.caldanor.icity.search.view.adapter.SearchHeaderAdapter;
import com.caldanor.icity.search.view.adapter.SearchHistoryAdapter;
import com.caldanor.icity.search.view.section.SearchResultSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/isearch/SearchActivity")
public class SearchActivity extends BaseActivity implements SearchContract.View {
    /**
     * Passed as the sid argument of every goSearch call made from this screen.
     */
    private static final int HOME_REQ = 3;

    /**
     * Taken from the "type" intent extra and null when that extra is absent. It scopes history and
     * searches, and the value "home" selects the header and footer layouts in showSearchResult.
     */
    private String mType;

    private TextView mTvSearchBtn;
    private EditText mEtSearchEdit;
    private LinearLayout mLlSearchHistory;
    private RecyclerView mRvSearchHistory;
    private RecyclerView mRvSquareSearch;
    private TextView mTvSearchHistoryClear;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchPresenter mSearchPresenter;
    /**
     * The keyword of the latest search; showSearchResult reads it for the result section and the
     * empty message, so clickToSearch sets it before calling goSearch.
     */
    private String mKey;
    private View mEmpty, mClSearch, mLlStart;
    private TextView mTvEmpty;

    private LinearLayout mLlLikes;
    private TextView mTvLikes1;
    private TextView mTvLikes2;
    private TextView mTvLikes3;
    /**
     * The first suggestion from the presenter: it is shown as the input hint and searched in place
     * of blank input.
     */
    private String mRecommendWord;

    /**
     * Kept by bindDataForHeader so the click listener can later build a jump target from the same
     * data that was displayed.
     */
    private SearchHeaderBean.ConfigureBean configure;
    private SearchHeaderBean.BannerBean banner;
    private LinearLayout mClHeader;
    private LinearLayout mLlHotAppliication;
    private ImageView mIvSearchApp;
    private TextView mTvSearchApp1;
    private TextView mTvSearchApp2;
    private ImageView mIvSearchAd;
    private RecyclerView mRlvContent;
    private LinearLayout mLlRelevant;
    private TextView mTvRelevant1;
    private TextView mTvRelevant2;
    private TextView mTvRelevant3;

    /**
     * on create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search);
        // mType must be read before getSearchHistoryData queries history with it.
        initIntent();
        mSearchPresenter = new SearchPresenter(this);
        initView();
        showInputMethod(mEtSearchEdit);
        setListener();
        // Runs last because the callbacks it triggers write into the views and adapter that
        // initView created.
        getSearchHistoryData();
    }

  /**
   * 获取搜索历史数据.
   */
  private void getSearchHistoryData() {
    // Two independent requests: the history list and the suggestion words, each answered by its
    // own view callback.
    mSearchPresenter.getSearchHistoryDataFromDb(mType);
    mSearchPresenter.getSuggestByNameAndCity();
  }

    /**
     * 获取传入参数.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("type");
        }
    }

    /**
     * bind id.
     */
    private void initView() {
        mTvSearchBtn = (TextView) findViewById(R.id.comment_search_right);
        mEtSearchEdit = (EditText) findViewById(R.id.main_search);
        mLlSearchHistory = (LinearLayout) findViewById(R.id.search_history_ll);
        // The history panel and its clear button stay hidden until showSearchHistory receives a
        // non-empty list.
        mLlSearchHistory.setVisibility(View.GONE);
        mRvSearchHistory = (RecyclerView) findViewById(R.id.search_history_rv);
        mRvSearchHistory.setHasFixedSize(true);
        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mSearchHistoryAdapter = new SearchHistoryAdapter();
        mRvSearchHistory.setAdapter(mSearchHistoryAdapter);
        mTvSearchHistoryClear = (TextView) findViewById(R.id.search_history_clear_tv);
        mTvSearchHistoryClear.setVisibility(View.GONE);
        // The result list gets its layout manager and adapter only when showSearchResult has
        // results to show.
        mRvSquareSearch = findViewById(R.id.search_rv);
        mRvSquareSearch.setHasFixedSize(true);
        mEtSearchEdit.requestFocus();
        mClSearch = findViewById(R.id.cl_search);
        mLlStart = findViewById(R.id.ll_start);

        mLlLikes = (LinearLayout) findViewById(R.id.ll_likes);
        mTvLikes1 = (TextView) findViewById(R.id.tv_likes_1);
        // All label clicks go to the shared noDoubleClickListener, which tells the labels apart by
        // view id.
        mTvLikes1.setOnClickListener(noDoubleClickListener);
        mTvLikes2 = (TextView) findViewById(R.id.tv_likes_2);
        mTvLikes2.setOnClickListener(noDoubleClickListener);
        mTvLikes3 = (TextView) findViewById(R.id.tv_likes_3);
        mTvLikes3.setOnClickListener(noDoubleClickListener);

        mEmpty = findViewById(R.id.v_search_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        mClHeader = (LinearLayout) findViewById(R.id.cl_search_header);
        mLlHotAppliication = (LinearLayout) findViewById(R.id.ll_search_header);
        mIvSearchApp = (ImageView) findViewById(R.id.iv_search_header1);
        mTvSearchApp1 = (TextView) findViewById(R.id.tv_search_header1);
        mTvSearchApp2 = (TextView) findViewById(R.id.tv_search_header2);
        mIvSearchAd = (ImageView) findViewById(R.id.iv_search_header);
        mRlvContent = (RecyclerView) findViewById(R.id.rlv_search_header);

        mLlRelevant = (LinearLayout) findViewById(R.id.ll_relevant);
        mTvRelevant1 = (TextView) findViewById(R.id.tv_relevant_1);
        mTvRelevant1.setOnClickListener(noDoubleClickListener);
        mTvRelevant2 = (TextView) findViewById(R.id.tv_relevant_2);
        mTvRelevant2.setOnClickListener(noDoubleClickListener);
        mTvRelevant3 = (TextView) findViewById(R.id.tv_relevant_3);
        mTvRelevant3.setOnClickListener(noDoubleClickListener);
    }

    /**
     * set listener.
     */
    private void setListener() {
        // This button at the right of the bar closes the screen; it does not start a search.
        mTvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEtSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed by returning true; other editor
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickToSearch();
                    return true;
                }
                return false;
            }
        });

        mTvSearchHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only the history stored for the current mType, then hides the panel at
                // once without re-querying.
                ICityDbOperate.getInstance().deleteData(mType);
                mTvSearchHistoryClear.setVisibility(View.GONE);
                mLlSearchHistory.setVisibility(View.GONE);
            }
        });

        mSearchHistoryAdapter.setOnClickListener(new SearchHistoryAdapter.OnClickListener() {
            @Override
            public void onClick(String keyword) {
                mEtSearchEdit.setText(keyword);
                // Moves the caret to the end of the filled-in keyword before searching.
                mEtSearchEdit.setSelection(keyword.length());
                clickToSearch();
            }
        });
    }

    /**
     * 搜索按钮事件.
     */
    private void clickToSearch() {
        mKey = mEtSearchEdit.getText().toString().trim();
        // The first branch runs when StringUtil.isValidate returns false for the trimmed text; the
        // other branch falls back to the recommended word.
        if (!StringUtil.isValidate(mKey)) {
            // The keyword is stored with the current time before the length check, so a keyword of
            // 50 or more characters goes into history even though only a toast is shown for it.
            ICityDbOperate.getInstance().insertData(System.currentTimeMillis(), mType, mKey);
            // A keyword of 49 characters is searched; one of 50 characters is rejected.
            if (mKey.length() >= 50) {
                IcityToast.getInstance().showToastShort(this, getString(R.string.search_too_long));
            } else {
                showProgressDialog();
                mSearchPresenter.goSearch(mKey, mType, HOME_REQ);
                hideInputMethod();
            }
        } else {
            if (!TextUtils.isEmpty(mRecommendWord)) {
                // mKey is replaced so the result section and the empty message show the
                // recommended word.
                mKey = mRecommendWord;
                ICityDbOperate.getInstance().insertData(System.currentTimeMillis(), mType, mRecommendWord);
                showProgressDialog();
                // The recommended word is written into the box so the user can see what was
                // searched.
                mEtSearchEdit.setText(mRecommendWord);
                mEtSearchEdit.setSelection(mRecommendWord.length());
                mSearchPresenter.goSearch(mRecommendWord, mType, HOME_REQ);
                hideInputMethod();
            } else {
                IcityToast.getInstance().showToastShort(this, getString(R.string.search_null));
            }
        }
    }

    @Override
    public void showSearchHistory(List<String> list) {
        // A null list, which is what a failed history query delivers, hides only the clear button
        // and leaves the panel as it was.
        if (list != null) {
            mSearchHistoryAdapter.setData(list);
            // An empty list hides both the clear button and the panel.
            if (list.size() <= 0) {
                mTvSearchHistoryClear.setVisibility(View.GONE);
                mLlSearchHistory.setVisibility(View.GONE);
            } else {
                mTvSearchHistoryClear.setVisibility(View.VISIBLE);
                mLlSearchHistory.setVisibility(View.VISIBLE);
            }
        } else {
            mTvSearchHistoryClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestByNameAndCity(String word, ArrayList<String> guessYouList) {
        // The word is stored even when empty, so a later blank search falls through to the
        // search_null toast.
        mRecommendWord = word;
        // An empty word leaves the existing hint unchanged.
        if (!TextUtils.isEmpty(mRecommendWord)) {
            mEtSearchEdit.setHint(mRecommendWord);
        }
        bindData(guessYouList);
    }

    /**
     * Fills at most three "likes" labels in list order and ignores entries past the third. Labels
     * for missing positions are never hidden here, so a list [B, C] shows labels 1 and 2 and
     * leaves label 3 as it was. A null list throws inside the try, and the catch hides the whole
     * row.
     */
    private void bindData(ArrayList<String> guessYouList) {
        try {
            // An empty list leaves the row's visibility unchanged.
            if (guessYouList.size() > 0) {
                mLlLikes.setVisibility(View.VISIBLE);
                for (int i = 0; i < guessYouList.size(); i++) {
                    switch (i) {
                        case 0:
                            mTvLikes1.setText(guessYouList.get(i));
                            mTvLikes1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mTvLikes2.setText(guessYouList.get(i));
                            mTvLikes2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            mTvLikes3.setText(guessYouList.get(i));
                            mTvLikes3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            mLlLikes.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchResult(JSONObject jsonObject) {
        // Dismisses the dialog that clickToSearch showed, on every result including null.
        hideProgressDialog();

        // The start panel is hidden whatever the result, so history and suggestions disappear
        // after the first search.
        mLlStart.setVisibility(View.GONE);
            // A null object or a count of 0 shows the empty view; for example, count 0 with mKey
            // "abc" formats search_empty with "abc".
            if (jsonObject != null && jsonObject.optInt("count") != 0) {
              mEmpty.setVisibility(View.GONE);
              mClSearch.setVisibility(View.VISIBLE);
              if (jsonObject != null) {
                SectionParameters builder;
                // Only the "home" type gets section header and footer layouts; other types show
                // child rows alone.
                if (TextUtils.equals(mType, "home")) {
                  builder = new SectionParameters.Builder(R.layout.search_child_item)
                      .headerResourceId(R.layout.search_parent_item)
                      .footerResourceId(R.layout.search_footer_item)
                      .build();
                } else {
                  builder = new SectionParameters.Builder(R.layout.search_child_item).build();
                }
                SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
                // The data object is serialized back to a string and parsed into the typed
                // SearchResult that the section needs.
                SearchHomeBean.SearchResult searchResult =
                    FastJsonUtils.getObject(jsonObject.toString(), SearchHomeBean.SearchResult.class);
                SearchResultSection section = new SearchResultSection(builder, this, searchResult, mKey, mType);
                adapter.addSection(section);
                // A new layout manager and adapter are set on every result, so the previous list
                // is replaced rather than added to.
                mRvSquareSearch.setLayoutManager(new LinearLayoutManager(this));
                mRvSquareSearch.setAdapter(adapter);
              } else {
                IcityToast.getInstance().showToastShort(this, getString(R.string.common_error_server));
              }
            } else {
              mEmpty.setVisibility(View.VISIBLE);
              mClSearch.setVisibility(View.GONE);
              String format = String.format(getResources().getString(R.string.search_empty), mKey);
              mTvEmpty.setText(format);
            }
    }

    @Override
    public void showSearchNewsResult(boolean hasNew, SearchNewsBean resultData) {

    }

  @Override
  public void showIsreadNewsList(ArrayList<Integer> isreadTextIds) {

  }

  /**
   * Shows the header block: a hot-application row built from configure's module, a banner image
   * only when the banner has a non-empty image URL, and the core list in a four-column grid.
   * Clicks on the row and the banner go to the shared listener, which reads the configure and
   * banner fields stored here.
   */
  private void bindDataForHeader(SearchHeaderBean bean) {
          mClHeader.setVisibility(View.VISIBLE);
          //热门应用
          configure = bean.getConfigure();
        if (configure != null) {
          mLlHotAppliication.setVisibility(View.VISIBLE);
          mLlHotAppliication.setOnClickListener(noDoubleClickListener);
          PictureUtils.loadPictureIntoView(this, configure.getModule().getImgUrl(), mIvSearchApp);
          mTvSearchApp1.setText(configure.getModule().getAppName());
          mTvSearchApp2.setText(configure.getModule().getDescription());
        } else {
          mLlHotAppliication.setVisibility(View.GONE);
        }
        //广告图
        banner = bean.getBanner();
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
          mIvSearchAd.setVisibility(View.VISIBLE);
          mIvSearchAd.setOnClickListener(noDoubleClickListener);
          PictureUtils.loadPictureIntoView(this, banner.getImageUrl(), mIvSearchAd);
        } else {
          mIvSearchAd.setVisibility(View.GONE);
        }
        //常用应用或服务
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // The grid spans four columns, so each row of the core list holds up to four items.
        mRlvContent.setLayoutManager(gridLayoutManager);
        SearchHeaderAdapter headerAdapter = new SearchHeaderAdapter(this, bean.getCore());
        mRlvContent.setAdapter(headerAdapter);
  }

    /**
     * Dispatches clicks by view id: the "likes" and "relevant" labels search their trimmed text
     * through toSearch, while the header row and the banner copy their stored data into an
     * IcityBean and pass it to ClickHelperUtil.doJumpWithCheck.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_likes_1) {
                String toSearch1 = mTvLikes1.getText().toString().trim();
                toSearch(toSearch1);
            } else if (id == R.id.tv_likes_2) {
                String toSearch2 = mTvLikes2.getText().toString().trim();
                toSearch(toSearch2);
            } else if (id == R.id.tv_likes_3) {
                String toSearch3 = mTvLikes3.getText().toString().trim();
                toSearch(toSearch3);
            } else if (id == R.id.ll_search_header) {
                IcityBean icityBean = new IcityBean();
                // The jump target comes from configure's value, while the row's display text and
                // image come from configure's module.
                SearchHeaderBean.ConfigureBean.ValueBean value = configure.getValue();
                icityBean.setType(value.getAppType());
                // The level and isSupportShortcut strings go through Integer.parseInt, so they
                // must hold decimal integers.
                icityBean.setLevel(Integer.parseInt(value.getLevel()));
                icityBean.setGotoUrl(value.getGotoUrl());
                icityBean.setCode(value.getCode());
                icityBean.setDescription(value.getDescription());
                icityBean.setId(value.getId());
                icityBean.setIsShare(value.getIsShare());
                icityBean.setIsScreenShot(Integer.parseInt(value.getIsSupportShortcut()));
                // isShowTopTitle is converted with String.valueOf here, while the banner branch
                // passes its value unchanged.
                icityBean.setIsShowTopTitle(String.valueOf(value.getIsShowTopTitle()));
                icityBean.security = value.getSecurity();
                icityBean.setName(value.getName());
                icityBean.setAppType(value.getAppType());
                ClickHelperUtil.getInstance().doJumpWithCheck(icityBean, "", false);
            } else if (id == R.id.iv_search_header) {
                // The banner click builds a target only when a banner was stored by
                // bindDataForHeader.
                if (banner != null) {
                    IcityBean icityBean1 = new IcityBean();
                    icityBean1.setType(banner.getType());
                    icityBean1.setLevel(Integer.parseInt(banner.getDetail().getLevel()));
                    icityBean1.setGotoUrl(banner.getDetail().getGotoUrl());
                    icityBean1.setCode(banner.getDetail().getCode());
                    icityBean1.setDescription(banner.getDetail().getDescription());
                    icityBean1.setId(banner.getDetail().getId());
                    icityBean1.setIsShare(banner.getDetail().getIsShare());
                    icityBean1.setIsScreenShot(Integer.parseInt(banner.getDetail().getIsSupportShortcut()));
                    icityBean1.setIsShowTopTitle(banner.getDetail().getIsShowTopTitle());
                    icityBean1.security = banner.getDetail().getSecurity();
                    // The bean's name comes from the banner detail's title.
                    icityBean1.setName(banner.getDetail().getTitle());
                    icityBean1.setAppType(banner.getDetail().getAppType());
                    ClickHelperUtil.getInstance().doJumpWithCheck(icityBean1, "", false);
                }
            } else if (id == R.id.tv_relevant_1) {
                String toSearch4 = mTvRelevant1.getText().toString().trim();
                toSearch(toSearch4);
            } else if (id == R.id.tv_relevant_2) {
                String toSearch5 = mTvRelevant2.getText().toString().trim();
                toSearch(toSearch5);
            } else if (id == R.id.tv_relevant_3) {
                String toSearch6 = mTvRelevant3.getText().toString().trim();
                toSearch(toSearch6);
            }
        }
    };

    /**
     * Fills the box, moves the caret to the end, and goes through clickToSearch, so label searches
     * get the same history insert, length limit and blank fallback as typed input.
     */
    public void toSearch(String content) {
        mEtSearchEdit.setText(content);
        mEtSearchEdit.setSelection(content.length());
        clickToSearch();
    }
}
