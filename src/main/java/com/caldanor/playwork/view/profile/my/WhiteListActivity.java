/*
 * Shows a paged, searchable list of white-listed users and lets the user tick entries and delete
 * them. The activity builds and attaches a WhiteListPresenter, asks it for page 0, and gets
 * results back through the WhiteListContract.View callbacks: showWhiteList for paging,
 * showSearchList for keyword results, updateSelectList after a delete and showErrorMsg on failure.
 * totalList mirrors the adapter's rows so a tapped position maps to a bean, and selectList holds
 * the picks that the confirm button hands to the presenter. Typing in the search box is debounced
 * through a Handler and the SearchTask runnable.
 */
package com.caldanor.playwork.view.profile.my;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.profile.contract.WhiteListContract;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;
import com.caldanor.playwork.view.profile.presenter.WhiteListPresenter;
import com.caldanor.playwork.view.profile.view.WhiteListAdapter;

import java.util.ArrayList;

public class WhiteListActivity extends BaseMvpActivity<WhiteListPresenter> implements WhiteListContract.View {
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.white_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.et_white_list_search)
    EditText searchEdit;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;

    WhiteListAdapter adapter;

    public static final int pageSize = 50;
    /**
     * Zero-based page last requested: reset to 0 by pull-to-refresh and by clearing the search
     * box, increased by load-more, and read by showWhiteList to decide whether totalList starts
     * over.
     */
    int pageIndex = 0;

    /**
     * Non-null only while the loading dialog is up, which stops showLoadingDialog from stacking a
     * second dialog.
     */
    private DialogFragment progressDialog;

    /**
     * Latest non-empty search text; SearchTask reads it when it fires, so only the text present
     * after the last keystroke is searched.
     */
    String keyWord;
    Handler handler = new Handler();
    /**
     * One reusable runnable, so removeCallbacks can cancel a pending search by identity.
     */
    SearchTask mSearchTask = new SearchTask();

    /**
     * Beans in adapter row order; the click handler indexes it by adapter position, so it has to
     * stay in step with what setUserList receives.
     */
    private ArrayList<WhiteUserBean> totalList = new ArrayList<>();

    /**
     * Beans the user has ticked; contains and remove rely on WhiteUserBean equality.
     */
    private ArrayList<WhiteUserBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_white_list);
        // Binding has to happen before init, which uses the bound views straight away.
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        // Attaching before any request lets the presenter's callbacks reach this activity.
        mPresenter = new WhiteListPresenter();
        mPresenter.attachView(this);

        adapter = new WhiteListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        mPresenter.getWhiteList(pageIndex);

        refreshLayout.setColorSchemeColors(Color.parseColor("#0089ff"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                mPresenter.getWhiteList(pageIndex);

            }
        });

        refreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page, e.g. after pages 0 and 1 have loaded the
                // next call requests page 2.
                pageIndex ++;
                mPresenter.getWhiteList(pageIndex);
            }
        });

        adapter.setItemClickListener(new WhiteListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped row is mapped to its bean through totalList, and each tap toggles
                // that bean in or out of selectList.
                WhiteUserBean currentUser = totalList.get(position);

                if (selectList.contains(currentUser)) {
                    selectList.remove(currentUser);
                } else {
                    selectList.add(currentUser);
                }

                // Confirm is visible only while at least one user is selected.
                confirmTv.setVisibility(selectList != null && selectList.size() > 0 ? View.VISIBLE : View.GONE);

                adapter.setSelectList(selectList);
                // Only the tapped row is redrawn to show its new selection state.
                adapter.notifyItemChanged(position);
            }
        });


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    keyWord = charSequence.toString();
                    handler.removeCallbacks(mSearchTask);
                    // Restarting the 500 ms delay on each keystroke means typing "abc" quickly
                    // runs one search, for "abc", 500 ms after the last character.
                    handler.postDelayed(mSearchTask, 500);
                } else {
                    // Cancel first so a delayed search cannot replace the reloaded list; paging
                    // restarts from the first page.
                    handler.removeCallbacks(mSearchTask);
                    pageIndex = 0;
                    mPresenter.getWhiteList(pageIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @OnClick({R.id.iv_left, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm:
                // Sends the whole current selection; the outcome comes back through
                // updateSelectList.
                mPresenter.deleteWhiteList(selectList);
                break;
        }
    }


    @Override
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.contact_loading_tip));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state, and clearing the field lets the next showLoadingDialog create a fresh dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void showWhiteList(ArrayList<WhiteUserBean> whiteUserBeans) {
        // The first page starts a new list; later pages accumulate, so the empty view shows only
        // when nothing has been received at all.
        if (pageIndex == 0) {
            totalList.clear();
        }
        totalList.addAll(whiteUserBeans);
        if (totalList == null || totalList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.view_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_no_data).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Both the refresh and load-more spinners are stopped, whichever kind of request produced
        // this page.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (adapter != null) {
            adapter.setUserList(whiteUserBeans);
        }
    }

    @Override
    public void showSearchList(ArrayList<WhiteUserBean> whiteUserBeans) {
        if (adapter != null) {
            // A search result replaces totalList outright so row positions still line up for the
            // click handler; pageIndex is left as it was.
            totalList.clear();
            totalList.addAll(whiteUserBeans);
            adapter.setUserList(whiteUserBeans);
        }
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void updateSelectList(boolean deleteSuccess, ArrayList<WhiteUserBean> deleteList) {
        if (deleteSuccess) {
            // On success the deleted beans leave both lists by equality and the adapter is rebound
            // to what remains; on failure nothing changes.
            totalList.removeAll(deleteList);
            selectList.removeAll(deleteList);
            adapter.setUserList(totalList);
            confirmTv.setVisibility(selectList != null && selectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Stops both spinners so a failed request does not leave the list stuck in a loading
        // state.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        ToastUtils.show(errorMsg);
    }



    // Runs the search once typing has paused
    class SearchTask implements Runnable {
        @Override
        public void run() {
            // Runs on the thread whose looper the activity's Handler was created with, here the
            // one running onCreate.
            handleSearch();
        }
    }

    private void handleSearch() {
        mPresenter.searchList(keyWord);
    }

}
