/*
 * Shows the urge records of one supervise task and reloads them on every resume when a network is
 * available. The task comes from the intent extra "extra_supervise_bean". The add entry shows only
 * for a matching user role and opens StartUrgingActivity with the same task. Requests go through
 * OkHttpClientManager; the shared callback parses the reply on the network thread. It then swaps
 * in a new list and posts the adapter update to the UI thread.
 */
package com.caldanor.playwork.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.supervise.model.UrgingBean;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.NotificationBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrgingListActivity extends BaseActivity {

    @BindView(R.id.rv_urging)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.view_no_net)
    View noNetView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.view_add)
    View viewAdd;

    UrgingRecyclerAdapter urgingRecyclerAdapter;
    LoadingDialog loadingDialog;
    /**
     * Handed to the adapter at creation; each successful load replaces it with a new list rather
     * than filling this one.
     */
    ArrayList<UrgingBean> dataList;
    SuperviseTaskInfo superviseTaskInfo;

    public UrgingListActivity() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urging_list);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        recyclerView.setLayoutManager(linearLayoutManager);
        urgingRecyclerAdapter = new UrgingRecyclerAdapter(this, dataList);
        recyclerView.setAdapter(urgingRecyclerAdapter);
        urgingRecyclerAdapter.setNotificationListener(new UrgingRecyclerAdapter.NotificationEventListener() {
            @Override
            public void onDetailClick(NotificationBean notificationBean) {

            }
        });
        initEvent();

        loadingDialog = new LoadingDialog(this);
        // A new empty SuperviseTaskInfo is used only when there is no intent at all.
        superviseTaskInfo = getIntent() == null ? new SuperviseTaskInfo()
                : (SuperviseTaskInfo) getIntent().getSerializableExtra("extra_supervise_bean");


        // A substring check: any role string containing the character 2 shows the add entry.
        if (TextUtils.isEmpty(superviseTaskInfo.getCurUserRole()) || !superviseTaskInfo.getCurUserRole().contains("2")) {
            viewAdd.setVisibility(View.GONE);
        } else {
            viewAdd.setVisibility(View.VISIBLE);
        }


    }

    private void initEvent() {
        // Pull-to-refresh and taps on the no-data or no-network views rerun the same request
        // without showing the loading dialog.
        refreshLayout.setOnRefreshListener(this::getNotificationList);
        noDataView.setOnClickListener(view -> getNotificationList());
        noNetView.setOnClickListener(view -> getNotificationList());
        btnAdd.setOnClickListener(view -> startActivity());
        viewAdd.setOnClickListener(view -> startActivity());
    }

    /**
     * No-argument overload that opens the start screen, passing the task under the same key
     * onCreate reads.
     */
    private void startActivity() {
        startActivity(new Intent(UrgingListActivity.this, StartUrgingActivity.class)
                .putExtra("extra_supervise_bean", superviseTaskInfo));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from the start screen.
        if (NetStateUtil.isNetworkAvailable(this)) {
            loadingDialog.show(true);
            getNotificationList();
        } else {
            ToastUtils.show(R.string.network_error_try);
            noNetView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts the current user id, the task id and isPhone=true; exceptions while building the body
     * are only printed.
     */
    private void getNotificationList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("taskId", superviseTaskInfo.getTaskId());
            jsonObject.put("isPhone", true);

            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseUrgeList",
                    getCallback, jsonObject, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OkHttp invokes these off the main thread, so view changes are posted with runOnUiThread.
     */
    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                ToastUtils.show(R.string.network_error_try);
                // The no-network view shows only when nothing has been loaded yet, so an earlier
                // list stays visible after a failed refresh.
                noNetView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The loading UI is cleared first; the body is then parsed on the callback thread.
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                noNetView.setVisibility(View.GONE);
            });
            try {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    LogUtils.sunDebug(result);
                    JSONObject jsonObject = JSONUtils.getJSONObject(result);
                    // Success means code "0000"; a missing code or data field throws and lands in
                    // the catch below, which shows the failure toast.
                    if (jsonObject.opt("code").equals("0000")) {
                        ArrayList<UrgingBean> dataList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            dataList.add(new UrgingBean(jsonArray.optJSONObject(i)));
                        }
                        // The activity field and the adapter receive the same new list;
                        // notifyDataSetChanged runs after setBeans on the UI thread.
                        UrgingListActivity.this.dataList = dataList;
                        runOnUiThread(() -> {
                            urgingRecyclerAdapter.setBeans(dataList);
                            noDataView.setVisibility(UrgingListActivity.this.dataList == null || UrgingListActivity.this.dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            urgingRecyclerAdapter.notifyDataSetChanged();
                        });
                    } else {
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }
                } else {
                    // Unsuccessful bodies are closed here; the success path closes the body by
                    // reading it with string().
                    response.close();
                    ToastUtils.show(R.string.chat_net_request_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(R.string.chat_net_request_fail);
            }

        }
    };

    /**
     * Finishes the activity for the view with id iv_left; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
        }
    }
}
