/*
 * Shows feedback records as a paged list. Page 1 loads on create, pulling down reloads from page
 * 1, and pushing up asks for the next page. mCurrentPage, isPull and isLast are shared by the
 * refresh callbacks, showData and showError. onStartPull and onStartPush record the direction
 * before onRefresh picks a page, showData replaces or appends and uses the page size to judge
 * whether more pages exist, and showError undoes a page advance. A logout result from a child
 * screen is passed on to this screen's caller.
 */
package com.caldanor.icity.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.view.CommonToolbar;
import com.caldanor.icity.base.view.refresh.ICitySwipeRefreshLayout;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.contract.FeedbackRecordListContract;
import com.caldanor.icity.feedback.model.FeedbackRecordBean;
import com.caldanor.icity.feedback.presenter.FeedbackRecordListPresenter;
import com.caldanor.icity.feedback.view.adapter.FeedbackRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/FeedbackRecordListActivity")
public class FeedbackRecordListActivity extends BaseActivity implements FeedbackRecordListContract.View,
        ICitySwipeRefreshLayout.PullRefreshListener,
        ICitySwipeRefreshLayout.PushRefreshListener {

    private final static String TAG = "FeedbackRecordListA";
    /**
     * Result code that onActivityResult checks for and that this screen also sets when it closes
     * for a logout.
     */
    public final static int LOG_OUT_SUCCESS = 1001;

    private ICitySwipeRefreshLayout mRefreshLayout;
    private FeedbackRecordListPresenter mPresenter;
    private List<FeedbackRecordBean.ResultBean> mList;
    private View mFailView;
    private View mEmptyView;
    /**
     * Page most recently requested, starting at 1; onRefresh and the retry click advance it, and
     * showError moves it back.
     */
    private int mCurrentPage = 1;
    private FeedbackRecordListAdapter mAdapter;
    /**
     * isPull is true after a pull gesture and false after a push, and onRefresh reads it. isLast
     * turns true once a page returns fewer than 10 items.
     */
    private boolean isPull, isLast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_record_list);
        initIntent();
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter = null;
        }
    }

    private void initData() {
        mPresenter = new FeedbackRecordListPresenter(this);
        // showData or showError hides this progress dialog again.
        showProgressDialog();
        mPresenter.getRecordList(mCurrentPage);
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        CommonToolbar toolbar = findViewById(R.id.ct_feedback);
        toolbar.mBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.mTitleTv.setText(ResourcesUtil.getString(this, R.string.fb_record));

        mRefreshLayout = findViewById(R.id.isrl_feedback_record_list);
        mRefreshLayout.setPullRefreshListener(this);
        mRefreshLayout.setPushRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_feedback_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Vertical dividers between rows, drawn with the module's own divider shape.
        DividerItemDecoration decoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ResourcesUtil.getDrawable(this,R.drawable.fb_shape_divider));
        recyclerView.addItemDecoration(decoration);
        mList = new ArrayList<>();
        mAdapter = new FeedbackRecordListAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);

        mFailView = findViewById(R.id.web_fail_view_ll);
        // Nothing is requested once the presenter is released.
        mFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    showProgressDialog();
                    // Re-requests the page that failed: after a failed push showError has rolled
                    // mCurrentPage back to the last page that loaded, so the next one is asked.
                    mPresenter.getRecordList(isPull || mList.isEmpty() ? mCurrentPage : ++mCurrentPage);
                }
            }

        });
        mEmptyView = findViewById(R.id.ll_empty_data);
        TextView tipTv = mEmptyView.findViewById(R.id.tv_layout_empty_data);
        tipTv.setText(ResourcesUtil.getString(this, R.string.fb_data_empty_tip));
    }

    /**
     * Stops the progress dialog and the refresh indicator, then merges the page into mList. A null
     * bean changes nothing else.
     */
    @Override
    public void showData(FeedbackRecordBean recordBean) {
        hideProgressDialog();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (recordBean != null) {
            List<FeedbackRecordBean.ResultBean> list = recordBean.getResult();
            if (list != null && list.size() > 0) {
                // Page 1 replaces the list, whether it comes from the first load or from a pull;
                // later pages are appended.
                if (mCurrentPage == 1) {
                    mList.clear();
                }

                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
                mFailView.setVisibility(View.GONE);
                // A page of 10 or more items means more may follow. Example: 7 items on page 3
                // sets isLast, so later pushes only stop the indicator.
                if (list.size() >= 10) {
                    isLast = false;
                } else {
                    isLast = true;
                }
            } else if (mCurrentPage == 1) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String error) {
        hideProgressDialog();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Example: a push to page 3 fails, so mCurrentPage drops back to 2 and the next push or
        // retry asks for 3 again. A pull error keeps the page as it is, and page 1 is never
        // decremented.
        if (!isPull && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onStartPull or onStartPush has set isPull. A pull restarts at page 1; a push asks
     * for the next page unless isLast is set.
     */
    @Override
    public void onRefresh() {
        LogProxy.d(TAG, "onRefresh: ");
        if (isPull) {
            mCurrentPage = 1;
            mPresenter.getRecordList(mCurrentPage);
        } else {
            if (!isLast) {
                // The page number is advanced before the response arrives and is rolled back
                // in showError on error.
                mCurrentPage++;
                mPresenter.getRecordList(mCurrentPage);
            } else {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

        }
    }

    @Override
    public void onRefreshEnd() {
        LogProxy.d(TAG, "onRefreshEnd: ");

    }

    @Override
    public void onStartPull() {
        LogProxy.d(TAG, "onStartPull: ");
        // Marks the gesture so the following onRefresh reloads from page 1.
        isPull = true;
    }

    @Override
    public void onStartPush() {
        LogProxy.d(TAG, "onStartPush: ");
        // Marks the gesture so the following onRefresh asks for the next page.
        isPull = false;
    }

    /**
     * A child that returns LOG_OUT_SUCCESS, or any result carrying finish=true, makes this screen
     * return LOG_OUT_SUCCESS with finish=true to its own caller and close. The signal therefore
     * passes up through each screen that handles it this way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == LOG_OUT_SUCCESS) {
            Intent intent = new Intent();
            intent.putExtra("finish", true);
            setResult(LOG_OUT_SUCCESS, intent);
            finish();
            return;
        }
        if (data != null && data.getBooleanExtra("finish", false)) {
            Intent intent = new Intent();
            intent.putExtra("finish", true);
            setResult(LOG_OUT_SUCCESS, intent);
            finish();
            return;
        }
    }
}
