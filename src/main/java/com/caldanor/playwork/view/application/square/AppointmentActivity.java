/*
 * Shows the current user's appointment items as a four-column grid, with pull-to-refresh and
 * tap-to-retry on the empty and offline placeholders. onCreate binds the views and sets up the
 * grid. It starts the first load only when the network is up, and shows a loading dialog while it
 * runs. getData posts the user and org ids to the appointment applications endpoint. The shared
 * getCallback stops the dialog and the refresh indicator, parses the list when the code is "0000",
 * and refills dataList in place. dataList and a single adapter are reused across every load.
 */
package com.caldanor.playwork.view.application.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.square.view.adapter.CommonItemAdapter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AppointmentActivity extends BaseActivity {
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.view_no_net)
    View noNetView;
    @BindView(R.id.rv_notifications)
    RecyclerView notificationsRecycleView;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView titleView;
    CommonItemAdapter itemAdapter;
    /**
     * Backing list handed to the adapter; each successful load clears and refills this same
     * instance rather than replacing it, so the adapter's reference stays valid.
     */
    ArrayList<SquareBean.SquareItemBean> dataList = new ArrayList<>();
    LoadingDialog loadingDialog;

    /**
     * Becomes false after the first non-empty load scrolls to the end, so later refreshes leave
     * the scroll position alone.
     */
    boolean isFrist = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        titleView.setText(R.string.chat_appointment);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        ((DefaultItemAnimator) notificationsRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        notificationsRecycleView.setLayoutManager(layoutManager);
        // The refresh and retry handlers re-read the current user id on each call instead of
        // reusing the one read below.
        refreshLayout.setOnRefreshListener(() -> getData(LoginKVUtil.getInstance().getCurrentUser().id));
        noDataView.setOnClickListener(v -> {
            getData(LoginKVUtil.getInstance().getCurrentUser().id);
        });
        noNetView.setOnClickListener(v -> {
            getData(LoginKVUtil.getInstance().getCurrentUser().id);
        });
        UserInfoBean bean = LoginKVUtil.getInstance().getCurrentUser();
        loadingDialog = new LoadingDialog(this);
        if (NetStateUtil.isNetworkAvailable(this)) {
            loadingDialog.show(true);
            getData(bean.id);
        } else {
            ToastUtils.show(R.string.network_error_try);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void getData(String userId) {

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("orgId", LoginKVUtil.getOrgID());
            json.put("isPhone", true);
            // The host comes from preferences, with a default when none is stored. The call is
            // asynchronous, so getData returns at once and every result arrives through
            // getCallback.
            OkHttpClientManager.getInstance().getAsyn4Square(SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://square.example/")) + "htimeapp/appointmentApplications", getCallback, json, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * OkHttp runs these callbacks on a background thread, so each view change below is posted with
     * runOnUiThread.
     */
    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            AppointmentActivity.this.runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                ToastUtils.show(R.string.network_error_try);
                // The offline view appears only when nothing has loaded yet; if a refresh fails,
                // the items already shown stay visible.
                noNetView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The dialog, indicator and offline view are reset before the body is read, so they
            // stop for any response, even if parsing later throws.
            AppointmentActivity.this.runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                noNetView.setVisibility(View.GONE);
            });
            try {
                if (response.isSuccessful()) {
                    String bodyStr = response.body().string();
                    LogUtils.LbcDebug("body=" + bodyStr);
                    JSONObject jsonObject = JSONUtils.getJSONObject(bodyStr);
                    if (jsonObject.opt("code").equals("0000")) {
                        AppointmentActivity.this.runOnUiThread(() -> noNetView.setVisibility(View.GONE));
                        ArrayList<SquareBean.SquareItemBean> ary = FastJsonUtils.getArray(jsonObject.getString("data"), SquareBean.SquareItemBean.class);
                        AppointmentActivity.this.runOnUiThread(() -> {
                            // A non-empty list is cleared without a toast. The "no data" toast
                            // appears only when the list was already empty and the new result is
                            // empty as well. Example: an empty first load shows the toast; a later
                            // empty refresh over 3 items just clears them and shows noDataView.
                            if (dataList.size() > 0) {
                                dataList.clear();
                            } else if (ary.size() == 0) {
                                ToastUtils.show(R.string.common_no_data_retry);
                            }
                            dataList.addAll(ary);
                            // The adapter is created once around dataList; later loads reuse it
                            // and only call notifyDataSetChanged.
                            itemAdapter = itemAdapter == null ? new CommonItemAdapter(getApplicationContext(), dataList, "", null) : itemAdapter;
                            notificationsRecycleView.setAdapter(itemAdapter);
                            noDataView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            itemAdapter.notifyDataSetChanged();
                            // Example: a first load of 10 items scrolls to position 9.
                            if (isFrist && dataList.size() > 0) {
                                notificationsRecycleView.scrollToPosition(itemAdapter.getItemCount() - 1);
                                isFrist = false;
                            }
                        });
                    } else {
                        ToastUtils.show(R.string.chat_net_request_fail);
                        LogUtils.sunDebug(jsonObject.opt("code") + "=code");
                    }
                } else {
                    // On a non-2xx status the body is closed without being read.
                    LogUtils.sunDebug(response.code() + "=code");
                    response.close();
                    ToastUtils.show(R.string.chat_net_request_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Finishes the screen only for the view with id iv_left; any other view is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
