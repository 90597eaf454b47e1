package com.caldanor.playwork.livevideo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.adapter.LiveListAdapter;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;
import com.caldanor.playwork.livevideo.model.LiveVideoBean;
import com.caldanor.playwork.livevideo.presenter.LiveListContract;
import com.caldanor.playwork.livevideo.presenter.LiveListPresenterImpl;
import com.caldanor.playwork.livevideo.presenter.LiveVideoContract;
import com.caldanor.playwork.livevideo.presenter.LiveVideoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The live square: the organisation's live streams, ten a page (pull to reload, push for the next
 * page, which starts after the last stream shown); a stream opens in LivePlayActivity. Going live
 * asks for the user's publish address.
 */
@Route(path = "/app/LiveListActivity")
public class LiveListActivity extends BaseActivity implements LiveListContract.LiveListView {

    static final String REFRESH_PULL = "pull";
    static final String REFRESH_PUSH = "push";
    private static final int PAGE_SIZE = 10;

    private LoadMoreSwipeRefreshLayout refreshLayout;
    private View emptyView;
    private LiveListAdapter adapter;
    private final List<LiveListItemBean> items = new ArrayList<>();
    private LiveListPresenterImpl listPresenter;
    private LiveVideoPresenterImpl publishPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_list);
        listPresenter = new LiveListPresenterImpl(this);
        publishPresenter = new LiveVideoPresenterImpl(this::onGetPublishUrl);

        findViewById(R.id.iv_live_list_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_live_publish).setOnClickListener(v -> publishPresenter.getPublishUrl());
        emptyView = findViewById(R.id.tv_live_empty);

        RecyclerView recyclerView = findViewById(R.id.rv_live_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LiveListAdapter(items, this::openLive);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.srl_live_list);
        refreshLayout.setPullRefreshListener(new LoadMoreSwipeRefreshLayout.PullRefreshListener() {
            @Override
            public void onStartPull() {
                refreshLayout.setEnd(false);
            }

            @Override
            public void onRefresh() {
                listPresenter.getLiveListByOrganId(null, REFRESH_PULL);
            }

            @Override
            public void onRefreshEnd() {
            }
        });
        refreshLayout.setPushRefreshListener(new LoadMoreSwipeRefreshLayout.PushRefreshListener() {
            @Override
            public void onStartPush() {
            }

            @Override
            public void onRefresh() {
                loadMore();
            }

            @Override
            public void onRefreshEnd() {
            }
        });
        listPresenter.getLiveListByOrganId(null, REFRESH_PULL);
    }

    void loadMore() {
        String marker = items.isEmpty() ? null : items.get(items.size() - 1).getStreamKey();
        listPresenter.getLiveListByOrganId(marker, REFRESH_PUSH);
    }

    private void openLive(LiveListItemBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, LivePlayActivity.class);
        intent.putExtra(LiveListItemBean.class.getSimpleName(), bean);
        startActivity(intent);
    }

    @Override
    public void onGetLiveListForOrgan(boolean isSuccess, List<LiveListItemBean> list, String resultData, String refreshType) {
        refreshLayout.setRefreshing(false);
        if (!isSuccess) {
            ToastUtils.show(getString(R.string.live_list_failed));
            return;
        }
        List<LiveListItemBean> page = list == null ? new ArrayList<>() : list;
        if (TextUtils.equals(refreshType, REFRESH_PUSH)) {
            adapter.appendData(page);
        } else {
            items.clear();
            items.addAll(page);
            adapter.refreshData(items);
        }
        refreshLayout.setEnd(page.size() < PAGE_SIZE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The publish presenter's view: shows the address to push the user's stream to.
     */
    void onGetPublishUrl(boolean isSuccess, LiveVideoBean publishUrl, String resultData) {
        if (!isSuccess || publishUrl == null || TextUtils.isEmpty(publishUrl.getPublishUrl())) {
            ToastUtils.show(getString(R.string.live_publish_failed));
            return;
        }
        new HintTitleDialog.HintTitleDialogBuilder(this)
                .title(R.string.live_publish_title)
                .content(publishUrl.getPublishUrl())
                .showOneButton(true)
                .button1(R.string.live_ok, HintTitleDialog::dismiss)
                .build()
                .show(getSupportFragmentManager(), "live_publish_url");
    }

    @Override
    protected void onDestroy() {
        listPresenter.unSubscribe();
        publishPresenter.unSubscribe();
        super.onDestroy();
    }
}
