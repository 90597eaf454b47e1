/*
 * Shows the detail of one feedback entry as a list of Visitable items in a RecyclerView, using the
 * id taken from the "id" intent extra. onCreate builds the views before initData creates the
 * presenter and asks for the detail. The presenter answers through showData or showError, and both
 * pull-to-refresh and a tap on the failure view repeat the same request. While the screen is
 * started, a local broadcast receiver either opens FeedbackInformationActivity with forwarded
 * extras and closes this screen, or only closes it.
 */
package com.caldanor.icity.feedback.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.view.CommonToolbar;
import com.caldanor.icity.base.view.refresh.ICitySwipeRefreshLayout;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.contract.FeedbackDetailContract;
import com.caldanor.icity.feedback.fdetail.FeedbackDetailAdapter;
import com.caldanor.icity.feedback.fdetail.ListTypeFactory;
import com.caldanor.icity.feedback.fdetail.Visitable;
import com.caldanor.icity.feedback.presenter.FeedbackDetailPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/FeedbackDetailActivity")
public class FeedbackDetailActivity extends BaseActivity implements FeedbackDetailContract.View,
        ICitySwipeRefreshLayout.PullRefreshListener {

    private ICitySwipeRefreshLayout mRefreshLayout;
    private FeedbackDetailPresenter mPresenter;
    /**
     * The adapter holds this same list object, so showData changes it in place and then notifies
     * the adapter.
     */
    private List<Visitable> mList;
    private View mFailView;
    private View mEmptyView;
    private FeedbackDetailAdapter mAdapter;
    /**
     * Created in initData and registered only between onStart and onStop.
     */
    private ActionReceiver mReceiver;

    /**
     * Stays null when the intent has no "id" extra, and is passed to the presenter as it is.
     */
    private String feedbackId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView runs before initData so that the refresh layout, the failure view and the
        // adapter exist when the presenter's result arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_detail);
        initIntent();
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions and clears the field, so the null checks in
        // onRefresh and in the retry click skip any later request.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter = null;
        }
    }

    private void initData() {
        // Runs inside onCreate, so the receiver exists before onStart registers it.
        mReceiver = new ActionReceiver();
        mPresenter = new FeedbackDetailPresenter(this);
        // showData or showError hides this progress dialog again.
        showProgressDialog();
        mPresenter.getDetail(feedbackId);
    }

    @Override
    public void initIntent() {
        if (getIntent() != null) {
            feedbackId = getIntent().getStringExtra("id");
        }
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
        toolbar.mTitleTv.setText(ResourcesUtil.getString(this, R.string.fb_detail));

        mRefreshLayout = findViewById(R.id.isrl_feedback_record_list);
        mRefreshLayout.setPullRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_feedback_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        ListTypeFactory listTypeFactory = new ListTypeFactory();
        mAdapter = new FeedbackDetailAdapter(listTypeFactory, mList);
        recyclerView.setAdapter(mAdapter);

        mFailView = findViewById(R.id.web_fail_view_ll);
        // Retries the same request with the progress dialog shown; once the presenter is released,
        // the tap does nothing.
        mFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    showProgressDialog();
                    mPresenter.getDetail(feedbackId);
                }
            }

        });
        mEmptyView = findViewById(R.id.ll_empty_data);
        TextView tipTv = mEmptyView.findViewById(R.id.tv_layout_empty_data);
        tipTv.setText(ResourcesUtil.getString(this, R.string.fb_data_empty_tip));
    }

    /**
     * Hides the failure view and stops the refresh indicator, then replaces the whole list, since
     * the detail is not paged. A null or empty list keeps the items already shown.
     */
    @Override
    public void showData(List<Visitable> list) {
        hideProgressDialog();
        mFailView.setVisibility(View.GONE);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Items loaded earlier stay in mList; the failure view is shown, and tapping it retries.
     */
    @Override
    public void showError(String error) {
        hideProgressDialog();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh repeats the detail request without the progress dialog; showData or
     * showError then stops the indicator.
     */
    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.getDetail(feedbackId);
        }
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onStartPull() {

    }

    /**
     * Listens for both action strings only while the screen is started, so broadcasts sent while
     * it is stopped are not received.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("feedback_detail_action");
        filter.addAction("feedback_detail_finish_action");
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * The first action forwards id, applyId and title to FeedbackInformationActivity and closes
     * this screen; the second action only closes it. Any extra the broadcast lacks is forwarded as
     * null.
     */
    private class ActionReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("feedback_detail_action".equals(intent.getAction())) {
                Intent intent2fb = new Intent(FeedbackDetailActivity.this,
                        FeedbackInformationActivity.class);
                intent2fb.putExtra("id", intent.getStringExtra("id"));
                intent2fb.putExtra("applyId", intent.getStringExtra("applyId"));
                intent2fb.putExtra("title", intent.getStringExtra("title"));
                startActivity(intent2fb);
                finish();
            } else if ("feedback_detail_finish_action".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
