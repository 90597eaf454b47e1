/*
 * Shows the user's app authorizations in a pull-to-refresh list and lets them revoke one after
 * confirming. onCreate wires the list, adapter and presenter, then shows a progress dialog and
 * asks the presenter for the list, which answers through the View callbacks below. A revoke runs
 * from the adapter's item callback through a confirm dialog to the presenter. A successful result
 * removes the matching row locally instead of reloading the whole list.
 */
package com.caldanor.icity.square.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.contract.AppAuthorizationManagerContract;
import com.caldanor.icity.square.model.AppAuthorizationBean;
import com.caldanor.icity.square.presenter.AppAuthorizationManagerPresenter;
import com.caldanor.icity.square.view.adapter.AppAuthorizationManagerAdapter;

import java.util.List;

@Route(path = "/square/AppAuthorizationManagerActivity")
public class AppAuthorizationManagerActivity extends BaseMvpActivity<AppAuthorizationManagerPresenter> implements AppAuthorizationManagerContract.View {
	private RecyclerView recyclerView;

	private AppAuthorizationManagerAdapter adapter;
	private View mEmptyView;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_activity_app_authorization_manager);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_app_manager);
		mEmptyView = findViewById(R.id.sq_include2);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new AppAuthorizationManagerAdapter(this);
		recyclerView.setAdapter(adapter);

		// The presenter is created and attached before any listener that calls it is set and
		// before the first load at the end of onCreate.
		mPresenter = new AppAuthorizationManagerPresenter();
		mPresenter.attachView(this);
		adapter.setOnItemClickListener(new AppAuthorizationManagerAdapter.OnItemClickListener() {
			@Override
			public void onItemAuthorizationCancel(AppAuthorizationBean appAuthorizationBean) {
				showCancelAppAuthorizationWarningDlg(appAuthorizationBean);
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh reload shows no progress dialog; the spinner stops in
				// showAuthorizationList or dismissLoading.
				mPresenter.getAuthorizationList();
			}
		});

		// The first load shows a blocking progress dialog, which dismissLoading hides.
		showProgressDialog();
		mPresenter.getAuthorizationList();
	}

	private void showCancelAppAuthorizationWarningDlg(final AppAuthorizationBean appAuthorizationBean){
		// The dialog is not cancelable, so the user must press a button, and only the positive
		// button sends the revoke request.
		CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(getActivity()).
				setMessage(getActivity().getString(R.string.sq_cancel_authorization_tips)).setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						mPresenter.cancelAuthorization(appAuthorizationBean);
					}
				});

		builder.show();
	}

	@Override
	public void showError(String msg, int code) {
		ToastUtils.show(msg);
	}

	@Override
	public void showLoading() {
		showProgressDialog();
	}

	@Override
	public void dismissLoading() {
		hideProgressDialog();
		// Also stops the pull-to-refresh spinner, so one call ends both loading indicators.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showAuthorizationList(List<AppAuthorizationBean> appAuthorizationBeanList) {
		swipeRefreshLayout.setRefreshing(false);
		// Replaces the whole list and redraws every row; the empty view shows only for an empty
		// list, for example 0 items makes it visible and 3 items hide it.
		adapter.setAppAuthorizationBeanList(appAuthorizationBeanList);
		adapter.notifyDataSetChanged();
		mEmptyView.setVisibility(appAuthorizationBeanList.size()>0?View.GONE:View.VISIBLE);
	}

	@Override
	public void setCancelAuthorizationSuccess(AppAuthorizationBean cancelAppAuthData) {
		List<AppAuthorizationBean> appAuthorizationBeanList = adapter.getAppAuthorizationBeanList();
		// indexOf relies on the bean's equals; when the item is not found it returns -1, nothing
		// is removed, and the success toast still shows.
		int index = appAuthorizationBeanList.indexOf(cancelAppAuthData);
		if(index != -1){
			// The row is removed from the adapter's own list so data and rows stay in step, and
			// notifyItemRemoved redraws only that position.
			appAuthorizationBeanList.remove(index);
			adapter.notifyItemRemoved(index);
		}
		if(appAuthorizationBeanList.size() == 0){
			mEmptyView.setVisibility(View.VISIBLE);
		}
		ToastUtils.show(R.string.sq_cancel_authorization_success);
	}

	/**
	 * Closes the screen for whatever view this handler is attached to.
	 */
	public void onClick(View view){
		finish();
	}
}
