/*
 * Shows the individual messages inside a merged chat record. onCreate parses the JSON summary
 * passed under KEY_MERGE_MSG for the title, record id and message id, then requests the detail
 * from getMergeDetail. Pull-to-refresh and the empty and no-network views retry the same request.
 * The OkHttp callback rewrites each message's content, builds MessageBean objects and swaps them
 * into the adapter on the UI thread. The share button forwards the record by message id.
 */
package com.caldanor.playwork.view.message.chat;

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
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.view.message.ForwardMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRecordActivity extends BaseActivity {
    /**
     * Intent extra holding the merged message's JSON summary: content, _id or mid, and a
     * mergeMsgContent object carrying mergeMsgId.
     */
    public static final String KEY_MERGE_MSG = "merge_msg";

    @BindView(R.id.rv_urging)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.view_no_net)
    View noNetView;
    @BindView(R.id.iv_share)
    View shareView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    LoadingDialog loadingDialog;
    MsgRecordAdapter adapter;
    /**
     * Replaced wholesale after each successful load, not appended to, so a refresh shows only the
     * latest server list.
     */
    ArrayList<MessageBean> dataList = new ArrayList<>();
    String mergeMsgContentSummary;
    String title;
    String msgId;
    /**
     * Id of the merged record sent to getMergeDetail; msgId instead identifies the message itself
     * and is what gets forwarded.
     */
    String mergeMsgId;

    LoadFileManager loadFileManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        recyclerView.setLayoutManager(manager);
        adapter = new MsgRecordAdapter(this, dataList, recyclerView);
        recyclerView.setAdapter(adapter);

        initEvent();

        // With no intent, the empty string fails to parse, the JSONException is caught, and title
        // and both ids stay null.
        mergeMsgContentSummary = getIntent() == null ? "" : getIntent().getStringExtra(KEY_MERGE_MSG);
        try {
            JSONObject jsonObject = new JSONObject(mergeMsgContentSummary);

            title = jsonObject.optString("content");
            mergeMsgId = jsonObject.optJSONObject("mergeMsgContent").optString("mergeMsgId");
            // mid overrides _id when both keys are present.
            msgId = jsonObject.optString("_id");
            if (jsonObject.has("mid")) {
                msgId = jsonObject.optString("mid");
            }
            tvTitle.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadingDialog = new LoadingDialog(this);
        loadFileManager = LoadFileManager.findOrCreateRetainFragment(getSupportFragmentManager());
        // Only this first load checks connectivity; refreshes and retries go straight to the
        // request and rely on onFailure to show the no-network view.
        if (NetStateUtil.isNetworkAvailable(this)) {
            loadingDialog.show(true);
            getDataList();
        } else {
            com.caldanor.icity.base.view.toast.ToastUtils.show(R.string.network_error_try);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this::getDataList);

        noDataView.setOnClickListener(v -> getDataList());

        noNetView.setOnClickListener(v -> getDataList());

        shareView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ForwardMessageActivity.class);
            // The forwarded text is the record label string followed by the title.
            intent.putExtra("messageId", msgId);
            intent.putExtra("messageContent", getString(R.string.chat_messages_record) + title);
            startActivity(intent);
        });
    }

    /**
     * Sends the current user id, the merged record id and isPhone=true; the result arrives in
     * getCallback.
     */
    private void getDataList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("mergeMsgId", mergeMsgId);
            jsonObject.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getMergeDetail", getCallback, jsonObject, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OkHttp calls these methods on a background thread, so every view change is posted with
     * runOnUiThread.
     */
    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            e.printStackTrace();

            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                ToastUtils.show(R.string.network_error_try);
                // A failed refresh keeps an already loaded list on screen; the no-network view
                // appears only while nothing has loaded.
                noNetView.setVisibility((dataList == null || dataList.size() == 0) ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            // Loading indicators are cleared before the body is parsed, so they close even if
            // parsing fails below.
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                noNetView.setVisibility(View.GONE);
            });
            try {
                if (response.isSuccessful()) {
                    // string() reads and closes the body, so only the unsuccessful branch needs an
                    // explicit close.
                    String body = response.body().string();
                    LogUtils.jsonFormatDebug("sunlog", "body=" + body);
                    JSONObject res = JSONUtils.getJSONObject(body);
                    // Only "0000" counts as success. A response with no code makes opt return
                    // null, and the equals call throws into the catch, which shows the failure
                    // toast.
                    if (res.opt("code").equals("0000")) {
                        final ArrayList<MessageBean> list = new ArrayList<>();
                        JSONObject tData = res.optJSONObject("data");
                        // Messages sit under data.data; a missing array throws into the same
                        // catch.
                        JSONArray array = tData.optJSONArray("data");

                        for (int idx = 0; idx < array.length(); idx++) {
                            // Content is rewritten in place before each MessageBean is built. Card
                            // and video_playback messages get a localized label, and every other
                            // type is decrypted, so each bean receives display text.
                            if (array.getJSONObject(idx).optString("chatType").equals("card")) {
                                final String content = getString(R.string.chat_message_type_contact_card);
                                array.getJSONObject(idx).put("content", content);
                            } else if (array.getJSONObject(idx).optString("chatType").equals("video_playback")) {
                                final String content = getString(R.string.chat_message_type_video_playback);
                                array.getJSONObject(idx).put("content", content);
                            } else {
                                String text = EncryptUtil.aesDecrypt(array.getJSONObject(idx).optString("content"));
                                array.getJSONObject(idx).put("content", text);
                            }

                            list.add(new MessageBean(array.optJSONObject(idx)));
                        }

                        // Assigned on the background thread and read by the UI runnable that
                        // follows, which hands the list to the adapter.
                        dataList = list;

                        runOnUiThread(() -> {
                            adapter.setBeans(dataList);
                            noDataView.setVisibility((dataList == null || dataList.size() == 0) ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        });
                    } else {
                        com.caldanor.icity.base.view.toast.ToastUtils.show(R.string.chat_net_request_fail);
                    }
                } else {
                    response.close();
                    com.caldanor.icity.base.view.toast.ToastUtils.show(R.string.chat_net_request_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.show(R.string.chat_net_request_fail));
            }
        }
    };

    /**
     * Only iv_left is handled, finishing the activity; other view ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
