/*
 * Lists the departments returned by one getChildrenItem request as a browse-only list, and opens
 * OrganTreeActivity for the entry the user taps. onCreate reads the intent extras and sets up the
 * title, background and adapter. It then shows a progress dialog and calls getRootOrg. The
 * response either fills contactOrganList and the adapter through setRootOrg, or closes the screen
 * through setRootOrgFail. When started with EXTRA_IS_FOR_RESULT true, the activity launches the
 * child for a result and passes an OK result back before finishing. The EventBus registration made
 * in onCreate is undone in onDestroy, which also disposes the pending request.
 */
package com.caldanor.playwork.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.view.adapter.OrganAndUserRecycleAdapter;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;
import com.caldanor.playwork.widget.WaterMarkBgSingleLine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrganTreeRootActivity extends BaseActivity {
	
	/**
	 * Request code used only to recognise OrganTreeActivity's reply in onActivityResult.
	 */
	private static final int REQUEST_ORGAN_TREE = 2;
	
	@BindView(R.id.rv_struct)
	RecyclerView structAndUserListView;
	
	@BindView(R.id.tv_title)
	TextView titleText;
	
	@BindView(R.id.rl_title_bar)
	CustomTitleBar customTitleBar;
	
	@BindView(R.id.refresh_layout)
	MySwipeRefreshLayout refreshLayout;
	
	//root organ list
	private List<ContactOrgan> contactOrganList;
	
	private OrganAndUserRecycleAdapter organAndUserAdapter;

	public static final String EXTRA_IS_FOR_RESULT = "extra_is_for_result";

	/**
	 * Stays false unless the intent sets EXTRA_IS_FOR_RESULT. It decides both how the child is
	 * started and whether its result is forwarded.
	 */
	private boolean isForResult = false;
	/**
	 * Empty unless the intent carries otherOrganId. It is passed as the first argument of
	 * getChildrenItem.
	 */
	String otherOrgId = "";

	private Disposable rootOrgDisposable;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity_organ_tree);
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);

		isForResult = getIntent().getBooleanExtra(EXTRA_IS_FOR_RESULT, false);
		if (getIntent().hasExtra("otherOrganId")) {
			otherOrgId = getIntent().getStringExtra("otherOrganId");
		}

		// A "title" extra overrides the default organ-tree title.
		customTitleBar.setTitleContent(getIntent().hasExtra("title") ? getIntent().getStringExtra("title"): getString(R.string.contact_organ_tree));

		UserInfoBean loginUser = LoginKVUtil.getInstance().getCurrentUser();
		// Draws a single-line watermark of the logged-in user's name behind the list. With no
		// current user, the background falls back to plain white.
		if(loginUser != null){
			structAndUserListView.setBackground(new WaterMarkBgSingleLine(this, loginUser.name));
		}else{
			structAndUserListView.setBackgroundColor(getResources().getColor(R.color.white));
		}

		customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		organAndUserAdapter = new OrganAndUserRecycleAdapter(this, "mode_only_browse");
		structAndUserListView.setLayoutManager(new LinearLayoutManager(this));
		structAndUserListView.setAdapter(organAndUserAdapter);

		// Swipe refresh is switched off because the list is loaded only once, from onCreate.
		refreshLayout.setEnabled(false);
		
		organAndUserAdapter.setItemClickListener(new OrganAndUserRecycleAdapter.MyItemClickListener() {
			@Override
			public void imageViewOnClickListener(View v, int position) {

			}

			@Override
			public void onItemClick(View view, int position) {
				// position indexes contactOrganList, which is the same list object passed to the
				// adapter in setRootOrg, so the indices line up.
				ContactOrgan contactOrgan = contactOrganList.get(position);
				// Reuses this activity's own intent. Extras such as title, otherOrganId and
				// EXTRA_IS_FOR_RESULT therefore reach OrganTreeActivity together with the chosen
				// organ.
				Intent intent = getIntent();
				intent.putExtra("extra_root_organ", contactOrgan);
				intent.setClass(OrganTreeRootActivity.this, OrganTreeActivity.class);
				if(isForResult) {
					startActivityForResult(intent, REQUEST_ORGAN_TREE);
				}else {
					startActivity(intent);
				}
			}
		});
		
		showProgressDialog();
		getRootOrg();
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
		String action = simpleEventMessage.getAction();
		if (StringUtils.isBlank(action)) {
			return;
		}
		// All three actions lead to the same result: this screen closes.
		if (action.equals("tag_close_organ_tree_root")){
			finish();
		}else if (action.equals("event_card_result")) {
			finish();
		}else if (action.equals("addUserToTeamResult")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child's result is forwarded only when this screen was itself opened for a result, so
		// the caller receives the child's data directly.
		if (isForResult && requestCode == REQUEST_ORGAN_TREE && resultCode == Activity.RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	public void getRootOrg() {
		// Results are observed on the main thread because both callbacks touch the progress
		// dialog, the adapter and the activity.
		rootOrgDisposable = DepartmentRemoteDataSource.getInstance().getChildrenItem(otherOrgId, "", "1", "30")
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						LogUtils.jasonDebug("onResponse: " + s);
						String errorMsg = "";
						try {
							JSONObject jsonObject = new JSONObject(s);
							// Success needs three things: code "0000", a data object, and a
							// non-empty deptList. For example, a "0000" reply with an empty
							// deptList falls through to the failure path with the reply's message,
							// and the screen closes.
							if ("0000".equals(jsonObject.optString("code"))){
								JSONObject jsonObject1 = jsonObject.optJSONObject("data");
								if (jsonObject1 != null){
									JSONArray datas = JSONUtils.getJSONArray(jsonObject1, "deptList", new JSONArray());
									if (datas.length() > 0){
										List<ContactOrgan> contactOrganList = new ArrayList<>();
										for (int i = 0; i < datas.length(); i++){
											JSONObject data = JSONUtils.getJSONObject(datas, i , new JSONObject());
											// Each deptList entry contributes its currentDept
											// object as one ContactOrgan. A missing currentDept
											// defaults to an empty JSONObject.
											JSONObject currentDept = JSONUtils.getJSONObject(data, "currentDept", new JSONObject());
											if(currentDept != null) {
												contactOrganList.add(new ContactOrgan(currentDept));
											}
										}
										setRootOrg(contactOrganList);
										return;
									}
								}
							}
							// Reached for any reply that is not a usable success. The server's
							// message is used as the toast text.
							errorMsg = jsonObject.optString("message");
						} catch (Exception e) {
							// A parse error leaves errorMsg as an empty string, and that is what
							// the failure toast receives.
							e.printStackTrace();
						}
						setRootOrgFail(errorMsg);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

						// A request error also gives an empty message and closes the screen the
						// same way.
						setRootOrgFail("");

					}
				});
	}

	/**
	 * There is no retry: any failure hides the dialog, shows the message and ends the activity.
	 */
	private void setRootOrgFail(String msg) {
		hideProgressDialog();
		ToastUtils.show(msg);
		finish();
	}

	private void setRootOrg(List<ContactOrgan> list) {
		contactOrganList = list;
		hideProgressDialog();
		
		organAndUserAdapter.setData(list);
		organAndUserAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rootOrgDisposable != null) {
			// Disposing stops a late response from running its callbacks against a destroyed
			// activity.
			rootOrgDisposable.dispose();
		}
		EventBus.getDefault().unregister(this);
	}
}
