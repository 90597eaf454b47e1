package com.caldanor.playwork.view.message.chat.servicenumber;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds service accounts by name among all of them (service_num/serviceNumberAllList) and follows
 * or unfollows them (service_num/attentionAdd, attentionCancel).
 */
public class ServiceNumberSearchActivity extends BaseActivity implements ServiceNumberAdapter.ServiceNumberOnItemClickListener {
    private EditText searchEditText;
    private View noDataView;
    private ServiceNumberAdapter adapter;
    private final ArrayList<VChatBean> resultList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_number_search);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        noDataView = findViewById(R.id.view_no_data);
        searchEditText = findViewById(R.id.et_search_service_number);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEditText.getText().toString().trim());
            }
            return false;
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view_service_number);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceNumberAdapter(this, recyclerView);
        adapter.setState(2);
        adapter.setServiceNumberOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            ToastUtils.show(R.string.chat_key_not_empty);
            return;
        }
        post("service_num/serviceNumberAllList", new JSONObject(), data -> {
            ArrayMap<String, VChatBean> followed = MessageStores.getInstance().serviceNumberMap;
            resultList.clear();
            JSONArray array = data.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null || !object.optString("ServiceNumberName").contains(keyword)) {
                    continue;
                }
                VChatBean chatBean = new VChatBean();
                chatBean.serviceNumberId = object.optString("ServiceNumberId");
                chatBean.creator = object.optString("OwnerId").toLowerCase();
                chatBean.topic = object.optString("ServiceNumberName");
                chatBean.lastMsg = object.optString("Description");
                chatBean.isAttention = followed.get(chatBean.serviceNumberId) != null ? 1 : 3;
                resultList.add(chatBean);
            }
            adapter.setChatList(resultList);
            noDataView.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onAttentionClick(VChatBean chatBean) {
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        JSONObject request = new JSONObject();
        try {
            request.put("serviceId", chatBean.serviceNumberId);
            request.put("email", me.email);
            if (chatBean.isAttention != 1) {
                JSONObject info = new JSONObject();
                info.put("ServiceNumberId", chatBean.serviceNumberId);
                info.put("ServiceNumberName", chatBean.topic);
                info.put("Description", chatBean.lastMsg);
                info.put("OwnerId", chatBean.creator.toUpperCase());
                request.put("serviceNumberInfo", info);
                request.put("user", new JSONObject().put("id", me.id).put("name", me.name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean follow = chatBean.isAttention != 1;
        post(follow ? "service_num/attentionAdd" : "service_num/attentionCancel", request, data -> {
            chatBean.isAttention = follow ? 1 : 3;
            if (follow) {
                MessageStores.getInstance().serviceNumberMap.put(chatBean.serviceNumberId, chatBean);
            } else {
                MessageStores.getInstance().serviceNumberMap.remove(chatBean.serviceNumberId);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemClick(VChatBean chatBean) {
    }

    @Override
    public void onItemLongClick(VChatBean chatBean) {
    }

    private interface Answer {
        void onAnswer(JSONObject data);
    }

    private void post(String path, JSONObject param, Answer answer) {
        try {
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + path, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(R.string.network_error_try);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (response.isSuccessful() && json.optBoolean("type")) {
                        runOnUiThread(() -> answer.onAnswer(json));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtils.show(R.string.network_error_try);
            }
        }, null);
    }
}
