/*
 * Shows the feedback entries of one supervise task in a pull-to-refresh list, and lets permitted
 * users open HandleFeedbackActivity to add an entry. The task bean arrives as an Intent extra.
 * Each onResume, refresh gesture or tap on the empty or no-network view sends the user id and task
 * id to the feedback-list endpoint. UrgingListCallback then fills dataList, the adapter and the
 * state views from the reply. It reads the package-visible fields directly. Attachment taps in the
 * list open a DownloadAttachmentsFragment.
 */
package com.caldanor.playwork.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.supervise.model.UrgingBean;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.util.ArrayList;

import okhttp3.Callback;

import org.json.JSONObject;

public class SupvFeedBackListActivity extends BaseActivity {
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    ArrayList<UrgingBean> dataList = new ArrayList<>();
    SupvFeedBackRecyclerAdapter urgingRecyclerAdapter;
    SuperviseTaskInfo superviseTaskInfo;
    LoadingDialog loadingDialog;

    /**
     * A single callback instance is reused for every request, and it keeps a reference to this
     * activity.
     */
    private Callback getCallback = new UrgingListCallback(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urging_list);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        recyclerView.setLayoutManager(layoutManager);
        urgingRecyclerAdapter = new SupvFeedBackRecyclerAdapter(this, dataList);
        recyclerView.setAdapter(urgingRecyclerAdapter);
        // Forwards the attachment list of a tapped entry to the download dialog.
        urgingRecyclerAdapter.setNotificationListener(new SupvFeedBackRecyclerAdapter.NotificationEventListener() {
            @Override
            public void onDownloadAttachmentClick(ArrayList<LoadInfo> attacheList) {
                showDownloadAttachmentDlg(attacheList);
            }
        });
        // initEvent only registers listeners. superviseTaskInfo, which they read, is assigned
        // below while onCreate is still running, before any of them can fire.
        initEvent();
        // getSerializableExtra returns null when nothing is stored under this key, so an empty
        // task bean stands in when the extra is missing.
        superviseTaskInfo = (getIntent() == null || getIntent().getSerializableExtra("extra_supervise_bean") == null ? new SuperviseTaskInfo() :
                (SuperviseTaskInfo) getIntent().getSerializableExtra("extra_supervise_bean"));
        // The dialog is shown in onResume and dismissed by UrgingListCallback when the request
        // ends.
        loadingDialog = new LoadingDialog(this);
        //督查反馈
        tvTitle.setText(R.string.start_feed_back);
        btnAdd.setText(R.string.start_feed_back);
        // The role string is matched by substring. A combined value such as "1,4" therefore shows
        // the add entry because it contains "4".
        if (superviseTaskInfo!=null && !StringUtils.isBlank(superviseTaskInfo.getCurUserRole()) &&
                (superviseTaskInfo.getCurUserRole().contains("3") ||
                        superviseTaskInfo.getCurUserRole().contains("4") ||
                        superviseTaskInfo.getCurUserRole().contains("5") ||
                        superviseTaskInfo.getCurUserRole().contains("6"))){
            // only roles 3 to 6 may add feedback
            viewAdd.setVisibility(View.VISIBLE);
        }else{
            // GONE also removes the entry's space from the layout.
            viewAdd.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // A pull-to-refresh and taps on the empty-state views send the same request again, without
        // showing the loading dialog.
        refreshLayout.setOnRefreshListener(() -> {
            getDataList();
        });
        noDataView.setOnClickListener(v -> {
            getDataList();
        });
        noNetView.setOnClickListener(v -> {
            getDataList();
        });
        // The button and its container both open the same screen.
        btnAdd.setOnClickListener(v ->
                jumpActivity());
        viewAdd.setOnClickListener(v ->
                jumpActivity());
    }

    private void jumpActivity() {
        // The task bean is passed under the same key this activity read, so the feedback screen
        // works on the same task.
        startActivity(new Intent(SupvFeedBackListActivity.this, HandleFeedbackActivity.class)
                .putExtra("extra_supervise_bean",superviseTaskInfo));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen comes back to the front, so feedback just
        // added in HandleFeedbackActivity appears on return.
        if (NetStateUtil.isNetworkAvailable(this)) {
            loadingDialog.show(true);
            getDataList();

        } else {
            // When offline, no request is sent and only the no-network view is shown.
            ToastUtils.show(R.string.network_error_try);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void getDataList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the current user id, the task id and an isPhone flag. An exception
            // while building it is only printed, and in that case no request is made.
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("taskId", superviseTaskInfo.getTaskId());
            jsonObject.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseFeedbackList",
                    getCallback, jsonObject, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow closes the screen. Any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void showDownloadAttachmentDlg(ArrayList<LoadInfo> attachments) {
        DownloadAttachmentsFragment fragment = DownloadAttachmentsFragment.getInstance(attachments);
        // Not cancelable, so a back press or a tap outside does not close the dialog.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "");
    }
}
